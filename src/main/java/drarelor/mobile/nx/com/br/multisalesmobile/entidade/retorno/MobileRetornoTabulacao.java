/*
 * A reply exposing a TabulacaoContador list from "contadores". It is identical in shape to
 * MobileRetornoRelatorioTabulacao but is a separate type.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContador;

public class MobileRetornoTabulacao extends MobileRetorno {
	
	@SerializedName("contadores")
    private List<TabulacaoContador> contadores;

	public List<TabulacaoContador> getContadores() {
		return contadores;
	}
}
