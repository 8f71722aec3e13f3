/*
 * Converts between Calendar and text with SimpleDateFormat. Two private methods do the work, and
 * the public overloads call them with an EFormatoData pattern or the database pattern.
 * getNomeArquivo formats the current time. Each call builds a new formatter.
 */
package br.com.nx.mobile.library.util;

import android.util.Log;

import br.com.nx.mobile.library.model.enums.EFormatoData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Calendar to text and back. Empty or unparseable text gives null, and so does a null Calendar.
 */
public final class UtilData {

    /**
     * Same text pattern the ORM uses for Calendar columns.
     */
    private static final String PADRAO_DATABASE = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Its fields run from year down to second, so file names sort by time when compared as text.
     */
    private static final String PADRAO_NOME_ARQUIVO = "yyyyMMdd_HHmmss";

    private UtilData() {

    }

    public static Calendar toCalendar(String data, EFormatoData formato) {
        return toCalendar(data, formato.getPadrao());
    }

    public static String toString(Calendar data, EFormatoData formato) {
        return toString(data, formato.getPadrao());
    }

    public static Calendar toCalendarDatabase(String data) {
        return toCalendar(data, PADRAO_DATABASE);
    }

    public static String toStringDatabase(Calendar data) {
        return toString(data, PADRAO_DATABASE);
    }

    /**
     * Current date and time as text for file names, e.g. "20240131_235959".
     */
    public static String getNomeArquivo() {
        return new SimpleDateFormat(PADRAO_NOME_ARQUIVO).format(new Date());
    }

    private static Calendar toCalendar(String data, String padrao) {
        // UtilString treats blank text as empty, so "   " returns null without any parse.
        if (UtilString.isEmpty(data)) {
            return null;
        }
        try {
            // getInstance uses the default time zone and locale; the parsed Date replaces only its
            // instant.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(padrao).parse(data));
            return calendar;
        } catch (ParseException e) {
            // A parse failure is logged and returns null, the same result as empty input, so
            // callers cannot tell the two apart.
            Log.e("ERRO", e.getMessage(), e);
            return null;
        }
    }

    private static String toString(Calendar data, String padrao) {
        if (data == null) {
            return null;
        }
        // Formats the instant in the default time zone, so the same Calendar can give different
        // text on devices set to different zones.
        return new SimpleDateFormat(padrao).format(data.getTime());
    }
}
