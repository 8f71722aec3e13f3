/*
 * A request tagged with the VERSAO_BOOK resource code that carries one Float version, which Gson
 * writes under "versao" beside whatever MobileEnvio holds.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioVersaoBook extends MobileEnvio {

    @SerializedName("versao")
    private Float versao;

	public MobileEnvioVersaoBook(MobSales application, Float versao) {
		super(application, EMobileRecursoCodigo.VERSAO_BOOK);
        this.versao = versao;
	}
	
}
