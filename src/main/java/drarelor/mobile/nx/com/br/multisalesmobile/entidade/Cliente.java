/*
 * Holds one customer record that Gson fills from and writes to JSON through the @SerializedName
 * keys, and that the project's @Id, @Column and @JoinColumn annotations map to local storage
 * columns. Scalar fields map to plain columns, while the activity, the two addresses, the
 * schooling and the marital status map to underscore-prefixed join columns. criptografar and
 * descriptografar rewrite a fixed set of personal text fields and both addresses in place with the
 * same CriptografiaInfo, so they are meant to be called in alternation. prepararParaEnvio strips
 * the local id before the record is sent, and equality and hashing depend on the id alone.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ESexo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.Criptografia;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;

/**
 * Mutable entity: the encryption and send-preparation methods change the instance itself rather
 * than returning a copy, so any holder of the reference sees the new values.
 */
public class Cliente {

    /**
     * Marked as the key; equals and hashCode read only this field, and both setNullId and
     * prepararParaEnvio reset it to null.
     */
    @Id
    @SerializedName("id")
    private Integer id;

    @SerializedName("atividade_empresarial")
    @JoinColumn(name = "_atividade_empresarial")
    private AtividadeEmpresarialHughes atividadeEmpresarial;

    @SerializedName("tipo_pessoa")
    @Column(name = "tipo_pessoa")
    private ETipoPessoa tipoPessoa;

    @SerializedName("nome")
    @Column(name = "nome")
    private String nome;

    @SerializedName("razao_social")
    @Column(name = "razao_social")
    private String razaoSocial;

    @SerializedName("nome_fantasia")
    @Column(name = "nome_fantasia")
    private String nomeFantasia;

    @SerializedName("cpfCnpj")
    @Column(name = "cpf_cnpj")
    private String cpfCnpj;

    @SerializedName("cpf_cnpj_socio_1")
    @Column(name = "cpf_cnpj_socio_1")
    private String cpfCnpjSocio1;

    @SerializedName("cpf_cnpj_socio_2")
    @Column(name = "cpf_cnpj_socio_2")
    private String cpfCnpjSocio2;

    @SerializedName("cpf_cnpj_socio_3")
    @Column(name = "cpf_cnpj_socio_3")
    private String cpfCnpjSocio3;

    /**
     * Both dates are kept as raw Strings; nothing in this class parses or validates their format.
     */
    @SerializedName("data_emissao_mobile")
    @Column(name = "data_emissao_mobile")
    private String dataEmissaoMobile;

    @SerializedName("data_nascimento_mobile")
    @Column(name = "data_nascimento_mobile")
    private String dataNascimentoMobile;

    @SerializedName("email")
    @Column(name = "email")
    private String email;

    @SerializedName("emailFatura")
    @Column(name = "email_fatura")
    private String emailFatura;

    @SerializedName("emissor")
    @Column(name = "emissor")
    private String emissor;

    @SerializedName("uf_emissor")
    @Column(name = "uf_emissor")
    private String ufEmissor;

    /**
     * Starts at BigDecimal zero, so a new instance reports 0 rather than null until the setter or
     * deserialization assigns another value; the setter accepts null.
     */
    @SerializedName("faixaSalarial")
    @Column(name = "faixa_salarial")
    private BigDecimal faixaSalarial = new BigDecimal(0);

    @SerializedName("nacionalidade")
    @Column(name = "nacionalidade")
    private String nacionalidade;

    @SerializedName("naturalidade")
    @Column(name = "naturalidade")
    private String naturalidade;

    @SerializedName("nomeMae")
    @Column(name = "nome_mae")
    private String nomeMae;

    @SerializedName("nomePai")
    @Column(name = "nome_pai")
    private String nomePai;

    @SerializedName("profissao")
    @Column(name = "profissao")
    private String profissao;

    @SerializedName("rgInscricaoEstadual")
    @Column(name = "rg_inscricao_estadual")
    private String rgInscricaoEstadual;

    @SerializedName("inscricaoMunicipal")
    @Column(name = "inscricao_municipal")
    private String inscricaoMunicipal;

    @SerializedName("sexo")
    @Column(name = "sexo")
    private ESexo sexo;

    @SerializedName("telefoneCelular")
    @Column(name = "telefone_celular")
    private String telefoneCelular;

    @SerializedName("telefoneComercial")
    @Column(name = "telefone_comercial")
    private String telefoneComercial;

    @SerializedName("telefoneResidencial")
    @Column(name = "telefone_residencial")
    private String telefoneResidencial;

    @SerializedName("telefoneWhatsapp")
    @Column(name = "telefone_whatsapp")
    private String telefoneWhatsapp;

    /**
     * Unlike cobranca this EBoolean has no default, so it stays null until set.
     */
    @SerializedName("aceitaWhatsapp")
    @Column(name = "aceita_whatsapp")
    private EBoolean aceitaWhatsapp;

    @SerializedName("endereco")
    @JoinColumn(name = "_endereco")
    private Endereco endereco;

    /**
     * A second address with its own join column; criptografar, descriptografar and
     * prepararParaEnvio each handle it only when it is non-null.
     */
    @SerializedName("enderecoCobranca")
    @JoinColumn(name = "_endereco_cobranca")
    private Endereco enderecoCobranca;

    @SerializedName("escolaridade")
    @JoinColumn(name = "_escolaridade")
    private Escolaridade escolaridade;

    @SerializedName("estadoCivil")
    @JoinColumn(name = "_estado_civil")
    private EstadoCivil estadoCivil;

    @SerializedName("responsavel_legal")
    @Column(name = "responsavel_legal")
    private String responsavelLegal;

    @SerializedName("procurador")
    @Column(name = "procurador")
    private String procurador;

    /**
     * No default, so it is null until assigned.
     */
    @SerializedName("mesmo_endereco")
    @Column(name = "mesmo_endereco")
    private EBoolean mesmoEndereco;

    @Column(name = "cobranca")
    private EBoolean cobranca = EBoolean.FALSE;

    /**
     * No-arg constructor; Gson can build instances through it, which keeps the faixaSalarial and
     * cobranca initializers in effect for keys absent from the JSON.
     */
    public Cliente() {
        super();
    }

    public Integer getId() {
        return id;
    }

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

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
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

    public String getDataEmissaoMobile() {
        return dataEmissaoMobile;
    }

    public void setDataEmissaoMobile(String dataEmissaoMobile) {
        this.dataEmissaoMobile = dataEmissaoMobile;
    }

    public String getDataNascimentoMobile() {
        return dataNascimentoMobile;
    }

    public void setDataNascimentoMobile(String dataNascimentoMobile) {
        this.dataNascimentoMobile = dataNascimentoMobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailFatura() {
        return emailFatura;
    }

    public void setEmailFatura(String emailFatura) {
        this.emailFatura = emailFatura;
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

    public BigDecimal getFaixaSalarial() {
        return faixaSalarial;
    }

    public void setFaixaSalarial(BigDecimal faixaSalarial) {
        this.faixaSalarial = faixaSalarial;
    }

    public String getNacionalidade() {
        return nacionalidade;
    }

    public void setNacionalidade(String nacionalidade) {
        this.nacionalidade = nacionalidade;
    }

    public String getNaturalidade() {
        return naturalidade;
    }

    public void setNaturalidade(String naturalidade) {
        this.naturalidade = naturalidade;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public String getNomePai() {
        return nomePai;
    }

    public void setNomePai(String nomePai) {
        this.nomePai = nomePai;
    }

    public String getProfissao() {
        return profissao;
    }

    public void setProfissao(String profissao) {
        this.profissao = profissao;
    }

    public String getRgInscricaoEstadual() {
        return rgInscricaoEstadual;
    }

    public void setRgInscricaoEstadual(String rgInscricaoEstadual) {
        this.rgInscricaoEstadual = rgInscricaoEstadual;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public ESexo getSexo() {
        return sexo;
    }

    public void setSexo(ESexo sexo) {
        this.sexo = sexo;
    }

    public String getTelefoneCelular() {
        return telefoneCelular;
    }

    public void setTelefoneCelular(String telefoneCelular) {
        this.telefoneCelular = telefoneCelular;
    }

    public String getTelefoneComercial() {
        return telefoneComercial;
    }

    public void setTelefoneComercial(String telefoneComercial) {
        this.telefoneComercial = telefoneComercial;
    }

    public String getTelefoneResidencial() {
        return telefoneResidencial;
    }

    public void setTelefoneResidencial(String telefoneResidencial) {
        this.telefoneResidencial = telefoneResidencial;
    }

    public String getTelefoneWhatsapp() {
        return telefoneWhatsapp;
    }

    public void setTelefoneWhatsapp(String telefoneWhatsapp) {
        this.telefoneWhatsapp = telefoneWhatsapp;
    }

    public EBoolean getAceitaWhatsapp() {
        return aceitaWhatsapp;
    }

    public void setAceitaWhatsapp(EBoolean aceitaWhatsapp) {
        this.aceitaWhatsapp = aceitaWhatsapp;
    }

    public Endereco getEndereco() {
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public Endereco getEnderecoCobranca() {
        return enderecoCobranca;
    }

    public void setEnderecoCobranca(Endereco enderecoCobranca) {
        this.enderecoCobranca = enderecoCobranca;
    }

    public Escolaridade getEscolaridade() {
        return escolaridade;
    }

    public void setEscolaridade(Escolaridade escolaridade) {
        this.escolaridade = escolaridade;
    }

    public EstadoCivil getEstadoCivil() {
        return estadoCivil;
    }

    public void setEstadoCivil(EstadoCivil estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    public String getResponsavelLegal() {
        return responsavelLegal;
    }

    public void setResponsavelLegal(String responsavelLegal) {
        this.responsavelLegal = responsavelLegal;
    }

    public String getProcurador() {
        return procurador;
    }

    public void setProcurador(String procurador) {
        this.procurador = procurador;
    }

    public EBoolean getMesmoEndereco() {
        return mesmoEndereco;
    }

    public void setMesmoEndereco(EBoolean mesmoEndereco) {
        this.mesmoEndereco = mesmoEndereco;
    }

    public EBoolean getCobranca() {
        return cobranca;
    }

    public void setCobranca(EBoolean cobranca) {
        this.cobranca = cobranca;
    }

    public AtividadeEmpresarialHughes getAtividadeEmpresarial() {
        return atividadeEmpresarial;
    }

    public void setAtividadeEmpresarial(AtividadeEmpresarialHughes atividadeEmpresarial) {
        this.atividadeEmpresarial = atividadeEmpresarial;
    }

    /**
     * Prints a subset of fields exactly as currently held, so after criptografar the personal
     * values appear in their encrypted form; razaoSocial, the addresses and several other fields
     * are not included.
     */
    @Override
    public String toString() {
        return "Cliente [id=" + id + ", nome=" + nome + ", cpfCnpj=" + cpfCnpj + ", dataEmissao=" + dataEmissaoMobile
                + ", dataNascimento=" + dataNascimentoMobile + ", email=" + email + ", emissor=" + emissor
                + ", faixaSalarial=" + faixaSalarial + ", nacionalidade=" + nacionalidade + ", nomeMae=" + nomeMae
                + ", nomePai=" + nomePai + ", profissao=" + profissao + ", rgInscricaoEstadual=" + rgInscricaoEstadual
                + ", sexo=" + sexo + ", telefoneCelular=" + telefoneCelular + ", telefoneComercial=" + telefoneComercial
                + ", telefoneResidencial=" + telefoneResidencial + "]";
    }

    /**
     * Hash depends only on id, matching equals: a null id gives 31 * 1 + 0 = 31 and id 5 gives 31
     * * 1 + 5 = 36, so all records without an id share one hash bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * Two records are equal when their ids are equal, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // Cliente even with the same id.
        if (getClass() != obj.getClass())
            return false;
        Cliente other = (Cliente) obj;
        // Two records whose ids are both null count as equal, so unsaved records collapse into one
        // entry in a HashSet or as HashMap keys.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }

    /**
     * Clears only the id and leaves the addresses untouched, unlike prepararParaEnvio.
     */
    public void setNullId()
    {
        id = null;
    }

    /**
     * Replaces each listed non-null field with Criptografia.encrypt output and skips null fields,
     * so nulls stay null. Only nome, the three phones, cpfCnpj, nomeMae, nomePai,
     * rgInscricaoEstadual and email are encrypted here; fields such as razaoSocial, emailFatura,
     * telefoneWhatsapp and the partner documents keep their values. If encrypt throws partway
     * through, the fields already processed stay encrypted and the rest stay plain.
     */
    public void criptografar(final CriptografiaInfo criptografiaInfo) throws Exception{
        if(nome != null)
            nome = Criptografia.encrypt(nome, criptografiaInfo);

        if(telefoneCelular != null)
            telefoneCelular = Criptografia.encrypt(telefoneCelular, criptografiaInfo);

        if(telefoneComercial != null)
            telefoneComercial = Criptografia.encrypt(telefoneComercial, criptografiaInfo);

        if(telefoneResidencial != null)
            telefoneResidencial = Criptografia.encrypt(telefoneResidencial, criptografiaInfo);

        if(cpfCnpj != null)
            cpfCnpj = Criptografia.encrypt(cpfCnpj, criptografiaInfo);

        if(nomeMae != null)
            nomeMae = Criptografia.encrypt(nomeMae, criptografiaInfo);

        if(nomePai != null)
            nomePai = Criptografia.encrypt(nomePai, criptografiaInfo);

        if(rgInscricaoEstadual != null)
            rgInscricaoEstadual = Criptografia.encrypt(rgInscricaoEstadual, criptografiaInfo);

        if(email != null)
            email = Criptografia.encrypt(email, criptografiaInfo);

        // The addresses encrypt themselves in place with the same CriptografiaInfo, after all of
        // the scalar fields.
        if(endereco != null)
            endereco.criptografar(criptografiaInfo);

        if(enderecoCobranca != null)
            enderecoCobranca.criptografar(criptografiaInfo);
    }

    /**
     * Mirrors criptografar over the same fields in the same order, calling Criptografia.decrypt,
     * so it restores the values only when given the CriptografiaInfo used to encrypt them. Null
     * fields are skipped, and an exception midway leaves the record partly decrypted.
     */
    public void descriptografar(final CriptografiaInfo criptografiaInfo) throws Exception  {
        if(nome != null)
            nome = Criptografia.decrypt(nome, criptografiaInfo);

        if(telefoneCelular != null)
            telefoneCelular = Criptografia.decrypt(telefoneCelular, criptografiaInfo);

        if(telefoneComercial != null)
            telefoneComercial = Criptografia.decrypt(telefoneComercial, criptografiaInfo);

        if(telefoneResidencial != null)
            telefoneResidencial = Criptografia.decrypt(telefoneResidencial, criptografiaInfo);

        if(cpfCnpj != null)
            cpfCnpj = Criptografia.decrypt(cpfCnpj, criptografiaInfo);

        if(nomeMae != null)
            nomeMae = Criptografia.decrypt(nomeMae, criptografiaInfo);

        if(nomePai != null)
            nomePai = Criptografia.decrypt(nomePai, criptografiaInfo);

        if(rgInscricaoEstadual != null)
            rgInscricaoEstadual = Criptografia.decrypt(rgInscricaoEstadual, criptografiaInfo);

        if(email != null)
            email = Criptografia.decrypt(email, criptografiaInfo);

        // Delegates to each address's own descriptografar so nested values are restored together
        // with the customer fields.
        if(endereco != null)
            endereco.descriptografar(criptografiaInfo);

        if(enderecoCobranca != null)
            enderecoCobranca.descriptografar(criptografiaInfo);
    }

    /**
     * Prepares the record for sending by dropping the local id and letting each address run its
     * own preparation. endereco must be set before this call because it is dereferenced without a
     * null check, while enderecoCobranca is optional.
     */
    public void prepararParaEnvio() {
        // The id is cleared before the address step, so it is already null by the time endereco is
        // used, even if that step throws.
        id = null;
        endereco.prepararParaEnvio();
        if(enderecoCobranca != null)
            enderecoCobranca.prepararParaEnvio();
    }
}
