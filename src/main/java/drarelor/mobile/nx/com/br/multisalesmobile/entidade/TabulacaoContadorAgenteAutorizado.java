/*
 * Keeps current and accumulated tabulation counts for a single AgenteAutorizado. Its natural
 * ordering sorts first by the agent's latest situation-detail description and then by its
 * razaoSocial.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "tabulacao_contador_agente_autorizado")
public class TabulacaoContadorAgenteAutorizado implements Comparable<TabulacaoContadorAgenteAutorizado> {

    @SerializedName("id")
    @Column(name = "id")
    @Id
    private Integer id;

    @SerializedName("quantidade_atual")
    @Column(name = "quantidade_atual")
    private Long quantidadeAtual = 0L;

    /**
     * The JSON key and the column are "quantidade_acumulado", which differs from the field name,
     * so the annotation is what links them.
     */
    @SerializedName("quantidade_acumulado")
    @Column(name = "quantidade_acumulado")
    private Long quantidadeAcumulada = 0L;

    @JoinColumn(name = "_agente_autorizado")
    @SerializedName("agente_autorizado")
    private AgenteAutorizado agenteAutorizado;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public AgenteAutorizado getAgenteAutorizado() {
        return agenteAutorizado;
    }

    public void setAgenteAutorizado(AgenteAutorizado agenteAutorizado) {
        this.agenteAutorizado = agenteAutorizado;
    }

    public TabulacaoContadorAgenteAutorizado() {

    }

    /**
     * Leaves id null. Passing null quantities replaces the 0L starting values.
     */
    public TabulacaoContadorAgenteAutorizado(AgenteAutorizado agenteAutorizado, Long quantidadeAtual, Long quantidadeAcumulada) {
        this.agenteAutorizado = agenteAutorizado;
        this.quantidadeAtual = quantidadeAtual;
        this.quantidadeAcumulada = quantidadeAcumulada;
    }

    public Long getQuantidadeAtual() {
        return quantidadeAtual;
    }

    public void setQuantidadeAtual(Long quantidadeAtual) {
        this.quantidadeAtual = quantidadeAtual;
    }

    public Long getQuantidadeAcumulada() {
        return quantidadeAcumulada;
    }

    public void setQuantidadeAcumulada(Long quantidadeAcumulada) {
        this.quantidadeAcumulada = quantidadeAcumulada;
    }

    /**
     * Returns only -1, 0 or 1. It compares strings with String.compareTo, which is case-sensitive
     * and lexicographic. Every link in the chain (agent, situation detail, description,
     * razaoSocial) must be non-null on both sides, or a NullPointerException is thrown.
     */
    @Override
    public int compareTo(TabulacaoContadorAgenteAutorizado another) {
        // The description decides first. For example, "A..." sorts before "B..." with -1 whatever
        // the razaoSocial values are; razaoSocial is compared only when the descriptions are
        // equal.
        if (this.getAgenteAutorizado().getUltimaSituacaoDetalhamento().getDescricao().compareTo(another.getAgenteAutorizado().getUltimaSituacaoDetalhamento().getDescricao()) > 0) {
            return 1;
        } else if (this.getAgenteAutorizado().getUltimaSituacaoDetalhamento().getDescricao().compareTo(another.getAgenteAutorizado().getUltimaSituacaoDetalhamento().getDescricao()) < 0) {
            return -1;
        } else {
            if (this.getAgenteAutorizado().getRazaoSocial().compareTo(another.getAgenteAutorizado().getRazaoSocial()) > 0) {
                return 1;
            } else if (this.getAgenteAutorizado().getRazaoSocial().compareTo(another.getAgenteAutorizado().getRazaoSocial()) < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
