/*
 * A reply holding one IndicadorTabulacoesDTO from the "indicador_tabulacoes" key.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorTabulacoesDTO;

public class MobileRetornoRelatorio extends MobileRetorno {
	
	@SerializedName("indicador_tabulacoes")
	private IndicadorTabulacoesDTO indicadorTabulacoes;
	
	/**
	 * This explicit no-argument constructor is what Gson can use to instantiate the class.
	 */
	public MobileRetornoRelatorio() {
	}
	
	public IndicadorTabulacoesDTO getIndicadorTabulacoes() {
		return indicadorTabulacoes;
	}

}
