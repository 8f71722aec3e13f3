/*
 * A reply holding one UsuarioConfiguracaoLocalizacao read from the
 * "usuario_configuracao_localizacao" key. It has only a getter, so the object cannot be replaced
 * after decoding.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.UsuarioConfiguracaoLocalizacao;

public class MobileRetornoConfiguracaoLocalizacao extends MobileRetorno {
    
    @SerializedName("usuario_configuracao_localizacao")
    private UsuarioConfiguracaoLocalizacao usuarioConfiguracaoLocalizacao;

    public UsuarioConfiguracaoLocalizacao getUsuarioConfiguracaoLocalizacao() {
        return usuarioConfiguracaoLocalizacao;
    }
}
