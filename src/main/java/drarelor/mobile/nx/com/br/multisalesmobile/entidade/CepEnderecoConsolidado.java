/*
 * Holds one consolidated address for a postal code, with city, street, complement, neighbourhood
 * and street type, filled by Gson and read through getters. CepConsolidadoDTO reads it field by
 * field.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "cep_endereco_consolidado")
public class CepEnderecoConsolidado {

    @Id
    private Integer id;

    /**
     * cidade and tipoLogradouro are nested objects, and the state is reached only through cidade.
     */
    @SerializedName("cidade")
    @JoinColumn(name = "_cidade")
    private Cidade cidade;

    /**
     * The postal code is kept as a String, so its digits stay exactly as received, leading zeros
     * included.
     */
    @SerializedName("cep")
    @Column(name = "cep")
    private String cep;

    @SerializedName("logradouro")
    @Column(name = "logradouro")
    private String logradouro;

    @SerializedName("complemento")
    @Column(name = "complemento")
    private String complemento;

    @SerializedName("bairro")
    @Column(name = "bairro")
    private String bairro;

    @SerializedName("tipo_logradouro")
    @JoinColumn(name = "_tipo_logradouro")
    private TipoLogradouro tipoLogradouro;

    public Integer getId() {
        return id;
    }

    public Cidade getCidade() {
        return cidade;
    }

    public String getCep() {
        return cep;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public TipoLogradouro getTipoLogradouro() {
        return tipoLogradouro;
    }
}
