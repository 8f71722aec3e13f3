/*
 * Resolves a postal code to the group range that contains it, with its city and state loaded. It
 * bulk-loads ranges through one prepared insert in a single transaction.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoCepRange;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class BookGrupoCepRangeDAO extends BaseDAO<BookGrupoCepRange> {

    private Context context;

    public BookGrupoCepRangeDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The code is trimmed and parsed to a long, then tested with BETWEEN, inclusive at both ends:
     * " 01310100" becomes 1310100 and matches a range 1000000 to 1999999. Null or non-numeric
     * input throws inside the try and ends as a logged error and null.
     */
    public BookGrupoCepRange consultarPorCep(String cep) {

        try {
            List<BookGrupoCepRange>  listBookGrupoCepRange = getEntityManager().getByWhere(
                        BookGrupoCepRange.class, Long.parseLong(cep.trim())
                        + " BETWEEN menor_cep AND maior_cep", null);

            if (UtilActivity.isNotEmpty(listBookGrupoCepRange)) {

                // Only the first match is used; with overlapping ranges the query does not fix
                // which one that is.
                BookGrupoCepRange bookGrupoCepRange = listBookGrupoCepRange.get(0);
                // City first, then its state through the loaded city, so callers can read both
                // from the returned object.
                getEntityManager().initialize(bookGrupoCepRange.getCidade());
                getEntityManager().initialize(bookGrupoCepRange.getCidade().getEstado());

                return bookGrupoCepRange;
            }
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }

        return null;
    }

    /**
     * Same scheme as the blocked-code load: one compiled INSERT OR IGNORE reused for all rows
     * inside a single transaction.
     */
    @Override
    public void salvarEmMassa(List<BookGrupoCepRange> entities) throws DataBaseException {
        SQLiteDatabase db = getEntityManager().getHelper().getWritableDatabase();
        final String SQL_INSERT =
                "INSERT OR IGNORE INTO book_grupo_cep_range"
                        + " (_book_grupo, _cidade, menor_cep, maior_cep"
                        + ") VALUES (?, ?, ?, ?)";

        SQLiteStatement preparedStatement = db.compileStatement(SQL_INSERT);
        db.beginTransaction();
        try {
            for(int i = 0; i < entities.size(); i++){
                BookGrupoCepRange book = entities.get(i);

                // descarta os valores do registro anterior
                preparedStatement.clearBindings();

                // Each column is bound only when present; after clearBindings the rest are NULL,
                // so a missing group, city or bound is stored as NULL and never keeps the previous
                // row's value.
                if(book.getBookGrupo() != null && book.getBookGrupo().getId() != null){
                    preparedStatement.bindLong(1, book.getBookGrupo().getId());
                }

                if(book.getCidade() != null && book.getCidade().getId() != null){
                    preparedStatement.bindLong(2, book.getCidade().getId());
                }

                if (UtilActivity.isNotEmpty(book.getMenorCep())) {
                    preparedStatement.bindLong(3, book.getMenorCep());
                }

                if (UtilActivity.isNotEmpty(book.getMaiorCep())) {
                    preparedStatement.bindLong(4, book.getMaiorCep());
                }

                preparedStatement.execute();
            }
            // Commits only if every row executed; any exception rolls back the whole batch and is
            // rethrown as DataBaseException.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new DataBaseException(e.getMessage());
        } finally {
            db.endTransaction();
            preparedStatement.close();
        }
    }
}
