/*
 * Data access for IndicadorOcorrencia; it adds only a constructor and relies on BaseDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorOcorrencia;

public class IndicadorOcorrenciaDAO extends BaseDAO<IndicadorOcorrencia> {
	
	public IndicadorOcorrenciaDAO(Context context) {
		super(context);
	}
	
}
