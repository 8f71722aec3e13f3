/*
 * Deletes or lists the venda_fone_linha rows that belong to one VendaFone id, and VendaFoneDAO
 * uses the delete before removing the fone itself.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFoneLinha;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VendaFoneLinhaDAO extends BaseDAO<VendaFoneLinha> {

    public VendaFoneLinhaDAO(Context context) {
        super(context);
    }

    public void deletarPorVendaFone(Integer vendaFoneId) throws DataBaseException {

        getEntityManager().executeNativeQuery("DELETE FROM venda_fone_linha WHERE _venda_fone = "+vendaFoneId);

    }

    public List<VendaFoneLinha> obterPorVendaFone(Integer vendaFoneId) throws DataBaseException {

        // Returns all lines of the fone with no ORDER BY, so row order is whatever the database
        // yields. A null id becomes the text null in the query.
        String sql = "SELECT vfl.* FROM venda_fone_linha vfl where vfl._venda_fone = "+String.valueOf(vendaFoneId);


        return getEntityManager().select(VendaFoneLinha.class, sql);

    }
}
