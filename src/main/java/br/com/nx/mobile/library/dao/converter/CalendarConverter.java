/*
 * Converts Calendar values to and from strings by delegating both directions to the
 * database-format helpers in UtilData.
 */
package br.com.nx.mobile.library.dao.converter;

import br.com.nx.mobile.library.util.UtilData;

import java.util.Calendar;

/**
 *
 * Classe criada para conversão de um Calendar
 */
public class CalendarConverter {

    public static Calendar toCalendar(String value) {
        return UtilData.toCalendarDatabase(value);
    }

    public static String toString(Calendar value) {
        return UtilData.toStringDatabase(value);
    }

}
