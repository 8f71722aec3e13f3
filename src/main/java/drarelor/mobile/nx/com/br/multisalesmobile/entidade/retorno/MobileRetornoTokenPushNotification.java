/*
 * A reply with no extra fields; the outcome is read from MobileRetorno alone.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

public class MobileRetornoTokenPushNotification extends MobileRetorno {

}
