/*
 * Gson response that adds to MobileRetorno one consolidated address object read from the
 * "cep_endereco_consolidado" key. With only a getter, the field is filled solely by
 * deserialization.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CepEnderecoConsolidado;

public class MobileRetornoVerificarCep extends MobileRetorno {
    @SerializedName("cep_endereco_consolidado")
    private CepEnderecoConsolidado cepEnderecoConsolidado;

    public CepEnderecoConsolidado getCepEnderecoConsolidado() {
        return cepEnderecoConsolidado;
    }
}
