/*
 * Holds one product offer as a set of prices, speeds and data allowances copied from a
 * ValorProdutoConsolidado, plus a flag saying whether the offer is made with fidelidade. After
 * construction only the promotional value, the two adesão values and the promotion length can be
 * replaced through setters; the other fields are read-only.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import java.math.BigDecimal;

public class ItemViabilidadeDTO {

    private ProdutoTipoSatelite produtoTipoSatelite;
    private Produto produto;
    private BigDecimal valorCheio;
    private BigDecimal valorPromocional;
    private BigDecimal valorAdesao;
    /**
     * Both adesão values are kept side by side; the class itself never chooses between them using
     * comFidelidade.
     */
    private BigDecimal valorAdesaoSemFidelidade;
    private Integer duracaoPromocao;
    private Integer fidelidade;
    /**
     * The only value that does not come from the source object; the caller supplies it.
     */
    private boolean comFidelidade;
    private String velocidadeDownload;
    private String velocidadeUpload;
    private String franquia;
    private String franquiaExtra;
    private String franquiaTotal;
    private String horarioFranquiaExtra;

    /**
     * Read-only, like most fields here; it is set only by the copying constructor.
     */
    public String getHorarioFranquiaExtra() {
        return horarioFranquiaExtra;
    }

    /**
     * Leaves every object field null and comFidelidade false, the default for a primitive boolean.
     */
    public ItemViabilidadeDTO() {

    }

    /**
     * Copies each value the source's getters return at this moment. A null source throws
     * NullPointerException at the first getter call, and later setter calls on this object never
     * touch the source.
     */
    public ItemViabilidadeDTO(ValorProdutoConsolidado valorProdutoConsolidado, boolean comFidelidade) {

        this.produtoTipoSatelite = valorProdutoConsolidado.getProdutoTipoSatelite();
        this.produto = valorProdutoConsolidado.getProduto();
        this.valorCheio = valorProdutoConsolidado.getValorCheio();
        this.valorPromocional = valorProdutoConsolidado.getValorPromocional();
        this.valorAdesao = valorProdutoConsolidado.getValorAdesao();
        this.valorAdesaoSemFidelidade = valorProdutoConsolidado.getValorAdesaoSemFidelidade();
        this.duracaoPromocao = valorProdutoConsolidado.getDuracaoPromocao();
        this.fidelidade = valorProdutoConsolidado.getFidelidade();
        this.comFidelidade = comFidelidade;
        this.velocidadeDownload = valorProdutoConsolidado.getVelocidadeDownload();
        this.velocidadeUpload = valorProdutoConsolidado.getVelocidadeUpload();
        this.franquia = valorProdutoConsolidado.getFranquia();
        this.franquiaExtra = valorProdutoConsolidado.getFranquiaExtra();
        this.franquiaTotal = valorProdutoConsolidado.getFranquiaTotal();
        this.horarioFranquiaExtra = valorProdutoConsolidado.getHorarioFranquiaExtra();
    }

    public Produto getProduto() {
        return produto;
    }

    public ProdutoTipoSatelite getProdutoTipoSatelite() {
        return produtoTipoSatelite;
    }

    public BigDecimal getValorCheio() {
        return valorCheio;
    }

    public BigDecimal getValorPromocional() {
        return valorPromocional;
    }

    /**
     * Replaces the copied promotional value on this object only.
     */
    public void setValorPromocional(BigDecimal value){
        this.valorPromocional = value;
    }

    public BigDecimal getValorAdesao() {
        return valorAdesao;
    }

    public void setValorAdesao(BigDecimal value){
        this.valorAdesao = value;
    }

    public BigDecimal getValorAdesaoSemFidelidade() {
        return valorAdesaoSemFidelidade;
    }

    public void setValorAdesaoSemFidelidade(BigDecimal value){
        this.valorAdesaoSemFidelidade = value;
    }

    public Integer getDuracaoPromocao() {
        return duracaoPromocao;
    }

    /**
     * Replaces the copied promotion length; null is accepted.
     */
    public void setDuracaoPromocao(Integer value){
        this.duracaoPromocao = value;
    }

    public boolean isComFidelidade() {
        return comFidelidade;
    }

    public Integer getFidelidade() {
        return fidelidade;
    }

    public String getVelocidadeDownload() {
        return velocidadeDownload;
    }

    public String getVelocidadeUpload() {
        return velocidadeUpload;
    }

    public String getFranquia() {
        return franquia;
    }

    public String getFranquiaExtra() {
        return franquiaExtra;
    }

    public String getFranquiaTotal() {
        return franquiaTotal;
    }
}
