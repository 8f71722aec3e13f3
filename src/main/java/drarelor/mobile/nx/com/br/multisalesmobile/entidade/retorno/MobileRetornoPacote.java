/*
 * A reply holding a single VersaoPacote object from the "versao_pacote" key, read through one
 * getter.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VersaoPacote;

public class MobileRetornoPacote extends MobileRetorno {

	@SerializedName("versao_pacote") 
	private VersaoPacote versaoPacote;

	public VersaoPacote getVersaoPacote() {
		return versaoPacote;
	}
	
}
