package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;

/**
 * Date helpers on the EFormatoData patterns. Nothing here throws a checked exception: text that
 * does not parse gives null.
 */
public final class DataUtil {

    private static final int MAIOR_IDADE = 18;

    private static final String PADRAO_DATA_SEM_MASCARA = "ddMMyyyy";

    private DataUtil() {
    }

    /**
     * Null gives null.
     */
    public static String formatarData(Calendar data, EFormatoData formatoData) {
        if (data == null) {
            return null;
        }
        return formatarData(data.getTime(), formatoData);
    }

    /**
     * Null gives null.
     */
    public static String formatarData(Date data, EFormatoData formatoData) {
        if (data == null) {
            return null;
        }
        return new SimpleDateFormat(formatoData.getPadrao()).format(data);
    }

    /**
     * Parses the text in the given pattern. Null or text that does not parse gives null.
     */
    public static Date formatarData(String data, EFormatoData formatoData) {
        if (data == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(formatoData.getPadrao()).parse(data);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Same as formatarData(String, EFormatoData), as a Calendar.
     */
    public static Calendar formatarDataToCalendar(String data, EFormatoData formatoData) {
        Date date = formatarData(data, formatoData);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Whole days (24-hour periods) from the date until now; negative for a future date.
     */
    public static long getDiferencaDeDias(Calendar data) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - data.getTimeInMillis());
    }

    /**
     * Whole days from inicio to fim, both in BRASILEIRO_DATA_HORA_MINUTO_SEGUNDO. For example
     * "01/01/2024 00:00:00" to "31/01/2024 23:59:59" gives 30. Text that does not parse gives 0.
     */
    public static long getDiferencaDeDias(String inicio, String fim) {
        Date dataInicio = formatarData(inicio, EFormatoData.BRASILEIRO_DATA_HORA_MINUTO_SEGUNDO);
        Date dataFim = formatarData(fim, EFormatoData.BRASILEIRO_DATA_HORA_MINUTO_SEGUNDO);
        if (dataInicio == null || dataFim == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toDays(dataFim.getTime() - dataInicio.getTime());
    }

    /**
     * Whole hours from the date until now; negative for a future date.
     */
    public static long getDiferencaDeHoras(Calendar data) {
        return TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - data.getTimeInMillis());
    }

    /**
     * Day 1 of the current month at 00:00:00.000.
     */
    public static Calendar getPrimeiroDiaMes() {
        Calendar calendar = obterInicioDia(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * A copy of the date at 00:00:00.000; the argument is not changed.
     */
    public static Calendar obterInicioDia(Calendar data) {
        Calendar inicio = (Calendar) data.clone();
        inicio.set(Calendar.HOUR_OF_DAY, 0);
        inicio.set(Calendar.MINUTE, 0);
        inicio.set(Calendar.SECOND, 0);
        inicio.set(Calendar.MILLISECOND, 0);
        return inicio;
    }

    /**
     * True when a person born on the date (dd/MM/yyyy, with or without the mask) is 18 or older
     * today. Text that does not parse gives false.
     */
    public static boolean validarDataMaiorIdade(String dataNascimento) {
        if (dataNascimento == null) {
            return false;
        }
        Calendar nascimento = Calendar.getInstance();
        try {
            nascimento.setTime(new SimpleDateFormat(PADRAO_DATA_SEM_MASCARA).parse(dataNascimento.replaceAll("\\D", "")));
        } catch (ParseException e) {
            return false;
        }
        Calendar limite = obterInicioDia(Calendar.getInstance());
        limite.add(Calendar.YEAR, -MAIOR_IDADE);
        return !nascimento.after(limite);
    }
}
