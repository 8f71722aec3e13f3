/*
 * Looks up a system brand by its exact description.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class BandeiraSistemaDAO extends BaseDAO<BandeiraSistema> {

    public BandeiraSistemaDAO(Context context) {
        super(context);
    }

    /**
     * Returns the first row whose descricao equals the argument, or null when nothing matches or
     * the query fails; a failure is only logged.
     */
    public BandeiraSistema obterPorDescricao(String descricao) {
        try {

            // No ordering is passed, so with duplicate descriptions the query does not fix which
            // row comes first.
            List<BandeiraSistema> bandeirasSistemas = getEntityManager().getByWhere(BandeiraSistema.class,
                    sqlEquals("descricao", descricao), null);

            if (UtilActivity.isNotEmpty(bandeirasSistemas)) {
                return bandeirasSistemas.get(0);
            }

        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        return null;
    }
}
