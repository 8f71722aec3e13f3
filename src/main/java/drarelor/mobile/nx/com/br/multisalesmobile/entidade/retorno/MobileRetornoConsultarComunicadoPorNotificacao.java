/*
 * A reply describing one announcement: its text, whether viewing it is mandatory, and the
 * agreement flag. It has setters, so code can fill it as well as Gson.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

public class MobileRetornoConsultarComunicadoPorNotificacao extends MobileRetorno {

    @SerializedName("comunicado")
    private String comunicado;

    /**
     * These are boxed Booleans, so an absent key leaves null, a third state that callers must
     * handle apart from false. The keys are camelCase, unlike the snake_case keys in most replies.
     */
    @SerializedName("visualizacaoObrigatoria")
    private Boolean visualizacaoObrigatoria;

    @SerializedName("deAcordo")
    private Boolean deAcordo;

    public void setComunicado(String comunicado) {
        this.comunicado = comunicado;
    }
    public void setDeAcordo(Boolean deAcordo) {
        this.deAcordo = deAcordo;
    }
    public void setVisualizacaoObrigatoria(Boolean visualizacaoObrigatoria) {
        this.visualizacaoObrigatoria = visualizacaoObrigatoria;
    }

    public String getComunicado() {
        return comunicado;
    }
    public Boolean getVisualizacaoObrigatoria() {
        return visualizacaoObrigatoria;
    }
    public Boolean getDeAcordo() {
        return deAcordo;
    }
}
