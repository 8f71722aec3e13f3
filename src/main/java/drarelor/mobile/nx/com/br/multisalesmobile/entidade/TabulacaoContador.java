/*
 * Keeps per-reason tabulation counters, each with a reason type, a current and an accumulated
 * quantity, an agent and an icon name. obterContadorTotal folds a list of these into one synthetic
 * "TOTAL" counter.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "tabulacao_contador")
public class TabulacaoContador {

    @SerializedName("id")
    @Column(name = "id")
    @Id
    private Integer id;

    @SerializedName("motivo_tabulacao_tipo")
    @Column(name = "motivo_tabulacao_tipo")
    private String motivoTabulacaoTipo;

    /**
     * Both quantities start at 0L, but the five- and six-argument constructors overwrite them with
     * whatever is passed, including null.
     */
    @SerializedName("quantidade_atual")
    @Column(name = "quantidade_atual")
    private Long quantidadeAtual = 0L;

    @SerializedName("quantidade_acumulada")
    @Column(name = "quantidade_acumulada")
    private Long quantidadeAcumulada = 0L;

    @SerializedName("agente_autorizado")
    @JoinColumn(name = "_agente_autorizado")
    private AgenteAutorizado agenteAutorizado;

    @SerializedName("icone")
    @Column(name = "icone")
    private String icone;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public String getMotivoTabulacaoTipo() {
        return motivoTabulacaoTipo;
    }

    public void setMotivoTabulacaoTipo(String motivoTabulacaoTipo) {
        this.motivoTabulacaoTipo = motivoTabulacaoTipo;
    }

    public TabulacaoContador() {

    }

    /**
     * Sets the id; the five-argument form below is the same but leaves id null.
     */
    public TabulacaoContador(Integer id, String motivoTabulacao, Long quantidadeAtual, Long quantidadeAcumulada, AgenteAutorizado agenteAutorizado, String icone) {
        this.id = id;
        this.motivoTabulacaoTipo = motivoTabulacao;
        this.quantidadeAtual = quantidadeAtual;
        this.quantidadeAcumulada = quantidadeAcumulada;
        this.agenteAutorizado = agenteAutorizado;
        this.icone = icone;
    }

    public TabulacaoContador(String motivoTabulacao, Long quantidadeAtual, Long quantidadeAcumulada, AgenteAutorizado agenteAutorizado, String icone) {
        this.motivoTabulacaoTipo = motivoTabulacao;
        this.quantidadeAtual = quantidadeAtual;
        this.quantidadeAcumulada = quantidadeAcumulada;
        this.agenteAutorizado = agenteAutorizado;
        this.icone = icone;
    }

    /**
     * Leaves both quantities at their 0L starting values, which obterContadorTotal relies on for
     * an empty input.
     */
    public TabulacaoContador(String motivoTabulacao, String icone) {
        this.motivoTabulacaoTipo = motivoTabulacao;
        this.icone = icone;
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

    public AgenteAutorizado getAgenteAutorizado() {
        return agenteAutorizado;
    }

    public void setAgenteAutorizado(AgenteAutorizado agenteAutorizado) {
        this.agenteAutorizado = agenteAutorizado;
    }

    public String getIcone() {
        return icone;
    }

    public void setIcone(String icone) {
        this.icone = icone;
    }

    /**
     * Returns a new counter typed "TOTAL" with icon "ic_menu_chart", holding the sums of the
     * current and accumulated quantities of every item.
     */
    public static TabulacaoContador obterContadorTotal(List<TabulacaoContador> tabulacaoContadors) {
        TabulacaoContador tabulacaoContador = new TabulacaoContador("TOTAL", "ic_menu_chart");

        // For a null or empty list the totals are skipped, so the result keeps 0 and 0.
        if (tabulacaoContadors != null && !tabulacaoContadors.isEmpty()) {
            Long quantidadeAtualTotal = Long.parseLong("0"), quantidadeAcumuladaTotal = Long.parseLong("0");

            for (TabulacaoContador tabulacaoContadorItem : tabulacaoContadors) {
                // Each addition unboxes the item's Long, so an item with a null quantity throws
                // NullPointerException. For example, items (3, 10) and (2, 5) give a current total
                // of 5 and an accumulated total of 15.
                quantidadeAtualTotal += tabulacaoContadorItem.getQuantidadeAtual();
                quantidadeAcumuladaTotal += tabulacaoContadorItem.getQuantidadeAcumulada();
            }

            tabulacaoContador.setQuantidadeAtual(quantidadeAtualTotal);
            tabulacaoContador.setQuantidadeAcumulada(quantidadeAcumuladaTotal);
        }

        return tabulacaoContador;
    }
}
