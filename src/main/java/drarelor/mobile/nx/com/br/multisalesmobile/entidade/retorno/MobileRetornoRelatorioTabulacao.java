/*
 * A reply with a list of TabulacaoContador under "contadores". It has the same shape as
 * MobileRetornoTabulacao, so both decode the same JSON.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContador;

public class MobileRetornoRelatorioTabulacao extends MobileRetorno {

    @SerializedName("contadores")
    private List<TabulacaoContador> contadores;

    public List<TabulacaoContador> getContadores() {
        return contadores;
    }

}
