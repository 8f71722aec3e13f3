/*
 * Binds BaseDAO to VendaFormaPagamentoBanco and adds nothing else, so all of its operations are
 * inherited.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBanco;

public class VendaFormaPagamentoBancoDAO extends BaseDAO<VendaFormaPagamentoBanco> {
    public VendaFormaPagamentoBancoDAO(Context context) {
        super(context);
    }
}
