/*
 * Maps a row of ocorrencia with an id and a descrição, which Gson fills from the keys id and
 * descricao and the ORM from columns of those names; it has getters and no setters.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Occurrence recorded on a sale, received in the package sync.
 */
@Table(name = "ocorrencia")
public class Ocorrencia {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
}
