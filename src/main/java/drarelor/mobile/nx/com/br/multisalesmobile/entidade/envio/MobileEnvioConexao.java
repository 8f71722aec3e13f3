/*
 * Request with only the base identity fields, tagged VERIFICAR_CONEXAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioConexao extends MobileEnvio {

    public MobileEnvioConexao(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.VERIFICAR_CONEXAO);
    }

}
