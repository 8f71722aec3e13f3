/*
 * A reply with no fields of its own beyond the inherited three.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

public class MobileRetornoLocalizacao extends MobileRetorno {

}
