/*
 * Checked exception whose user-readable message MobileEnvioServico.send returns as the error text
 * of a failed request.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.exception;

public class SendPostException extends Exception {
	
	public SendPostException(String mensagem) {
		super(mensagem);
	}
	
	public SendPostException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
