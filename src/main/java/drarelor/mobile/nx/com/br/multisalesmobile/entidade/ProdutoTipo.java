/*
 * Maps a row of produto_tipo, filled by Gson from the keys id and descricao; only the descrição
 * has a getter, so outside code can read the text but not the id.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Product type; its descrição matches EProdutoTipo.getDescricao().
 */
@Table(name = "produto_tipo")
public class ProdutoTipo {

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
