/*
 * Contract for a form screen: read the form data, save it into a Rascunho, and report whether it
 * may advance.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.interfaces;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;

public interface ICadastro {

	public void obterDadosDoFormulario();

	public void salvarRascunho(Rascunho rascunho) throws Exception;
	
	public boolean avancar();
}
