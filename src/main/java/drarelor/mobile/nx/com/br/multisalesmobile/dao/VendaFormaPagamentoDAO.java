/*
 * Binds BaseDAO to VendaFormaPagamento and adds nothing else, so all of its operations are
 * inherited.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamento;

public class VendaFormaPagamentoDAO extends BaseDAO<VendaFormaPagamento> {
    public VendaFormaPagamentoDAO(Context context) {
        super(context);
    }
}
