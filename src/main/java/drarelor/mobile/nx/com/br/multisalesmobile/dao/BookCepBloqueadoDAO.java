/*
 * Checks postal codes against a blocked list. It loads that list in bulk through one prepared
 * insert inside a single transaction.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookCepBloqueado;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class BookCepBloqueadoDAO extends BaseDAO<BookCepBloqueado> {

    private Context context;

    public BookCepBloqueadoDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * True when any row's cep_bloqueado equals the code; after logging any exception it also
     * returns true, so a failed lookup counts as blocked.
     */
    public boolean cepEstaBloquado(String cep) {

        try {
            return UtilActivity.isNotEmpty(getEntityManager().getByWhere(BookCepBloqueado.class,
                    sqlEquals("cep_bloqueado", cep), null));
        } catch (Exception e) {
            Log.e("ERRO",e.getMessage(),e);
        }

        return true;
    }

    /**
     * Replaces the generic bulk insert with one compiled statement reused for every row; INSERT OR
     * IGNORE skips rows that hit a constraint instead of failing.
     */
    @Override
    public void salvarEmMassa(List<BookCepBloqueado> entities) throws DataBaseException {
        SQLiteDatabase db = getEntityManager().getHelper().getWritableDatabase();
        final String SQL_INSERT =
                "INSERT OR IGNORE INTO book_cep_bloqueado (cep_bloqueado, _book_hughes) VALUES (?, ?)";


        SQLiteStatement preparedStatement = db.compileStatement(SQL_INSERT);
        db.beginTransaction();
        try {
            for(int i = 0; i < entities.size(); i++){
                BookCepBloqueado book = entities.get(i);

                // descarta os valores do registro anterior
                preparedStatement.clearBindings();
                // bindString rejects null, so a row without a code throws and aborts the batch;
                // _book_hughes stays NULL when the book or its id is missing.
                preparedStatement.bindString(1, book.getCepBloqueado());
                if(book.getBookHughes() != null && book.getBookHughes().getId() != null){
                    preparedStatement.bindLong(2, book.getBookHughes().getId());
                }

                preparedStatement.execute();
            }
            // Only this call makes endTransaction commit; any exception skips it, rolls back every
            // row, and is rethrown as DataBaseException carrying just the message.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new DataBaseException(e.getMessage());
        } finally {
            db.endTransaction();
            // Runs on success and failure alike, after the transaction is closed.
            preparedStatement.close();
        }
    }

}
