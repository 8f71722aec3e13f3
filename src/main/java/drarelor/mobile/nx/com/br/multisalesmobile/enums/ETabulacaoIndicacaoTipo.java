/*
 * Two indication types, each paired with a descricao equal to its own name, which
 * obterPorDescricao maps back to a constant.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ETabulacaoIndicacaoTipo {

    PARCEIRO("PARCEIRO"),
    HUGHES("HUGHES");

    private final String descricao;

    public String getDescricao() {
        return descricao;
    }

    ETabulacaoIndicacaoTipo(String descricao) {
        this.descricao = descricao;
    }

    /**
     * The match is exact and case-sensitive, so "parceiro" or null both yield null, and callers
     * must handle that.
     */
    public static ETabulacaoIndicacaoTipo obterPorDescricao(String descricao) {
        if(PARCEIRO.getDescricao().equals(descricao)) return PARCEIRO;
        if(HUGHES.getDescricao().equals(descricao)) return HUGHES;
        return null;
    }

}
