/*
 * Request with only the base identity fields, tagged OBTER_VENDA_CANCELAMENTO_PERMITIDO; it adds
 * nothing of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioVendaCancelamentoPermitido extends MobileEnvio {

    public MobileEnvioVendaCancelamentoPermitido(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.OBTER_VENDA_CANCELAMENTO_PERMITIDO);
    }
}
