/*
 * Holds one row of "book_grupo_cep_range", giving a CEP interval for a BookGrupo within a Cidade.
 * The bounds are Integer columns "menor_cep" and "maior_cep". No code here checks that menorCep is
 * at most maiorCep, or says whether the bounds are inclusive.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "book_grupo_cep_range")
public class BookGrupoCepRange {

    /**
     * Has no SerializedName, so Gson uses the field name "id" as the JSON key.
     */
    @Id
    @Column(name = "id")
    private Integer id;

    @JoinColumn(name = "_book_grupo")
    @SerializedName("book_grupo")
    private BookGrupo bookGrupo;

    @JoinColumn(name = "_cidade")
    @SerializedName("cidade")
    private Cidade cidade;

    /**
     * As a number, a CEP loses its leading zeros: the text "01001000" would be the value 1001000.
     * So a CEP held as text must be parsed to a number before it is compared with these bounds.
     */
    @Column(name = "menor_cep")
    @SerializedName("menor_cep")
    private Integer menorCep;

    @Column(name = "maior_cep")
    @SerializedName("maior_cep")
    private Integer maiorCep;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BookGrupo getBookGrupo() {
        return bookGrupo;
    }

    public void setBookGrupo(BookGrupo bookGrupo) {
        this.bookGrupo = bookGrupo;
    }

    public Cidade getCidade() {
        return cidade;
    }

    public void setCidade(Cidade cidade) {
        this.cidade = cidade;
    }

    public Integer getMenorCep() {
        return menorCep;
    }

    public void setMenorCep(Integer menorCep) {
        this.menorCep = menorCep;
    }

    public Integer getMaiorCep() {
        return maiorCep;
    }

    public void setMaiorCep(Integer maiorCep) {
        this.maiorCep = maiorCep;
    }
}
