/*
 * Plain holder for one reminder row. Every column except id has a getter and a setter, and no
 * field carries a Gson name, so the values are set by code rather than read from named JSON keys.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Local reminder raised by TimerService at dataHora. intent is the action of the screen to open
 * and extra the id handed to it.
 */
@Table(name = "alerta")
public class Alerta {

    @Id
    private Integer id;

    /**
     * A Calendar rather than a bare timestamp, so the moment comes with its own time zone and
     * fields.
     */
    @Column(name = "data_hora")
    private Calendar dataHora;

    @Column(name = "intent")
    private String intent;

    /**
     * Kept as text even when it holds an id, so the screen that receives it must convert it if it
     * needs a number.
     */
    @Column(name = "extra")
    private String extra;

    /**
     * Holds the enum constant itself; how it is turned into a column value is left to the mapping
     * layer.
     */
    @Column(name = "notificacao_codigo")
    private ENotificacaoCodigo notificacaoCodigo;

    @Column(name = "titulo")
    private String titulo;

    @Column(name = "texto")
    private String texto;

    /**
     * A separate text column from titulo and texto. The class gives it no meaning of its own
     * beyond the getter and setter.
     */
    @Column(name = "alerta")
    private String alerta;

    public Calendar getDataHora() {
        return dataHora;
    }

    public void setDataHora(Calendar dataHora) {
        this.dataHora = dataHora;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ENotificacaoCodigo getNotificacaoCodigo() {
        return notificacaoCodigo;
    }

    public void setNotificacaoCodigo(ENotificacaoCodigo notificacaoCodigo) {
        this.notificacaoCodigo = notificacaoCodigo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getAlerta() {
        return alerta;
    }

    public void setAlerta(String alerta) {
        this.alerta = alerta;
    }
}
