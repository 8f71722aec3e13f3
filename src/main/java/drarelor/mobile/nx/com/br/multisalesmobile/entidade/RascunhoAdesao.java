/*
 * Maps the payment step of a sale draft to rascunho_adesao, so the form can be stored and
 * reloaded. The payment method and the invoice flag are enum columns, and the card brand is a
 * BandeiraCartao under the _bandeira_cartao join column. The card details are String columns.
 * Every field except id has a getter and a setter, and the setters store values as given without
 * checks.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Adhesion (first) payment part of a draft sale.
 */
@Table(name = "rascunho_adesao")
public class RascunhoAdesao {

    @Id
    private Integer id;
    @Column(name = "forma_pagamento")
    private EFormaPagamento formaPagamento;
    @JoinColumn(name = "_bandeira_cartao")
    private BandeiraCartao bandeiraCartao;
    @Column(name = "nome_titular")
    private String nomeTitular;
    /**
     * Text rather than a number: a 16-digit card number does not fit in an int, and leading zeros
     * would be lost.
     */
    @Column(name = "numero_cartao")
    private String numeroCartao;
    /**
     * Kept as text, so a code such as 012 keeps its leading zero.
     */
    @Column(name = "codigo_seguranca")
    private String codigoSeguranca;
    /**
     * Month and year are text, so 03 keeps its zero; nothing here checks that the month lies in 01
     * to 12 or checks the year's length.
     */
    @Column(name = "mes_vencimento")
    private String mesVencimento;
    @Column(name = "ano_vencimento")
    private String anoVencimento;
    /**
     * An EBoolean enum, not a Java Boolean; it stays null until set.
     */
    @Column(name = "fatura_somente_por_email")
    private EBoolean faturaSomentePorEmail;

    public EFormaPagamento getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(EFormaPagamento formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public BandeiraCartao getBandeiraCartao() {
        return bandeiraCartao;
    }

    public void setBandeiraCartao(BandeiraCartao bandeiraCartao) {
        this.bandeiraCartao = bandeiraCartao;
    }

    public String getNomeTitular() {
        return nomeTitular;
    }

    public void setNomeTitular(String nomeTitular) {
        this.nomeTitular = nomeTitular;
    }

    public String getNumeroCartao() {
        return numeroCartao;
    }

    public void setNumeroCartao(String numeroCartao) {
        this.numeroCartao = numeroCartao;
    }

    public String getCodigoSeguranca() {
        return codigoSeguranca;
    }

    public void setCodigoSeguranca(String codigoSeguranca) {
        this.codigoSeguranca = codigoSeguranca;
    }

    public String getMesVencimento() {
        return mesVencimento;
    }

    public void setMesVencimento(String mesVencimento) {
        this.mesVencimento = mesVencimento;
    }

    public String getAnoVencimento() {
        return anoVencimento;
    }

    public void setAnoVencimento(String anoVencimento) {
        this.anoVencimento = anoVencimento;
    }

    public EBoolean getFaturaSomentePorEmail() {
        return faturaSomentePorEmail;
    }

    public void setFaturaSomentePorEmail(EBoolean faturaSomentePorEmail) {
        this.faturaSomentePorEmail = faturaSomentePorEmail;
    }
}
