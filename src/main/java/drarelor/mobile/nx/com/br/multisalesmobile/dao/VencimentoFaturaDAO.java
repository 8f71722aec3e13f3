/*
 * Lists the vencimento values of vencimento_fatura that are linked to a payment form through the
 * forma_pagamento_vencimento_fatura table, sorted in ascending order.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VencimentoFatura;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VencimentoFaturaDAO extends BaseDAO<VencimentoFatura> {

    public VencimentoFaturaDAO(Context context) {
        super(context);
    }


    /**
     * Only vencimento is selected, and the join matches on it directly, so it acts as the key of
     * vencimento_fatura here. A null form fails at toString before any query runs.
     */
    public List<VencimentoFatura> obterPorEFormaPagamento(EFormaPagamento formaPagamento) throws DataBaseException
    {
        String fp = formaPagamento.toString();
        String sql = "SELECT DISTINCT vf.vencimento FROM vencimento_fatura vf" +
                " JOIN forma_pagamento_vencimento_fatura fpvf ON fpvf._vencimento_fatura = vf.vencimento" +
                " WHERE fpvf.forma_pagamento = '"+ fp +"' " +
                "ORDER BY vf.vencimento";

        return getEntityManager().select(VencimentoFatura.class, sql);
    }


}
