/*
 * Data access for estado rows keyed by uf: it lists states by tratamento and tests whether a uf is
 * stored.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Estado;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class EstadoDAO extends BaseDAO<Estado> {

    public EstadoDAO(Context context) {
        super(context);
    }

    /**
     * Returns the states whose tratamento equals the text of EBoolean.FALSE, ordered by uf.
     */
    public List<Estado> obterVinculadosAoAA() throws DataBaseException {
        return this.getEntityManager().getByWhere(Estado.class, "tratamento = '" + String.valueOf(EBoolean.FALSE) + "'", "uf");
	}

    public boolean naoPossuiCadastro(String uf) throws DataBaseException {
   	 return !this.possuiCadastro(uf);
   }
   
   /**
    * True when at least one row has this uf. Quotes are doubled, and a null uf is searched as the
    * text 'null'.
    */
   public boolean possuiCadastro(String uf) throws DataBaseException {
   	return UtilActivity.isNotEmpty(this.getEntityManager().getByWhere(Estado.class, "uf = '"+ String.valueOf(uf).replace("'", "''") +"' ", null));
   }

}
