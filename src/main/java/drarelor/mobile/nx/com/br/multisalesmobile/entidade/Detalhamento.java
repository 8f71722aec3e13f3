/*
 * Describes a detalhamento entry that links to one Ocorrencia and carries two EBoolean
 * permissions. Gson names come from @SerializedName, and the table mapping comes from @Id, @Column
 * and @JoinColumn. Accessors only store and return references. The three constructors fill
 * descricao and, optionally, the Ocorrencia, leaving every other field null.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "detalhamento")
public class Detalhamento {

    @Id
    @SerializedName("id")
    private Integer id;

    @SerializedName("descricao")
    private String descricao;

    @JoinColumn(name = "_ocorrencia")
    @SerializedName("ocorrencia")
    private Ocorrencia ocorrencia;

    @Column(name = "permitir_edicao")
    @SerializedName("permitir_edicao")
    private EBoolean permitirEdicao;

    @Column(name = "permitir_cancelamento")
    @SerializedName("permitir_cancelamento")
    private EBoolean permitirCancelamento;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Ocorrencia getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(Ocorrencia ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    public EBoolean getPermitirEdicao() {
        return permitirEdicao;
    }

    public void setPermitirEdicao(EBoolean permitirEdicao) {
        this.permitirEdicao = permitirEdicao;
    }

    public EBoolean getPermitirCancelamento() {
        return permitirCancelamento;
    }

    public void setPermitirCancelamento(EBoolean permitirCancelamento) {
        this.permitirCancelamento = permitirCancelamento;
    }

    public Detalhamento() {
    }

    /**
     * Leaves id, ocorrencia and both permission fields null.
     */
    public Detalhamento(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Neither parameter is checked, so a null Ocorrencia is stored as is.
     */
    public Detalhamento(String descricao, Ocorrencia ocorrencia) {
        this.descricao = descricao;
        this.ocorrencia = ocorrencia;
    }
}
