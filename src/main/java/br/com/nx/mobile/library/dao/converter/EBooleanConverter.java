/*
 * Converts EBoolean to and from its constant name, with FALSE as the default when the input is
 * empty or null.
 */
package br.com.nx.mobile.library.dao.converter;

import br.com.nx.mobile.library.model.enums.EBoolean;
import br.com.nx.mobile.library.util.UtilString;

/**
 *
 * Classe criada para conversão de um EBoolean
 */
public class EBooleanConverter {

    public static EBoolean toEBoolean(String value) {
        // A non-empty string that matches no constant name makes valueOf throw
        // IllegalArgumentException.
        return UtilString.isEmpty(value) ? EBoolean.FALSE : EBoolean.valueOf(value);
    }

    public static String toString(EBoolean value) {
        return value == null ? EBoolean.FALSE.toString() : value.toString();
    }

}
