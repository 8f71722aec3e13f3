/*
 * Converts ESituacao to and from its constant name, with INATIVO as the default when the input is
 * empty or null.
 */
package br.com.nx.mobile.library.dao.converter;

import br.com.nx.mobile.library.model.enums.ESituacao;
import br.com.nx.mobile.library.util.UtilString;

/**
 *
 * Classe criada para conversão de um ESituacao
 */
public class ESituacaoConverter {

    public static ESituacao toESituacao(String value) {
        // A non-empty string that matches no constant name makes valueOf throw
        // IllegalArgumentException.
        return UtilString.isEmpty(value) ? ESituacao.INATIVO : ESituacao.valueOf(value);
    }

    public static String toString(ESituacao value) {
        return value == null ? ESituacao.INATIVO.toString() : value.toString();
    }

}
