/*
 * Deletes an internet sale together with its additional-product rows, using DAOFactory to reach
 * the child DAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInternet;

public class VendaInternetDAO extends BaseDAO<VendaInternet> {

    private Context context;

    public VendaInternetDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The entity is loaded before the child rows are removed, and the parent is deleted last.
     */
    public void deletarInternet(Integer idInternet) throws Exception {
        VendaInternet internet = obterPorId(idInternet);
        DAOFactory.getInstance(context).getVendaInternetProdutoAdicionalDAO().deletarPorVendaInternet(idInternet);
        deletar(internet);
    }

}
