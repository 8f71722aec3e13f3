/*
 * Request with only the base identity fields, tagged RECUPERAR_CONFIGURACAO_LOCALIZACAO; it adds
 * nothing of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioConfiguracaoLocalizacao extends MobileEnvio {

    public MobileEnvioConfiguracaoLocalizacao(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.RECUPERAR_CONFIGURACAO_LOCALIZACAO);
    }

}
