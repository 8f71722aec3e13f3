/*
 * Looks up a stored profile photo record by login through BaseDAO's entity manager.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FotoPerfilUsuario;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class FotoPerfilUsuarioDAO extends BaseDAO<FotoPerfilUsuario> {

    public FotoPerfilUsuarioDAO(Context context) {
        super(context);
    }

    /**
     * Returns the first record for the login, or null when none exists. Quotes in login are
     * doubled, and query errors propagate as DataBaseException.
     */
    public FotoPerfilUsuario obterPorLogin(String login) throws DataBaseException {
        List<FotoPerfilUsuario> fotos = this.getEntityManager().getByWhere(FotoPerfilUsuario.class, "login = '" + String.valueOf(login).replace("'", "''") +"'", null);
        if (UtilActivity.isNotEmpty(fotos)) {
            return fotos.get(0);
        }
        return null;
    }

}
