/*
 * A reply that adds one String, the "login" key, readable through getLogin.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

public class MobileRetornoRecuperarSenha extends MobileRetorno {

	@SerializedName("login")
    private String login;

    public String getLogin() {
        return login;
    }
	
}
