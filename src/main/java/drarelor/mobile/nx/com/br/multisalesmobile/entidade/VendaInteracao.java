/*
 * Records one interaction on a sale, stored in venda_interacao and exchanged as JSON: date,
 * Usuario, observation, an Ocorrencia and a list of VendaInteracaoDetalhamento. Only the scalar
 * columns and the _venda and _usuario joins reach this row. The two @Transient members are filled
 * from JSON or through their setters. getDescricoesDetalhamentos turns the loaded list into a
 * single display string.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

/**
 * One treatment step of a sale. The venda back reference has no JSON name. ocorrencia is not
 * stored: after a load VendaInteracaoDAO takes it from the first detalhamento.
 */
@Table(name = "venda_interacao")
public class VendaInteracao {

    @Id
    @SerializedName("id")
    private Integer id;

    /**
     * The back reference has no JSON name; setVenda links the parent on the device.
     */
    @JoinColumn(name = "_venda")
    private Venda venda;

    @SerializedName("data_interacao")
    @Column(name = "data_interacao")
    private Calendar dataInteracao;

    /**
     * Stored as the user's key through _usuario and read whole from the JSON usuario object.
     */
    @SerializedName("usuario")
    @JoinColumn(name = "_usuario")
    private Usuario usuario;

    @SerializedName("observacao")
    @Column(name = "observacao")
    private String observacao;

    @Transient
    @SerializedName("ocorrencia")
    private Ocorrencia ocorrencia;

    /**
     * Transient: not a column of this row, and null until it is parsed from JSON or given through
     * setVendasInteracaoDetalhamento.
     */
    @Transient
    @SerializedName("vendas_interacao_detalhamento")
    private List<VendaInteracaoDetalhamento> vendasInteracaoDetalhamento;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    public Calendar getDataInteracao() {
        return dataInteracao;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public String getObservacao() {
        return observacao;
    }

    public Ocorrencia getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(Ocorrencia ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    public List<VendaInteracaoDetalhamento> getVendasInteracaoDetalhamento() {
        return vendasInteracaoDetalhamento;
    }

    public void setVendasInteracaoDetalhamento(List<VendaInteracaoDetalhamento> vendasInteracaoDetalhamento) {
        this.vendasInteracaoDetalhamento = vendasInteracaoDetalhamento;
    }

    /**
     * Drops only the key; the date, user, observation and transient members remain.
     */
    public void setNullId() {
        id = null;
    }

    /**
     * The descricao of each loaded detalhamento, in list order, joined by ", ". Entries without a
     * detalhamento or descricao are skipped; no entries give "".
     */
    public String getDescricoesDetalhamentos() {
        StringBuilder descricoes = new StringBuilder();
        // A null list yields an empty string rather than an exception.
        if (vendasInteracaoDetalhamento != null) {
            for (VendaInteracaoDetalhamento vendaInteracaoDetalhamento : vendasInteracaoDetalhamento) {
                // Each null check guards the call after it, so an entry with no detalhamento is
                // skipped; a null entry in the list would throw NullPointerException.
                if (vendaInteracaoDetalhamento.getDetalhamento() != null
                        && vendaInteracaoDetalhamento.getDetalhamento().getDescricao() != null) {
                    // The separator goes before every name except the first, so there is no
                    // trailing comma: entries A, null and B give "A, B".
                    if (descricoes.length() > 0) {
                        descricoes.append(", ");
                    }
                    descricoes.append(vendaInteracaoDetalhamento.getDetalhamento().getDescricao());
                }
            }
        }
        return descricoes.toString();
    }
}
