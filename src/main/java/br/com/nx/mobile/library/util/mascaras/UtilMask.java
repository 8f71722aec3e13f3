package br.com.nx.mobile.library.util.mascaras;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mask helpers for the library's text watchers. A mask is made of '#' placeholders and the
 * literals in IGNORED_CHARACTERS, e.g. "(##) ####-####".
 */
public final class UtilMask {

    public static final char[] IGNORED_CHARACTERS = {'.', '-', '/', '(', ')', ' ', ':'};

    private UtilMask() {

    }

    /**
     * Removes every mask literal; "(11) 2345-6789" gives "1123456789". Null gives null.
     */
    public static String unmask(String texto) {
        if (texto == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (char c : texto.toCharArray()) {
            if (!containsChar(IGNORED_CHARACTERS, c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Keeps only the digits. Null gives "".
     */
    public static String unmaskNumero(String texto) {
        if (texto == null) {
            return "";
        }
        return texto.replaceAll("[^0-9]", "");
    }

    public static boolean containsChar(char[] caracteres, char c) {
        for (char caractere : caracteres) {
            if (caractere == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * TextWatcher with empty methods, so subclasses override only what they need.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Display formatter for UtilActivity.setValue. No formatter is defined yet, since no caller
     * passes one.
     */
    public interface EFormatador {
        String formatar(Object valor);
    }
}
