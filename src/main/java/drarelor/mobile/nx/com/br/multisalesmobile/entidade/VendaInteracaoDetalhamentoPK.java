/*
 * A two-part key made of a sale-interaction id and a detail id, with value equality so it can
 * serve as a key in hash-based collections.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;

public class VendaInteracaoDetalhamentoPK {

    @Column(name = "_venda_interacao")
    @SerializedName("venda_interacao")
    private Integer vendaInteracao;

    @Column(name = "_detalhamento")
    @SerializedName("detalhamento")
    private Integer detalhamento;

    public Integer getVendaInteracao() {
        return vendaInteracao;
    }

    public void setVendaInteracao(Integer vendaInteracao) {
        this.vendaInteracao = vendaInteracao;
    }

    public Integer getDetalhamento() {
        return detalhamento;
    }

    public void setDetalhamento(Integer detalhamento) {
        this.detalhamento = detalhamento;
    }

    public VendaInteracaoDetalhamentoPK(Integer vendaInteracao, Integer detalhamento) {
        this.vendaInteracao = vendaInteracao;
        this.detalhamento = detalhamento;
    }

    public VendaInteracaoDetalhamentoPK() {
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds in each field, multiplying by 31 each time, with null counting as
        // 0. Example: detalhamento 2 and vendaInteracao 5 give 31*1+2=33, then 31*33+5=1028.
        int result = 1;
        result = 31 * result + Objects.hashCode(detalhamento);
        return 31 * result + Objects.hashCode(vendaInteracao);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            VendaInteracaoDetalhamentoPK other = (VendaInteracaoDetalhamentoPK) obj;
            // Compares the detail ids first, then the interaction ids; a null matches only another
            // null, so two empty keys made by the no-argument constructor are equal.
            if (!Objects.equals(this.detalhamento, other.detalhamento)) {
                return false;
            } else {
                return Objects.equals(this.vendaInteracao, other.vendaInteracao);
            }
        }
    }
}
