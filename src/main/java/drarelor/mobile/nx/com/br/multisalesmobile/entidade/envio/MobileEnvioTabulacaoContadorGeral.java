/*
 * Request with only the base identity fields, tagged RECUPERAR_RELATORIO_TABULACAO_GERAL; it adds
 * nothing of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioTabulacaoContadorGeral extends MobileEnvio {

    public MobileEnvioTabulacaoContadorGeral(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.RECUPERAR_RELATORIO_TABULACAO_GERAL);
    }

}
