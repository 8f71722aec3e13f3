/*
 * Represents a scheduled return for one Tabulacao both as a local row and as Gson JSON. Fields
 * carrying @SerializedName use snake_case names; idLocal, tabulacao, trabalhado and alertado carry
 * none. idLocal is the @Id of the row, while id holds the server number and stays null until setId
 * or a JSON load fills it. After creation only alertado can be changed, through setAlertado.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Return visit scheduled for a tabulacao. idLocal is the local key, id the server id.
 * trabalhado and alertado are local state only (no JSON name) and start as FALSE, so a new
 * schedule matches the "= 'FALSE'" filters of TabulacaoAgendamentoDAO.
 */
@Table(name = "tabulacao_agendamento")
public class TabulacaoAgendamento {

    @Id
    @Column(name = "id_local")
    private Integer idLocal;

    @SerializedName("id")
    @Column(name = "id")
    private Integer id;

    /**
     * Owning Tabulacao, with no JSON name; it is linked on the device through setTabulacao.
     */
    @JoinColumn(name = "_tabulacao")
    private Tabulacao tabulacao;

    /**
     * getDataRetorno returns this mutable Calendar itself, so a caller that changes it also
     * changes this schedule.
     */
    @SerializedName("data_retorno")
    @Column(name = "data_retorno")
    private Calendar dataRetorno;

    /**
     * Initialized in the declaration, so an instance Gson builds through the implicit no-argument
     * constructor keeps FALSE when the JSON omits the field.
     */
    @Column(name = "trabalhado")
    private EBoolean trabalhado = EBoolean.FALSE;

    @Column(name = "alertado")
    private EBoolean alertado = EBoolean.FALSE;

    @SerializedName("tipo_agendamento")
    @Column(name = "tipo_agendamento")
    private ETipoAgendamento tipoAgendamento;

    public Integer getIdLocal() {
        return idLocal;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Tabulacao getTabulacao() {
        return tabulacao;
    }

    public void setTabulacao(Tabulacao tabulacao) {
        this.tabulacao = tabulacao;
    }

    public Calendar getDataRetorno() {
        return dataRetorno;
    }

    public void setDataRetorno(Calendar dataRetorno) {
        this.dataRetorno = dataRetorno;
    }

    public EBoolean getTrabalhado() {
        return trabalhado;
    }

    public EBoolean getAlertado() {
        return alertado;
    }

    /**
     * Only alertado has a setter; trabalhado keeps FALSE unless the mapping layer loads another
     * value.
     */
    public void setAlertado(EBoolean alertado) {
        this.alertado = alertado;
    }

    public void setTipoAgendamento(ETipoAgendamento tipoAgendamento) {
        this.tipoAgendamento = tipoAgendamento;
    }
}
