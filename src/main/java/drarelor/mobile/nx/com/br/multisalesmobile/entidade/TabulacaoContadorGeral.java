/*
 * Holds overall and portfolio tabulation totals, both current and accumulated, plus the time they
 * were last refreshed. The totals start at zero and are set through the setters, while the
 * timestamp can only be stamped with the current time.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "tabulacao_contador_geral")
public class TabulacaoContadorGeral {

    @SerializedName("quantidade_geral_atual")
    @Column(name = "quantidade_geral_atual")
    private Long quantidadeGeralAtual;

    @SerializedName("quantidade_carteira_atual")
    @Column(name = "quantidade_carteira_atual")
    private Long quantidadeCarteiraAtual;

    @SerializedName("quantidade_geral_acumulado")
    @Column(name = "quantidade_geral_acumulado")
    private Long quantidadeGeralAcumulado;

    @SerializedName("quantidade_carteira_acumulado")
    @Column(name = "quantidade_carteira_acumulado")
    private Long quantidadeCarteiraAcumulado;

    @Column(name = "data_atualizacao")
    private Calendar dataAtualizacao;

    /**
     * Starts the four counters at 0L so the getters do not return null before the first update;
     * dataAtualizacao is left null.
     */
    public TabulacaoContadorGeral() {
        this.quantidadeGeralAtual = 0L;
        this.quantidadeCarteiraAtual = 0L;
        this.quantidadeGeralAcumulado = 0L;
        this.quantidadeCarteiraAcumulado = 0L;
    }

    public Long getQuantidadeGeralAtual() {
        return quantidadeGeralAtual;
    }

    public void setQuantidadeGeralAtual(Long quantidadeGeralAtual) {
        this.quantidadeGeralAtual = quantidadeGeralAtual;
    }

    public Long getQuantidadeCarteiraAtual() {
        return quantidadeCarteiraAtual;
    }

    public void setQuantidadeCarteiraAtual(Long quantidadeCarteiraAtual) {
        this.quantidadeCarteiraAtual = quantidadeCarteiraAtual;
    }

    public Long getQuantidadeGeralAcumulado() {
        return quantidadeGeralAcumulado;
    }

    public void setQuantidadeGeralAcumulado(Long quantidadeGeralAcumulado) {
        this.quantidadeGeralAcumulado = quantidadeGeralAcumulado;
    }

    public Long getQuantidadeCarteiraAcumulado() {
        return quantidadeCarteiraAcumulado;
    }

    public void setQuantidadeCarteiraAcumulado(Long quantidadeCarteiraAcumulado) {
        this.quantidadeCarteiraAcumulado = quantidadeCarteiraAcumulado;
    }

    public Calendar getDataAtualizacao() {
        return dataAtualizacao;
    }

    /**
     * Takes no argument and records the current moment from Calendar.getInstance, in the default
     * time zone and locale.
     */
    public void setDataAtualizacao() {
        this.dataAtualizacao = Calendar.getInstance();
    }
}
