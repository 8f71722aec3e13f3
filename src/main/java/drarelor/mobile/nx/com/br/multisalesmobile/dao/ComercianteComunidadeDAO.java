/*
 * Data access for ComercianteComunidade; it adds only a constructor and relies on BaseDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ComercianteComunidade;

public class ComercianteComunidadeDAO extends BaseDAO<ComercianteComunidade> {
	
	public ComercianteComunidadeDAO(Context context) {
		super(context);
	}
	
}
