/*
 * A reply that adds nothing to the inherited message, code and extras.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

public class MobileRetornoArquivarVenda extends MobileRetorno {

}
