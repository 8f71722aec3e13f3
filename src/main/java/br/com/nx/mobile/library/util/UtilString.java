package br.com.nx.mobile.library.util;

/**
 * Null or blank text counts as empty.
 */
public final class UtilString {

    private UtilString() {

    }

    public static boolean isEmpty(CharSequence texto) {
        return texto == null || texto.toString().trim().isEmpty();
    }

    public static boolean isNotEmpty(CharSequence texto) {
        return !isEmpty(texto);
    }
}
