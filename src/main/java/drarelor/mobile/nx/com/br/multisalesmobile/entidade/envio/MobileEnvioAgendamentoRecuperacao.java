/*
 * Request that holds only the base identity fields and is tagged RECUPERAR_AGENDAMENTO; it adds
 * nothing of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioAgendamentoRecuperacao extends MobileEnvio {

    public MobileEnvioAgendamentoRecuperacao(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.RECUPERAR_AGENDAMENTO);
    }

}
