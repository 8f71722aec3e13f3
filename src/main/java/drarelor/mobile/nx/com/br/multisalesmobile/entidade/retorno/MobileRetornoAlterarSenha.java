/*
 * A reply with no fields beyond the inherited message, code and extras.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

public class MobileRetornoAlterarSenha extends MobileRetorno {

}
