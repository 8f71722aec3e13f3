/*
 * Checked exception for file failures: a base type that keeps a message and a cause, plus three
 * nested subtypes for serialization, not-found and file-creation failures. Callers can catch the
 * base type or one specific kind.
 */
package br.com.nx.mobile.library.exception;

/**
 * Failure while reading, writing or serializing a file.
 */
public class ArquivoException extends Exception {

    public ArquivoException(String message, Throwable cause) {
        super(message, cause);
    }

    public static class SerializacaoException extends ArquivoException {

        public SerializacaoException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static class NaoEncontradoException extends ArquivoException {

        public NaoEncontradoException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static class CriacaoArquivoException extends ArquivoException {

        public CriacaoArquivoException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
