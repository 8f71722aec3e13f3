/*
 * Reads cidade rows by state and by id, and bulk-inserts cities in one transaction that skips rows
 * already present under a uniqueness constraint.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class CidadeDAO extends BaseDAO<Cidade> {

    public CidadeDAO(Context context) {
        super(context);
    }

    /**
     * Returns the cities of state uf whose tratamento equals the text of EBoolean.FALSE, ordered
     * by nome. Quotes in uf are doubled.
     */
    public List<Cidade> obterVinculadosAoAA(String uf) throws DataBaseException {
        return this.getEntityManager().getByWhere(Cidade.class,"_estado = '"+String.valueOf(uf).replace("'", "''")+"' AND tratamento = '"+ String.valueOf(EBoolean.FALSE) +"'", "nome");
    }
    
    public boolean naoPossuiCadastro(Integer sequence) throws DataBaseException {
    	return !this.possuiCadastro(sequence);
    }
    
    /**
     * Builds id = <sequence> directly. A null sequence gives id = null, which matches no row, so
     * the result is false and naoPossuiCadastro returns true.
     */
    public boolean possuiCadastro(Integer sequence) throws DataBaseException {
    	return UtilActivity.isNotEmpty(this.getEntityManager().getByWhere(Cidade.class, "id = "+ sequence +" ", null));
    }

    @Override
    public void salvarEmMassa(List<Cidade> entidades) throws DataBaseException {
        SQLiteDatabase db = this.getEntityManager().getHelper().getWritableDatabase();
        SQLiteStatement prepStmt = db.compileStatement("INSERT OR IGNORE INTO cidade (id, nome, tratamento, _estado) VALUES (?, ?, ?, ?)");
        db.beginTransaction();
        try {
            for(int i = 0 ; i < entidades.size() ; i++) {
            	Cidade c = entidades.get(i);
            	// Clearing makes an unbound id or _estado go in as NULL. getTratamento() is
            	// dereferenced with no check, so a city with null tratamento throws, and because
            	// nome is bound unchecked a null nome throws too; either way the whole batch rolls
            	// back.
            	prepStmt.clearBindings();
            	
                // sequence
                if( c.getId() != null ) {
                    prepStmt.bindLong(1, c.getId());
                }

                // nome
                prepStmt.bindString(2, c.getNome());

                // tratamento
                prepStmt.bindString(3, c.getTratamento().toString());

                // estado
                if( c.getEstado() != null && c.getEstado().getUf() != null ) {
                    prepStmt.bindString(4, c.getEstado().getUf());
                }

                prepStmt.execute();
            }
            // Commit is marked only after all rows have run. Any exception leaves it unmarked, so
            // endTransaction in finally discards every insert.
            db.setTransactionSuccessful();
        }
        catch(Exception e) {
            throw new DataBaseException(e.getMessage());
        }
        finally {
            prepStmt.close();
            db.endTransaction();
        }
    }

}
