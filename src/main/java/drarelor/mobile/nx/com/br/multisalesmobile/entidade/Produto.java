/*
 * Holds one sellable product as a plain data object that Gson reads and writes under the
 * @SerializedName keys, and that carries table, column and join annotations from the project's own
 * annotation package. Prices start at zero and the status flags start at fixed enum values, so a
 * new instance has none of those null until a setter passes null. A product can point to another
 * Produto as its parent and to a ProdutoTipo. Identity rests on id alone: equals and hashCode read
 * only that field, so two instances with the same id count as the same product whatever else they
 * hold.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ESituacao;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "produto")
public class Produto {

    @SerializedName("fidelidade")
    @Column(name = "fidelidade")
    private Integer fidelidade;

    @SerializedName("franquia")
    @Column(name = "franquia")
    private String franquia;

    @SerializedName("franquia_extra")
    @Column(name = "franquia_extra")
    private String franquiaExtra;

    @SerializedName("franquia_total")
    @Column(name = "franquia_total")
    private String franquiaTotal;

    /**
     * The parent is another whole Produto, read from the JSON key produto_pai and linked through
     * the _produto_pai join column; it stays null until set.
     */
    @SerializedName("produto_pai")
    @JoinColumn(name = "_produto_pai")
    private Produto produtoPai;

    @SerializedName("produto_tipo_satelite")
    @Column(name = "produto_tipo_satelite")
    private EProdutoTipoSatelite produtoTipoSatelite;

    @SerializedName("velocidade_download")
    @Column(name = "velocidade_download")
    private String velocidadeDownload;

    @SerializedName("velocidade_upload")
    @Column(name = "velocidade_upload")
    private String velocidadeUpload;

    /**
     * The three money fields start at BigDecimal zero so arithmetic on a new product needs no null
     * check, but each setter stores whatever it is given, null included.
     */
    @SerializedName("valor")
    @Column(name = "valor")
    private BigDecimal valor = new BigDecimal(0);

    @SerializedName("valor_promocional")
    @Column(name = "valor_promocional")
    private BigDecimal valorPromocional = new BigDecimal(0);

    @SerializedName("valor_adesao")
    @Column(name = "valor_adesao")
    private BigDecimal valorAdesao = new BigDecimal(0);

    @SerializedName("situacao")
    private ESituacao situacao = ESituacao.ATIVO;

    /**
     * Carries neither a JSON key nor a column annotation; it starts as EBoolean.FALSE and changes
     * only through setTratamento.
     */
    private EBoolean tratamento = EBoolean.FALSE;

    @SerializedName("plano_exclusivo")
    @Column(name = "plano_exclusivo")
    private EBoolean planoExclusivo = EBoolean.FALSE;

    /**
     * Boxed Boolean set by the three-argument constructor or setProdutoAntigo, so the setter can
     * make it null.
     */
    @Transient
    private Boolean produtoAntigo = false;

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("descricao")
    private String descricao;

    @SerializedName("produto_tipo")
    @JoinColumn(name = "_produto_tipo")
    private ProdutoTipo produtoTipo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Produto getProdutoPai() {
        return produtoPai;
    }

    public void setProdutoPai(Produto produtoPai) {
        this.produtoPai = produtoPai;
    }

    public ProdutoTipo getProdutoTipo() {
        return produtoTipo;
    }

    public void setProdutoTipo(ProdutoTipo produtoTipo) {
        this.produtoTipo = produtoTipo;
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

    public Integer getFidelidade() {
        return fidelidade;
    }

    public void setFidelidade(Integer fidelidade) {
        this.fidelidade = fidelidade;
    }

    public Produto() {

    }

    /**
     * An id alone is enough for equals and hashCode to match a fully loaded product with the same
     * id.
     */
    public Produto(Integer id) {
        this.id = id;
    }

    /**
     * The only constructor that sets produtoAntigo; the primitive argument is boxed, so the flag
     * is never null here.
     */
    public Produto(Integer id, String descricao, boolean antigo) {
        this.id = id;
        this.descricao = descricao;
        this.produtoAntigo = antigo;
    }

    public Produto(String descricao) {
        this.descricao = descricao;
    }

    public Produto(ProdutoTipo produtoTipo, String descricao) {
        this.produtoTipo = produtoTipo;
        this.descricao = descricao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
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

    public ESituacao getSituacao() {
        return situacao;
    }

    public void setSituacao(ESituacao situacao) {
        this.situacao = situacao;
    }

    public EBoolean getTratamento() {
        return tratamento;
    }

    public void setTratamento(EBoolean tratamento) {
        this.tratamento = tratamento;
    }

    public EBoolean getPlanoExclusivo() {
        return planoExclusivo;
    }

    public void setPlanoExclusivo(EBoolean planoExclusivo) {
        this.planoExclusivo = planoExclusivo;
    }

    public EProdutoTipoSatelite getProdutoTipoSatelite() {
        return produtoTipoSatelite;
    }

    public void setProdutoTipoSatelite(EProdutoTipoSatelite produtoTipoSatelite) {
        this.produtoTipoSatelite = produtoTipoSatelite;
    }

    /**
     * Returns the raw flag, which may be null; isProdutoAntigo gives a null-safe test.
     */
    public Boolean getProdutoAntigo() {
        return produtoAntigo;
    }

    public void setProdutoAntigo(Boolean produtoAntigo) {
        this.produtoAntigo = produtoAntigo;
    }

    /**
     * True only when the flag is Boolean.TRUE, so null and false both give false.
     */
    public boolean isProdutoAntigo() {
        return Boolean.TRUE.equals(produtoAntigo);
    }

    /**
     * Uses only id, matching equals: for id 5 the result is 31 * 1 + 5 = 36, and every product
     * with a null id hashes to 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * Equal when the runtime classes match and the ids are equal; two products without an id also
     * count as equal, so they collapse into one entry in a HashSet or as map keys.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain Produto, even with the same id.
        if (getClass() != obj.getClass()) return false;

        Produto other = (Produto) obj;

        if (id == null) {
            if (other.id != null) return false;
        } else if (!id.equals(other.id)) return false;

        return true;
    }

    @Override
    public String toString() {
        // Shows only id and descricao; prices, flags and relations are left out.
        return "Produto [id=" + id + ", descricao=" + descricao + "]";
    }

}
