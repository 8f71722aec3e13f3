/*
 * Links a sale interaction to a detail entry through a two-part key object; the full Detalhamento
 * is held only in a field with no column annotation. The constructor that takes both objects
 * copies just their ids into a new key and leaves the detalhamento field null, so it has to be set
 * with setDetalhamento when needed.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.EmbeddedId;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "venda_interacao_detalhamento")
public class VendaInteracaoDetalhamento  {

    @EmbeddedId
    @SerializedName("id")
    private VendaInteracaoDetalhamentoPK id;

    @Transient
    @SerializedName("detalhamento")
    private Detalhamento detalhamento;

    public VendaInteracaoDetalhamentoPK getId() {
        return id;
    }

    public void setId(VendaInteracaoDetalhamentoPK id) {
        this.id = id;
    }

    public Detalhamento getDetalhamento() {
        return detalhamento;
    }

    public void setDetalhamento(Detalhamento detalhamento) {
        this.detalhamento = detalhamento;
    }

    public VendaInteracaoDetalhamento() {
    }

    /**
     * Throws NullPointerException if either argument is null, because it calls getId() on both.
     */
    public VendaInteracaoDetalhamento(VendaInteracao vendaInteracao, Detalhamento detalhamento) {
        this.id = new VendaInteracaoDetalhamentoPK(vendaInteracao.getId(), detalhamento.getId());
    }

    public VendaInteracaoDetalhamento(VendaInteracaoDetalhamentoPK id) {
        this.id = id;
    }
}
