package br.com.nx.mobile.library.exception;

/**
 * Failure while converting a value from one type to another.
 */
public class ConversaoException extends Exception {

    public ConversaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
