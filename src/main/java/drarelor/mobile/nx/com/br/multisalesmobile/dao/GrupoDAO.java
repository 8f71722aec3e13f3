/*
 * Data access for Grupo; it adds only a constructor over BaseDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Grupo;

public class GrupoDAO extends BaseDAO<Grupo> {
	
	public GrupoDAO(Context context) {
		super(context);
	}
	
}
