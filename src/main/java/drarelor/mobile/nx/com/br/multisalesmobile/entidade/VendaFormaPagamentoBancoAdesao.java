/*
 * Maps the adhesion payment's bank choice to venda_forma_pagamento_banco_adesao. Only id and a
 * Banco reference through _banco are kept, and banco has no setter.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Bank of the adhesion (first) payment.
 */
@Table(name = "venda_forma_pagamento_banco_adesao")
public class VendaFormaPagamentoBancoAdesao {

    @Id
    @SerializedName("id")
    private Integer id;

    @SerializedName("banco")
    @JoinColumn(name = "_banco")
    private Banco banco;

    public Integer getId() {
        return id;
    }

    public Banco getBanco() {
        return banco;
    }

    /**
     * Clears only the id; the bank reference remains.
     */
    public void setNullId() {
        id = null;
    }
}
