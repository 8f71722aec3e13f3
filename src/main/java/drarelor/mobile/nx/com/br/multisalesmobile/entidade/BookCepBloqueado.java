/*
 * Holds one row of "book_cep_bloqueado", tying a BookHughes entity to one blocked CEP. All three
 * fields have getters and setters, and the BookHughes is stored as a reference through column
 * "_book_hughes".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "book_cep_bloqueado")
public class BookCepBloqueado {

    /**
     * Has no SerializedName, so Gson uses the field name "id" as the JSON key.
     */
    @Id
    @Column(name = "id")
    private Integer id;

    @JoinColumn(name = "_book_hughes")
    @SerializedName("book_hughes")
    private BookHughes bookHughes;

    /**
     * Kept as a String, so leading zeros and any formatting stay exactly as received;
     * BookGrupoCepRange stores its bounds as Integer instead.
     */
    @Column(name = "cep_bloqueado")
    @SerializedName("cep_bloqueado")
    private String cepBloqueado;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BookHughes getBookHughes() {
        return bookHughes;
    }

    public void setBookHughes(BookHughes bookHughes) {
        this.bookHughes = bookHughes;
    }

    public String getCepBloqueado() {
        return cepBloqueado;
    }

    public void setCepBloqueado(String cepBloqueado) {
        this.cepBloqueado = cepBloqueado;
    }
}
