/*
 * Holds one login's profile picture as Base64 text under a numeric id that has only a getter.
 * Callers set the login and the image and read back the image.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Profile picture of one login, kept locally as Base64 text.
 */
@Table(name = "foto_perfil_usuario")
public class FotoPerfilUsuario {

    @Id
    private Integer id;

    @Column(name = "login")
    private String login;

    /**
     * Base64 text takes about four thirds the size of the raw image bytes, which matters for large
     * pictures.
     */
    @Column(name = "imagem")
    private String imagem;

    public Integer getId() {
        return id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }
}
