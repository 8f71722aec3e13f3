/*
 * Request payload whose resource code depends on the constructor used, with an optional version
 * number.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioPacote extends MobileEnvio {

    @SerializedName("versao")
    private Float versao;

    /**
     * Fixes the code to VERIFICAR_PACOTE and sends the given version.
     */
    public MobileEnvioPacote(MobSales mobSales, Float versao) {
        super(mobSales, EMobileRecursoCodigo.VERIFICAR_PACOTE);
        this.versao = versao;
    }

    /**
     * Lets the caller pick any resource code and leaves versao null.
     */
    public MobileEnvioPacote(MobSales mobSales, EMobileRecursoCodigo mobileRecursoCodigo) {
        super(mobSales, mobileRecursoCodigo);
    }

}
