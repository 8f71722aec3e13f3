/*
 * Holds one TV sale as a data object mapped to a local table and to JSON through Gson keys.
 * Related records are carried as whole objects, and three lists (products, extra products, extra
 * points) are marked @Transient. The products and points lists are created on first read, and the
 * points list is changed through the add and remove helpers, which go through that lazy getter.
 * Money fields start at zero, the adicionais flag starts FALSE in the constructor, and identity
 * rests on id alone, which setNullId clears.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "venda_tv")
public class VendaTv {

    @Id
    @SerializedName("id")
    private Integer id;

    @SerializedName("degustacao")
    private String degustacao;

    @Column(name = "descricao_a_la_carte")
    @SerializedName("descricaoALaCarte")
    private String descricaoALaCarte;

    /**
     * The JSON keys here mix camelCase for relations and lists with snake_case for money and date
     * fields, so each key must match exactly as written.
     */
    @JoinColumn(name = "_concorrente")
    @SerializedName("concorrenteMigracao")
    private Concorrente concorrenteMigracao;

    @JoinColumn(name = "_motivo_migracao")
    @SerializedName("motivoMigracao")
    private MotivoMigracao motivoMigracao;

    @JoinColumn(name = "_produto")
    @SerializedName("produto")
    private Produto produto;

    @Transient
    @SerializedName("produtos")
    private List<Produto> produtos;

    @Transient
    @SerializedName("vendaTvProdutosAdicionais")
    private List<VendaTvProdutoAdicional> vendaTvProdutosAdicionais;

    @Transient
    @SerializedName("vendaTvPontosAdicionais")
    private List<VendaTvPontoAdicional> vendaTvPontosAdicionais;

    @Column(name = "vigencia_promocao")
    @SerializedName("vigencia_promocao")
    private Calendar vigenciaPromocao;

    /**
     * Starts as BigDecimal zero, so a new instance, or one Gson builds through the no-argument
     * constructor from JSON lacking this key, reads zero, not null.
     */
    @Column(name = "taxa_instalacao")
    @SerializedName("taxa_instalacao")
    private BigDecimal taxaInstalacao = new BigDecimal(0);

    @Column(name = "valor_promocional")
    @SerializedName("valor_promocional")
    private BigDecimal valorPromocional = new BigDecimal(0);

    @Column(name = "valor_pos_promocao")
    @SerializedName("valor_pos_promocao")
    private BigDecimal valorPosPromocao = new BigDecimal(0);

    @Column(name = "data_instalacao")
    @SerializedName("data_instalacao")
    private Calendar dataInstalacao;

    /**
     * Carries no column or JSON name annotation, so Gson uses the field name adicionais. It is set
     * to FALSE in the constructor and changed only through setAdicionais.
     */
    private EBoolean adicionais;

    public VendaTv(){
        adicionais = EBoolean.FALSE;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDegustacao() {
        return degustacao;
    }

    public void setDegustacao(String degustacao) {
        this.degustacao = degustacao;
    }

    public String getDescricaoALaCarte() {
        return descricaoALaCarte;
    }

    public void setDescricaoALaCarte(String descricaoALaCarte) {
        this.descricaoALaCarte = descricaoALaCarte;
    }

    public Concorrente getConcorrenteMigracao() {
        return concorrenteMigracao;
    }

    public void setConcorrenteMigracao(final Concorrente concorrenteMigracao) {
        this.concorrenteMigracao = concorrenteMigracao;
    }

    public MotivoMigracao getMotivoMigracao() {
        return motivoMigracao;
    }

    public void setMotivoMigracao(final MotivoMigracao motivoMigracao) {
        this.motivoMigracao = motivoMigracao;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(final Produto produto) {
        this.produto = produto;
    }

    public void setProdutos(final List<Produto> produtos) {
        this.produtos = produtos;
    }

    /**
     * Unlike the other two list getters, this returns the field as stored, so it is null until
     * setVendaTvProdutosAdicionais gives it a list.
     */
    public List<VendaTvProdutoAdicional> getVendaTvProdutosAdicionais() {
        return vendaTvProdutosAdicionais;
    }

    public void setVendaTvProdutosAdicionais(List<VendaTvProdutoAdicional> vendaTvProdutosAdicionais) {
        this.vendaTvProdutosAdicionais = vendaTvProdutosAdicionais;
    }

    /**
     * Stores the caller's list itself; passing null makes the next getVendaTvPontosAdicionais
     * create a new empty list.
     */
    public void setVendaTvPontosAdicionais(List<VendaTvPontoAdicional> vendaTvPontosAdicionais) {
        this.vendaTvPontosAdicionais = vendaTvPontosAdicionais;
    }

    public BigDecimal getTaxaInstalacao() {
        return taxaInstalacao;
    }

    public void setTaxaInstalacao(final BigDecimal taxaInstalacao) {
        this.taxaInstalacao = taxaInstalacao;
    }

    public BigDecimal getValorPromocional() {
        return valorPromocional;
    }

    public void setValorPromocional(final BigDecimal valorPromocional) {
        this.valorPromocional = valorPromocional;
    }

    public BigDecimal getValorPosPromocao() {
        return valorPosPromocao;
    }

    public void setValorPosPromocao(final BigDecimal valorPosPromocao) {
        this.valorPosPromocao = valorPosPromocao;
    }

    public Calendar getDataInstalacao() {
        return dataInstalacao;
    }

    public void setDataInstalacao(final Calendar dataInstalacao) {
        this.dataInstalacao = dataInstalacao;
    }

    public Calendar getVigenciaPromocao() {
        return vigenciaPromocao;
    }

    public void setVigenciaPromocao(final Calendar vigenciaPromocao) {
        this.vigenciaPromocao = vigenciaPromocao;
    }

    public EBoolean getAdicionais() {
        return adicionais;
    }

    public void setAdicionais(EBoolean adicionais) {
        this.adicionais = adicionais;
    }

    public List<Produto> getProdutos() {
        if(produtos == null){
            produtos = new ArrayList<Produto>();
        }
        return produtos;
    }

    public List<VendaTvPontoAdicional> getVendaTvPontosAdicionais() {
        // Created on first read so the add and remove helpers never see null.
        if(vendaTvPontosAdicionais == null){
            vendaTvPontosAdicionais = new ArrayList<VendaTvPontoAdicional>();
        }
        return vendaTvPontosAdicionais;
    }

    /**
     * Goes through the lazy getter, so the first add creates the list. Duplicates are kept, and
     * the argument is returned unchanged.
     */
    public VendaTvPontoAdicional addVendaTvPontoAdicional(VendaTvPontoAdicional vendaTvPontoAdicional) {
        getVendaTvPontosAdicionais().add(vendaTvPontoAdicional);
        return vendaTvPontoAdicional;
    }

    /**
     * Removes the first element equal to the argument by its equals, and returns the argument
     * whether or not anything was removed.
     */
    public VendaTvPontoAdicional removeVendaTvPontoAdicional(VendaTvPontoAdicional vendaTvPontoAdicional) {
        getVendaTvPontosAdicionais().remove(vendaTvPontoAdicional);
        return vendaTvPontoAdicional;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id feeds the hash: id 12 gives 31 + 12 = 43, and a null id gives 31.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VendaTv other = (VendaTv) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }

    /**
     * Clearing the id changes hashCode, so take the sale out of any hash-based set or map key
     * before calling this.
     */
    public void setNullId() {
        id = null;
    }
}
