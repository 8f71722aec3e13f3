/*
 * Keeps one draft's monthly-payment choices as a row of rascunho_mensalidade, mapped field by
 * field through the project's @Table, @Column, @JoinColumn and @Id annotations. Card fields and
 * bank fields sit side by side in the same row. No setter here clears the other group when
 * formaPagamento changes, so the caller decides which values stay. BandeiraCartao, Banco and
 * VencimentoFatura are held as objects and stored through their underscore-prefixed join columns.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Monthly payment part of a draft sale: card or bank debit data, due day and
 * invoice-by-e-mail flag. cpfTitular and dataNascimentoTitular are read when the sale is built
 * but nothing fills them yet.
 */
@Table(name = "rascunho_mensalidade")
public class RascunhoMensalidade {

    /**
     * Local key of the row; the class offers no getter or setter for it.
     */
    @Id
    private Integer id;
    /**
     * Stored in forma_pagamento; nothing in this class ties its value to the card or bank fields,
     * so both groups may hold data at once.
     */
    @Column(name = "forma_pagamento")
    private EFormaPagamento formaPagamento;
    /**
     * Join column: the row stores the brand's key rather than the object, following the
     * underscore-prefixed naming used for every reference in these entities.
     */
    @JoinColumn(name = "_bandeira_cartao")
    private BandeiraCartao bandeiraCartao;
    @Column(name = "nome_titular")
    private String nomeTitular;
    @Column(name = "numero_cartao")
    private String numeroCartao;
    @Column(name = "codigo_seguranca")
    private String codigoSeguranca;
    /**
     * Expiry month and year are kept as text; no range or format check happens here.
     */
    @Column(name = "mes_vencimento")
    private String mesVencimento;
    @Column(name = "ano_vencimento")
    private String anoVencimento;
    @JoinColumn(name = "_banco")
    private Banco banco;
    @Column(name = "agencia")
    private String agencia;
    /**
     * Check digits are separate strings from the agency and account numbers, so each part is saved
     * exactly as it was set.
     */
    @Column(name = "digito_verificador_agencia")
    private String digitoVerificadorAgencia;
    @Column(name = "conta")
    private String conta;
    @Column(name = "digito_verificador_conta")
    private String digitoVerificadorConta;
    @Column(name = "cpf_titular")
    private String cpfTitular;
    @Column(name = "data_nascimento_titular")
    private String dataNascimentoTitular;
    /**
     * An enum rather than a primitive, so the field stays null until setFaturaSomentePorEmail is
     * called.
     */
    @Column(name = "fatura_somente_por_email")
    private EBoolean faturaSomentePorEmail;
    /**
     * VencimentoFatura is keyed by the day itself, so a due day of 10 is stored as 10 in
     * _vencimento_fatura.
     */
    @JoinColumn(name = "_vencimento_fatura")
    private VencimentoFatura vencimentoFatura;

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

    public Banco getBanco() {
        return banco;
    }

    public void setBanco(Banco banco) {
        this.banco = banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getDigitoVerificadorAgencia() {
        return digitoVerificadorAgencia;
    }

    public void setDigitoVerificadorAgencia(String digitoVerificadorAgencia) {
        this.digitoVerificadorAgencia = digitoVerificadorAgencia;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getDigitoVerificadorConta() {
        return digitoVerificadorConta;
    }

    public void setDigitoVerificadorConta(String digitoVerificadorConta) {
        this.digitoVerificadorConta = digitoVerificadorConta;
    }

    /**
     * Read-only here: with no setter, this returns whatever the mapping layer loaded, and null on
     * a fresh instance.
     */
    public String getCpfTitular() {
        return cpfTitular;
    }

    public String getDataNascimentoTitular() {
        return dataNascimentoTitular;
    }

    public EBoolean getFaturaSomentePorEmail() {
        return faturaSomentePorEmail;
    }

    public void setFaturaSomentePorEmail(EBoolean faturaSomentePorEmail) {
        this.faturaSomentePorEmail = faturaSomentePorEmail;
    }

    public VencimentoFatura getVencimentoFatura() {
        return vencimentoFatura;
    }

    public void setVencimentoFatura(VencimentoFatura vencimentoFatura) {
        this.vencimentoFatura = vencimentoFatura;
    }
}
