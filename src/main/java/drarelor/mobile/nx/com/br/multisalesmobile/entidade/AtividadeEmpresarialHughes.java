/*
 * Plain record that Gson fills from the sync JSON keys id and descricao, and that is mapped to its
 * table by the annotations. It exposes only a read-only descricao; the id is kept but cannot be
 * read from outside.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Business activity of a company client, received in the package sync.
 */
@Table(name = "atividade_empresarial_hughes")
public class AtividadeEmpresarialHughes {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    public String getDescricao() {
        return descricao;
    }
}
