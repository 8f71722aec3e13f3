/*
 * Maps a grupo row with an id and a descricao, each tied to a Gson key and a column of the same
 * name. Only id has a getter.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "grupo")
public class Grupo {
    @SerializedName("id")
    @Column(name = "id")
    @Id
    private Integer id;
    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    public Integer getId() {
        return id;
    }
}
