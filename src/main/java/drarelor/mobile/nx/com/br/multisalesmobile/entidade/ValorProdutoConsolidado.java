/*
 * Plain data holder that one object carries to both a local table and JSON. Each @Column field has
 * a column name and a Gson @SerializedName key, and the two names are identical. The three
 * @JoinColumn links use an underscore-prefixed column and the plain key. Five BigDecimal amounts
 * start at zero and the other fields start null. The class runs no logic of its own, so any
 * relation between the amounts, or any check on them, lives with its callers.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "valor_produto_consolidado")
public class ValorProdutoConsolidado {

    @Id
    private Integer id;

    /**
     * The five BigDecimal amounts start at zero, so a new object reads 0 rather than null. The
     * same holds for one built by Gson from JSON that lacks the key, since Gson uses the public
     * no-arg constructor. Their setters still accept null, so callers cannot rely on the zero
     * after a set.
     */
    @Column(name = "valor_cheio")
    @SerializedName("valor_cheio")
    private BigDecimal valorCheio = new BigDecimal(0);

    @Column(name = "valor_promocional")
    @SerializedName("valor_promocional")
    private BigDecimal valorPromocional = new BigDecimal(0);

    @Column(name = "valor_adesao")
    @SerializedName("valor_adesao")
    private BigDecimal valorAdesao = new BigDecimal(0);

    @Column(name = "valor_adesao_sem_fidelidade")
    @SerializedName("valor_adesao_sem_fidelidade")
    private BigDecimal valorAdesaoSemFidelidade = new BigDecimal(0);

    @Column(name = "desconto_forma_pagamento")
    @SerializedName("desconto_forma_pagamento")
    private BigDecimal descontoFormaPagamento = new BigDecimal(0);

    /**
     * Free text set by the two-argument constructor together with produto. Nothing here derives it
     * from the linked Produto, so the two can disagree once either setter is used.
     */
    @Column(name = "produto_label")
    @SerializedName("produto_label")
    private String produtoLabel;

    /**
     * Integer rather than int, so null means unset; no unit or range is enforced for this field or
     * for fidelidade.
     */
    @Column(name = "duracao_promocao")
    @SerializedName("duracao_promocao")
    private Integer duracaoPromocao;

    @Column(name = "fidelidade")
    @SerializedName("fidelidade")
    private Integer fidelidade;

    /**
     * Holds a whole Produto object rather than an id: the JSON key produto carries the nested
     * object, and _produto is the column name the JoinColumn annotation gives for the link.
     */
    @JoinColumn(name = "_produto")
    @SerializedName("produto")
    private Produto produto;

    /**
     * Stores an EFormaPagamento constant beside descontoFormaPagamento, but nothing in the class
     * ties the discount amount to the chosen constant.
     */
    @Column(name = "forma_pagamento")
    @SerializedName("forma_pagamento")
    private EFormaPagamento formaPagamento;

    /**
     * Speeds and franchise values are kept as Strings exactly as received, so no unit parsing or
     * arithmetic happens here. franquiaTotal is not computed from the principal and extra values.
     */
    @Column(name = "velocidade_download")
    @SerializedName("velocidade_download")
    private String velocidadeDownload;
    @Column(name = "velocidade_upload")
    @SerializedName("velocidade_upload")
    private String velocidadeUpload;
    /**
     * The field name franquia differs from both its column and its JSON key, franquia_principal.
     * Accessors use the field name (getFranquia/setFranquia), while storage and JSON use the other
     * name.
     */
    @Column(name = "franquia_principal")
    @SerializedName("franquia_principal")
    private String franquia;
    @Column(name = "franquia_extra")
    @SerializedName("franquia_extra")
    private String franquiaExtra;
    @Column(name = "franquia_total")
    @SerializedName("franquia_total")
    private String franquiaTotal;
    @Column(name = "horario_franquia_extra")
    @SerializedName("horario_franquia_extra")
    private String horarioFranquiaExtra;

    /**
     * Optional link, null until set. equals and hashCode are not overridden in this class, so two
     * instances with the same id still compare by identity.
     */
    @JoinColumn(name = "_book_grupo")
    @SerializedName("book_grupo")
    private BookGrupo bookGrupo;

    @JoinColumn(name = "_produto_tipo_satelite")
    @SerializedName("produto_tipo_satelite")
    private ProdutoTipoSatelite produtoTipoSatelite;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ProdutoTipoSatelite getProdutoTipoSatelite() {
        return produtoTipoSatelite;
    }

    public void setProdutoTipoSatelite(ProdutoTipoSatelite produtoTipoSatelite) {
        this.produtoTipoSatelite = produtoTipoSatelite;
    }

    public BookGrupo getBookGrupo() {
        return bookGrupo;
    }

    public void setBookGrupo(BookGrupo bookGrupo) {
        this.bookGrupo = bookGrupo;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public EFormaPagamento getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(EFormaPagamento formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    /**
     * Gives reflective creation, such as Gson's, a constructor to run. It leaves every link and
     * text field null and the amounts at zero.
     */
    public ValorProdutoConsolidado() {
    }

    /**
     * Sets only the label and the product. id stays null, so the object has no stored identity
     * until setId, and the amounts stay zero.
     */
    public ValorProdutoConsolidado(String produtoLabel, Produto produto) {
        this.produtoLabel = produtoLabel;
        this.produto = produto;
    }

    public BigDecimal getValorCheio() {
        return valorCheio;
    }

    /**
     * Stores the given reference as is, with no scale or sign check; passing null replaces the
     * zero default.
     */
    public void setValorCheio(BigDecimal valorCheio) {
        this.valorCheio = valorCheio;
    }

    public BigDecimal getValorPromocional() {
        return valorPromocional;
    }

    public void setValorPromocional(BigDecimal valorPromocional) {
        this.valorPromocional = valorPromocional;
    }

    public BigDecimal getValorAdesao() {
        return valorAdesao;
    }

    public void setValorAdesao(BigDecimal valorAdesao) {
        this.valorAdesao = valorAdesao;
    }

    public BigDecimal getValorAdesaoSemFidelidade() {
        return valorAdesaoSemFidelidade;
    }

    public void setValorAdesaoSemFidelidade(BigDecimal valorAdesaoSemFidelidade) {
        this.valorAdesaoSemFidelidade = valorAdesaoSemFidelidade;
    }

    public Integer getDuracaoPromocao() {
        return duracaoPromocao;
    }

    public void setDuracaoPromocao(Integer duracaoPromocao) {
        this.duracaoPromocao = duracaoPromocao;
    }

    public Integer getFidelidade() {
        return fidelidade;
    }

    public void setFidelidade(Integer fidelidade) {
        this.fidelidade = fidelidade;
    }

    public String getVelocidadeDownload() {
        return velocidadeDownload;
    }

    public void setVelocidadeDownload(String velocidadeDownload) {
        this.velocidadeDownload = velocidadeDownload;
    }

    public String getVelocidadeUpload() {
        return velocidadeUpload;
    }

    public void setVelocidadeUpload(String velocidadeUpload) {
        this.velocidadeUpload = velocidadeUpload;
    }

    public String getFranquia() {
        return franquia;
    }

    public void setFranquia(String franquia) {
        this.franquia = franquia;
    }

    public String getFranquiaExtra() {
        return franquiaExtra;
    }

    public void setFranquiaExtra(String franquiaExtra) {
        this.franquiaExtra = franquiaExtra;
    }

    public String getFranquiaTotal() {
        return franquiaTotal;
    }

    public void setFranquiaTotal(String franquiaTotal) {
        this.franquiaTotal = franquiaTotal;
    }

    public String getHorarioFranquiaExtra() {
        return horarioFranquiaExtra;
    }

    public void setHorarioFranquiaExtra(String horarioFranquiaExtra) {
        this.horarioFranquiaExtra = horarioFranquiaExtra;
    }

    public String getProdutoLabel() {
        return produtoLabel;
    }

    public void setProdutoLabel(String produtoLabel) {
        this.produtoLabel = produtoLabel;
    }

    public BigDecimal getDescontoFormaPagamento() {
        return descontoFormaPagamento;
    }

    /**
     * Like the other amount setters, nothing checks this against valorCheio or valorPromocional,
     * so a discount larger than either is accepted.
     */
    public void setDescontoFormaPagamento(BigDecimal descontoFormaPagamento) {
        this.descontoFormaPagamento = descontoFormaPagamento;
    }


}
