/*
 * A reply that carries only the inherited message, code and extras.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

public class MobileRetornoSolicitarCancelamentoVenda extends MobileRetorno {

}
