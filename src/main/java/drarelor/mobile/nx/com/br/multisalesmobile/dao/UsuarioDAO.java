/*
 * Keeps the local usuario table in step with a given list of users and offers a fetch-or-insert
 * merge. A full refresh empties usuario and usuario_situacao, then saves each user after resolving
 * its situation. It reuses a stored UsuarioSituacao, or saves one through the UsuarioSituacaoDAO
 * that DAOFactory hands out for the kept context.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Usuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.UsuarioSituacao;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class UsuarioDAO extends BaseDAO<Usuario> {

    /**
     * Kept so that DAOFactory can supply sibling DAOs from inside this one.
     */
    private Context context;

    public UsuarioDAO(Context context) {
        super(context);
        this.context = context;

    }


    /**
     * Both tables are emptied before the loop, so an empty list leaves both of them empty.
     */
    public void atualizarUsuarios(List<Usuario> userList) throws DataBaseException {

        // Limpa a tabela de usuario
        getEntityManager().executeNativeQuery("DELETE FROM usuario");
        // Limpa a tabela de UsuarioSituacao
        getEntityManager().executeNativeQuery("DELETE FROM usuario_situacao");

        for (Usuario user : userList) {

            UsuarioSituacao usuarioSituacao = null;

            // A failed lookup is swallowed and treated like a missing row, so the situation is
            // saved below instead.
            try {
                usuarioSituacao = getEntityManager().getById(UsuarioSituacao.class, user.getUsuarioSituacao().getId());
            } catch (Exception e) {
            }

            if (usuarioSituacao == null) {
                usuarioSituacao = DAOFactory.getInstance(context).getUsuarioSituacaoDAO().salvar(user.getUsuarioSituacao());
            }

            // The user now references the stored or newly saved situation, and salvarSemRetorno
            // stores the user without handing back the saved entity.
            user.setUsuarioSituacao(usuarioSituacao);
            this.salvarSemRetorno(user);

        }

    }

    /**
     * Returns the stored user with the same id, or saves and returns the given one when none is
     * found. A stored match is returned as it is, without the given fields copied onto it. If
     * saving fails, the error is logged and null comes back.
     */
    public Usuario merge(Usuario usuario) {
        Usuario usuarioDB = null;
        try {
            usuarioDB = this.getEntityManager().getById(Usuario.class, usuario.getId());
        } catch (Exception e) {
        }

        if (usuarioDB == null) {
            try {
                usuarioDB = this.salvar(usuario);
            } catch (Exception e) {
                Log.e("ERRO", "Erro UsuarioServico no método merge: ", e);
            }
        }

        return usuarioDB;
    }

    /**
     * Only usuario is emptied here, and the usuario_situacao rows stay.
     */
    public void deletarTodos() throws DataBaseException
    {
        getEntityManager().executeNativeQuery("DELETE FROM usuario");
    }

}
