/*
 * Looks up book group postal code rows by exact code.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoCep;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class BookGrupoCepDAO extends BaseDAO<BookGrupoCep> {

    public BookGrupoCepDAO(Context context) {
        super(context);
    }

    /**
     * Raw select over book_grupo_cep with the code escaped through sqlEquals; returns every
     * matching row, and errors propagate as DataBaseException.
     */
    public List<BookGrupoCep> obterPorCep(String cep) throws DataBaseException {
        return getEntityManager().select(BookGrupoCep.class, "SELECT * FROM book_grupo_cep"
                + " WHERE " + sqlEquals("cep", cep));
    }
}
