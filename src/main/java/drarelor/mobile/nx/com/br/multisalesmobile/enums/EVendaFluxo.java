/*
 * Sections of a sale flow, each with an uppercase title for display. Several titles differ from
 * their names; for example, ENDERECO_INSTALACAO shows "INSTALAÇÃO" and MOTIVOS_NAO_VENDA shows
 * "MOTIVOS NÃO-VENDA MULTI".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EVendaFluxo {

    INTERACOES("INTERAÇÕES"),
    CLIENTE("CLIENTE"),
    ENDERECO("ENDEREÇO"),
    ENDERECO_INSTALACAO("INSTALAÇÃO"),
    ENDERECO_COBRANCA("COBRANÇA"),
    TERMO_PARA_ACEITE("TERMO PARA ACEITE"),
    PACOTE("PACOTE"),
    MOTIVOS_NAO_VENDA("MOTIVOS NÃO-VENDA MULTI"),
    CELULAR("CELULAR"),
    CELULAR_DEPENDENTE("DEPENDENTES CELULAR"),
    TV("TV"),
    TV_ADICIONAL("ADICIONAIS TV"),
    FONE("FONE"),
    FONE_PORTABILIDADE("PORTABILIDADE"),
    INTERNET("INTERNET"),
    PAGAMENTO("PAGAMENTO"),
    ADESAO("ADESÃO"),
    MENSALIDADE("MENSALIDADE"),
    EVIDENCIAS("EVIDÊNCIAS"),
    LOCALIDADE("LOCALIDADE"),
    COMERCIANTE("COMERCIANTE"),
    VENDEDOR("VENDEDOR"),

    /**
     * The lone semicolon ends the constant list. The trailing comma after VENDEDOR lets a new
     * constant be appended without touching the previous line.
     */
    ;

    private String titulo;

    public String getTitulo() {
        return titulo;
    }

    EVendaFluxo(String titulo) {
        this.titulo = titulo;
    }
}
