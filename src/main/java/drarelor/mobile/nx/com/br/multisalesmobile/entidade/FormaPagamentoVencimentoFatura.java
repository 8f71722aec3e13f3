/*
 * Links one VencimentoFatura, through the _vencimento_fatura join column, to an EFormaPagamento
 * value. The fields are private and the class declares no accessors or constructors, so values
 * reach them only by reflection, as Gson does through the keys below.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "forma_pagamento_vencimento_fatura")
public class FormaPagamentoVencimentoFatura {

    @Id
    private Integer id;

    @SerializedName("vencimento_fatura")
    @JoinColumn(name = "_vencimento_fatura")
    private VencimentoFatura vencimentoFatura;

    @SerializedName("forma_pagamento")
    @Column(name = "forma_pagamento")
    private EFormaPagamento formaPagamento;
}
