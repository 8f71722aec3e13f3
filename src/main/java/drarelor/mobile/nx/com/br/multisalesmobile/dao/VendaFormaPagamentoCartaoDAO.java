/*
 * Binds BaseDAO to VendaFormaPagamentoCartao and adds nothing else, so all of its operations are
 * inherited.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartao;

public class VendaFormaPagamentoCartaoDAO extends BaseDAO<VendaFormaPagamentoCartao> {
    public VendaFormaPagamentoCartaoDAO(Context context) {
        super(context);
    }
}
