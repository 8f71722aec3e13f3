/*
 * Checked exception with message-only and message-plus-cause constructors, so an underlying
 * serialization error can be chained.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.exception;

public class ParseObjectToJsonException extends Exception {
	
	public ParseObjectToJsonException(String mensagem) {
		super(mensagem);
	}
	
	public ParseObjectToJsonException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
