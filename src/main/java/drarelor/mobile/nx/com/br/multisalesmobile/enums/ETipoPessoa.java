/*
 * Person types PF and PJ, each with a descricao. ETipoArquivo compares raw strings against PJ's
 * "JURÍDICO", so editing this text changes which file kinds it returns.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ETipoPessoa {
    PF("FÍSICA"),
    PJ("JURÍDICO");

    private final String descricao;

    ETipoPessoa(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
