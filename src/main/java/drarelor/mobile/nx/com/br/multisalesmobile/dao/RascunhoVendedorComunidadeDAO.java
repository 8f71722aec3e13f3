/*
 * Stores RascunhoVendedorComunidade rows through BaseDAO and adds a lookup of all rows that belong
 * to one Rascunho.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoVendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class RascunhoVendedorComunidadeDAO extends BaseDAO<RascunhoVendedorComunidade> {

    public RascunhoVendedorComunidadeDAO(Context context) {
        super(context);
    }

    /**
     * Returns every row whose _rascunho column equals the given id, highest id first; RascunhoDAO
     * uses this both to delete and to load the vendor links.
     */
    public List<RascunhoVendedorComunidade> obterPorRascunho(Integer idRascunho) throws DataBaseException {
        return getEntityManager().select(RascunhoVendedorComunidade.class, "SELECT * FROM rascunho_vendedor_comunidade WHERE _rascunho = " + String.valueOf(idRascunho) + " ORDER BY id DESC");
    }
}
