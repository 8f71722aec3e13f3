/*
 * Records one indicacao_amigo entry. It keeps a local key separate from the id that arrives in
 * JSON, plus a date, names, a phone number, remarks and an EBoolean trabalhado flag. Accessors
 * store and return references unchanged, and toString builds a summary from some of the fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "indicacao_amigo")
public class IndicacaoAmigo {

    @Id
    @Column(name = "id_local")
    private Integer idLocal;

    /**
     * id is separate from idLocal: it comes from the JSON key id and maps to column id. It can be
     * null while idLocal is set, as after the one-argument constructor runs.
     */
    @SerializedName("id")
    @Column(name = "id")
    private Integer id;

    /**
     * A mutable Calendar. The getter returns the same object, so changing that object changes this
     * record's date.
     */
    @SerializedName("data_indicacao")
    @Column(name = "data_indicacao")
    private Calendar dataIndicacao;

    @SerializedName("nome_pessoa_indicada")
    @Column(name = "nome_pessoa_indicada")
    private String nomePessoaIndicada;

    @SerializedName("telefone_pessoa_indicada")
    @Column(name = "telefone_pessoa_indicada")
    private String telefonePessoaIndicada;

    @SerializedName("nome_pessoa_quem_indicou")
    @Column(name = "nome_pessoa_quem_indicou")
    private String nomePessoaQuemIndicou;

    @SerializedName("observacao")
    @Column(name = "observacao")
    private String observacao;

    @SerializedName("trabalhado")
    @Column(name = "trabalhado")
    private EBoolean trabalhado;

    public Integer getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(Integer idLocal) {
        this.idLocal = idLocal;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Calendar getDataIndicacao() {
        return dataIndicacao;
    }

    public void setDataIndicacao(Calendar dataIndicacao) {
        this.dataIndicacao = dataIndicacao;
    }

    public String getNomePessoaIndicada() {
        return nomePessoaIndicada;
    }

    public void setNomePessoaIndicada(String nomePessoaIndicada) {
        this.nomePessoaIndicada = nomePessoaIndicada;
    }

    public String getTelefonePessoaIndicada() {
        return telefonePessoaIndicada;
    }

    public void setTelefonePessoaIndicada(String telefonePessoaIndicada) {
        this.telefonePessoaIndicada = telefonePessoaIndicada;
    }

    public String getNomePessoaQuemIndicou() {
        return nomePessoaQuemIndicou;
    }

    public void setNomePessoaQuemIndicou(String nomePessoaQuemIndicou) {
        this.nomePessoaQuemIndicou = nomePessoaQuemIndicou;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public EBoolean getTrabalhado() {
        return trabalhado;
    }

    public void setTrabalhado(EBoolean trabalhado) {
        this.trabalhado = trabalhado;
    }

    public IndicacaoAmigo() {
    }

    /**
     * Sets only idLocal; id, the date, the names, the phone number, the remarks and trabalhado all
     * stay null.
     */
    public IndicacaoAmigo(Integer idLocal) {
        this.idLocal = idLocal;
    }

    /**
     * Leaves out nomePessoaQuemIndicou and observacao. Null fields print as the text null, and
     * dataIndicacao prints through Calendar.toString, which gives a long dump rather than a short
     * date.
     */
    @Override
    public String toString() {
        return "IndicacaoAmigo{" +
                "idLocal=" + idLocal +
                ", id=" + id +
                ", dataIndicacao=" + dataIndicacao +
                ", nomePessoaIndicada='" + nomePessoaIndicada + '\'' +
                ", telefonePessoaIndicada='" + telefonePessoaIndicada + '\'' +
                ", trabalhado=" + trabalhado +
                '}';
    }
}
