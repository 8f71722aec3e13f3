/*
 * A reply with no fields beyond MobileRetorno's message, code and extras.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

public class MobileRetornoReenvioBoletoEmail extends MobileRetorno {

}
