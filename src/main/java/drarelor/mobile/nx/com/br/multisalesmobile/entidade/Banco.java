/*
 * Holds a bank record read from JSON by Gson, with fields mapped to columns through the project's
 * annotations. The class carries no Table annotation. It keeps descriptive text, a flag for
 * whether the agency number has a check digit, and four Integer lengths for agency and account
 * numbers and their digits. Identity rests on id alone: equals and hashCode ignore every other
 * field. Two Banco with the same id but different descricao are therefore equal and collapse into
 * one entry in a HashSet.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;

public class Banco {

    /**
     * Unlike every other field here, id has an Id annotation but no Column name.
     */
    @SerializedName("id")
    @Id
    private Integer id;

    @Column(name = "descricao")
    @SerializedName("descricao")
    private String descricao;

    @Column(name = "codigo")
    @SerializedName("codigo")
    private String codigo;

    @Column(name = "situacao")
    @SerializedName("situacao")
    private String situacao;

    /**
     * Starts as EBoolean.TRUE under every constructor. Banco has a no-argument constructor, so
     * Gson keeps this default when the JSON lacks the key.
     */
    @Column(name = "agencia_com_digito")
    @SerializedName("agencia_com_digito")
    private EBoolean agenciaComDigito = EBoolean.TRUE;

    /**
     * These length fields are Integer, so each is null when not provided rather than 0.
     */
    @Column(name = "quantidade_caracteres_agencia")
    @SerializedName("quantidade_caracteres_agencia")
    private Integer quantidadeCaracteresAgencia;

    @Column(name = "quantidade_caracteres_digito_agencia")
    @SerializedName("quantidade_caracteres_digito_agencia")
    private Integer quantidadeCaracteresDigitoAgencia;

    @Column(name = "quantidade_caracteres_conta")
    @SerializedName("quantidade_caracteres_conta")
    private Integer quantidadeCaracteresConta;

    @Column(name = "quantidade_caracteres_digito_conta")
    @SerializedName("quantidade_caracteres_digito_conta")
    private Integer quantidadeCaracteresDigitoConta;

    @Column(name = "codigo_hughes")
    @SerializedName("codigo_hughes")
    private String codigoHughes;

    public Banco() {
    }

    /**
     * An id-only instance is enough to find a bank in a collection, because equals compares
     * nothing but id.
     */
    public Banco(Integer id) {
        this.id = id;
    }

    /**
     * Leaves id null, so equals treats any two instances built this way as equal, whatever their
     * descricao.
     */
    public Banco(String descricao) {
        this.descricao = descricao;
    }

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

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public EBoolean getAgenciaComDigito() {
        return agenciaComDigito;
    }

    public void setAgenciaComDigito(EBoolean agenciaComDigito) {
        this.agenciaComDigito = agenciaComDigito;
    }

    public Integer getQuantidadeCaracteresAgencia() {
        return quantidadeCaracteresAgencia;
    }

    public void setQuantidadeCaracteresAgencia(Integer quantidadeCaracteresAgencia) {
        this.quantidadeCaracteresAgencia = quantidadeCaracteresAgencia;
    }

    public Integer getQuantidadeCaracteresDigitoAgencia() {
        return quantidadeCaracteresDigitoAgencia;
    }

    public void setQuantidadeCaracteresDigitoAgencia(Integer quantidadeCaracteresDigitoAgencia) {
        this.quantidadeCaracteresDigitoAgencia = quantidadeCaracteresDigitoAgencia;
    }

    public Integer getQuantidadeCaracteresConta() {
        return quantidadeCaracteresConta;
    }

    public void setQuantidadeCaracteresConta(Integer quantidadeCaracteresConta) {
        this.quantidadeCaracteresConta = quantidadeCaracteresConta;
    }

    public Integer getQuantidadeCaracteresDigitoConta() {
        return quantidadeCaracteresDigitoConta;
    }

    public void setQuantidadeCaracteresDigitoConta(Integer quantidadeCaracteresDigitoConta) {
        this.quantidadeCaracteresDigitoConta = quantidadeCaracteresDigitoConta;
    }

    public String getCodigoHughes() {
        return codigoHughes;
    }

    public void setCodigoHughes(String codigoHughes) {
        this.codigoHughes = codigoHughes;
    }

    /**
     * Gives 31 * 1 plus the id's hash, and an Integer's hash is its value: id 5 gives 36, and a
     * null id gives 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Banco other = (Banco) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
}
