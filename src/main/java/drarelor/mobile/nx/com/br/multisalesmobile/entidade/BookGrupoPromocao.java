/*
 * Holds one promotion entry of a book group, linking a group, a satellite product type and a
 * product with a payment method, a price, a duration and two adhesion fees. Gson fills the private
 * fields from the JSON keys named in @SerializedName. The class has no setters, so after it is
 * built the values can only be read through the getters. A JSON key that is absent leaves its
 * field null.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "book_grupo_promocao")
public class BookGrupoPromocao {

    @SerializedName("id")
    @Id
    @Column(name = "id")
    private Integer id;

    @SerializedName("book_grupo")
    @JoinColumn(name = "_book_grupo")
    private BookGrupo bookGrupo;

    @SerializedName("produto_tipo_satelite")
    @JoinColumn(name = "_produto_tipo_satelite")
    private ProdutoTipoSatelite produtoTipoSatelite;

    @SerializedName("produto")
    @JoinColumn(name = "_produto")
    private Produto produto;

    /**
     * Gson maps the JSON value to an EFormaPagamento constant and yields null when no constant
     * matches.
     */
    @SerializedName("forma_pagamento")
    @Column(name = "forma_pagamento")
    private EFormaPagamento formaPagamento;

    /**
     * Amounts use BigDecimal, so decimal values keep exact digits instead of binary floating-point
     * rounding.
     */
    @SerializedName("valor")
    @Column(name = "valor")
    private BigDecimal valor;

    @SerializedName("duracao_promocao")
    @Column(name = "duracao_promocao")
    private Integer duracaoPromocao;

    /**
     * There are two adhesion fees, one without and one with fidelity, and callers must pick the
     * field that matches the offer.
     */
    @SerializedName("valor_adesao_sem_fidelidade")
    @Column(name = "valor_adesao_sem_fidelidade")
    private BigDecimal valorAdesaoSemFidelidade;

    @SerializedName("valor_adesao_com_fidelidade")
    @Column(name = "valor_adesao_com_fidelidade")
    private BigDecimal valorAdesaoComFidelidade;

    public Integer getId() {
        return id;
    }

    public BookGrupo getBookGrupo() {
        return bookGrupo;
    }

    public ProdutoTipoSatelite getProdutoTipoSatelite() {
        return produtoTipoSatelite;
    }

    public Produto getProduto() {
        return produto;
    }

    public EFormaPagamento getFormaPagamento() {
        return formaPagamento;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public Integer getDuracaoPromocao() {
        return duracaoPromocao;
    }

    public BigDecimal getValorAdesaoComFidelidade() {
        return valorAdesaoComFidelidade;
    }

    public BigDecimal getValorAdesaoSemFidelidade() {
        return valorAdesaoSemFidelidade;
    }
}
