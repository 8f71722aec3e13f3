/*
 * A reply that returns the Integer "id_indicacao"; the getter is declared above the field it
 * reads.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

public class MobileRetornoIndicacaoAmigo extends MobileRetorno {

    public Integer getIdIndicacao() {
        return idIndicacao;
    }

    @SerializedName("id_indicacao")
    private Integer idIndicacao;
}
