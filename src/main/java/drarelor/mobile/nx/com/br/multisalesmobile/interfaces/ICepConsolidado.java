/*
 * Read-only accessors for address data keyed by a CEP, returning Estado, Cidade and TipoLogradouro
 * entities, plus two boolean checks for consolidated and range CEP availability.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.interfaces;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Estado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoLogradouro;

public interface ICepConsolidado {
	
	public String getCep();
	public String getBairro();
	public String getLogradouro();
	public String getComplemento();
	public Estado getEstado();
	public Cidade getCidade();
	public TipoLogradouro getTipoLogradouro();
	public boolean possuiCepConsolidado();
	public boolean possuiCepRange();
}
