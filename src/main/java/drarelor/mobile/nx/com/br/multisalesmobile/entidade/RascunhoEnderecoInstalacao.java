/*
 * Maps the installation address step of a sale draft to rascunho_endereco_instalacao. Address
 * parts are String columns. The street type and the city are TipoLogradouro and Cidade objects
 * under the _tipo_logradouro_cadastro and _cidade join columns. The fields and columns match
 * RascunhoEnderecoCobranca, which differs only in its table, so a new field must go into both to
 * keep the two steps alike.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Installation address part of a draft sale; fields mirror Endereco.
 */
@Table(name = "rascunho_endereco_instalacao")
public class RascunhoEnderecoInstalacao {

    @Id
    private Integer id;
    /**
     * Text, so an eight-digit CEP beginning with 0 keeps its zero; the format is not checked here.
     */
    @Column(name = "cep")
    private String cep;
    @JoinColumn(name = "_tipo_logradouro_cadastro")
    private TipoLogradouro tipoLogradouroCadastro;
    @Column(name = "logradouro")
    private String logradouro;
    /**
     * Text, so a house number such as 12A fits.
     */
    @Column(name = "numero")
    private String numero;
    @Column(name = "complemento")
    private String complemento;
    @Column(name = "bairro")
    private String bairro;
    @JoinColumn(name = "_cidade")
    private Cidade cidade;

    /**
     * id can be set but has no getter here.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public TipoLogradouro getTipoLogradouroCadastro() {
        return tipoLogradouroCadastro;
    }

    public void setTipoLogradouroCadastro(TipoLogradouro tipoLogradouroCadastro) {
        this.tipoLogradouroCadastro = tipoLogradouroCadastro;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public Cidade getCidade() {
        return cidade;
    }

    public void setCidade(Cidade cidade) {
        this.cidade = cidade;
    }
}
