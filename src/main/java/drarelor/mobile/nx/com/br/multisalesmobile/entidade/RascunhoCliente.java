/*
 * Maps the client step of a sale draft to rascunho_cliente so an unfinished form can be stored and
 * reloaded. Text values are String columns and ETipoPessoa, ESexo and EBoolean are enum columns.
 * The business activity is an AtividadeEmpresarialHughes under the _atividade_empresarial join
 * column. Setters store values as given, except setAceitaWhatsapp, which converts its argument.
 * The id and the two WhatsApp fields can be written but not read back through this class.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ESexo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Client part of a draft sale; fields mirror Cliente. aceitaWhatsapp is stored as EBoolean
 * although the form hands over a primitive boolean.
 */
@Table(name = "rascunho_cliente")
public class RascunhoCliente {

    /**
     * Written through setId; no getter reads it here.
     */
    @Id
    private Integer id;
    /**
     * Individual and company fields live in the same row; nothing here clears the fields that do
     * not fit the chosen type.
     */
    @Column(name = "tipo_pessoa")
    private ETipoPessoa tipoPessoa;
    @Column(name = "nome")
    private String nome;
    @Column(name = "sexo")
    private ESexo sexo;
    /**
     * Text rather than a number: a CPF has 11 digits and a CNPJ 14, both beyond int, and either
     * may start with zero or carry punctuation.
     */
    @Column(name = "cpf_cnpj")
    private String cpfCnpj;
    @Column(name = "rg_inscricao_estadual")
    private String rgInscricaoEstadual;
    @Column(name = "emissor")
    private String emissor;
    /**
     * Free text; nothing here checks it against the list of states.
     */
    @Column(name = "uf_emissor")
    private String ufEmissor;
    @Column(name = "data_emissao_mobile")
    private String dataEmissaoMobile;
    @Column(name = "nome_mae")
    private String nomeMae;
    @Column(name = "data_nascimento_mobile")
    private String dataNascimentoMobile;
    @Column(name = "razao_social")
    private String razaoSocial;
    @Column(name = "nome_fantasia")
    private String nomeFantasia;
    /**
     * Three fixed partner slots rather than a list; a fourth partner has no field, and an unused
     * slot stays null.
     */
    @Column(name = "cpf_cnpj_socio_1")
    private String cpfCnpjSocio1;
    @Column(name = "cpf_cnpj_socio_2")
    private String cpfCnpjSocio2;
    @Column(name = "cpf_cnpj_socio_3")
    private String cpfCnpjSocio3;
    /**
     * Holds the whole activity object; the row keeps the link in _atividade_empresarial.
     */
    @JoinColumn(name = "_atividade_empresarial")
    private AtividadeEmpresarialHughes atividadeEmpresarial;
    @Column(name = "inscricao_municipal")
    private String inscricaoMunicipal;
    /**
     * An EBoolean, not a Java Boolean; null until set.
     */
    @Column(name = "mesmo_endereco")
    private EBoolean mesmoEndereco;
    @Column(name = "email")
    private String email;
    /**
     * Phone numbers are text, so formatting and leading zeros survive; an 11-digit mobile number
     * with area code already exceeds int.
     */
    @Column(name = "telefone_residencial")
    private String telefoneResidencial;
    @Column(name = "telefone_celular")
    private String telefoneCelular;
    /**
     * Only a setter exists, so the value can be written for storage but not read through this
     * class.
     */
    @Column(name = "telefone_whatsapp")
    private String telefoneWhatsapp;
    @Column(name = "aceita_whatsapp")
    private EBoolean aceitaWhatsapp;

    /**
     * The only way to write id, which has no getter.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public ETipoPessoa getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(ETipoPessoa tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public ESexo getSexo() {
        return sexo;
    }

    public void setSexo(ESexo sexo) {
        this.sexo = sexo;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getRgInscricaoEstadual() {
        return rgInscricaoEstadual;
    }

    public void setRgInscricaoEstadual(String rgInscricaoEstadual) {
        this.rgInscricaoEstadual = rgInscricaoEstadual;
    }

    public String getEmissor() {
        return emissor;
    }

    public void setEmissor(String emissor) {
        this.emissor = emissor;
    }

    public String getUfEmissor() {
        return ufEmissor;
    }

    public void setUfEmissor(String ufEmissor) {
        this.ufEmissor = ufEmissor;
    }

    public String getDataEmissaoMobile() {
        return dataEmissaoMobile;
    }

    public void setDataEmissaoMobile(String dataEmissaoMobile) {
        this.dataEmissaoMobile = dataEmissaoMobile;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public String getDataNascimentoMobile() {
        return dataNascimentoMobile;
    }

    public void setDataNascimentoMobile(String dataNascimentoMobile) {
        this.dataNascimentoMobile = dataNascimentoMobile;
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

    public String getCpfCnpjSocio1() {
        return cpfCnpjSocio1;
    }

    public void setCpfCnpjSocio1(String cpfCnpjSocio1) {
        this.cpfCnpjSocio1 = cpfCnpjSocio1;
    }

    public String getCpfCnpjSocio2() {
        return cpfCnpjSocio2;
    }

    public void setCpfCnpjSocio2(String cpfCnpjSocio2) {
        this.cpfCnpjSocio2 = cpfCnpjSocio2;
    }

    public String getCpfCnpjSocio3() {
        return cpfCnpjSocio3;
    }

    public void setCpfCnpjSocio3(String cpfCnpjSocio3) {
        this.cpfCnpjSocio3 = cpfCnpjSocio3;
    }

    public AtividadeEmpresarialHughes getAtividadeEmpresarial() {
        return atividadeEmpresarial;
    }

    public void setAtividadeEmpresarial(AtividadeEmpresarialHughes atividadeEmpresarial) {
        this.atividadeEmpresarial = atividadeEmpresarial;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public EBoolean getMesmoEndereco() {
        return mesmoEndereco;
    }

    public void setMesmoEndereco(EBoolean mesmoEndereco) {
        this.mesmoEndereco = mesmoEndereco;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefoneResidencial() {
        return telefoneResidencial;
    }

    public void setTelefoneResidencial(String telefoneResidencial) {
        this.telefoneResidencial = telefoneResidencial;
    }

    public String getTelefoneCelular() {
        return telefoneCelular;
    }

    public void setTelefoneCelular(String telefoneCelular) {
        this.telefoneCelular = telefoneCelular;
    }

    public void setTelefoneWhatsapp(String telefoneWhatsapp) {
        this.telefoneWhatsapp = telefoneWhatsapp;
    }

    /**
     * Takes a primitive boolean, so the form cannot pass null; the stored EBoolean is whatever
     * EBoolean.getEBoolean returns for it. Before the first call the field is null.
     */
    public void setAceitaWhatsapp(boolean aceitaWhatsapp) {
        this.aceitaWhatsapp = EBoolean.getEBoolean(aceitaWhatsapp);
    }
}
