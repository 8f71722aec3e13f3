/*
 * Groups the sales that share one occurrence, read from JSON by Gson through the SerializedName
 * keys. setVendas stores the list and recomputes the count from its size. Equality and hash depend
 * only on idOcorrencia, and compareTo lets groups be sorted by sequenciaOcorrencia.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndicadorVendaPorOcorrenciaDTO implements Comparable<IndicadorVendaPorOcorrenciaDTO> {

    @SerializedName("id_ocorrencia")
    private Integer idOcorrencia;

    @SerializedName("descricao_ocorrencia")
    private String descricaoOcorrencia;

    /**
     * Gson writes this field straight from JSON, so it matches the list size only after setVendas
     * runs.
     */
    @SerializedName("quantidade_vendas_por_ocorrencia")
    private Long quantidadeVendasPorOcorrencia;

    @SerializedName("cor_ocorrencia")
    private String corOcorrencia;

    @SerializedName("sequencia_ocorrencia")
    private Integer sequenciaOcorrencia;

    @SerializedName("vendas")
    private List<Venda> vendas;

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

    public Long getQuantidadeVendasPorOcorrencia() {
        return quantidadeVendasPorOcorrencia;
    }

    public void setQuantidadeVendasPorOcorrencia(Long quantidadeVendasPorOcorrencia) {
        this.quantidadeVendasPorOcorrencia = quantidadeVendasPorOcorrencia;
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

    public List<Venda> getVendas() {
        return vendas;
    }

    public IndicadorVendaPorOcorrenciaDTO() {

    }

    /**
     * Leaves vendas and the count null until setVendas is called.
     */
    public IndicadorVendaPorOcorrenciaDTO(Integer idOcorrencia, String descricaoOcorrencia,
                                          String corOcorrencia, Integer sequenciaOcorrencia){
        this.idOcorrencia = idOcorrencia;
        this.descricaoOcorrencia = descricaoOcorrencia;
        this.corOcorrencia = corOcorrencia;
        this.sequenciaOcorrencia = sequenciaOcorrencia;
    }

    /**
     * The list is stored before size() is read, so a null list is stored and then throws
     * NullPointerException; a list of 3 sales sets the count to 3L.
     */
    public void setVendas(List<Venda> vendas) {
        this.vendas = vendas;
        this.quantidadeVendasPorOcorrencia = (long) vendas.size();
    }

    /**
     * Two groups are equal when their ids are equal or both null. Other fields, including the
     * sales list, are ignored, and getClass() keeps subclasses unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        IndicadorVendaPorOcorrenciaDTO dto = (IndicadorVendaPorOcorrenciaDTO) o;

        if (this.idOcorrencia == null) {
            if (dto.idOcorrencia != null) return false;
        }
        else if (!this.idOcorrencia.equals(dto.idOcorrencia)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0.
        return idOcorrencia != null ? idOcorrencia.hashCode() : 0;
    }

    /**
     * Unboxes both sequences, so a null sequence on either side throws NullPointerException.
     * Sequences 2 and 5 give -1, 5 and 2 give 1, and equal sequences give 0 whatever the ids.
     */
    @Override
    public int compareTo(IndicadorVendaPorOcorrenciaDTO ocorrencia) {

        // Ordena por sequencia_ocorrencia ASC

        if (this.sequenciaOcorrencia < ocorrencia.sequenciaOcorrencia) return -1;
        else if (this.sequenciaOcorrencia > ocorrencia.sequenciaOcorrencia) return 1;

        return 0;
    }
}
