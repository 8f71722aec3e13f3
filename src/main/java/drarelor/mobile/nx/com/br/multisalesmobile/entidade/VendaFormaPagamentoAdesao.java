/*
 * Holds the payment choices for the sign-up charge of a sale: the same flags, due date and
 * early-payment date as VendaFormaPagamento, but with bank and card detail types of its own. Its
 * getFormaPagamento takes an extra EBoolean argument, so the result depends on both the stored
 * links and the caller's value. A stored bank or card detail wins, and only when neither is set
 * does the argument choose between INSTALACAO and BOLETO. setNullId and prepararParaEnvio both
 * clear just the id.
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

@Table(name = "venda_forma_pagamento_adesao")
public class VendaFormaPagamentoAdesao {

    @SerializedName("id")
    @Id
    private Integer id;

    /**
     * cpfNota, informouSobreMulta and receberCampanhaPublicitaria start as FALSE;
     * faturaSomentePorEmail has no initializer and starts as null.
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
     * Uses the same JSON key and column name as VendaFormaPagamento, but is typed as
     * VendaFormaPagamentoBancoAdesao; a non-null value makes getFormaPagamento return DEBITO.
     */
    @SerializedName("venda_forma_pagamento_banco")
    @JoinColumn(name = "_venda_forma_pagamento_banco")
    private VendaFormaPagamentoBancoAdesao vendaFormaPagamentoBanco;

    /**
     * Typed as VendaFormaPagamentoCartaoAdesao; it leads to CARTAO only when the bank link is
     * null.
     */
    @SerializedName("venda_forma_pagamento_cartao")
    @JoinColumn(name = "_venda_forma_pagamento_cartao")
    private VendaFormaPagamentoCartaoAdesao vendaFormaPagamentoCartao;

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

    public VendaFormaPagamentoBancoAdesao getVendaFormaPagamentoBanco() {
        return vendaFormaPagamentoBanco;
    }

    public void setVendaFormaPagamentoBanco(VendaFormaPagamentoBancoAdesao vendaFormaPagamentoBanco) {
        this.vendaFormaPagamentoBanco = vendaFormaPagamentoBanco;
    }

    public VendaFormaPagamentoCartaoAdesao getVendaFormaPagamentoCartao() {
        return vendaFormaPagamentoCartao;
    }

    public void setVendaFormaPagamentoCartao(VendaFormaPagamentoCartaoAdesao vendaFormaPagamentoCartao) {
        this.vendaFormaPagamentoCartao = vendaFormaPagamentoCartao;
    }

    public Calendar getDataPagamentoAntecipado() {
        return dataPagamentoAntecipado;
    }

    public void setDataPagamentoAntecipado(Calendar dataPagamentoAntecipado) {
        this.dataPagamentoAntecipado = dataPagamentoAntecipado;
    }

    public void setNullId() {
        this.id = null;
    }

    /**
     * Clears only the id, like setNullId; the linked due-date, bank and card objects are not
     * changed.
     */
    public void prepararParaEnvio() {
        this.id = null;
    }

    /**
     * The order of checks matters: the bank link, then the card link, then the argument. Example:
     * with no links and an argument whose getBoolean() is true, it returns INSTALACAO; with the
     * card link set, it returns CARTAO whatever the argument is; with no links and a null
     * argument, it returns BOLETO.
     */
    public EFormaPagamento getFormaPagamento(EBoolean temTaxaInstalacao) {
        // Callers may pass null for the argument; it then acts like a false value, and BOLETO is
        // returned when no link is set.
        if (this.vendaFormaPagamentoBanco != null)
            return EFormaPagamento.DEBITO;

        else if (this.vendaFormaPagamentoCartao != null)
            return EFormaPagamento.CARTAO;

        else if (temTaxaInstalacao != null && temTaxaInstalacao.getBoolean())
            return EFormaPagamento.INSTALACAO;

        else
            return EFormaPagamento.BOLETO;
    }

}
