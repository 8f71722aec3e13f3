/*
 * Holds the card part of a monthly payment as a row of venda_forma_pagamento_cartao and as JSON
 * under matching snake_case names. The brand is a BandeiraCartao reference through
 * _bandeira_cartao, and holder name, number, security code and expiry are strings. codigoSeguranca
 * can be set but has no getter here, unlike in VendaFormaPagamentoCartaoAdesao. setNullId drops
 * the key and keeps the card data.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Credit card data of the monthly payment. outraBandeira holds the brand name
 * typed by hand when bandeiraCartao is not one of the listed brands.
 */
@Table(name = "venda_forma_pagamento_cartao")
public class VendaFormaPagamentoCartao {

    @Id
    @SerializedName("id")
    private Integer id;

    @SerializedName("bandeira_cartao")
    @JoinColumn(name = "_bandeira_cartao")
    private BandeiraCartao bandeiraCartao;

    /**
     * Nothing here makes outraBandeira and bandeiraCartao exclusive; both may be set at once.
     */
    @SerializedName("outra_bandeira")
    @Column(name = "outra_bandeira")
    private String outraBandeira;

    @SerializedName("nome_titular")
    @Column(name = "nome_titular")
    private String nomeTitular;

    /**
     * Card number as text, so leading zeros and any separators are kept as given; no length or
     * checksum test runs here.
     */
    @SerializedName("numero_cartao")
    @Column(name = "numero_cartao")
    private String numeroCartao;

    @SerializedName("codigo_seguranca")
    @Column(name = "codigo_seguranca")
    private String codigoSeguranca;

    /**
     * Month and year are separate strings, for example "07" and "2027"; no range check is made.
     */
    @SerializedName("mes_vencimento")
    @Column(name = "mes_vencimento")
    private String mesVencimento;

    @SerializedName("ano_vencimento")
    @Column(name = "ano_vencimento")
    private String anoVencimento;

    public Integer getId() {
        return id;
    }

    public BandeiraCartao getBandeiraCartao() {
        return bandeiraCartao;
    }

    public void setBandeiraCartao(BandeiraCartao bandeiraCartao) {
        this.bandeiraCartao = bandeiraCartao;
    }

    public String getOutraBandeira() {
        return outraBandeira;
    }

    public void setOutraBandeira(String outraBandeira) {
        this.outraBandeira = outraBandeira;
    }

    public String getNomeTitular() {
        return nomeTitular;
    }

    public void setNomeTitular(String nomeTitular) {
        this.nomeTitular = nomeTitular;
    }

    public String getNumeroCartao() {
        return numeroCartao;
    }

    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }

    public void setCodigoSeguranca(String codigoSeguranca) {
        this.codigoSeguranca = codigoSeguranca;
    }

    public String getMesVencimento() {
        return mesVencimento;
    }

    public void setMesVencimento(String mesVencimento) {
        this.mesVencimento = mesVencimento;
    }

    public String getAnoVencimento() {
        return anoVencimento;
    }

    public void setAnoVencimento(String anoVencimento) {
        this.anoVencimento = anoVencimento;
    }

    /**
     * Nulls the key only; brand, holder and card fields stay as they were.
     */
    public void setNullId() {
        id = null;
    }
}
