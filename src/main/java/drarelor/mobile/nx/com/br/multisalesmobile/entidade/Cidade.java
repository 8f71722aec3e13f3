package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * City of a state. CidadeDAO.salvarEmMassa writes only id, nome, tratamento and _estado.
 */
@Table(name = "cidade")
public class Cidade {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("nome")
    @Column(name = "nome")
    private String nome;

    /**
     * FALSE for cities received in the package sync; TRUE for cities inserted locally only because
     * a treated sale referred to them.
     */
    private EBoolean tratamento = EBoolean.FALSE;

    @SerializedName("estado")
    @JoinColumn(name = "_estado")
    private Estado estado;

    public Integer getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public EBoolean getTratamento() {
        return tratamento;
    }

    public void setTratamento(EBoolean tratamento) {
        this.tratamento = tratamento;
    }

    public Estado getEstado() {
        return estado;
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
     * Identity is the id alone; two cities with a null id are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Cidade other = (Cidade) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
}
