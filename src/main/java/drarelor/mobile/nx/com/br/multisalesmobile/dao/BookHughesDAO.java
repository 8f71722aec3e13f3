/*
 * Supplies the generic BaseDAO operations for BookHughes entities, with nothing added.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookHughes;

public class BookHughesDAO extends BaseDAO<BookHughes> {

    public BookHughesDAO(Context context) {
        super(context);
    }
}
