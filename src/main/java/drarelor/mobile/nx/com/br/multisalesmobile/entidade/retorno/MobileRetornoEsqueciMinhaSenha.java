/*
 * A reply that carries only what MobileRetorno defines: message, code, extras.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

public class MobileRetornoEsqueciMinhaSenha extends MobileRetorno {
	

}
