/*
 * Data access for CombinacaoProdutoTipo; it adds only a constructor and relies on BaseDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CombinacaoProdutoTipo;

public class CombinacaoProdutoTipoDAO extends BaseDAO<CombinacaoProdutoTipo> {
	
	public CombinacaoProdutoTipoDAO(Context context) {
		super(context);
	}
	
}
