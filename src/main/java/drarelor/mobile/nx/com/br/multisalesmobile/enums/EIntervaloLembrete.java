/*
 * Reminder lead times, each pairing a display label with an offset in seconds taken from
 * ETempoSegundos, so the numbers live only in that enum. Constants are declared by label from 15
 * minutes up to 1 day before. Values() therefore lists them in that order for pickers built from
 * it.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EIntervaloLembrete {
    /**
     * Each offset is read from ETempoSegundos while this enum initializes, so changing a value
     * there changes the matching reminder here without any edit to this file.
     */
    QUINZE_MINUTOS_MIN("15 Minutos Antes", ETempoSegundos.QUINZE_MINUTOS.getTempoEmSegundos()),
    TRINTA_MINUTOS_MIN("30 Minutos Antes", ETempoSegundos.TRINTA_MINUTOS.getTempoEmSegundos()),
    QUARENTA_E_CINCO_MINUTOS("45 Minutos Antes", ETempoSegundos.QUARENTA_E_CINCO_MINUTOS.getTempoEmSegundos()),
    UMA_HORA_ANTES("1 Hora Antes", ETempoSegundos.UMA_HORA.getTempoEmSegundos()),
    DUAS_HORAS_ANTES("2 Horas Antes", ETempoSegundos.DUAS_HORAS.getTempoEmSegundos()),
    TRES_HORAS_ANTES("3 Horas Antes", ETempoSegundos.TRES_HORAS.getTempoEmSegundos()),
    QUATRO_HORAS_ANTES("4 Horas Antes", ETempoSegundos.QUATRO_HORAS.getTempoEmSegundos()),
    CINCO_HORAS_ANTES("5 Horas Antes", ETempoSegundos.CINCO_HORAS.getTempoEmSegundos()),
    SEIS_HORAS_ANTES("6 Horas Antes", ETempoSegundos.SEIS_HORAS.getTempoEmSegundos()),
    DOZE_HORAS_ANTES("12 Horas Antes", ETempoSegundos.DOZE_HORAS.getTempoEmSegundos()),
    UM_DIA_ANTES("1 Dia Antes", ETempoSegundos.UM_DIA.getTempoEmSegundos());

    private final String label;
    /**
     * Seconds before the event that the label describes, e.g. the constant labelled "1 Hora Antes"
     * takes ETempoSegundos.UMA_HORA.
     */
    private final Integer tempoEmSegundos;

    EIntervaloLembrete(String label, Integer tempoEmSegundos) {
        this.label = label;
        this.tempoEmSegundos = tempoEmSegundos;
    }

    public String getLabel() {
        return label;
    }

    public Integer getTempoEmSegundos() {
        return tempoEmSegundos;
    }
}
