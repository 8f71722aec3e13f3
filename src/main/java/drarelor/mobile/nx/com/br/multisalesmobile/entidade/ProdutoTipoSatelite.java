/*
 * Maps a row of produto_tipo_satelite, filled by Gson from JSON keys or by the ORM from columns,
 * and compares instances by id alone. The one-argument constructor builds an instance holding only
 * descricao, whose id stays null.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Satellite product type (DIA, NOITE, EMPRESARIAL, COMUNIDADE...). descricao holds the
 * EProdutoTipoSatelite name; descricaoExibicao is the label shown on screen.
 */
@Table(name = "produto_tipo_satelite")
public class ProdutoTipoSatelite {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    @SerializedName("descricao_exibicao")
    @Column(name = "descricao_exibicao")
    private String descricaoExibicao;

    @SerializedName("tipo_pessoa")
    @Column(name = "tipo_pessoa")
    private ETipoPessoa tipoPessoa;

    public ProdutoTipoSatelite() {
    }

    /**
     * With a null id, equals makes this instance equal to every other id-less one whatever its
     * descricao, and unequal to any loaded row: new ProdutoTipoSatelite("DIA") does not equal a
     * loaded DIA with id 3.
     */
    public ProdutoTipoSatelite(String descricao) {
        this.descricao = descricao;
    }

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDescricaoExibicao() {
        return descricaoExibicao;
    }

    /**
     * Uses only id, consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // For id 7: 31 * 1 + 7 = 38; a null id adds 0 and gives 31.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * Identity is the id alone; two instances with a null id are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass rather than instanceof, so a subclass instance with the same id is not equal.
        if (getClass() != obj.getClass())
            return false;
        ProdutoTipoSatelite other = (ProdutoTipoSatelite) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
}
