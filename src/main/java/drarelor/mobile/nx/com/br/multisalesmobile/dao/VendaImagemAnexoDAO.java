/*
 * Reads and deletes a sale's attachment rows using the _venda column. Both read methods log a
 * DataBaseException and return null instead of throwing, so callers must check for null, while the
 * delete lets the exception propagate.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VendaImagemAnexoDAO extends BaseDAO<VendaImagemAnexo> {

    public VendaImagemAnexoDAO(Context context) {
        super(context);
    }

    /**
     * Loads the full attachment rows through getByWhere, ordered by descricao.
     */
    public List<VendaImagemAnexo> obterPorVenda(Integer vendaId) {
        List<VendaImagemAnexo> imagens = null;

        try {
            imagens = getEntityManager().getByWhere(VendaImagemAnexo.class,"_venda = "+String.valueOf(vendaId),"descricao");
        } catch (DataBaseException e) {
            Log.e("ERRO",e.getMessage(),e);
        }

        return imagens;
    }

    /**
     * Selects only id, descricao, _venda and data_hora, so the other columns are left out of the
     * query. No order is requested.
     */
    public List<VendaImagemAnexo> obterDadosBasicosPorVenda(Integer vendaId) {
        List<VendaImagemAnexo> imagens = null;

        try {
            String sql = "SELECT id, descricao, _venda, data_hora FROM venda_imagem_anexo WHERE _venda = " + String.valueOf(vendaId);
            imagens = getEntityManager().select(VendaImagemAnexo.class, sql);
        } catch (DataBaseException e) {
            Log.e("ERRO",e.getMessage(),e);
        }

        return imagens;
    }

    public void deletarPorVenda(Integer vendaId) throws DataBaseException {
        getEntityManager().executeNativeQuery("DELETE FROM venda_imagem_anexo WHERE _venda = " + vendaId);
    }

}
