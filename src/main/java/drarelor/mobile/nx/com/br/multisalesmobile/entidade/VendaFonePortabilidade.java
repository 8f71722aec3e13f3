/*
 * Holds one ported telephone number on a phone sale: the carrier it comes from, the number, and a
 * link back to the owning phone sale, each with a plain getter and setter. Field annotations give
 * the table and column names and the JSON keys used when the object is serialized.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "venda_fone_portabilidade")
public class VendaFonePortabilidade {

    @Id
    @SerializedName("id")
    private Integer id;

    @JoinColumn(name = "_operadora_portabilidade")
    @SerializedName("operadoraPortabilidade")
    private OperadoraTelefonia operadoraPortabilidade;

    @Column(name = "telefone_portado")
    @SerializedName("telefonePortado")
    private String telefonePortado;

    /**
     * Has a column name but no JSON key annotation, unlike the other mapped fields here.
     */
    @JoinColumn(name = "_venda_fone")
    private VendaFone vendaFone;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public OperadoraTelefonia getOperadoraPortabilidade() {
        return operadoraPortabilidade;
    }

    public void setOperadoraPortabilidade(OperadoraTelefonia operadoraPortabilidade) {
        this.operadoraPortabilidade = operadoraPortabilidade;
    }

    public String getTelefonePortado() {
        return telefonePortado;
    }

    public void setTelefonePortado(String telefonePortado) {
        this.telefonePortado = telefonePortado;
    }

    public VendaFone getVendaFone() {
        return vendaFone;
    }

    public void setVendaFone(VendaFone vendaFone) {
        this.vendaFone = vendaFone;
    }

    /**
     * Clears only the id; the carrier, the number and the owning phone sale stay as they were.
     */
    public void setNullId() {
        this.id = null;
    }
}
