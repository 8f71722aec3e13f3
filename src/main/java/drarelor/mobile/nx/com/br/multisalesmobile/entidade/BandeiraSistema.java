/*
 * Gson fills id and descricao from the sync JSON, but only the id has a getter. Outside code can
 * therefore read a brand's id, while its descricao is reachable only through the stored column.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * System brand, received in the package sync and looked up by descrição.
 */
@Table(name = "bandeira_sistema")
public class BandeiraSistema {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    public Integer getId() {
        return id;
    }
}
