/*
 * A request with no fields of its own: it only passes the MobSales application and the
 * VERIFICAR_VERSAO_APLICACAO code to MobileEnvio.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioVersaoAplicacao extends MobileEnvio {

	public MobileEnvioVersaoAplicacao(MobSales application) {
		super(application, EMobileRecursoCodigo.VERIFICAR_VERSAO_APLICACAO);
	}
	
}
