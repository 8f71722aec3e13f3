/*
 * Holds one household as Gson reads it from JSON and as the annotated columns store it, keyed
 * locally by idLocal rather than by the server id. Apart from the accessors, getEnderecoCompleto
 * builds one display line through the helper adicionar from the address fields, the city name and
 * the state uf, dropping blank parts together with their separators. The city, the street type
 * record and the last tabulation reason are nested objects linked through underscore-prefixed join
 * columns. Unlike Endereco, no method here encrypts the address fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;

/**
 * A household (HP) visited by the seller. idLocal is the local key and has no JSON name; id is
 * the server id. tipoLogradouro is the street type as plain text, tipoLogradouroCadastro the
 * TipoLogradouro record.
 */
public class Hp {

    @Id
    @Column(name = "id_local")
    private Long idLocal;

    @SerializedName("id")
    @Column(name = "id")
    private Long id;

    @SerializedName("nome")
    @Column(name = "nome")
    private String nome;

    /**
     * Three phone slots, each its own column. Nothing here orders them or requires the first to be
     * filled before the others.
     */
    @SerializedName("telefone_1")
    @Column(name = "telefone_1")
    private String telefone1;

    @SerializedName("telefone_2")
    @Column(name = "telefone_2")
    private String telefone2;

    @SerializedName("telefone_3")
    @Column(name = "telefone_3")
    private String telefone3;

    /**
     * Has a getter but no setter, so its value comes only from JSON or from storage. The same
     * holds for numeroNetHp.
     */
    @SerializedName("email")
    @Column(name = "email")
    private String email;

    @SerializedName("cep")
    @Column(name = "cep")
    private String cep;

    @SerializedName("tipo_logradouro")
    @Column(name = "tipo_logradouro")
    private String tipoLogradouro;

    @SerializedName("tipo_logradouro_cadastro")
    @JoinColumn(name = "_tipo_logradouro_cadastro")
    private TipoLogradouro tipoLogradouroCadastro;

    @SerializedName("logradouro")
    @Column(name = "logradouro")
    private String logradouro;

    @SerializedName("numero")
    @Column(name = "numero")
    private String numero;

    @SerializedName("complemento")
    @Column(name = "complemento")
    private String complemento;

    @SerializedName("bairro")
    @Column(name = "bairro")
    private String bairro;

    @SerializedName("cidade")
    @JoinColumn(name = "_cidade")
    private Cidade cidade;

    @SerializedName("observacao")
    @Column(name = "observacao")
    private String observacao;

    @SerializedName("numero_net_hp")
    @Column(name = "numero_net_hp")
    private String numeroNetHp;

    /**
     * A nested object stored through a join column, so only the record it points to is linked, not
     * copied into this row.
     */
    @SerializedName("ultimo_motivo_tabulacao")
    @JoinColumn(name = "_ultimo_motivo_tabulacao")
    private MotivoTabulacao ultimoMotivoTabulacao;

    @SerializedName("nome_responsavel")
    @Column(name = "nome_responsavel")
    private String nomeResponsavel;

    @SerializedName("codigo_localidade")
    @Column(name = "codigo_localidade")
    private String codigoLocalidade;

    @SerializedName("nome_localidade")
    @Column(name = "nome_localidade")
    private String nomeLocalidade;

    /**
     * Boxed, so a missing count stays null instead of becoming 0.
     */
    @SerializedName("quantidade_casas_localidade")
    @Column(name = "quantidade_casas_localidade")
    private Integer quantidadeCasasLocalidade;

    /**
     * Boxed Double, so a household without a position has null coordinates rather than 0.0, which
     * is a real point.
     */
    @SerializedName("latitude")
    @Column(name = "latitude")
    private Double latitude;

    @SerializedName("longitude")
    @Column(name = "longitude")
    private Double longitude;

    public Long getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(Long idLocal) {
        this.idLocal = idLocal;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTelefone1() {
        return telefone1;
    }

    public void setTelefone1(String telefone1) {
        this.telefone1 = telefone1;
    }

    public String getTelefone2() {
        return telefone2;
    }

    public void setTelefone2(String telefone2) {
        this.telefone2 = telefone2;
    }

    public String getTelefone3() {
        return telefone3;
    }

    public void setTelefone3(String telefone3) {
        this.telefone3 = telefone3;
    }

    public String getEmail() {
        return email;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getTipoLogradouro() {
        return tipoLogradouro;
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

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getNumeroNetHp() {
        return numeroNetHp;
    }

    public MotivoTabulacao getUltimoMotivoTabulacao() {
        return ultimoMotivoTabulacao;
    }

    public void setUltimoMotivoTabulacao(MotivoTabulacao ultimoMotivoTabulacao) {
        this.ultimoMotivoTabulacao = ultimoMotivoTabulacao;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public void setNomeResponsavel(String nomeResponsavel) {
        this.nomeResponsavel = nomeResponsavel;
    }

    public String getCodigoLocalidade() {
        return codigoLocalidade;
    }

    public void setCodigoLocalidade(String codigoLocalidade) {
        this.codigoLocalidade = codigoLocalidade;
    }

    public String getNomeLocalidade() {
        return nomeLocalidade;
    }

    public void setNomeLocalidade(String nomeLocalidade) {
        this.nomeLocalidade = nomeLocalidade;
    }

    public Integer getQuantidadeCasasLocalidade() {
        return quantidadeCasasLocalidade;
    }

    public void setQuantidadeCasasLocalidade(Integer quantidadeCasasLocalidade) {
        this.quantidadeCasasLocalidade = quantidadeCasasLocalidade;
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
     * One line such as "RUA DAS FLORES, 10 - APTO 2 - CENTRO - CAMPINAS/SP". The street type comes
     * from tipoLogradouroCadastro when loaded, else from the plain tipoLogradouro text; empty
     * parts are left out together with their separator.
     */
    public String getEnderecoCompleto() {
        StringBuilder endereco = new StringBuilder();

        // A loaded TipoLogradouro wins even when its descricao is null. In that case adicionar
        // drops the street type rather than falling back to the plain text field.
        String tipo = tipoLogradouroCadastro != null ? tipoLogradouroCadastro.getDescricao() : tipoLogradouro;
        // The first part gets an empty separator. A later part gets its separator only if
        // something is already written, so when the type is missing, logradouro opens the line
        // with no leading space.
        adicionar(endereco, "", tipo);
        adicionar(endereco, " ", logradouro);
        // With logradouro "RUA X" and numero "10" this yields "RUA X, 10". If type and logradouro
        // are both blank, the line simply starts with "10".
        adicionar(endereco, ", ", numero);
        adicionar(endereco, " - ", complemento);
        adicionar(endereco, " - ", bairro);

        // A null city skips both the name and the uf. A city whose estado is null ends the line at
        // the city name.
        if (cidade != null) {
            adicionar(endereco, " - ", cidade.getNome());
            if (cidade.getEstado() != null) {
                // If the city name is blank, the uf joins the previous part directly. With bairro
                // "CENTRO", a blank city name and uf "SP", the line ends in "CENTRO/SP".
                adicionar(endereco, "/", cidade.getEstado().getUf());
            }
        }

        // When every part is null or blank the result is an empty string, never null.
        return endereco.toString();
    }

    private static void adicionar(StringBuilder endereco, String separador, String parte) {
        // Whitespace-only parts count as absent, and kept parts are trimmed, so " 10 " is written
        // as "10".
        if (parte == null || parte.trim().isEmpty()) {
            return;
        }
        // Testing the builder's length instead of a flag means whichever part is first non-blank
        // gets no separator in front of it.
        if (endereco.length() > 0) {
            endereco.append(separador);
        }
        endereco.append(parte.trim());
    }
}
