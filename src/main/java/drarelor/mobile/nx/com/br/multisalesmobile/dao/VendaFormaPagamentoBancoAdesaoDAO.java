/*
 * Binds BaseDAO to VendaFormaPagamentoBancoAdesao and adds nothing else, so all of its operations
 * are inherited.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBancoAdesao;

public class VendaFormaPagamentoBancoAdesaoDAO extends BaseDAO<VendaFormaPagamentoBancoAdesao> {

    public VendaFormaPagamentoBancoAdesaoDAO(Context context) {
        super(context);
    }
}
