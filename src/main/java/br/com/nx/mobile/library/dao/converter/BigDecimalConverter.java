/*
 * Converts between BigDecimal and its string form, and passes null through unchanged in both
 * directions.
 */
package br.com.nx.mobile.library.dao.converter;

import java.math.BigDecimal;

/**
 *
 * Classe criada para conversão de um BigDecimal
 */
public class BigDecimalConverter {

    public static BigDecimal toBigDecimal(String value) {
        return value == null ? null : new BigDecimal(value);
    }

    public static String toString(BigDecimal value) {
        // toPlainString never uses exponent notation, so a value like 1E+3 is written as "1000".
        return value == null ? null : value.toPlainString();
    }

}
