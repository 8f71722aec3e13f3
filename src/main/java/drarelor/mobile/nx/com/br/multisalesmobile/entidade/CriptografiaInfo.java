package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

/**
 * Key material sent by the server at login (JSON "criptografia_info") for Criptografia: an AES
 * key and a 16-byte initialization vector, both Base64 text. Not stored locally.
 */
public class CriptografiaInfo {

    @SerializedName("chave")
    private String chave;

    @SerializedName("vetor_inicializacao")
    private String vetorInicializacao;

    public String getChave() {
        return chave;
    }

    public String getVetorInicializacao() {
        return vetorInicializacao;
    }
}
