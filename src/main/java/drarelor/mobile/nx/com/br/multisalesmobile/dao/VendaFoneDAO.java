/*
 * Deletes a VendaFone record after first removing its line rows and portability rows through their
 * DAOs, so no child rows keep pointing at the removed fone.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFone;

public class VendaFoneDAO extends BaseDAO<VendaFone> {

    private Context context;

    public VendaFoneDAO(Context context) {
        super(context);
        this.context = context;
    }


    public void deletarFone(Integer vendaFoneId) throws Exception {

        // The entity is fetched before its children are removed because deletar takes the loaded
        // object rather than the id.
        VendaFone foneBD = obterPorId(vendaFoneId);

        DAOFactory daoFactory = DAOFactory.getInstance(context);
        daoFactory.getVendaFoneLinhaDAO().deletarPorVendaFone(vendaFoneId);
        daoFactory.getVendaFonePortabilidadeDAO().deletarPorVendaFone(vendaFoneId);

        deletar(foneBD);

    }
}
