/*
 * A reply carrying a Notificacao list under "notificacoesPush" plus the "totalNaoVisualizadas"
 * count. Code can set both fields, and Gson can fill them.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;

public class MobileRetornoConsultarNotificacoesObrigatorias extends MobileRetorno {

    @SerializedName("notificacoesPush")
    private List<Notificacao> notificacoesPush;

    /**
     * The unread count arrives separately from the list, so it need not equal the list size. As an
     * Integer it stays null when the key is missing.
     */
    @SerializedName("totalNaoVisualizadas")
    private Integer totalNaoVisualizadas;

    public void setNotificacoesPush(List<Notificacao> notificacoesPush) {
        this.notificacoesPush = notificacoesPush;
    }
    public void setTotalNaoVisualizadas(Integer totalNaoVisualizadas) {
        this.totalNaoVisualizadas = totalNaoVisualizadas;
    }

    public List<Notificacao> getNotificacoesPush() {
        return notificacoesPush;
    }
    public Integer getTotalNaoVisualizadas() {
        return totalNaoVisualizadas;
    }

}
