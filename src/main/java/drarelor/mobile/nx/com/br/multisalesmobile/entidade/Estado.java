package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * State (UF), keyed by its two-letter uf. Cidade stores the uf in its _estado column.
 */
@Table(name = "estado")
public class Estado {

    @SerializedName("uf")
    @Id
    private String uf;

    @SerializedName("nome")
    @Column(name = "nome")
    private String nome;

    /**
     * FALSE for states received in the package sync; TRUE for states inserted locally only because
     * a treated sale referred to them.
     */
    private EBoolean tratamento = EBoolean.FALSE;

    public String getUf() {
        return uf;
    }

    public String getNome() {
        return nome;
    }

    public void setTratamento(EBoolean tratamento) {
        this.tratamento = tratamento;
    }

    /**
     * Uses only uf, consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((uf == null) ? 0 : uf.hashCode());
        return result;
    }

    /**
     * Identity is the uf alone; two states with a null uf are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Estado other = (Estado) obj;
        if (uf == null) {
            if (other.uf != null)
                return false;
        } else if (!uf.equals(other.uf))
            return false;
        return true;
    }
}
