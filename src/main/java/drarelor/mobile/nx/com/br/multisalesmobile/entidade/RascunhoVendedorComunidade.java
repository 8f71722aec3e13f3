/*
 * Maps a community seller of a draft to a row of rascunho_vendedor_comunidade. The copy
 * constructor fills the contact fields from a VendedorComunidade, setRascunho links the row to its
 * draft, and setId sets the key.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Community seller listed in a draft sale; one row per seller, linked through _rascunho.
 */
@Table(name = "rascunho_vendedor_comunidade")
public class RascunhoVendedorComunidade {

    @Id
    private Integer id;
    @Column(name = "nome")
    private String nome;
    @Column(name = "email")
    private String email;
    @Column(name = "telefone_celular")
    private String telefoneCelular;
    /**
     * The copy constructor leaves this null; only setRascunho supplies the _rascunho link.
     */
    @JoinColumn(name = "_rascunho")
    private Rascunho rascunho;

    public RascunhoVendedorComunidade() {
    }

    /**
     * Copies nome, email and telefoneCelular; the seller's id and venda are not kept.
     */
    public RascunhoVendedorComunidade(VendedorComunidade vendedorComunidade) {
        // Copies the string references as they are, so a null source field stays null here; a null
        // vendedorComunidade throws NullPointerException.
        this.nome = vendedorComunidade.getNome();
        this.email = vendedorComunidade.getEmail();
        this.telefoneCelular = vendedorComunidade.getTelefoneCelular();
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public String getEmail() {
        return email;
    }

    public String getTelefoneCelular() {
        return telefoneCelular;
    }

    public void setRascunho(Rascunho rascunho) {
        this.rascunho = rascunho;
    }
}
