/*
 * A reply with no additions; callers read the inherited message and code.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

public class MobileRetornoEditarVenda extends MobileRetorno {

}
