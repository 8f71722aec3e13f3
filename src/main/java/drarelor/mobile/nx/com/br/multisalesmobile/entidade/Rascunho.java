/*
 * Gathers the sections of one draft into a single object keyed by id. Each section is a separate
 * Rascunho* object held by reference under its own underscore-prefixed join column, while the list
 * of community sellers is marked @Transient instead. No field has a default, so every section and
 * the list stay null until their setters run, and nothing here links the sections to each other or
 * requires them to be filled in any order.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "rascunho")
public class Rascunho {

    @Id
    private Integer id;

    @JoinColumn(name = "_rascunho_adesao")
    private RascunhoAdesao rascunhoAdesao;

    @JoinColumn(name = "_rascunho_cliente")
    private RascunhoCliente rascunhoCliente;

    @JoinColumn(name = "_rascunho_comerciante_comunidade")
    private RascunhoComercianteComunidade rascunhoComercianteComunidade;

    @JoinColumn(name = "_rascunho_endereco_cobranca")
    private RascunhoEnderecoCobranca rascunhoEnderecoCobranca;

    @JoinColumn(name = "_rascunho_endereco_instalacao")
    private RascunhoEnderecoInstalacao rascunhoEnderecoInstalacao;

    @JoinColumn(name = "_rascunho_localidade_comunidade")
    private RascunhoLocalidadeComunidade rascunhoLocalidadeComunidade;

    @JoinColumn(name = "_rascunho_mensalidade")
    private RascunhoMensalidade rascunhoMensalidade;

    @JoinColumn(name = "_rascunho_pacote")
    private RascunhoPacote rascunhoPacote;

    @JoinColumn(name = "_rascunho_termos")
    private RascunhoTermos rascunhoTermos;

    @Transient
    private List<RascunhoVendedorComunidade> rascunhoVendedoresComunidade;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public RascunhoCliente getRascunhoCliente() {
        return rascunhoCliente;
    }

    public void setRascunhoCliente(RascunhoCliente rascunhoCliente) {
        this.rascunhoCliente = rascunhoCliente;
    }

    public RascunhoEnderecoInstalacao getRascunhoEnderecoInstalacao() {
        return rascunhoEnderecoInstalacao;
    }

    public void setRascunhoEnderecoInstalacao(
            RascunhoEnderecoInstalacao rascunhoEnderecoInstalacao) {
        this.rascunhoEnderecoInstalacao = rascunhoEnderecoInstalacao;
    }

    public RascunhoEnderecoCobranca getRascunhoEnderecoCobranca() {
        return rascunhoEnderecoCobranca;
    }

    public void setRascunhoEnderecoCobranca(
            RascunhoEnderecoCobranca rascunhoEnderecoCobranca) {
        this.rascunhoEnderecoCobranca = rascunhoEnderecoCobranca;
    }

    public RascunhoPacote getRascunhoPacote() {
        return rascunhoPacote;
    }

    public void setRascunhoPacote(RascunhoPacote rascunhoPacote) {
        this.rascunhoPacote = rascunhoPacote;
    }

    public RascunhoLocalidadeComunidade getRascunhoLocalidadeComunidade() {
        return rascunhoLocalidadeComunidade;
    }

    public void setRascunhoLocalidadeComunidade(
            RascunhoLocalidadeComunidade rascunhoLocalidadeComunidade) {
        this.rascunhoLocalidadeComunidade = rascunhoLocalidadeComunidade;
    }

    public RascunhoComercianteComunidade getRascunhoComercianteComunidade() {
        return rascunhoComercianteComunidade;
    }

    public void setRascunhoComercianteComunidade(
            RascunhoComercianteComunidade rascunhoComercianteComunidade) {
        this.rascunhoComercianteComunidade = rascunhoComercianteComunidade;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this draft's list; it is
     * null if none was set.
     */
    public List<RascunhoVendedorComunidade> getRascunhoVendedoresComunidade() {
        return rascunhoVendedoresComunidade;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes made through
     * that list show up here too.
     */
    public void setRascunhoVendedoresComunidade(
            List<RascunhoVendedorComunidade> rascunhoVendedoresComunidade) {
        this.rascunhoVendedoresComunidade = rascunhoVendedoresComunidade;
    }

    public RascunhoAdesao getRascunhoAdesao() {
        return rascunhoAdesao;
    }

    public void setRascunhoAdesao(RascunhoAdesao rascunhoAdesao) {
        this.rascunhoAdesao = rascunhoAdesao;
    }

    public RascunhoMensalidade getRascunhoMensalidade() {
        return rascunhoMensalidade;
    }

    public void setRascunhoMensalidade(RascunhoMensalidade rascunhoMensalidade) {
        this.rascunhoMensalidade = rascunhoMensalidade;
    }

    public RascunhoTermos getRascunhoTermos() {
        return rascunhoTermos;
    }

    public void setRascunhoTermos(RascunhoTermos rascunhoTermos) {
        this.rascunhoTermos = rascunhoTermos;
    }

}
