/*
 * Provides the generic BaseDAO operations for BookGrupo entities, adding no queries.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupo;

public class BookGrupoDAO extends BaseDAO<BookGrupo> {

    public BookGrupoDAO(Context context) {
        super(context);
    }
}
