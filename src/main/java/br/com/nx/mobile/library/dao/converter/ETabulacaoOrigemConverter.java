/*
 * Converts ETabulacaoOrigem to and from its constant name, with null standing for no value in both
 * directions.
 */
package br.com.nx.mobile.library.dao.converter;

import br.com.nx.mobile.library.model.enums.ETabulacaoOrigem;
import br.com.nx.mobile.library.util.UtilString;

/**
 *
 * Classe criada para conversão de um ETabulacaoOrigem
 */
public class ETabulacaoOrigemConverter {

    public static ETabulacaoOrigem toEnum(String value) {
        // An empty string becomes null rather than an error, but an unmatched non-empty name makes
        // valueOf throw.
        return UtilString.isEmpty(value) ? null : ETabulacaoOrigem.valueOf(value);
    }

    public static String toString(ETabulacaoOrigem value) {
        return value == null ? null : value.toString();
    }

}
