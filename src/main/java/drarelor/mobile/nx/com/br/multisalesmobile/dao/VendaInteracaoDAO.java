/*
 * Loads a sale's interactions newest first and fills in their related objects. Each interaction's
 * user is initialized, its detail rows come from VendaInteracaoDetalhamentoDAO, and each detail
 * gets its Detalhamento from DetalhamentoDAO. An interaction with no ocorrencia takes one from its
 * details. Sibling DAOs come from DAOFactory using the stored context.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Detalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracaoDetalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class VendaInteracaoDAO extends BaseDAO<VendaInteracao>
{

    private Context context;

    public VendaInteracaoDAO(Context context) {
        super(context);
        this.context = context;

    }

    public List<VendaInteracao> obterPorVenda(Integer vendaId) throws DataBaseException {
        String sql = "SELECT * FROM venda_interacao WHERE _venda = "+String.valueOf(vendaId)+" ORDER BY data_interacao DESC";

        List<VendaInteracao> vendaInteracaoList = getEntityManager().select(VendaInteracao.class, sql);

        if (UtilActivity.isNotEmpty(vendaInteracaoList)) {
            for (VendaInteracao vendaInteracao: vendaInteracaoList) {
                getEntityManager().initialize(vendaInteracao.getUsuario());
                // This runs one detail query per interaction and one Detalhamento lookup per
                // detail, so the cost grows with both counts.
                vendaInteracao.setVendasInteracaoDetalhamento(DAOFactory.getInstance(context).getVendaInteracaoDetalhamentoDAO().obterPorVendaInteracao(vendaInteracao.getId()));
                if (UtilActivity.isNotEmpty(vendaInteracao.getVendasInteracaoDetalhamento())) {
                    for (VendaInteracaoDetalhamento vendaInteracaoDetalhamento: vendaInteracao.getVendasInteracaoDetalhamento()) {
                        // The detail's id holds the Detalhamento key, which is resolved here into
                        // the full entity.
                        vendaInteracaoDetalhamento.setDetalhamento((Detalhamento) DAOFactory.getInstance(context).getDetalhamentoDAO().obterPorId(vendaInteracaoDetalhamento.getId().getDetalhamento()));
                        // Copying stops once the interaction holds a non-null ocorrencia, so the
                        // earliest detail whose Detalhamento carries one wins, and later details
                        // leave it unchanged.
                        if (vendaInteracao.getOcorrencia() == null) {
                            getEntityManager().initialize(vendaInteracaoDetalhamento.getDetalhamento().getOcorrencia());
                            vendaInteracao.setOcorrencia(vendaInteracaoDetalhamento.getDetalhamento().getOcorrencia());
                        }
                    }
                }
            }
        }

        return vendaInteracaoList;
    }

    /**
     * Deletes only venda_interacao rows, and their detail rows are not touched here.
     */
    public void deletarPorVenda(Integer vendaId) throws DataBaseException {
        getEntityManager().executeNativeQuery("DELETE FROM venda_interacao WHERE _venda = " + vendaId);
    }


}
