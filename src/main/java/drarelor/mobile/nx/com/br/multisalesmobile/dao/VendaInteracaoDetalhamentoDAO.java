/*
 * Reads and deletes the rows that link sale interactions to detalhamento records, through the
 * entity manager inherited from BaseDAO. Lookups go by interaction id, the delete goes by sale id
 * through a subquery, and one query returns the detalhamento of a sale's latest interaction.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Detalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracaoDetalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VendaInteracaoDetalhamentoDAO extends BaseDAO<VendaInteracaoDetalhamento> {

    private Context context;

    public VendaInteracaoDetalhamentoDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The id is concatenated straight into the WHERE text, and the null third argument is passed
     * unchanged to getByWhere.
     */
    public List<VendaInteracaoDetalhamento> obterPorVendaInteracao(Integer idVendaInteracao) throws DataBaseException {
        EntityManager manager = getEntityManager();
        String whereClause = "_venda_interacao = " + String.valueOf(idVendaInteracao);
        return  manager.getByWhere(VendaInteracaoDetalhamento.class, whereClause, null);
    }

    public void deletarPorVenda(Integer idVenda) throws DataBaseException {
        // The subquery picks every interaction of the sale, so detail rows go for all of them at
        // once while the venda_interacao rows themselves stay.
        String nativeSql = "DELETE FROM venda_interacao_detalhamento WHERE _venda_interacao IN (SELECT id FROM venda_interacao WHERE _venda = " + idVenda + " )";
        getEntityManager().executeNativeQuery(nativeSql);
    }

    public Detalhamento obterUltimoDetalhamentoPorVenda(Integer idVenda){
        List<Detalhamento> detalhamentos;
        try{
            // Sorting by data_interacao descending with LIMIT 1 keeps only the newest
            // interaction's detalhamento.
            String sql = "SELECT d.* FROM venda_interacao_detalhamento vid     JOIN detalhamento d ON d.id = vid._detalhamento     JOIN venda_interacao vi ON vi.id = vid._venda_interacao WHERE vi._venda = " + String.valueOf(idVenda) + " ORDER BY vi.data_interacao DESC  LIMIT 1";

            detalhamentos  =  getEntityManager().select(Detalhamento.class , sql);
            // An empty result makes get(0) throw, which the catch below logs and turns into null,
            // so callers get null both for no rows and for query errors.
            return detalhamentos.get(0);
        }catch (Exception e){
            Log.e("ERRO",e.getMessage(),e);
            return null;
        }

    }
}
