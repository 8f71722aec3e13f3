/*
 * Checked exception that carries only a message, with no cause.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.exception;

public class DataBaseException extends Exception {
	
	public DataBaseException(String mensagem) {
		super(mensagem);
	}
}
