/*
 * Deletes a VendaCelular record together with its dependents. The dependent rows are removed first
 * through VendaCelularDependenteDAO, and then the VendaCelular row itself is deleted.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaCelular;

public class VendaCelularDAO extends BaseDAO<VendaCelular> {

    private Context context;

    public VendaCelularDAO(Context context) {
        super(context);
        this.context = context;
    }

    public void deletarCelular(Integer vendaCelularID) throws Exception {
        // The entity is loaded up front because deletar works on the object rather than on the id.
        VendaCelular celular = obterPorId(vendaCelularID);

        DAOFactory factory = DAOFactory.getInstance(context);

        factory.getVendaCelularDependenteDAO().deletarPorVendaCelular(vendaCelularID);

        deletar(celular);
    }


}
