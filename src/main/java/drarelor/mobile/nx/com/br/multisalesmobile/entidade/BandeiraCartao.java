package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Credit card brand. quantidadeDigito is the number of digits of a card number of this brand.
 */
@Table(name = "bandeira_cartao")
public class BandeiraCartao {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    @SerializedName("quantidade_digito")
    @Column(name = "quantidade_digito")
    private Integer quantidadeDigito;

    /**
     * FALSE for brands received in the package sync; TRUE for brands inserted locally only because
     * a treated sale referred to them.
     */
    private EBoolean tratamento = EBoolean.FALSE;

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public Integer getQuantidadeDigito() {
        return quantidadeDigito;
    }

    public void setTratamento(EBoolean tratamento) {
        this.tratamento = tratamento;
    }

    /**
     * Uses only id, consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * Identity is the id alone; two brands with a null id are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BandeiraCartao other = (BandeiraCartao) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
}
