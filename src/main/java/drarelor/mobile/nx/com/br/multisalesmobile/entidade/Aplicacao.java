/*
 * Holds a name and a URL, read by Gson from JSON keys "nome" and "url".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

public class Aplicacao {

    @SerializedName("nome")
    private String nome;

    @SerializedName("url")
    private String url;
}
