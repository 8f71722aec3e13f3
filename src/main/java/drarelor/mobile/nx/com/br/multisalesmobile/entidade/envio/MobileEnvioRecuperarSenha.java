/*
 * Request tagged RECUPERAR_SENHA that carries an email code and a new password, both set after
 * construction.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioRecuperarSenha extends MobileEnvio {

    /**
     * Serialized under key codigo_email; null until setCodigoEmail is called.
     */
    @SerializedName("codigo_email")
    private String codigoEmail;

    @SerializedName("nova_senha")
    private String novaSenha;

    /**
     * Creates the request without the code or the new password; callers fill both through the
     * setters.
     */
    public MobileEnvioRecuperarSenha(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.RECUPERAR_SENHA);
    }

    public String getCodigoEmail() {
        return codigoEmail;
    }

    public void setCodigoEmail(String codigoEmail) {
        this.codigoEmail = codigoEmail;
    }

    public String getNovaSenha() {
        return novaSenha;
    }

    public void setNovaSenha(String novaSenha) {
        this.novaSenha = novaSenha;
    }

}
