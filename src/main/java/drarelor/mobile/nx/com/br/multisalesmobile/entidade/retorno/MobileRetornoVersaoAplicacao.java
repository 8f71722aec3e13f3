/*
 * Gson response that tells the app, on top of MobileRetorno, whether an application update exists,
 * whether it is mandatory, and which URL to fetch it from. Each field maps to a snake_case JSON
 * key.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

public class MobileRetornoVersaoAplicacao extends MobileRetorno {
    /**
     * Both flags are boxed Booleans, so a missing key leaves null rather than false, and unboxing
     * one without a null check throws.
     */
    @SerializedName("atualizacao_aplicacao")
    private Boolean atualizacaoAplicacao;

    @SerializedName("atualizacao_aplicacao_obrigatoria")
    private Boolean atualizacaoAplicacaoObrigatoria;

    @SerializedName("url_atualizacao_aplicacao")
    private String urlAtualizacaoAplicacao;

    public Boolean getAtualizacaoAplicacao() {
        return atualizacaoAplicacao;
    }

    public void setAtualizacaoAplicacao(Boolean atualizacaoAplicacao) {
        this.atualizacaoAplicacao = atualizacaoAplicacao;
    }

    public Boolean getAtualizacaoAplicacaoObrigatoria() {
        return atualizacaoAplicacaoObrigatoria;
    }

    public void setAtualizacaoAplicacaoObrigatoria(Boolean atualizacaoAplicacaoObrigatoria) {
        this.atualizacaoAplicacaoObrigatoria = atualizacaoAplicacaoObrigatoria;
    }

    public String getUrlAtualizacaoAplicacao() {
        return urlAtualizacaoAplicacao;
    }

    public void setUrlAtualizacaoAplicacao(String urlAtualizacaoAplicacao) {
        this.urlAtualizacaoAplicacao = urlAtualizacaoAplicacao;
    }
}
