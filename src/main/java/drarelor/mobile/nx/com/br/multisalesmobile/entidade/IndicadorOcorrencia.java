/*
 * Holds one ocorrencia indicator row: an id, a description, a sales count, colour text and a
 * display sequence, plus a list of IndicadorVenda. Identity and ordering use different fields.
 * equals and hashCode compare only idOcorrencia, while compareTo orders only by
 * sequenciaOcorrencia.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "indicador_ocorrencia")
public class IndicadorOcorrencia implements Comparable<IndicadorOcorrencia> {

    /**
     * The Gson keys here are camelCase and match the field names, while the column names are
     * snake_case.
     */
    @SerializedName("idOcorrencia")
    @Id
    @Column(name = "id_ocorrencia")
    private Integer idOcorrencia;

    @SerializedName("descricaoOcorrencia")
    @Column(name = "descricao_ocorrencia")
    private String descricaoOcorrencia;

    @SerializedName("quantidadeVendas")
    @Column(name = "quantidade_vendas")
    private Long quantidadeVendas;

    @SerializedName("corOcorrencia")
    @Column(name = "cor_ocorrencia")
    private String corOcorrencia;

    @SerializedName("sequenciaOcorrencia")
    @Column(name = "sequencia_ocorrencia")
    private Integer sequenciaOcorrencia;

    @SerializedName("vendas")
    @Transient
    private List<IndicadorVenda> vendas;

    public Integer getIdOcorrencia() {
        return idOcorrencia;
    }

    public void setIdOcorrencia(Integer idOcorrencia) {
        this.idOcorrencia = idOcorrencia;
    }

    public String getDescricaoOcorrencia() {
        return descricaoOcorrencia;
    }

    public void setDescricaoOcorrencia(String descricaoOcorrencia) {
        this.descricaoOcorrencia = descricaoOcorrencia;
    }

    public Long getQuantidadeVendas() {
        return quantidadeVendas;
    }

    public void setQuantidadeVendas(Long quantidadeVendas) {
        this.quantidadeVendas = quantidadeVendas;
    }

    public String getCorOcorrencia() {
        return corOcorrencia;
    }

    public void setCorOcorrencia(String corOcorrencia) {
        this.corOcorrencia = corOcorrencia;
    }

    public Integer getSequenciaOcorrencia() {
        return sequenciaOcorrencia;
    }

    public void setSequenciaOcorrencia(Integer sequenciaOcorrencia) {
        this.sequenciaOcorrencia = sequenciaOcorrencia;
    }

    public List<IndicadorVenda> getVendas() {
        return vendas;
    }

    public void setVendas(List<IndicadorVenda> vendas) {
        this.vendas = vendas;
    }

    /**
     * Uses getClass, so an instance never equals a subclass instance. Two objects whose
     * idOcorrencia is null count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IndicadorOcorrencia other = (IndicadorOcorrencia) obj;
        if (idOcorrencia == null) {
            if (other.idOcorrencia != null)
                return false;
        } else if (!idOcorrencia.equals(other.idOcorrencia)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which matches equals treating all null ids as equal.
        return idOcorrencia == null ? 0 : idOcorrencia.hashCode();
    }

    /**
     * Compares the unboxed sequences, so a null sequenciaOcorrencia on either side throws
     * NullPointerException. For example, sequences 3 and 5 give -1, and 5 and 3 give 1. Two
     * entries with different ids but both at sequence 4 give 0, even though equals returns false
     * for them.
     */
    @Override
    public int compareTo(IndicadorOcorrencia outra) {
        if ( this.sequenciaOcorrencia < outra.sequenciaOcorrencia ) {
            return -1;
        }
        if ( this.sequenciaOcorrencia > outra.sequenciaOcorrencia ) {
            return 1;
        }
        return 0;
    }
}
