/*
 * Holds one recorded interaction against a tabulation: when it happened, which user acted, its
 * type and mode, a free-text note and a button label. Each field carries two names: a
 * @SerializedName key for Gson JSON and a @Column or @JoinColumn name for the tabulacao_interacao
 * table. Renaming a Java field therefore changes neither. Related rows are held as whole Tabulacao
 * and Usuario objects behind join columns, while idTabulacao carries only the tabulation's id. A
 * new instance starts ATIVO and not sent.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EModoInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ESituacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "tabulacao_interacao")
public class TabulacaoInteracao {

    @Id
    @Column(name = "id_local")
    private Long idLocal;

    @SerializedName("data_interacao")
    @Column(name = "data_interacao")
    private Calendar dataInteracao;

    @JoinColumn(name = "_tabulacao")
    private Tabulacao tabulacao;

    @Transient
    @SerializedName("id_tabulacao")
    private Long idTabulacao;

    @SerializedName("usuario_interacao")
    @JoinColumn(name = "_usuario_interacao")
    private Usuario usuarioInteracao;

    @SerializedName("tipo_interacao")
    @Column(name = "tipo_interacao")
    private ETipoInteracao tipoInteracao;

    @SerializedName("modo_interacao")
    @Column(name = "modo_interacao")
    private EModoInteracao modoInteracao;

    @SerializedName("observacao")
    @Column(name = "observacao")
    private String observacao;

    /**
     * Sent under the situacao key and starts as ATIVO on each new instance; no column name is
     * declared for it in this class.
     */
    @SerializedName("situacao")
    private ESituacao situacao = ESituacao.ATIVO;

    /**
     * Starts as FALSE on each new instance and is stored in the enviado column; it is an EBoolean,
     * not a Java boolean, so compare it against the enum constants.
     */
    @Column(name = "enviado")
    private EBoolean enviado = EBoolean.FALSE;

    @SerializedName("label_botao")
    @Column(name = "label_botao")
    private String labelBotao;

    public Long getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(Long idLocal) {
        this.idLocal = idLocal;
    }

    public Calendar getDataInteracao() {
        return dataInteracao;
    }

    public void setDataInteracao(Calendar dataInteracao) {
        this.dataInteracao = dataInteracao;
    }

    public Usuario getUsuarioInteracao() {
        return usuarioInteracao;
    }

    public void setUsuarioInteracao(Usuario usuarioInteracao) {
        this.usuarioInteracao = usuarioInteracao;
    }

    public Tabulacao getTabulacao() {
        return tabulacao;
    }

    public void setTabulacao(Tabulacao tabulacao) {
        this.tabulacao = tabulacao;
    }

    public ETipoInteracao getTipoInteracao() {
        return tipoInteracao;
    }

    public void setTipoInteracao(ETipoInteracao tipoInteracao) {
        this.tipoInteracao = tipoInteracao;
    }

    public EModoInteracao getModoInteracao() {
        return modoInteracao;
    }

    public void setModoInteracao(EModoInteracao modoInteracao) {
        this.modoInteracao = modoInteracao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public ESituacao getSituacao() {
        return situacao;
    }

    public void setSituacao(ESituacao situacao) {
        this.situacao = situacao;
    }

    public EBoolean getEnviado() {
        return enviado;
    }

    public void setEnviado(EBoolean enviado) {
        this.enviado = enviado;
    }

    public String getLabelBotao() {
        return labelBotao;
    }

    public void setLabelBotao(String labelBotao) {
        this.labelBotao = labelBotao;
    }

    public Long getIdTabulacao() {
        return idTabulacao;
    }

    public void setIdTabulacao(Long idTabulacao) {
        this.idTabulacao = idTabulacao;
    }

    /**
     * Lists the fields for logging; usuarioInteracao and labelBotao are not included, and
     * tabulacao and dataInteracao print through their own toString output.
     */
    @Override
    public String toString() {
        return "TabulacaoInteracao{" +
                "idLocal=" + idLocal +
                ", dataInteracao=" + dataInteracao +
                ", tabulacao=" + tabulacao +
                ", idTabulacao=" + idTabulacao +
                ", tipoInteracao=" + tipoInteracao +
                ", modoInteracao=" + modoInteracao +
                ", observacao='" + observacao + '\'' +
                ", situacao=" + situacao +
                ", enviado=" + enviado +
                '}';
    }
}
