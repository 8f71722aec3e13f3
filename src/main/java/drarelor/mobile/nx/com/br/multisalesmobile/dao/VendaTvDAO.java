/*
 * Deletes a TV sale after clearing both of its child tables, additional products and additional
 * points, through DAOFactory.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaTv;

public class VendaTvDAO extends BaseDAO<VendaTv> {

    private Context context;

    public VendaTvDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Both child deletes run by the TV sale id before deletar removes the loaded parent entity.
     */
    public void deletarTv(Integer idVendaTv) throws Exception {
        VendaTv tv = obterPorId(idVendaTv);
        DAOFactory.getInstance(context).getVendaTvProdutoAdicionalDAO().deletarPorVendaTv(idVendaTv);
        DAOFactory.getInstance(context).getVendaTvPontoAdicionalDAO().deletarPorVendaTv(idVendaTv);
        deletar(tv);
    }

}
