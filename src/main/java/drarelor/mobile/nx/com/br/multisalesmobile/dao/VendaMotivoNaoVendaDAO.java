/*
 * Removes the non-sale reasons recorded for a sale with one native SQL delete.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaMotivoNaoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VendaMotivoNaoVendaDAO extends BaseDAO<VendaMotivoNaoVenda> {

    public VendaMotivoNaoVendaDAO(Context context) {
        super(context);
    }

    /**
     * Every venda_motivo_nao_venda row whose _venda matches goes at once; when none match, nothing
     * changes.
     */
    public void deletarPorVenda(Integer idVenda) throws DataBaseException {
        String nativeSql = "DELETE FROM venda_motivo_nao_venda WHERE _venda = " + idVenda;
        getEntityManager().executeNativeQuery(nativeSql);
    }

}
