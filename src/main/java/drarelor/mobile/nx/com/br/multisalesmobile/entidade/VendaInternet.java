/*
 * Holds one internet sale as a plain data object that maps both to a local table and to JSON. Each
 * persisted field carries a column name for the app's mapping annotations and a @SerializedName
 * key that Gson uses. Related records (competitor, migration reason, product, satellite product
 * type) are held as whole objects. The products list is marked @Transient and is created lazily by
 * its getter. Money fields start at zero, and identity rests only on id, so clearing it through
 * setNullId or prepararParaEnvio makes an instance compare like any other id-less one.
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

@Table(name = "venda_internet")
public class VendaInternet {

    /**
     * Null until assigned. equals and hashCode read only this field, so two instances with null
     * ids are equal, and any two with the same id are equal whatever their other fields hold.
     */
    @Id
    @SerializedName("id")
    private Integer id;

    @SerializedName("observacao")
    private String observacao;

    /**
     * Held as a full Concorrente object, not as a bare id; in JSON it nests under the
     * concorrente_migracao key.
     */
    @JoinColumn(name = "_concorrente_migracao")
    @SerializedName("concorrente_migracao")
    private Concorrente concorrenteMigracao;

    @JoinColumn(name = "_motivo_migracao")
    @SerializedName("motivo_migracao")
    private MotivoMigracao motivoMigracao;

    /**
     * A single Produto held as an object, separate from the produtos list below; the two are set
     * independently of each other.
     */
    @JoinColumn(name = "_produto")
    @SerializedName("produto")
    private Produto produto;

    @JoinColumn(name = "_produto_tipo_satelite")
    @SerializedName("produto_tipo_satelite")
    private ProdutoTipoSatelite produtoTipoSatelite;

    @Transient
    @SerializedName("produtos")
    private List<Produto> produtos;

    /**
     * Each money field starts as BigDecimal zero with scale 0. A fresh instance, or one Gson
     * builds through the default constructor from JSON lacking the key, therefore reads zero
     * rather than null. A setter may still store null.
     */
    @Column(name = "taxa_instalacao")
    @SerializedName("taxa_instalacao")
    private BigDecimal taxaInstalacao = new BigDecimal(0);

    @Column(name = "valor_total_adesao")
    @SerializedName("valor_total_adesao")
    private BigDecimal valorTotalAdesao = new BigDecimal(0);

    @Column(name = "valor_promocional")
    @SerializedName("valor_promocional")
    private BigDecimal valorPromocional = new BigDecimal(0);

    @Column(name = "valor_pos_promocao")
    @SerializedName("valor_pos_promocao")
    private BigDecimal valorPosPromocao = new BigDecimal(0);

    /**
     * Discounts are stored amounts like the values above; no method here applies them to any
     * total.
     */
    @Column(name = "desconto_forma_pagamento")
    @SerializedName("desconto_forma_pagamento")
    private BigDecimal descontoFormaPagamento = new BigDecimal(0);

    @Column(name = "desconto_promocional")
    @SerializedName("desconto_promocional")
    private BigDecimal descontoPromocional = new BigDecimal(0);

    /**
     * An Integer, so null means not set; unlike the money fields it has no default.
     */
    @Column(name = "duracao_promocao")
    @SerializedName("duracao_promocao")
    private Integer duracaoPromocao;

    /**
     * Calendar fields are stored as given and the getters return that same instance, so changing a
     * returned Calendar changes this sale.
     */
    @Column(name = "data_instalacao")
    @SerializedName("data_instalacao")
    private Calendar dataInstalacao;

    @Column(name = "vigencia_promocao")
    @SerializedName("vigencia_promocao")
    private Calendar vigenciaPromocao;

    /**
     * Each use flag pairs with a matching concorda flag. All six are independent EBoolean fields
     * that start null and are set one by one.
     */
    @Column(name = "utiliza_para_jogos")
    @SerializedName("utiliza_para_jogos")
    private EBoolean utilizaParaJogos;

    @Column(name = "concorda_com_termos")
    @SerializedName("concorda_com_termos")
    private EBoolean concordaComTermos;

    @Column(name = "utiliza_para_vpn")
    @SerializedName("utiliza_para_vpn")
    private EBoolean utilizaParaVpn;

    @Column(name = "concorda_com_termos_vpn")
    @SerializedName("concorda_com_termos_vpn")
    private EBoolean concordaComTermosVpn;

    @Column(name = "utiliza_para_camera")
    @SerializedName("utiliza_para_camera")
    private EBoolean utilizaParaCamera;

    @Column(name = "concorda_com_termos_camera")
    @SerializedName("concorda_com_termos_camera")
    private EBoolean concordaComTermosCamera;

    /**
     * Allowance values are kept as text, so no numeric check or arithmetic happens on them here.
     */
    @Column(name = "franquia_principal")
    @SerializedName("franquia_principal")
    private String franquiaPrincipal;

    @Column(name = "franquia_extra")
    @SerializedName("franquia_extra")
    private String franquiaExtra;

    @Column(name = "franquia_total")
    @SerializedName("franquia_total")
    private String franquiaTotal;

    @Column(name = "horario_franquia_extra")
    private String horarioFranquiaExtra;

    /**
     * An Integer, so null stands for not set.
     */
    @Column(name = "fidelidade")
    @SerializedName("fidelidade")
    private Integer fidelidade;

    /**
     * Speeds are text as well, kept exactly as set or received.
     */
    @Column(name = "velocidade_download")
    @SerializedName("velocidade_download")
    private String velocidadeDownload;

    @Column(name = "velocidade_upload")
    @SerializedName("velocidade_upload")
    private String velocidadeUpload;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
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

    public ProdutoTipoSatelite getProdutoTipoSatelite() {
        return produtoTipoSatelite;
    }

    public void setProdutoTipoSatelite(final ProdutoTipoSatelite produtoTipoSatelite) {
        this.produtoTipoSatelite = produtoTipoSatelite;
    }

    /**
     * Stores the caller's list itself; a later null here makes getProdutos start a new empty list.
     */
    public void setProdutos(final List<Produto> produtos) {
        this.produtos = produtos;
    }

    public BigDecimal getTaxaInstalacao() {
        return taxaInstalacao;
    }

    public void setTaxaInstalacao(final BigDecimal taxaInstalacao) {
        this.taxaInstalacao = taxaInstalacao;
    }

    public BigDecimal getValorTotalAdesao() {
        return valorTotalAdesao;
    }

    public void setValorTotalAdesao(final BigDecimal valorTotalAdesao) {
        this.valorTotalAdesao = valorTotalAdesao;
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

    public Integer getDuracaoPromocao() {
        return duracaoPromocao;
    }

    public void setDuracaoPromocao(final Integer duracaoPromocao) {
        this.duracaoPromocao = duracaoPromocao;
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

    public EBoolean getUtilizaParaJogos() {
        return utilizaParaJogos;
    }

    public void setUtilizaParaJogos(final EBoolean utilizaParaJogos) {
        this.utilizaParaJogos = utilizaParaJogos;
    }

    public EBoolean getConcordaComTermos() {
        return concordaComTermos;
    }

    public void setConcordaComTermos(final EBoolean concordaComTermos) {
        this.concordaComTermos = concordaComTermos;
    }

    public EBoolean getUtilizaParaVpn() {
        return utilizaParaVpn;
    }

    public void setUtilizaParaVpn(final EBoolean utilizaParaVpn) {
        this.utilizaParaVpn = utilizaParaVpn;
    }

    public EBoolean getConcordaComTermosVpn() {
        return concordaComTermosVpn;
    }

    public void setConcordaComTermosVpn(final EBoolean concordaComTermosVpn) {
        this.concordaComTermosVpn = concordaComTermosVpn;
    }

    public EBoolean getUtilizaParaCamera() {
        return utilizaParaCamera;
    }

    public void setUtilizaParaCamera(final EBoolean utilizaParaCamera) {
        this.utilizaParaCamera = utilizaParaCamera;
    }

    public EBoolean getConcordaComTermosCamera() {
        return concordaComTermosCamera;
    }

    public void setConcordaComTermosCamera(final EBoolean concordaComTermosCamera) {
        this.concordaComTermosCamera = concordaComTermosCamera;
    }

    public String getFranquiaPrincipal() {
        return franquiaPrincipal;
    }

    public void setFranquiaPrincipal(final String franquiaPrincipal) {
        this.franquiaPrincipal = franquiaPrincipal;
    }

    public String getFranquiaExtra() {
        return franquiaExtra;
    }

    public void setFranquiaExtra(final String franquiaExtra) {
        this.franquiaExtra = franquiaExtra;
    }

    public String getFranquiaTotal() {
        return franquiaTotal;
    }

    public void setFranquiaTotal(final String franquiaTotal) {
        this.franquiaTotal = franquiaTotal;
    }

    public String getHorarioFranquiaExtra() {
        return horarioFranquiaExtra;
    }

    public void setHorarioFranquiaExtra(final String horarioFranquiaExtra) {
        this.horarioFranquiaExtra = horarioFranquiaExtra;
    }

    public Integer getFidelidade() {
        return fidelidade;
    }

    public void setFidelidade(final Integer fidelidade) {
        this.fidelidade = fidelidade;
    }

    public String getVelocidadeDownload() {
        return velocidadeDownload;
    }

    public void setVelocidadeDownload(final String velocidadeDownload) {
        this.velocidadeDownload = velocidadeDownload;
    }

    public String getVelocidadeUpload() {
        return velocidadeUpload;
    }

    public void setVelocidadeUpload(final String velocidadeUpload) {
        this.velocidadeUpload = velocidadeUpload;
    }

    public BigDecimal getDescontoFormaPagamento() {
        return descontoFormaPagamento;
    }

    public void setDescontoFormaPagamento(final BigDecimal descontoFormaPagamento) {
        this.descontoFormaPagamento = descontoFormaPagamento;
    }

    public BigDecimal getDescontoPromocional() {
        return descontoPromocional;
    }

    public void setDescontoPromocional(final BigDecimal descontoPromocional) {
        this.descontoPromocional = descontoPromocional;
    }

    public List<Produto> getProdutos() {
        // Created on first read so callers can add without a null check. The returned list is the
        // stored one, so additions persist on this sale.
        if(produtos == null){
            produtos = new ArrayList<Produto>();
        }
        return produtos;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id feeds the hash: id 7 gives 31 * 1 + 7 = 38, and a null id gives 31.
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
        VendaInternet other = (VendaInternet) obj;
        // A null id matches only another null id; otherwise Integer.equals decides.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }

    /**
     * Clearing the id changes hashCode, so take the sale out of any hash-based set or map key
     * first, or it can no longer be found there.
     */
    public void setNullId() {
        this.id = null;
    }

    /**
     * Has the same effect as setNullId: only the id is cleared and every other field is kept. With
     * Gson's default settings a null field is left out of the JSON, so the serialized sale carries
     * no id.
     */
    public void prepararParaEnvio() {
        this.id = null;

    }

}
