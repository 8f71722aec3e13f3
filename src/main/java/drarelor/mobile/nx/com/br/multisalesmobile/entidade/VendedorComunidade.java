/*
 * Stores a community seller's name, email and mobile phone and maps them to the
 * vendedor_comunidade table, with a join column to its Venda; the class is Serializable. Equality
 * and hashing depend only on id. They use the canEqual pattern, so a subclass can take part in
 * equals without breaking symmetry.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "vendedor_comunidade")
public class VendedorComunidade implements Serializable {

    @Id
    private Integer id;

    @SerializedName("nome")
    @Column(name = "nome")
    private String nome;

    @SerializedName("email")
    @Column(name = "email")
    private String email;

    @SerializedName("telefone_celular")
    @Column(name = "telefone_celular")
    private String telefoneCelular;

    @JoinColumn(name = "_venda")
    private Venda venda;

    public VendedorComunidade() {}

    /**
     * This constructor leaves the Venda link null, so it must be set separately through setVenda.
     */
    public VendedorComunidade(Integer id, String nome, String email, String telefoneCelular) {
        this.id = id;
        this.nome = nome;
        this.email = email;
        this.telefoneCelular = telefoneCelular;
    }

    /**
     * If a subclass overrides this to accept only its own type, equals returns false when one of
     * its instances is compared with a plain VendedorComunidade, whichever side the comparison
     * starts from.
     */
    protected boolean canEqual(Object o) {
        return o instanceof VendedorComunidade;
    }

    // Igualdade considera apenas o id.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VendedorComunidade)) {
            return false;
        }
        VendedorComunidade other = (VendedorComunidade) o;
        // Calling canEqual on the other object, not on this one, keeps equals symmetric when the
        // two sides are of different classes.
        if (!other.canEqual(this)) {
            return false;
        }
        Integer thisId = getId();
        Integer otherId = other.getId();
        // Two sellers with null ids are equal, while a null id compared with a set id is not.
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer thisId = getId();
        // A null id hashes to 59 + 43 = 102, and id 7 hashes to 59 + 7 = 66, so equal ids always
        // give equal hashes.
        return 59 + (thisId == null ? 43 : thisId.hashCode());
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefoneCelular() {
        return telefoneCelular;
    }

    public void setTelefoneCelular(String telefoneCelular) {
        this.telefoneCelular = telefoneCelular;
    }

    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    /**
     * Only the id is cleared, and the other fields keep their values. Clearing it still changes
     * how this object compares and hashes, since both depend on id alone.
     */
    public void setNullId() {
        this.id = null;
    }
}
