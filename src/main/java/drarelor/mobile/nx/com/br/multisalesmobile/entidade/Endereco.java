/*
 * Carries a client address between Gson JSON, local columns and the server. criptografar and
 * descriptografar switch logradouro, numero and complemento between plain and encrypted text in
 * place, using the key material passed in. setNullId and prepararParaEnvio both clear only the id.
 * Unlike the entities around it, the class carries no @Table.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.Criptografia;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;

/**
 * Address of a client (installation or billing). tipoLogradouro is the street type as plain text
 * copied from the HP; tipoLogradouroCadastro is the TipoLogradouro record.
 */
public class Endereco {

    @Id
    @SerializedName("id")
    private Integer id;

    @SerializedName("cep")
    @Column(name = "cep")
    private String cep;

    @SerializedName("tipo_logradouro")
    @Column(name = "tipo_logradouro")
    private String tipoLogradouro;

    /**
     * A nested JSON object stored through its own join column. It is separate from the plain
     * tipoLogradouro text, which has a setter but no getter here.
     */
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

    /**
     * City as a nested object. Clearing the address id leaves the city's own id untouched.
     */
    @SerializedName("cidade")
    @JoinColumn(name = "_cidade")
    private Cidade cidade;

    public Integer getId() {
        return id;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public void setTipoLogradouro(String tipoLogradouro) {
        this.tipoLogradouro = tipoLogradouro;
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

    /**
     * Same effect as prepararParaEnvio: only id becomes null.
     */
    public void setNullId() {
        id = null;
    }

    /**
     * Only the id is cleared; cidade and tipoLogradouroCadastro keep their own ids.
     */
    public void prepararParaEnvio() {
        id = null;
    }

    /**
     * Encrypts in place the fields that point at the person's home: logradouro, numero and
     * complemento. cep, bairro and cidade stay plain. Null fields stay null. Must walk the same
     * fields as descriptografar.
     */
    public void criptografar(final CriptografiaInfo criptografiaInfo) throws Exception {
        // Calling this twice encrypts the ciphertext again, so each call needs its own
        // descriptografar. If encrypt throws on a later field, the earlier fields are already
        // changed and the object is left partly encrypted.
        if (logradouro != null)
            logradouro = Criptografia.encrypt(logradouro, criptografiaInfo);

        if (numero != null)
            numero = Criptografia.encrypt(numero, criptografiaInfo);

        if (complemento != null)
            complemento = Criptografia.encrypt(complemento, criptografiaInfo);
    }

    /**
     * Undoes criptografar field by field with the same CriptografiaInfo, and leaves null fields
     * untouched. An exception from decrypt propagates after the earlier fields were already
     * decrypted, so on failure the object mixes plain and encrypted text.
     */
    public void descriptografar(final CriptografiaInfo criptografiaInfo) throws Exception {
        if (logradouro != null)
            logradouro = Criptografia.decrypt(logradouro, criptografiaInfo);

        if (numero != null)
            numero = Criptografia.decrypt(numero, criptografiaInfo);

        if (complemento != null)
            complemento = Criptografia.decrypt(complemento, criptografiaInfo);
    }
}
