/*
 * Removes the additional TV products of one TV sale with a single native SQL delete.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaTvProdutoAdicional;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VendaTvProdutoAdicionalDAO extends BaseDAO<VendaTvProdutoAdicional> {

    public VendaTvProdutoAdicionalDAO(Context context) {
        super(context);
    }

    /**
     * Called by VendaTvDAO.deletarTv before the parent TV sale is deleted; every row whose
     * _venda_tv matches is removed.
     */
    public void deletarPorVendaTv(Integer idVendaTv) throws DataBaseException {
        String nativeSql = "DELETE FROM venda_tv_produto_adicional WHERE _venda_tv = " + idVendaTv;
        getEntityManager().executeNativeQuery(nativeSql);
    }

}
