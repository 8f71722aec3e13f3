/*
 * Gson response that adds to MobileRetorno a "nova_versao" flag. As a boxed Boolean it reads null,
 * not false, when the key is absent.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

public class MobileRetornoVersaoBook extends MobileRetorno {
    @SerializedName("nova_versao")
    private Boolean novaVersao;

    public Boolean getNovaVersao() {
        return novaVersao;
    }
}
