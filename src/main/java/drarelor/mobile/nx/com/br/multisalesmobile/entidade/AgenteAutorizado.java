/*
 * Holds one row of table "agente_autorizado", filled either from JSON by Gson through the
 * SerializedName keys or through the project's Column, Id and JoinColumn mapping. Besides plain
 * text fields it keeps two Calendar timestamps, a nested AgenteAutorizadoSituacaoDetalhamento
 * entity and an EBoolean flag. compareTo orders agents by razaoSocial, so sorting a list of them
 * gives order by that text.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "agente_autorizado")
public class AgenteAutorizado implements Comparable <AgenteAutorizado> {

    /**
     * Primary key, mapped to column "id" and JSON key "id"; Integer, so it stays null until set.
     */
    @Id
    @Column(name = "id")
    @SerializedName("id")
    private Integer id;

    @Column(name = "razao_social")
    @SerializedName("razao_social")
    private String razaoSocial;

    @Column(name = "nome_fantasia")
    @SerializedName("nome_fantasia")
    private String nomeFantasia;

    @Column(name = "cnpj")
    @SerializedName("cnpj")
    private String cnpj;

    @Column(name = "data_ultima_situacao_historico")
    @SerializedName("data_ultima_situacao_historico")
    private Calendar dataUltimaSituacaoHistorico;

    @Column(name = "data_ultima_tabulacao")
    @SerializedName("data_ultima_tabulacao")
    private Calendar dataUltimaTabulacao;

    /**
     * Stored as a reference to another entity: the column name carries a leading underscore while
     * the JSON key does not, so the two spellings must be changed separately.
     */
    @JoinColumn(name = "_ultima_situacao_detalhamento")
    @SerializedName("ultima_situacao_detalhamento")
    private AgenteAutorizadoSituacaoDetalhamento ultimaSituacaoDetalhamento;

    /**
     * Kept as the project's EBoolean enum rather than a Java boolean, so the field can also be
     * null.
     */
    @Column(name = "tabulacao_simplificada")
    @SerializedName("tabulacao_simplificada")
    private EBoolean tabulacaoSimplificada;

    @Column(name = "telefone")
    @SerializedName("telefone")
    private String telefone;

    /**
     * The column is "telefone2" but the JSON key is "telefone_2", and the same split applies to
     * telefone3.
     */
    @Column(name = "telefone2")
    @SerializedName("telefone_2")
    private String telefone2;

    @Column(name = "telefone3")
    @SerializedName("telefone_3")
    private String telefone3;

    public AgenteAutorizado() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public Calendar getDataUltimaSituacaoHistorico() {
        return dataUltimaSituacaoHistorico;
    }

    public void setDataUltimaSituacaoHistorico(Calendar dataUltimaSituacaoHistorico) {
        this.dataUltimaSituacaoHistorico = dataUltimaSituacaoHistorico;
    }

    public Calendar getDataUltimaTabulacao() {
        return dataUltimaTabulacao;
    }

    public void setDataUltimaTabulacao(Calendar dataUltimaTabulacao) {
        this.dataUltimaTabulacao = dataUltimaTabulacao;
    }

    public AgenteAutorizadoSituacaoDetalhamento getUltimaSituacaoDetalhamento() {
        return ultimaSituacaoDetalhamento;
    }

    public void setUltimaSituacaoDetalhamento(AgenteAutorizadoSituacaoDetalhamento ultimaSituacaoDetalhamento) {
        this.ultimaSituacaoDetalhamento = ultimaSituacaoDetalhamento;
    }

    public EBoolean getTabulacaoSimplificada() {
        return tabulacaoSimplificada;
    }

    public void setTabulacaoSimplificada(EBoolean tabulacaoSimplificada) {
        this.tabulacaoSimplificada = tabulacaoSimplificada;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getTelefone2() {
        return telefone2;
    }

    public void setTelefone2(String telefone2) {
        this.telefone2 = telefone2;
    }

    public String getTelefone3() {
        return telefone3;
    }

    public void setTelefone3(String telefone3) {
        this.telefone3 = telefone3;
    }

    /**
     * Uses String.compareTo, which is case sensitive and compares by UTF-16 code unit: "Alfa"
     * before "Beta", and "Zeta" before "alfa". A null razaoSocial on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(AgenteAutorizado agenteAutorizado) {
        return this.getRazaoSocial().compareTo(agenteAutorizado.getRazaoSocial());
    }
}
