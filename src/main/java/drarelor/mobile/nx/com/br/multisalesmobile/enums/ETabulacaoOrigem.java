/*
 * Platforms a tabulation can come from, each with a display text that is read through
 * getDescricaoo, spelled with two o's.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ETabulacaoOrigem {

    ANDROID("Android"),
    IOS("iOS"),
    WEB("WEB");

    private String descricao;

    ETabulacaoOrigem(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricaoo() {
        return descricao;
    }

}
