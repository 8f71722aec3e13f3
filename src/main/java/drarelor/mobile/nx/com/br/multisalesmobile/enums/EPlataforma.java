package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EPlataforma {
    /**
     * Descriptions are mixed-case display text, not constant names: IOS is "iOS".
     */
    ANDROID("Android"), IOS("iOS"), TODOS("Todos");

    private final String descricao;

    public String getDescricao() {
        return descricao;
    }

    EPlataforma(String descricao) {
        this.descricao = descricao;
    }
}
