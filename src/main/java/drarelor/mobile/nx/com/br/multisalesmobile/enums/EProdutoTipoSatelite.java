/*
 * Lists satellite product kinds, each tagged with the ETipoPessoa it belongs to, and filters them
 * by that type through obterPorTipoPessoa.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

import java.util.ArrayList;
import java.util.List;

public enum EProdutoTipoSatelite {

    DIA(ETipoPessoa.PF),
    NOITE(ETipoPessoa.PF),
    EMPRESARIAL(ETipoPessoa.PJ),
    COMUNIDADE(ETipoPessoa.PF),
    COMUNIDADE_PJ(ETipoPessoa.PJ),
    FLEX(ETipoPessoa.PF),
    COMERCIAL(ETipoPessoa.PF),
    NEW_FLEX(ETipoPessoa.PF);

    private ETipoPessoa tipoPessoa;

    EProdutoTipoSatelite(ETipoPessoa tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public ETipoPessoa getTipoPessoa() {
        return tipoPessoa;
    }

    /**
     * Builds a fresh list by checking only DIA, NOITE and EMPRESARIAL, in that order. PF gives
     * [DIA, NOITE], PJ gives [EMPRESARIAL], and null gives an empty list because equals(null) is
     * false. FLEX, COMUNIDADE and the other constants never appear, whatever their type.
     */
    public static List<EProdutoTipoSatelite> obterPorTipoPessoa(ETipoPessoa tipoPessoa) {

        List<EProdutoTipoSatelite> produtoTipoSatelites = new ArrayList<>();

        if(DIA.getTipoPessoa().equals(tipoPessoa))
            produtoTipoSatelites.add(DIA);

        if(NOITE.getTipoPessoa().equals(tipoPessoa))
            produtoTipoSatelites.add(NOITE);

        if(EMPRESARIAL.getTipoPessoa().equals(tipoPessoa))
            produtoTipoSatelites.add(EMPRESARIAL);

        return produtoTipoSatelites;
    }
}
