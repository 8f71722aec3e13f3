/*
 * Holds one notification message with its text, two EBoolean display flags and the time it was
 * read, mapped both to Gson JSON keys and to the table mensagem_notificacao.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "mensagem_notificacao")
public class MensagemNotificacao implements Serializable {

    /**
     * The id is annotated both for Gson and as the table identifier.
     */
    @Id
    @SerializedName("id")
    private Integer id;

    @SerializedName("mensagem")
    @Column(name = "mensagem")
    private String mensagem;

    /**
     * Both flags start as EBoolean.FALSE, so an instance made with the implicit no-arg
     * constructor, as Gson does when one exists, keeps FALSE for any flag the JSON omits.
     */
    @SerializedName("exibir_alerta")
    @Column(name = "exibir_alerta")
    private EBoolean exibirAlerta = EBoolean.FALSE;

    @SerializedName("exibir_notificacao")
    @Column(name = "exibir_notificacao")
    private EBoolean exibirNotificacao = EBoolean.FALSE;

    /**
     * The read time has a column but no SerializedName, and stays null until setDataLeitura is
     * called.
     */
    @Column(name = "data_leitura")
    private Calendar dataLeitura;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public EBoolean getExibirAlerta() {
        return exibirAlerta;
    }

    public void setExibirAlerta(EBoolean exibirAlerta) {
        this.exibirAlerta = exibirAlerta;
    }

    public EBoolean getExibirNotificacao() {
        return exibirNotificacao;
    }

    public void setExibirNotificacao(EBoolean exibirNotificacao) {
        this.exibirNotificacao = exibirNotificacao;
    }

    public Calendar getDataLeitura() {
        return dataLeitura;
    }

    public void setDataLeitura(Calendar dataLeitura) {
        this.dataLeitura = dataLeitura;
    }
}
