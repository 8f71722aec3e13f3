/*
 * Describes one book, with a description, a validity period and a version number, filled by Gson
 * from JSON and read only through getters.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "book_hughes")
public class BookHughes {

    @SerializedName("id")
    @Id
    @Column(name = "id")
    private Integer id;

    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    /**
     * The period bounds are Calendar values, and nothing here checks that dataInicio comes before
     * dataFim.
     */
    @SerializedName("data_inicio")
    @Column(name = "data_inicio")
    private Calendar dataInicio;

    @SerializedName("data_fim")
    @Column(name = "data_fim")
    private Calendar dataFim;

    /**
     * The version is an Integer, so it is null when the key is absent.
     */
    @SerializedName("versao")
    @Column(name = "versao")
    private Integer versao;

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public Calendar getDataInicio() {
        return dataInicio;
    }

    public Calendar getDataFim() {
        return dataFim;
    }

    public Integer getVersao() {
        return versao;
    }
}
