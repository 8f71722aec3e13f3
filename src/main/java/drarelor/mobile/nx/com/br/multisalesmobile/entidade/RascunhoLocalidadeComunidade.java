/*
 * Holds one draft survey record for a locality or community: a key and code, a name, coordinates,
 * estimated houses and people, a referral with its kind, and a series of yes/no and free-text
 * answers about providers, mobile coverage, telephones, services, banking and data prices. The
 * @Table annotation names the table, each @Column names the column for its field, and @Id marks
 * the key. Every field is a reference type (wrapper, String or enum), so null can stand for an
 * answer not yet given. Every setter stores its argument exactly as passed, with no checks and no
 * effect on any other field.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoIndicacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "rascunho_localidade_comunidade")
public class RascunhoLocalidadeComunidade {

    /**
     * Held as Integer rather than int, so the key can stay null until setId assigns one.
     */
    @Id
    private Integer id;
    /**
     * Text code kept apart from the numeric id; nothing in this class links or derives one from
     * the other.
     */
    @Column(name = "codigo")
    private String codigo;
    @Column(name = "nome")
    private String nome;
    /**
     * Coordinates are nullable Doubles with no range check, so a latitude outside -90..90, a
     * longitude outside -180..180, or only one of the pair being set are all accepted as given.
     */
    @Column(name = "latitude")
    private Double latitude;
    @Column(name = "longitude")
    private Double longitude;
    /**
     * Counts are Integer so that an unknown estimate stays null instead of defaulting to 0;
     * negative numbers are not rejected here.
     */
    @Column(name = "quantidade_estimada_casas")
    private Integer quantidadeEstimadaCasas;
    @Column(name = "quantidade_estimada_pessoas")
    private Integer quantidadeEstimadaPessoas;
    /**
     * Free-text referral paired with the typed kind below; the two are set separately, so either
     * one can be present without the other.
     */
    @Column(name = "indicacao")
    private String indicacao;
    @Column(name = "indicacao_tipo")
    private ETabulacaoIndicacaoTipo indicacaoTipo;
    /**
     * Stored as text, not as EBoolean like the neighbouring yes/no answers, so its content is not
     * limited to a fixed set of values.
     */
    @Column(name = "radio_microondas")
    private String radioMicroondas;
    /**
     * Yes/no flag whose details follow in provedorLocal and velocidadeProvedorLocal; no code here
     * clears or requires those details according to the flag, so callers must keep the three
     * consistent.
     */
    @Column(name = "possui_provedor_local")
    private EBoolean possuiProvedorLocal;
    @Column(name = "provedor_local")
    private String provedorLocal;
    /**
     * Speed is free text, so units and number format are whatever the caller wrote.
     */
    @Column(name = "velocidade_provedor_local")
    private String velocidadeProvedorLocal;
    /**
     * Same pattern as the local provider: a flag followed by an operator name and a speed held as
     * text, with no link enforced between them.
     */
    @Column(name = "possui_cobertura_celular")
    private EBoolean possuiCoberturaCelular;
    @Column(name = "operadora_cobertura_celular")
    private String operadoraCoberturaCelular;
    @Column(name = "velocidade_cobertura_celular")
    private String velocidadeCoberturaCelular;
    /**
     * Each of these answers is an EBoolean constant, or null while unanswered; none is set
     * automatically from another.
     */
    @Column(name = "possui_telefone_fixo")
    private EBoolean possuiTelefoneFixo;
    @Column(name = "possui_telefone_publico")
    private EBoolean possuiTelefonePublico;
    @Column(name = "populacao_possui_celular_internet")
    private EBoolean populacaoPossuiCelularInternet;
    @Column(name = "existe_escola")
    private EBoolean existeEscola;
    @Column(name = "existe_posto_saude")
    private EBoolean existePostoSaude;
    @Column(name = "populacao_possui_smartphone")
    private EBoolean populacaoPossuiSmartphone;
    @Column(name = "acesso_internet_bom")
    private EBoolean acessoInternetBom;
    /**
     * Flag followed by a text distance; a distance can be stored even when the flag is null or
     * says otherwise, since nothing here compares them.
     */
    @Column(name = "existe_banco")
    private EBoolean existeBanco;
    @Column(name = "distancia_banco")
    private String distanciaBanco;
    /**
     * Price held as a String, so the currency symbol and decimal separator are not normalised or
     * parsed here.
     */
    @Column(name = "preco_pacote_dados_1gb")
    private String precoPacoteDados1gb;
    /**
     * Flag with a separate operator name; a 4G flag is stored independently of
     * possuiCoberturaCelular above.
     */
    @Column(name = "possui_cobertura_4g")
    private EBoolean possuiCobertura4g;
    @Column(name = "operadora_cobertura_4g")
    private String operadoraCobertura4g;
    /**
     * Free-text notes with no length limit applied in this class.
     */
    @Column(name = "informacoes_adicionais")
    private String informacoesAdicionais;
    @Column(name = "canais")
    private String canais;
    @Column(name = "ssids")
    private String ssids;

    public Integer getId() {
        return id;
    }

    /**
     * Nothing prevents replacing a key that is already set.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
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

    /**
     * Accepts any Double, including null or out-of-range values, as noted for the field.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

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

    /**
     * Changing this flag leaves provedorLocal and velocidadeProvedorLocal untouched.
     */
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

    /**
     * Changing this flag leaves the operator and speed fields untouched.
     */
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

    /**
     * Changing this flag leaves distanciaBanco untouched.
     */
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

    /**
     * Accessor for the people estimate, kept apart from the houses estimate near the top; the two
     * are never compared.
     */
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

    public ETabulacaoIndicacaoTipo getIndicacaoTipo() {
        return indicacaoTipo;
    }

    /**
     * Sets only the kind; the free-text indicacao is left as it was.
     */
    public void setIndicacaoTipo(ETabulacaoIndicacaoTipo indicacaoTipo) {
        this.indicacaoTipo = indicacaoTipo;
    }
}
