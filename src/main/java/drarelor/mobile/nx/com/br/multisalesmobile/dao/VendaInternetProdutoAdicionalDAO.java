/*
 * Removes the additional products attached to one internet sale with a single native SQL delete.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInternetProdutoAdicional;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VendaInternetProdutoAdicionalDAO extends BaseDAO<VendaInternetProdutoAdicional> {

    public VendaInternetProdutoAdicionalDAO(Context context) {
        super(context);
    }

    /**
     * Every row with the given _venda_internet goes in one statement; when none match, nothing is
     * deleted.
     */
    public void deletarPorVendaInternet(Integer idVendaInternet) throws DataBaseException {
        String nativeSql = "DELETE FROM venda_internet_produto_adicional WHERE _venda_internet = " + idVendaInternet;
        getEntityManager().executeNativeQuery(nativeSql);
    }

}
