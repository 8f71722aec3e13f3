package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * Two restriction lookup modes, each with a descricao matching its name.
 */
public enum ETipoConsultaRestricao {

    LOGRADOURO("LOGRADOURO"),
    CEP("CEP");

    private final String descricao;

    public String getDescricao() {
        return descricao;
    }

    ETipoConsultaRestricao(String descricao) {
        this.descricao = descricao;
    }
}
