/*
 * Holds a draft package choice: a ProdutoTipoSatelite and a Produto, each attached through a
 * @JoinColumn that names the column referencing it, plus an EBoolean fidelidade flag and a
 * nullable Integer key. Setters store each argument as given, so any part may be null while the
 * draft is incomplete.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "rascunho_pacote")
public class RascunhoPacote {

    @Id
    private Integer id;
    /**
     * Kept as the whole referenced object, not as its key, so callers reach its data directly
     * through the getter.
     */
    @JoinColumn(name = "_produto_tipo_satelite")
    private ProdutoTipoSatelite produtoTipoSatelite;
    @JoinColumn(name = "_produto")
    private Produto produto;
    /**
     * Null until a choice is made, since EBoolean is an enum reference rather than a primitive.
     */
    @Column(name = "fidelidade")
    private EBoolean fidelidade;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ProdutoTipoSatelite getProdutoTipoSatelite() {
        return produtoTipoSatelite;
    }

    public void setProdutoTipoSatelite(ProdutoTipoSatelite produtoTipoSatelite) {
        this.produtoTipoSatelite = produtoTipoSatelite;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public EBoolean getFidelidade() {
        return fidelidade;
    }

    public void setFidelidade(EBoolean fidelidade) {
        this.fidelidade = fidelidade;
    }
}
