/*
 * Data access for FormaPagamentoVencimentoFatura; it adds only a constructor and relies on
 * BaseDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FormaPagamentoVencimentoFatura;

public class FormaPagamentoVencimentoFaturaDAO extends BaseDAO<FormaPagamentoVencimentoFatura> {
	
	public FormaPagamentoVencimentoFaturaDAO(Context context) {
		super(context);
	}
	
}
