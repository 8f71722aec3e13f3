/*
 * Stores the payment choices of a sale: invoice flags, a due date, an optional bank-debit or card
 * detail, and an early-payment date, mapped to table and column names and to Gson JSON keys. The
 * payment method is not a stored field. getFormaPagamento works it out on each call from which of
 * the two detail links is non-null, so setting or clearing those links is what changes the method.
 * setNullId and prepararParaEnvio both reset the id and nothing else.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "venda_forma_pagamento")
public class VendaFormaPagamento {

    @SerializedName("id")
    @Id
    private Integer id;

    /**
     * This flag and the other two EBoolean flags with an initializer start as FALSE on a new
     * object, while faturaSomentePorEmail below starts as null.
     */
    @SerializedName("cpf_nota")
    @Column(name = "cpf_nota")
    private EBoolean cpfNota = EBoolean.FALSE;

    @SerializedName("fatura_somente_por_email")
    @Column(name = "fatura_somente_por_email")
    private EBoolean faturaSomentePorEmail;

    @SerializedName("informou_sobre_multa")
    @Column(name = "informou_sobre_multa")
    private EBoolean informouSobreMulta = EBoolean.FALSE;

    @SerializedName("receber_campanha_publicitaria")
    @Column(name = "receber_campanha_publicitaria")
    private EBoolean receberCampanhaPublicitaria = EBoolean.FALSE;

    @SerializedName("vencimento_fatura")
    @JoinColumn(name = "_vencimento_fatura")
    private VencimentoFatura vencimentoFatura;

    /**
     * A non-null value here makes getFormaPagamento report DEBITO, whatever the card link holds.
     */
    @SerializedName("venda_forma_pagamento_banco")
    @JoinColumn(name = "_venda_forma_pagamento_banco")
    private VendaFormaPagamentoBanco vendaFormaPagamentoBanco;

    /**
     * Counts only when the bank link is null; then a non-null value here gives CARTAO.
     */
    @SerializedName("venda_forma_pagamento_cartao")
    @JoinColumn(name = "_venda_forma_pagamento_cartao")
    private VendaFormaPagamentoCartao vendaFormaPagamentoCartao;

    @SerializedName("data_pagamento_antecipado")
    @Column(name = "data_pagamento_antecipado")
    private Calendar dataPagamentoAntecipado;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public EBoolean getCpfNota() {
        return cpfNota;
    }

    public void setCpfNota(EBoolean cpfNota) {
        this.cpfNota = cpfNota;
    }

    public EBoolean getFaturaSomentePorEmail() {
        return faturaSomentePorEmail;
    }

    public void setFaturaSomentePorEmail(EBoolean faturaSomentePorEmail) {
        this.faturaSomentePorEmail = faturaSomentePorEmail;
    }

    public EBoolean getInformouSobreMulta() {
        return informouSobreMulta;
    }

    public void setInformouSobreMulta(EBoolean informouSobreMulta) {
        this.informouSobreMulta = informouSobreMulta;
    }

    public EBoolean getReceberCampanhaPublicitaria() {
        return receberCampanhaPublicitaria;
    }

    public void setReceberCampanhaPublicitaria(EBoolean receberCampanhaPublicitaria) {
        this.receberCampanhaPublicitaria = receberCampanhaPublicitaria;
    }

    public VencimentoFatura getVencimentoFatura() {
        return vencimentoFatura;
    }

    public void setVencimentoFatura(VencimentoFatura vencimentoFatura) {
        this.vencimentoFatura = vencimentoFatura;
    }

    public VendaFormaPagamentoBanco getVendaFormaPagamentoBanco() {
        return vendaFormaPagamentoBanco;
    }

    public void setVendaFormaPagamentoBanco(VendaFormaPagamentoBanco vendaFormaPagamentoBanco) {
        this.vendaFormaPagamentoBanco = vendaFormaPagamentoBanco;
    }

    public VendaFormaPagamentoCartao getVendaFormaPagamentoCartao() {
        return vendaFormaPagamentoCartao;
    }

    public void setVendaFormaPagamentoCartao(VendaFormaPagamentoCartao vendaFormaPagamentoCartao) {
        this.vendaFormaPagamentoCartao = vendaFormaPagamentoCartao;
    }

    public Calendar getDataPagamentoAntecipado() {
        return dataPagamentoAntecipado;
    }

    public void setDataPagamentoAntecipado(Calendar dataPagamentoAntecipado) {
        this.dataPagamentoAntecipado = dataPagamentoAntecipado;
    }

    /**
     * Checks in a fixed order: the bank link, then the card link, then the fallback. Example: with
     * both links set it returns DEBITO, with only the card link set it returns CARTAO, and with
     * neither set it returns BOLETO, so a payment with no detail object at all reads as BOLETO.
     */
    public EFormaPagamento getFormaPagamento() {

        if (this.vendaFormaPagamentoBanco != null)
            return EFormaPagamento.DEBITO;

        else if (this.vendaFormaPagamentoCartao != null)
            return EFormaPagamento.CARTAO;

        else
            return EFormaPagamento.BOLETO;
    }

    public void setNullId() {
        this.id = null;
    }

    /**
     * Has the same effect as setNullId; the linked due-date, bank and card objects are left
     * untouched, so any ids they hold remain.
     */
    public void prepararParaEnvio() {
        this.id = null;
    }
}
