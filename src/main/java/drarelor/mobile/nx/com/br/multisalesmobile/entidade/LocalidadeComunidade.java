/*
 * Describes one community location and the answers collected about it: name and code, coordinates,
 * estimated houses and people, local providers, mobile and 4G coverage, phone lines, schools,
 * health posts and banks, plus free text. Every field except id carries the same name for its Gson
 * JSON key and for its column in localidade_comunidade, so one object serves both mappings. Yes/no
 * answers are EBoolean values, counts are boxed Integers and most other answers are plain Strings.
 * Accessors copy values in and out without checks, and setNullId clears only the local id.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoIndicacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * shape; adding, removing or retyping a field changes it and makes older serialized instances
 * unreadable. The enum-typed fields serialize because Java enums always do.
 */
@Table(name = "localidade_comunidade")
public class LocalidadeComunidade implements Serializable {

    /**
     * The code is a String and is kept apart from the numeric id below; nothing here ties one to
     * the other.
     */
    @SerializedName("codigo")
    @Column(name = "codigo")
    private String codigo;

    /**
     * The display name is a separate field from codigo; both are plain text.
     */
    @SerializedName("nome")
    @Column(name = "nome")
    private String nome;

    /**
     * Coordinates are boxed Double values, so a missing coordinate stays null rather than becoming
     * 0.0, and callers must check for null before unboxing.
     */
    @SerializedName("latitude")
    @Column(name = "latitude")
    private Double latitude;

    @SerializedName("longitude")
    @Column(name = "longitude")
    private Double longitude;

    /**
     * Boxed Integer: it stays null when the JSON omits the key, and unboxing a null count throws
     * NullPointerException.
     */
    @SerializedName("quantidade_estimada_casas")
    @Column(name = "quantidade_estimada_casas")
    private Integer quantidadeEstimadaCasas;

    @SerializedName("indicacao")
    @Column(name = "indicacao")
    private String indicacao;

    /**
     * Gson maps the JSON string to an ETabulacaoIndicacaoTipo constant; a string that matches no
     * constant leaves the field null instead of failing.
     */
    @SerializedName("indicacao_tipo")
    @Column(name = "indicacao_tipo")
    private ETabulacaoIndicacaoTipo indicacaoTipo;

    /**
     * Kept as free text, not as an EBoolean like the yes/no answers around it.
     */
    @SerializedName("radio_microondas")
    @Column(name = "radio_microondas")
    private String radioMicroondas;

    /**
     * EBoolean answers have no default here, unlike in MensagemNotificacao, so each one stays null
     * until JSON or a setter fills it.
     */
    @SerializedName("possui_provedor_local")
    @Column(name = "possui_provedor_local")
    private EBoolean possuiProvedorLocal;

    /**
     * Provider name and speed sit beside the yes/no answer, but no code here requires them to be
     * filled only when that answer says yes.
     */
    @SerializedName("provedor_local")
    @Column(name = "provedor_local")
    private String provedorLocal;

    @SerializedName("velocidade_provedor_local")
    @Column(name = "velocidade_provedor_local")
    private String velocidadeProvedorLocal;

    @SerializedName("possui_cobertura_celular")
    @Column(name = "possui_cobertura_celular")
    private EBoolean possuiCoberturaCelular;

    @SerializedName("operadora_cobertura_celular")
    @Column(name = "operadora_cobertura_celular")
    private String operadoraCoberturaCelular;

    /**
     * Speeds are free text, so any unit stays inside the string and comparing speeds needs parsing
     * first.
     */
    @SerializedName("velocidade_cobertura_celular")
    @Column(name = "velocidade_cobertura_celular")
    private String velocidadeCoberturaCelular;

    /**
     * Fixed and public telephone answers are separate EBoolean fields, so each can be set without
     * the other.
     */
    @SerializedName("possui_telefone_fixo")
    @Column(name = "possui_telefone_fixo")
    private EBoolean possuiTelefoneFixo;

    @SerializedName("possui_telefone_publico")
    @Column(name = "possui_telefone_publico")
    private EBoolean possuiTelefonePublico;

    @SerializedName("populacao_possui_celular_internet")
    @Column(name = "populacao_possui_celular_internet")
    private EBoolean populacaoPossuiCelularInternet;

    @SerializedName("existe_escola")
    @Column(name = "existe_escola")
    private EBoolean existeEscola;

    @SerializedName("existe_posto_saude")
    @Column(name = "existe_posto_saude")
    private EBoolean existePostoSaude;

    @SerializedName("populacao_possui_smartphone")
    @Column(name = "populacao_possui_smartphone")
    private EBoolean populacaoPossuiSmartphone;

    @SerializedName("acesso_internet_bom")
    @Column(name = "acesso_internet_bom")
    private EBoolean acessoInternetBom;

    @SerializedName("existe_banco")
    @Column(name = "existe_banco")
    private EBoolean existeBanco;

    /**
     * Distance to the bank is free text as well.
     */
    @SerializedName("distancia_banco")
    @Column(name = "distancia_banco")
    private String distanciaBanco;

    /**
     * The people estimate is a boxed Integer separate from the house estimate, with no check that
     * the two agree.
     */
    @SerializedName("quantidade_estimada_pessoas")
    @Column(name = "quantidade_estimada_pessoas")
    private Integer quantidadeEstimadaPessoas;

    /**
     * The price is a String, not a BigDecimal as prices are in ItemViabilidadeDTO, so arithmetic
     * on it needs parsing.
     */
    @SerializedName("preco_pacote_dados_1gb")
    @Column(name = "preco_pacote_dados_1gb")
    private String precoPacoteDados1gb;

    @SerializedName("possui_cobertura_4g")
    @Column(name = "possui_cobertura_4g")
    private EBoolean possuiCobertura4g;

    /**
     * The 4G operator is text paired with possuiCobertura4g, in the same loose way as the mobile
     * operator above.
     */
    @SerializedName("operadora_cobertura_4g")
    @Column(name = "operadora_cobertura_4g")
    private String operadoraCobertura4g;

    /**
     * Free text with no length check in this class.
     */
    @SerializedName("informacoes_adicionais")
    @Column(name = "informacoes_adicionais")
    private String informacoesAdicionais;

    /**
     * Channels and SSIDs are each held as a single string in one column.
     */
    @SerializedName("canais")
    @Column(name = "canais")
    private String canais;

    @SerializedName("ssids")
    @Column(name = "ssids")
    private String ssids;

    /**
     * The id has no SerializedName or Column annotation, so Gson uses the field name id for it.
     */
    @Id
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCodigo() {
        return this.codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Integer getQuantidadeEstimadaCasas() {
        return quantidadeEstimadaCasas;
    }

    public void setQuantidadeEstimadaCasas(Integer quantidadeEstimadaCasas) {
        this.quantidadeEstimadaCasas = quantidadeEstimadaCasas;
    }

    public String getIndicacao() {
        return indicacao;
    }

    public void setIndicacao(String indicacao) {
        this.indicacao = indicacao;
    }

    public String getRadioMicroondas() {
        return radioMicroondas;
    }

    public void setRadioMicroondas(String radioMicroondas) {
        this.radioMicroondas = radioMicroondas;
    }

    public EBoolean getPossuiProvedorLocal() {
        return possuiProvedorLocal;
    }

    public void setPossuiProvedorLocal(EBoolean possuiProvedorLocal) {
        this.possuiProvedorLocal = possuiProvedorLocal;
    }

    public String getProvedorLocal() {
        return provedorLocal;
    }

    public void setProvedorLocal(String provedorLocal) {
        this.provedorLocal = provedorLocal;
    }

    public String getVelocidadeProvedorLocal() {
        return velocidadeProvedorLocal;
    }

    public void setVelocidadeProvedorLocal(String velocidadeProvedorLocal) {
        this.velocidadeProvedorLocal = velocidadeProvedorLocal;
    }

    public EBoolean getPossuiCoberturaCelular() {
        return possuiCoberturaCelular;
    }

    public void setPossuiCoberturaCelular(EBoolean possuiCoberturaCelular) {
        this.possuiCoberturaCelular = possuiCoberturaCelular;
    }

    public String getOperadoraCoberturaCelular() {
        return operadoraCoberturaCelular;
    }

    public void setOperadoraCoberturaCelular(String operadoraCoberturaCelular) {
        this.operadoraCoberturaCelular = operadoraCoberturaCelular;
    }

    public String getVelocidadeCoberturaCelular() {
        return velocidadeCoberturaCelular;
    }

    public void setVelocidadeCoberturaCelular(String velocidadeCoberturaCelular) {
        this.velocidadeCoberturaCelular = velocidadeCoberturaCelular;
    }

    public EBoolean getPossuiTelefoneFixo() {
        return possuiTelefoneFixo;
    }

    public void setPossuiTelefoneFixo(EBoolean possuiTelefoneFixo) {
        this.possuiTelefoneFixo = possuiTelefoneFixo;
    }

    public EBoolean getPossuiTelefonePublico() {
        return possuiTelefonePublico;
    }

    public void setPossuiTelefonePublico(EBoolean possuiTelefonePublico) {
        this.possuiTelefonePublico = possuiTelefonePublico;
    }

    public EBoolean getPopulacaoPossuiCelularInternet() {
        return populacaoPossuiCelularInternet;
    }

    public void setPopulacaoPossuiCelularInternet(EBoolean populacaoPossuiCelularInternet) {
        this.populacaoPossuiCelularInternet = populacaoPossuiCelularInternet;
    }

    public EBoolean getExisteEscola() {
        return existeEscola;
    }

    public void setExisteEscola(EBoolean existeEscola) {
        this.existeEscola = existeEscola;
    }

    public EBoolean getExistePostoSaude() {
        return existePostoSaude;
    }

    public void setExistePostoSaude(EBoolean existePostoSaude) {
        this.existePostoSaude = existePostoSaude;
    }

    public EBoolean getPopulacaoPossuiSmartphone() {
        return populacaoPossuiSmartphone;
    }

    public void setPopulacaoPossuiSmartphone(EBoolean populacaoPossuiSmartphone) {
        this.populacaoPossuiSmartphone = populacaoPossuiSmartphone;
    }

    public EBoolean getAcessoInternetBom() {
        return acessoInternetBom;
    }

    public void setAcessoInternetBom(EBoolean acessoInternetBom) {
        this.acessoInternetBom = acessoInternetBom;
    }

    public EBoolean getExisteBanco() {
        return existeBanco;
    }

    public void setExisteBanco(EBoolean existeBanco) {
        this.existeBanco = existeBanco;
    }

    public String getDistanciaBanco() {
        return distanciaBanco;
    }

    public void setDistanciaBanco(String distanciaBanco) {
        this.distanciaBanco = distanciaBanco;
    }

    public Integer getQuantidadeEstimadaPessoas() {
        return quantidadeEstimadaPessoas;
    }

    public void setQuantidadeEstimadaPessoas(Integer quantidadeEstimadaPessoas) {
        this.quantidadeEstimadaPessoas = quantidadeEstimadaPessoas;
    }

    public String getPrecoPacoteDados1gb() {
        return precoPacoteDados1gb;
    }

    public void setPrecoPacoteDados1gb(String precoPacoteDados1gb) {
        this.precoPacoteDados1gb = precoPacoteDados1gb;
    }

    public EBoolean getPossuiCobertura4g() {
        return possuiCobertura4g;
    }

    public void setPossuiCobertura4g(EBoolean possuiCobertura4g) {
        this.possuiCobertura4g = possuiCobertura4g;
    }

    public String getOperadoraCobertura4g() {
        return operadoraCobertura4g;
    }

    public void setOperadoraCobertura4g(String operadoraCobertura4g) {
        this.operadoraCobertura4g = operadoraCobertura4g;
    }

    public String getInformacoesAdicionais() {
        return informacoesAdicionais;
    }

    public void setInformacoesAdicionais(String informacoesAdicionais) {
        this.informacoesAdicionais = informacoesAdicionais;
    }

    /**
     * Getter for the enum answer; returns null when no constant was matched or set.
     */
    public ETabulacaoIndicacaoTipo getIndicacaoTipo() {
        return indicacaoTipo;
    }

    public void setIndicacaoTipo(ETabulacaoIndicacaoTipo indicacaoTipo) {
        this.indicacaoTipo = indicacaoTipo;
    }

    /**
     * Clears only the id and keeps every survey answer; the effect is the same as setId(null).
     */
    public void setNullId() {
        this.id = null;
    }
}
