/*
 * The paged form of the notification reply: one batch of Notificacao items plus the unread total
 * and the page and record totals. All fields have setters and getters and use camelCase JSON keys.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;

public class MobileRetornoConsultarNotificacoesPaginadas extends MobileRetorno {

    @SerializedName("notificacoesPush")
    private List<Notificacao> notificacoesPush;

    @SerializedName("totalNaoVisualizadas")
    private Integer totalNaoVisualizadas;

    /**
     * Holds the total page count exactly as sent. The class never derives it from totalRegistros
     * or the list length, so it is not recomputed.
     */
    @SerializedName("totalPaginas")
    private Integer totalPaginas;

    /**
     * Holds the record count across all pages, as sent. It can exceed the size of
     * notificacoesPush, which may hold only one page.
     */
    @SerializedName("totalRegistros")
    private Integer totalRegistros;

    public void setNotificacoesPush(List<Notificacao> notificacoesPush) {
        this.notificacoesPush = notificacoesPush;
    }
    public void setTotalNaoVisualizadas(Integer totalNaoVisualizadas) {
        this.totalNaoVisualizadas = totalNaoVisualizadas;
    }
    public void setTotalPaginas(Integer totalPaginas) {
        this.totalPaginas = totalPaginas;
    }
    public void setTotalRegistros(Integer totalRegistros) {
        this.totalRegistros = totalRegistros;
    }

    public List<Notificacao> getNotificacoesPush() {
        return notificacoesPush;
    }
    public Integer getTotalPaginas() {
        return totalPaginas;
    }
    public Integer getTotalRegistros() {
        return totalRegistros;
    }
    public Integer getTotalNaoVisualizadas() {
        return totalNaoVisualizadas;
    }
}
