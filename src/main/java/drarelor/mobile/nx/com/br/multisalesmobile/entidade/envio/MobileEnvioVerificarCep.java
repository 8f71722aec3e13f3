/*
 * Builds a request tagged with the VERIFICAR_CEP resource code: the context and code go to
 * MobileEnvio, and Gson writes the stored cep under "cep".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioVerificarCep extends MobileEnvio {

    @SerializedName("cep")
    private String cep;

    public MobileEnvioVerificarCep(Context context, String cep) {
        super(context, EMobileRecursoCodigo.VERIFICAR_CEP);
        this.cep = cep;
    }

}
