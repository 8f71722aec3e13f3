/*
 * Request tagged SALVAR_LOCALIZACAO that sends a list of Posicionamento entries together with the
 * base identity fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Posicionamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioLocalizacao extends MobileEnvio {

    /**
     * Package-private rather than private, so other classes in this package can read or replace it
     * directly.
     */
    @SerializedName("posicionamentos")
    List<Posicionamento> posicionamentos;

    public MobileEnvioLocalizacao(MobSales mobSales, List<Posicionamento> posicionamentos) {
        super(mobSales, EMobileRecursoCodigo.SALVAR_LOCALIZACAO);
        this.posicionamentos = posicionamentos;
    }

}
