/*
 * Holds the bank-debit part of a sale as a row of venda_forma_pagamento_banco and as JSON, with
 * each field under the same snake_case name in both. Banco is a reference stored through _banco.
 * Agency, account, check digits, holder name, CPF and birth date are plain text. cpfTitular and
 * dataNascimentoTitular can be written but have no getters here. setNullId drops the key while
 * keeping everything else.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Bank debit data of the monthly payment.
 */
@Table(name = "venda_forma_pagamento_banco")
public class VendaFormaPagamentoBanco {

    @Id
    @SerializedName("id")
    private Integer id;

    @SerializedName("banco")
    @JoinColumn(name = "_banco")
    private Banco banco;

    /**
     * Agency and account numbers are strings, so leading zeros survive; no format check is made
     * here.
     */
    @SerializedName("agencia")
    @Column(name = "agencia")
    private String agencia;

    @SerializedName("digito_verificador_agencia")
    @Column(name = "digito_verificador_agencia")
    private String digitoVerificadorAgencia;

    @SerializedName("conta")
    @Column(name = "conta")
    private String conta;

    @SerializedName("digito_verificador_conta")
    @Column(name = "digito_verificador_conta")
    private String digitoVerificadorConta;

    @SerializedName("nome_titular")
    @Column(name = "nome_titular")
    private String nomeTitular;

    /**
     * Write-only in this class: there is a setter but no getter.
     */
    @SerializedName("cpf_titular")
    @Column(name = "cpf_titular")
    private String cpfTitular;

    /**
     * Birth date as plain text; nothing here parses it or checks its format.
     */
    @SerializedName("data_nascimento_titular")
    @Column(name = "data_nascimento_titular")
    private String dataNascimentoTitular;

    public Integer getId() {
        return id;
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

    public String getNomeTitular() {
        return nomeTitular;
    }

    public void setNomeTitular(String nomeTitular) {
        this.nomeTitular = nomeTitular;
    }

    public void setCpfTitular(String cpfTitular) {
        this.cpfTitular = cpfTitular;
    }

    public void setDataNascimentoTitular(String dataNascimentoTitular) {
        this.dataNascimentoTitular = dataNascimentoTitular;
    }

    /**
     * Sets only id to null; banco and all text fields keep their values.
     */
    public void setNullId() {
        id = null;
    }
}
