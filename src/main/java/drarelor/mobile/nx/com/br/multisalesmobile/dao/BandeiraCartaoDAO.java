/*
 * Adds one filtered, ordered query over card brands to the generic BaseDAO operations.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class BandeiraCartaoDAO extends BaseDAO<BandeiraCartao> {
    public BandeiraCartaoDAO(Context context) {
        super(context);
    }

    /**
     * Returns brands whose tratamento column equals the string form of EBoolean.FALSE, sorted by
     * descricao; errors propagate as DataBaseException.
     */
    public List<BandeiraCartao> obterVinculadosAoAA() throws DataBaseException {
        return getEntityManager().getByWhere(BandeiraCartao.class,
                sqlEquals("tratamento", String.valueOf(EBoolean.FALSE)),
                "descricao");
    }
}
