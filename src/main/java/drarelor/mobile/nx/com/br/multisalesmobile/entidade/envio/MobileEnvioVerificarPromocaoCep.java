/*
 * Has the same payload as the plain CEP check, one "cep" field, but hands VERIFICAR_PROMOCAO_CEP
 * to MobileEnvio, so the server routes it differently.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioVerificarPromocaoCep extends MobileEnvio {

    @SerializedName("cep")
    private String cep;

    public MobileEnvioVerificarPromocaoCep(Context context, String cep) {
        super(context, EMobileRecursoCodigo.VERIFICAR_PROMOCAO_CEP);
        this.cep = cep;
    }

}
