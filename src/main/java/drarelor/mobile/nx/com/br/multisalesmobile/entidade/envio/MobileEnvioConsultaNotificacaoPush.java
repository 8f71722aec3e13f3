/*
 * Requests one page of push notifications from consultar_notificacoes_paginadas, with a 30000 ms
 * timeout. The page number and size are set after construction and sent under the keys pageNumber
 * and pageSize.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

/**
 * Paged notification query. Pages start at 1.
 */
public class MobileEnvioConsultaNotificacaoPush extends MobileEnvio {

    /**
     * A boxed Integer, so a page number left unset stays null rather than 0.
     */
    @SerializedName("pageNumber")
    private Integer pageNumber;

    @SerializedName("pageSize")
    private Integer pageSize;

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public MobileEnvioConsultaNotificacaoPush(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.CONSULTAR_NOTIFICACOES_PAGINADAS);
    }
}
