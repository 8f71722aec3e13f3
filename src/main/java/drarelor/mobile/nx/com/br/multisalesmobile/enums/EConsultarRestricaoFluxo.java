/*
 * Steps of the restriction-query flow, each paired with the title that getTitulo returns with its
 * accents kept, e.g. ENDERECOS gives "ENDEREÇOS".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EConsultarRestricaoFluxo {
    HISTORICO("HISTÓRICO"),
    FILTROS("FILTROS"),
    ENDERECOS("ENDEREÇOS"),
    HPS("HPs"),
    DETALHE("DETALHE"),
    RESULTADO("RESULTADO");

    private String titulo;

    EConsultarRestricaoFluxo(String titulo) {
        this.titulo = titulo;
    }

    public String getTitulo() {
        return this.titulo;
    }
}
