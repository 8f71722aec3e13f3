/*
 * Reads and writes CEP address records in the local cep_endereco_consolidado table.
 * consultarCepLocal looks a CEP up and initializes its city, state and street-type references.
 * salvar stores the address from a CEP check after making sure its state and city are stored.
 * salvarEmMassa bulk-inserts a list in one transaction. The context is kept so salvar can reach
 * the estado and cidade DAOs through DAOFactory.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CepEnderecoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoVerificarCep;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class CepEnderecoConsolidadoDAO extends BaseDAO<CepEnderecoConsolidado> {

    private Context context;

    public CepEnderecoConsolidadoDAO(Context context)  {
        super(context);
        this.context = context;
    }

    /**
     * Returns the first matching row, or null when nothing matches or the query throws
     * DataBaseException, which is only logged.
     */
    public CepEnderecoConsolidado consultarCepLocal(String cep) {
        CepEnderecoConsolidado retorno;
        try {
            // The inner join drops any row whose _cidade has no cidade row, so an address saved
            // without its city is not found. Single quotes in cep are doubled to keep the value
            // inside the SQL literal, and a null cep is searched as the text 'null'.
            List<CepEnderecoConsolidado> ceps = this.getEntityManager().select(CepEnderecoConsolidado.class,
                    "SELECT cec.* FROM cep_endereco_consolidado cec " +
                    "JOIN cidade c ON c.id = cec._cidade " +
                    "WHERE cec.cep = '"+String.valueOf(cep).replace("'", "''")+"'");
            if(!UtilActivity.isNotEmpty(ceps)) {
                return null;
            }
            // Every row is initialized although only the first is returned. getCidade() must be
            // non-null here because getEstado() is called on it.
            for(CepEnderecoConsolidado cepEnderecoConsolidado: ceps) {
                this.getEntityManager().initialize(cepEnderecoConsolidado.getCidade());
                this.getEntityManager().initialize(cepEnderecoConsolidado.getCidade().getEstado());
                this.getEntityManager().initialize(cepEnderecoConsolidado.getTipoLogradouro());
            }
            retorno = ceps.get(0);
        }catch (DataBaseException e ){
            Log.e("ERRO", "Erro ao consultar cep local: ", e);
            retorno = null;
        }
        return retorno;
    }

    /**
     * Does nothing when the result carries no address. Otherwise it writes the state, then the
     * city, then the address, so the rows the address points to are handled first.
     */
    public void salvar(MobileRetornoVerificarCep mobileRetornoVerificarCep) throws DataBaseException {
    	if( mobileRetornoVerificarCep.getCepEnderecoConsolidado() != null ) {
    		try {
				// Existence is tested through the exception: the state is saved only when
				// obterPorId by uf throws DataBaseException. The city step below works the same
				// way, keyed by id.
				DAOFactory.getInstance(context).getEstadoDAO().obterPorId(mobileRetornoVerificarCep.getCepEnderecoConsolidado().getCidade().getEstado().getUf());
			} catch (DataBaseException e) {
				DAOFactory.getInstance(context).getEstadoDAO().salvarSemRetorno(mobileRetornoVerificarCep.getCepEnderecoConsolidado().getCidade().getEstado());
			}
    		try {
				DAOFactory.getInstance(context).getCidadeDAO().obterPorId(mobileRetornoVerificarCep.getCepEnderecoConsolidado().getCidade().getId());
			} catch (DataBaseException e) {
				DAOFactory.getInstance(context).getCidadeDAO().salvarSemRetorno(mobileRetornoVerificarCep.getCepEnderecoConsolidado().getCidade());
			}
    		this.salvarSemRetorno(mobileRetornoVerificarCep.getCepEnderecoConsolidado());
    	}
    }

    @Override
    public void salvarEmMassa(List<CepEnderecoConsolidado> entidades) throws DataBaseException {
        SQLiteDatabase db = this.getEntityManager().getHelper().getWritableDatabase();
        // INSERT OR IGNORE skips a row that breaks a uniqueness constraint instead of aborting the
        // batch.
        SQLiteStatement prepStmt = db.compileStatement("INSERT OR IGNORE INTO cep_endereco_consolidado (id, _cidade, cep, logradouro, complemento, bairro, _tipo_logradouro) VALUES (?, ?, ?, ?, ?, ?, ?)");
        db.beginTransaction();
        try {
            for(int i = 0 ; i < entidades.size() ; i++) {
            	CepEnderecoConsolidado r = entidades.get(i);
            	// Resets all parameters to NULL, so a field skipped by a null check is stored as
            	// NULL rather than the previous row's value. cep and logradouro are bound with no
            	// check, and bindString throws on null, which rolls the batch back.
            	prepStmt.clearBindings();
            	
                // sequence
                if( r.getId() != null ) {
                    prepStmt.bindLong(1, r.getId());
                }

                // _cidade
                if( r.getCidade() != null && r.getCidade().getId() != null ) {
                    prepStmt.bindLong(2, r.getCidade().getId());
                }
                
                // cep
                prepStmt.bindString(3, r.getCep());

                // logradouro
                prepStmt.bindString(4, r.getLogradouro());

                // complemento
                if( r.getComplemento() != null ) {
                    prepStmt.bindString(5, r.getComplemento());
                }

                // bairro
                if( r.getBairro() != null ) {
                    prepStmt.bindString(6, r.getBairro());
                }

                // _tipoLogradouro
                if( r.getTipoLogradouro() != null && r.getTipoLogradouro().getId() != null ) {
                    prepStmt.bindLong(7, r.getTipoLogradouro().getId());
                }

                prepStmt.execute();
            }
            // Reached only after every row has run. Any exception leaves the transaction unmarked,
            // so endTransaction discards all inserts of this call, and the cause is rethrown as a
            // DataBaseException carrying only its message.
            db.setTransactionSuccessful();
        }
        catch(Exception e) {
            throw new DataBaseException(e.getMessage());
        }
        finally {
            db.endTransaction();
            prepStmt.close();
        }
    }

}
