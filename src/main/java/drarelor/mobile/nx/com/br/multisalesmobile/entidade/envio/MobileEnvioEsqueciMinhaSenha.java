/*
 * Request tagged ESQUECI_MINHA_SENHA that sends an email and a login together with the base
 * identity fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioEsqueciMinhaSenha extends MobileEnvio {

    @SerializedName("email")
    private String email;

    @SerializedName("login")
    private String login;

    /**
     * Both values are stored exactly as passed, with no trimming or null check.
     */
    public MobileEnvioEsqueciMinhaSenha(MobSales mobSales, String email, String login) {
        super(mobSales, EMobileRecursoCodigo.ESQUECI_MINHA_SENHA);
        this.email = email;
        this.login = login;
    }

}
