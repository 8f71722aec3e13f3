/*
 * Binds BaseDAO to VendaFormaPagamentoCartaoAdesao and adds nothing else, so all of its operations
 * are inherited.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartaoAdesao;

public class VendaFormaPagamentoCartaoAdesaoDAO extends BaseDAO<VendaFormaPagamentoCartaoAdesao> {
    public VendaFormaPagamentoCartaoAdesaoDAO(Context context) {
        super(context);
    }
}
