/*
 * Request with only the base identity fields, tagged ATUALIZAR_TOKEN_PUSH_NOTIFICATION; it adds
 * nothing of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioTokenPushNotification extends MobileEnvio {

    public MobileEnvioTokenPushNotification(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.ATUALIZAR_TOKEN_PUSH_NOTIFICATION);
    }

}
