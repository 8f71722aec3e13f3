/*
 * Maps one row of log_diario through the annotation ORM: a login, the day it covers and three
 * Integer counters, agendamentos, naoVendas and vendas. The day and the counters have getters and
 * setters. login can only be set, and id has no accessor in this class.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.DateFormat;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Daily counters of one login. dataLog is stored as dd-MM-yyyy text, the form LogDiarioDAO
 * compares data_log with.
 */
@Table(name = "log_diario")
public class LogDiario {

    @Id
    private Integer id;

    @Column(name = "login")
    private String login;

    /**
     * Day-first text does not sort in calendar order, so compare data_log for equality rather than
     * with < or >.
     */
    @Column(name = "data_log")
    @DateFormat(format = "dd-MM-yyyy")
    private Calendar dataLog;

    @Column(name = "agendamentos")
    private Integer agendamentos;

    @Column(name = "nao_vendas")
    private Integer naoVendas;

    @Column(name = "vendas")
    private Integer vendas;

    public void setLogin(String login) {
        this.login = login;
    }

    public Calendar getDataLog() {
        return dataLog;
    }

    public void setDataLog(Calendar dataLog) {
        this.dataLog = dataLog;
    }

    public Integer getAgendamentos() {
        return agendamentos;
    }

    public void setAgendamentos(Integer agendamentos) {
        this.agendamentos = agendamentos;
    }

    public Integer getNaoVendas() {
        return naoVendas;
    }

    public void setNaoVendas(Integer naoVendas) {
        this.naoVendas = naoVendas;
    }

    public Integer getVendas() {
        return vendas;
    }

    public void setVendas(Integer vendas) {
        this.vendas = vendas;
    }
}
