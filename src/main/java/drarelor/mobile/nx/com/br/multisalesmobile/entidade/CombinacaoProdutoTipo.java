package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Combination of product types sold together; its members are listed in
 * combinacao_produto_tipo_produto_tipo.
 */
@Table(name = "combinacao_produto_tipo")
public class CombinacaoProdutoTipo {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    /**
     * FALSE for combinations received in the package sync; TRUE for combinations inserted locally
     * only because a treated sale referred to them.
     */
    private EBoolean tratamento = EBoolean.FALSE;

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setTratamento(EBoolean tratamento) {
        this.tratamento = tratamento;
    }
}
