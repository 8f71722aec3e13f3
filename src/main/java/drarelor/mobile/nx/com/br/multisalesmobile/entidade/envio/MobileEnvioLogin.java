package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

/**
 * Login request. The login is kept so that, after an OK reply, the caller stores the same value
 * it sent.
 */
public class MobileEnvioLogin extends MobileEnvio {

    @SerializedName("login")
    private String login;

    @SerializedName("senha")
    private String senha;

    public MobileEnvioLogin(MobSales mobSales, String login, String senha) {
        super(mobSales, EMobileRecursoCodigo.LOGIN);
        this.login = login;
        this.senha = senha;
    }

    public String getLogin() {
        return login;
    }

}
