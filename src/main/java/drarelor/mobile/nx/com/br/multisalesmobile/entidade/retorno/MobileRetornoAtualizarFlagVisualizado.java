/*
 * A reply with no fields of its own beyond MobileRetorno's three.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

public class MobileRetornoAtualizarFlagVisualizado extends MobileRetorno {

	
}
