/*
 * Data access for IndicadorTabulacoesDTO; it adds only a constructor and relies on BaseDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorTabulacoesDTO;

public class IndicadorTabulacoesDAO extends BaseDAO<IndicadorTabulacoesDTO> {

    public IndicadorTabulacoesDAO(Context context) {
        super(context);
    }

}
