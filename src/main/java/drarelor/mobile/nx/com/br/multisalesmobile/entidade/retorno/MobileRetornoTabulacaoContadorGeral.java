/*
 * Uses the same "contadores" key as the list replies, but here the key maps to one
 * TabulacaoContadorGeral object, so a JSON array under it fails to decode.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContadorGeral;

public class MobileRetornoTabulacaoContadorGeral extends MobileRetorno {
	
	@SerializedName("contadores")
    private TabulacaoContadorGeral contadores;

	public TabulacaoContadorGeral getContadores() {
		return contadores;
	}
}
