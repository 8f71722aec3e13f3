/*
 * Checked exception with message-only and message-plus-cause constructors, so an underlying parse
 * error can be chained.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.exception;

public class ParseJsonToObjectExeption extends Exception {
	
	public ParseJsonToObjectExeption(String mensagem) {
		super(mensagem);
	}
	
	public ParseJsonToObjectExeption(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
