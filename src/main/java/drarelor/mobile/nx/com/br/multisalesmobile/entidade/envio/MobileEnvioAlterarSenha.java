/*
 * Builds the body of a password change: the constructor ties the request to ALTERAR_SENHA, which
 * posts to alterar_senha with a 30000 ms timeout. Each field is written to JSON under its
 * @SerializedName key.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

/**
 * Password change request: current login and password plus the new password, all set through the
 * setters before sending.
 */
public class MobileEnvioAlterarSenha extends MobileEnvio {

    @SerializedName("login_atual")
    private String loginAtual;

    /**
     * The current password has a setter only, so it is written into the request but cannot be read
     * back from it.
     */
    @SerializedName("senha_atual")
    private String senhaAtual;

    @SerializedName("nova_senha")
    private String novaSenha;

    public MobileEnvioAlterarSenha(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.ALTERAR_SENHA);
    }

    public String getLoginAtual() {
        return loginAtual;
    }

    public void setLoginAtual(String loginAtual) {
        this.loginAtual = loginAtual;
    }

    public void setSenhaAtual(String senhaAtual) {
        this.senhaAtual = senhaAtual;
    }

    public String getNovaSenha() {
        return novaSenha;
    }

    public void setNovaSenha(String novaSenha) {
        this.novaSenha = novaSenha;
    }

}
