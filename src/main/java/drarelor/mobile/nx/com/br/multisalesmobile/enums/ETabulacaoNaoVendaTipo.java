/*
 * Two non-sale tabulation types with display texts. NOITE_DIA_EMPRESA shows "NOITE/DIA/EMPRESA",
 * with slashes, so its text differs from its name.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ETabulacaoNaoVendaTipo {

    NOITE_DIA_EMPRESA("NOITE/DIA/EMPRESA"),
    COMUNIDADE("COMUNIDADE");

    private final String descricao;

    public String getDescricao() {
        return descricao;
    }

    ETabulacaoNaoVendaTipo(String descricao) {
        this.descricao = descricao;
    }
}
