/*
 * Holds the counters quantidadeVendas, quantidadeNaoVendas and quantidadeAgendamentos for
 * indicador_tabulacoes, plus an id marked @Id. Each counter is a boxed Long with a snake_case Gson
 * key and column name.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "indicador_tabulacoes")
public class IndicadorTabulacoesDTO {

    /**
     * Neither constructor sets id, so it stays null until setId is called or the JSON supplies it.
     */
    @SerializedName("id")
    @Id
    private Long id;

    /**
     * The counts are boxed Longs, so a missing JSON value leaves null rather than 0. Callers that
     * unbox must check for null first.
     */
    @SerializedName("quantidade_vendas")
    @Column(name = "quantidade_vendas")
    private Long quantidadeVendas;

    @SerializedName("quantidade_nao_vendas")
    @Column(name = "quantidade_nao_vendas")
    private Long quantidadeNaoVendas;

    @SerializedName("quantidade_agendamentos")
    @Column(name = "quantidade_agendamentos")
    private Long quantidadeAgendamentos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getQuantidadeVendas() {
        return quantidadeVendas;
    }

    public void setQuantidadeVendas(Long quantidadeVendas) {
        this.quantidadeVendas = quantidadeVendas;
    }

    public Long getQuantidadeNaoVendas() {
        return quantidadeNaoVendas;
    }

    public void setQuantidadeNaoVendas(Long quantidadeNaoVendas) {
        this.quantidadeNaoVendas = quantidadeNaoVendas;
    }

    public Long getQuantidadeAgendamentos() {
        return quantidadeAgendamentos;
    }

    public void setQuantidadeAgendamentos(Long quantidadeAgendamentos) {
        this.quantidadeAgendamentos = quantidadeAgendamentos;
    }

    /**
     * Stores the three counts as given, nulls included. Nothing checks for negative values, and no
     * total is derived.
     */
    public IndicadorTabulacoesDTO(Long quantidadeVendas, Long quantidadeNaoVendas, Long quantidadeAgendamentos) {
        this.quantidadeVendas = quantidadeVendas;
        this.quantidadeNaoVendas = quantidadeNaoVendas;
        this.quantidadeAgendamentos = quantidadeAgendamentos;
    }

    public IndicadorTabulacoesDTO() {
    }
}
