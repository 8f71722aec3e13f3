/*
 * Plain record whose id and descricao Gson fills from the sync JSON keys of the same name, and
 * whose annotations tie it to its table. Only descricao can be read from outside, and no setter
 * exists, so the object is never changed after it is read.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Detail of an authorized agent's situation, received in the package sync.
 */
@Table(name = "agente_autorizado_situacao_detalhamento")
public class AgenteAutorizadoSituacaoDetalhamento {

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
