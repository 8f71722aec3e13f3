/*
 * Decides, for one sale, whether its latest interaction carries any detalhamento that allows
 * editing, reading venda_interacao, its link table and detalhamento in one query.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Detalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class DetalhamentoDAO extends BaseDAO<Detalhamento> {

    public DetalhamentoDAO(Context context) {
        super(context);
    }

    /**
     * A subquery picks the interaction with the latest data_interacao, and every detalhamento of
     * it is checked. The result is false when there is no interaction or the
     * query fails.
     */
    public boolean possuiPermissaoParaEditar(Integer idVenda) {
        boolean permissao = false;
        try {
            // idVenda is concatenated into the subquery. When it is null, the subquery finds no
            // interaction, the outer query returns nothing, and the method returns false.
            List<Detalhamento> detalhamentos = this.getEntityManager().select(Detalhamento.class,
                    "SELECT d.* FROM venda_interacao vi " +
                    "JOIN venda_interacao_detalhamento vid ON vid._venda_interacao = vi.id " +
                    "JOIN detalhamento d ON d.id = vid._detalhamento " +
                    "WHERE vi.id = (SELECT vi2.id FROM venda_interacao vi2 " +
                    "WHERE vi2._venda = " + idVenda + " ORDER BY vi2.data_interacao DESC LIMIT 1)");
            if(!UtilActivity.isNotEmpty(detalhamentos)) {
                return false;
            }
            for (Detalhamento detalhamento : detalhamentos) {
                // Calling equals on the constant keeps a null getPermitirEdicao from throwing and
                // counts it as no permission. The loop stops at the first detalhamento that allows
                // editing.
                if( EBoolean.TRUE.equals(detalhamento.getPermitirEdicao()) ) {
                    permissao = true;
                    break;
                }
            }
        }catch (DataBaseException e ){
            Log.e("ERRO", "Erro ao habilitar tratamento: ", e);
        }
        return permissao;
    }


}
