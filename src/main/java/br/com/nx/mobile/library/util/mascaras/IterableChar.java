package br.com.nx.mobile.library.util.mascaras;

/**
 * Character-by-character walk over editable text.
 */
public interface IterableChar {

    boolean hasNext();

    char next();

    void remove();

    void replace(char c);
}
