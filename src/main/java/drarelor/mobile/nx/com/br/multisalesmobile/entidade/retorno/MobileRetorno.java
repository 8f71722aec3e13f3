/*
 * The shared base for the reply types, which Gson fills from the "mensagem", "codigo_retorno" and
 * "extras" keys. The extras map holds loose values that the typed readers narrow on demand.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public abstract class MobileRetorno implements MobileRetornavel {

    @SerializedName("mensagem")
    private String mensagem;

    @SerializedName("codigo_retorno")
    private String codigoRetorno;

    @SerializedName("extras")
    private Map<String, Object> extras;

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getCodigoRetorno() {
        return codigoRetorno;
    }

    public void setCodigoRetorno(String codigoRetorno) {
        this.codigoRetorno = codigoRetorno;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * Returns null when the key is absent. Otherwise the stored value is cast to Number and
     * narrowed by intValue, so 12.0 gives 12 and 3.7 gives 3, and a non-numeric value throws
     * ClassCastException.
     */
    public Integer getIntegerExtras(String chave) {
        if (extras.containsKey(chave)) {
            return ((Number)extras.get(chave)).intValue();
        }
        return null;
    }

    /**
     * Uses the same lookup as getIntegerExtras but widens to long, so 5000000000.0 gives
     * 5000000000 instead of wrapping as an int would.
     */
    public Long getLongExtras(String chave) {
        if (extras.containsKey(chave)) {
            return ((Number)extras.get(chave)).longValue();
        }
        return null;
    }
}
