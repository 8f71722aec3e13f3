/*
 * Binds BaseDAO to VendaFormaPagamentoAdesao and adds nothing else, so all of its operations are
 * inherited.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoAdesao;

public class VendaFormaPagamentoAdesaoDAO extends BaseDAO<VendaFormaPagamentoAdesao> {

    public VendaFormaPagamentoAdesaoDAO(Context context) {
        super(context);
    }
}
