/*
 * Response status constants, each tied to a code stored as a String, e.g. OK holds "1" and
 * INDICACAO_TRABALHADA holds "100".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ED2DCodigoResponse {
    OK("1"), ERROR("2"), INFO("3"), INDICACAO_TRABALHADA("100");

    private final String codigo;

    ED2DCodigoResponse(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
