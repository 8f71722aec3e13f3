/*
 * Holds one visit tabulation record, whose fields are named for JSON through Gson's
 * @SerializedName and carry the project's column and join annotations. A record has two
 * identifiers: the server id, which alone drives equals and hashCode, and idLocal, the field
 * marked @Id. A single venda is kept as a reference, and addVenda copies it into the vendas list.
 * Scheduling data is stored as a list but read and written as one element. prepararParaEnvio
 * clears the server id and passes the same call on to the linked venda, so a venda must be set
 * before it runs.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoIndicacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoOrigem;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

public class Tabulacao {

    /**
     * Server identifier; it stays null until assigned, and prepararParaEnvio sets it back to null.
     */
    @SerializedName("id")
    private Integer id;

    @JoinColumn(name = "_hp")
    @SerializedName("hp")
    private Hp hp;

    @JoinColumn(name = "_venda")
    private Venda venda;

    @SerializedName("venda")
    @Transient
    private List<Venda> vendas;

    @SerializedName("tabulacao_resultado_visita")
    @JoinColumn(name = "_tabulacao_resultado_visita")
    private TabulacaoResultadoVisita tabulacaoResultadoVisita;

    @SerializedName("tabulacao_origem")
    @Column(name = "tabulacao_origem")
    private ETabulacaoOrigem tabulacaoOrigem;

    @SerializedName("indicacao_amigo")
    @JoinColumn(name = "_indicacao_amigo")
    private IndicacaoAmigo indicacaoAmigo;

    @SerializedName("indicacao_tipo")
    @Column(name = "indicacao_tipo")
    private ETabulacaoIndicacaoTipo indicacaoTipo;

    @JoinColumn(name = "_usuario")
    private Usuario usuario;

    @SerializedName("data_cadastro")
    @Column(name = "data_cadastro")
    private Calendar dataCadastro;

    /**
     * completa and proposta carry no annotations, so Gson names them after the fields. A record
     * built by either constructor starts with both set to FALSE.
     */
    private EBoolean completa = EBoolean.FALSE;

    private EBoolean proposta = EBoolean.FALSE;

    @SerializedName("comunidade")
    @Column(name = "comunidade")
    private EBoolean comunidade = EBoolean.FALSE;

    /**
     * The only flag here that starts as TRUE; comunidade, completa and proposta start as FALSE.
     */
    @SerializedName("local_viavel")
    @Column(name = "local_viavel")
    private EBoolean localViavel = EBoolean.TRUE;

    /**
     * Reason, sub-reason and detail reason all use the MotivoTabulacao type, each with its own key
     * and join column.
     */
    @JoinColumn(name = "_motivo_tabulacao")
    @SerializedName("motivo_tabulacao")
    private MotivoTabulacao motivoTabulacao;

    @JoinColumn(name = "_sub_motivo_tabulacao")
    @SerializedName("sub_motivo_tabulacao")
    private MotivoTabulacao subMotivoTabulacao;

    @JoinColumn(name = "_sub_motivo_tabulacao_detalhamento")
    @SerializedName("sub_motivo_tabulacao_detalhamento")
    private MotivoTabulacao subMotivoTabulacaoDetalhamento;

    /**
     * Kept as a list for the "tabulacao_agendamento" key; the getter and setter below expose only
     * its first element.
     */
    @SerializedName("tabulacao_agendamento")
    @Transient
    private List<TabulacaoAgendamento> tabulacaoAgendamento;

    @Column(name = "id_local")
    @Id
    private Integer idLocal;

    @Column(name = "celular_vendedor")
    @SerializedName("celular_vendedor")
    private String celularVendedor;

    @Column(name = "data_visita")
    @SerializedName("data_visita")
    private Calendar dataVisita;

    /**
     * Visit date kept as text next to the Calendar dataVisita, under its own key and column.
     */
    @SerializedName("data_visita_mobile")
    @Column(name = "data_visita_mobile")
    private String dataVisitaMobile;

    @SerializedName("resultado_visita")
    @Column(name = "resultado_visita")
    private String resultadoVisita;

    @SerializedName("hash_tabulacao")
    @Column(name = "hash_tabulacao")
    private String hashTabulacao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(Integer idLocal) {
        this.idLocal = idLocal;
    }

    public String getHashTabulacao() {
        return hashTabulacao;
    }

    public void setHashTabulacao(String hashTabulacao) {
        this.hashTabulacao = hashTabulacao;
    }

    public Tabulacao() {

    }

    /**
     * Sets only idLocal and leaves every other field at its default.
     */
    public Tabulacao(Integer idLocal) {
        this.idLocal = idLocal;
    }

    public EBoolean getCompleta() {
        return completa;
    }

    public void setCompleta(EBoolean completa) {
        this.completa = completa;
    }

    public EBoolean getProposta() {
        return proposta;
    }

    public void setProposta(EBoolean proposta) {
        this.proposta = proposta;
    }

    public List<Venda> getVendas() {
        return vendas;

    }

    /**
     * Replaces any existing vendas list with a new one that holds only the current venda. Call
     * setVenda first, or the list gets a single null entry.
     */
    public void addVenda() {
        this.vendas = new ArrayList<Venda>();
        this.vendas.add(venda);
    }

    public void setVendas(List<Venda> vendas) {
        this.vendas = vendas;
    }

    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    public MotivoTabulacao getMotivoTabulacao() {
        return motivoTabulacao;
    }

    public void setMotivoTabulacao(MotivoTabulacao motivoTabulacao) {
        this.motivoTabulacao = motivoTabulacao;
    }

    public MotivoTabulacao getSubMotivoTabulacao() {
        return subMotivoTabulacao;
    }

    public void setSubMotivoTabulacao(MotivoTabulacao subMotivoTabulacao) {
        this.subMotivoTabulacao = subMotivoTabulacao;
    }

    public MotivoTabulacao getSubMotivoTabulacaoDetalhamento() {
        return subMotivoTabulacaoDetalhamento;
    }

    public void setSubMotivoTabulacaoDetalhamento(MotivoTabulacao subMotivoTabulacaoDetalhamento) {
        this.subMotivoTabulacaoDetalhamento = subMotivoTabulacaoDetalhamento;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Calendar getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Calendar dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public Hp getHp() {
        return hp;
    }

    public void setHp(Hp hp) {
        this.hp = hp;
    }

    public ETabulacaoOrigem getTabulacaoOrigem() {
        return tabulacaoOrigem;
    }

    public void setTabulacaoOrigem(ETabulacaoOrigem tabulacaoOrigem) {
        this.tabulacaoOrigem = tabulacaoOrigem;
    }

    public IndicacaoAmigo getIndicacaoAmigo() {
        return indicacaoAmigo;
    }

    public void setIndicacaoAmigo(IndicacaoAmigo indicacaoAmigo) {
        this.indicacaoAmigo = indicacaoAmigo;
    }

    public EBoolean getComunidade() {
        return comunidade;
    }

    public void setComunidade(EBoolean comunidade) {
        this.comunidade = comunidade;
    }

    public EBoolean getLocalViavel() {
        return localViavel;
    }

    public void setLocalViavel(EBoolean localViavel) {
        this.localViavel = localViavel;
    }

    public String getCelularVendedor() {
        return celularVendedor;
    }

    public void setCelularVendedor(String celularVendedor) {
        this.celularVendedor = celularVendedor;
    }

    public Calendar getDataVisita() {
        return dataVisita;
    }

    public void setDataVisita(Calendar dataVisita) {
        this.dataVisita = dataVisita;
    }

    public String getDataVisitaMobile() {
        return dataVisitaMobile;
    }

    public void setDataVisitaMobile(String dataVisitaMobile) {
        this.dataVisitaMobile = dataVisitaMobile;
    }

    public ETabulacaoIndicacaoTipo getIndicacaoTipo() {
        return indicacaoTipo;
    }

    public void setIndicacaoTipo(ETabulacaoIndicacaoTipo indicacaoTipo) {
        this.indicacaoTipo = indicacaoTipo;
    }

    public TabulacaoResultadoVisita getTabulacaoResultadoVisita() {
        return tabulacaoResultadoVisita;
    }

    public void setTabulacaoResultadoVisita(TabulacaoResultadoVisita tabulacaoResultadoVisita) {
        this.tabulacaoResultadoVisita = tabulacaoResultadoVisita;
    }

    public String getResultadoVisita() {
        return resultadoVisita;
    }

    public void setResultadoVisita(String resultadoVisita) {
        this.resultadoVisita = resultadoVisita;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Depends only on id, so it agrees with equals. For example, id 5 gives 31*1+5 = 36, and a
        // null id gives 31.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        Tabulacao other = (Tabulacao) obj;
        // Two records whose id is null count as equal even when their idLocal values differ.
        if (id == null) {
            if (other.id != null) return false;
        } else if (!id.equals(other.id)) return false;
        return true;
    }

    /**
     * Returns the first scheduling entry, or null when the list is null or empty. Any later
     * entries are not returned.
     */
    public TabulacaoAgendamento getTabulacaoAgendamento() {
        if (this.tabulacaoAgendamento != null && !this.tabulacaoAgendamento.isEmpty()) {
            return this.tabulacaoAgendamento.get(0);
        }
        return null;
    }

    /**
     * Always builds a new one-element list, so passing null stores a list that holds null. The
     * getter then returns null for it.
     */
    public void setTabulacaoAgendamento(TabulacaoAgendamento tabulacaoAgendamento) {
        this.tabulacaoAgendamento = new ArrayList<>();
        this.tabulacaoAgendamento.add(tabulacaoAgendamento);
    }

    /**
     * Clears the server id and then calls prepararParaEnvio on venda; a null venda throws
     * NullPointerException here.
     */
    public void prepararParaEnvio() {
        this.id = null;
        this.venda.prepararParaEnvio();
    }
}//end Tabulacao
