/*
 * Preset durations, each with a readable label and a length in seconds. Minute values are
 * multiples of UM_MINUTO and hour values are multiples of UMA_HORA, so the base constants are read
 * during enum construction.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ETempoSegundos {
    UM_MINUTO                ("1 Minuto",                    60),
    /**
     * This constant reuses UM_MINUTO, which is already built because it is declared above. Base
     * constants must stay ahead of the constants that read them. For example, 60 * 2 gives 120
     * here.
     */
    DOIS_MINUTOS             ("2 Minuto",                    UM_MINUTO.getTempoEmSegundos() * 2),
    CINCO_MINUTOS            ("5 Minutos",                   UM_MINUTO.getTempoEmSegundos() * 5),
    QUINZE_MINUTOS           ("15 Minutos",                  UM_MINUTO.getTempoEmSegundos() * 15),
    TRINTA_MINUTOS           ("30 Minutos",                  UM_MINUTO.getTempoEmSegundos() * 30),
    QUARENTA_E_CINCO_MINUTOS ("45 Minutos",                  UM_MINUTO.getTempoEmSegundos() * 45),
    UMA_HORA                 ("1 Hora",                      UM_MINUTO.getTempoEmSegundos() * 60),
    /**
     * Hour values scale UMA_HORA, which is 60 * 60 = 3600. So DUAS_HORAS is 7200, DOZE_HORAS is
     * 43200, and UM_DIA is 3600 * 24 = 86400.
     */
    DUAS_HORAS               ("2 Horas",                     UMA_HORA.getTempoEmSegundos() * 2),
    TRES_HORAS               ("3 Horas",                     UMA_HORA.getTempoEmSegundos() * 3),
    QUATRO_HORAS             ("4 Horas",                     UMA_HORA.getTempoEmSegundos() * 4),
    CINCO_HORAS              ("5 Horas",                     UMA_HORA.getTempoEmSegundos() * 5),
    SEIS_HORAS               ("6 Horas",                     UMA_HORA.getTempoEmSegundos() * 6),
    DOZE_HORAS               ("12 Horas",                    UMA_HORA.getTempoEmSegundos() * 12),
    UM_DIA                   ("1 Dia",                       UMA_HORA.getTempoEmSegundos() * 24),
    ;

    private String descricao;
    /**
     * Boxed Integer in seconds. The largest value is 86400, for UM_DIA.
     */
    private Integer tempoEmSegundos;

    ETempoSegundos(String descricao, Integer tempoEmSegundos) {
        this.descricao = descricao;
        this.tempoEmSegundos = tempoEmSegundos;
    }

    public Integer getTempoEmSegundos() {
        return tempoEmSegundos;
    }

    public String getDescricao() {
        return descricao;
    }

}
