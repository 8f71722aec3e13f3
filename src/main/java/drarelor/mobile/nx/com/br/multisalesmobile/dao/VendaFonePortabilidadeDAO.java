/*
 * Removes all venda_fone_portabilidade rows for one VendaFone id in a single native DELETE, and
 * VendaFoneDAO calls it before the fone row is deleted.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFonePortabilidade;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VendaFonePortabilidadeDAO extends BaseDAO<VendaFonePortabilidade> {

    public VendaFonePortabilidadeDAO(Context context) {
        super(context);
    }


    public void deletarPorVendaFone(Integer vendaFoneId) throws DataBaseException {

        getEntityManager().executeNativeQuery("DELETE FROM venda_fone_portabilidade WHERE _venda_fone = "+vendaFoneId);

    }
}
