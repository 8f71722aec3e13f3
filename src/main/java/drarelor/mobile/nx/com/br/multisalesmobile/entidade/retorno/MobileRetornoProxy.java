/*
 * A reply returning a list of Aplicacao entries under "aplicacoes". It has a getter only and no
 * state beyond MobileRetorno.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Aplicacao;

public class MobileRetornoProxy extends MobileRetorno {

	@SerializedName("aplicacoes")
	private List<Aplicacao> aplicacoes;

	public List<Aplicacao> getAplicacoes() {
		return aplicacoes;
	}
}
