/*
 * Maps a row of motivo_tabulacao_tipo holding an id and a descrição, filled by Gson from the keys
 * id and descricao or by the ORM from columns; it offers getters only and no setters.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Type of tabulation motive; its descrição matches EMotivoTabulacaoTipo.getDescricao().
 */
@Table(name = "motivo_tabulacao_tipo")
public class MotivoTabulacaoTipo {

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
