/*
 * Removes every venda_celular_dependente row tied to one VendaCelular id with a single native
 * DELETE, and VendaCelularDAO calls it before deleting the parent.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaCelularDependente;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VendaCelularDependenteDAO extends BaseDAO<VendaCelularDependente> {

    public VendaCelularDependenteDAO(Context context) {
        super(context);
    }


    /**
     * An id with no matching rows simply deletes nothing. Because the id is embedded as a number,
     * it must be an Integer value.
     */
    public void deletarPorVendaCelular(Integer vendaCelularId) throws DataBaseException
    {
        getEntityManager().executeNativeQuery("DELETE FROM venda_celular_dependente WHERE _venda_celular =  "+vendaCelularId);
    }


}
