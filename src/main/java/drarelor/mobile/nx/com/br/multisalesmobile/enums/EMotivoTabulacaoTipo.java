package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * Types of tabulation motive. The descrição must equal motivo_tabulacao_tipo.descricao (note the
 * hyphen in "NAO-VENDA"). The ORM stores the constant by toString(), so toString() is not
 * overridden.
 */
public enum EMotivoTabulacaoTipo {

    VENDA("VENDA"),
    NAO_VENDA("NAO-VENDA"),
    AGENDAMENTO("AGENDAMENTO"),
    SINCRONIZACAO("SINCRONIZACAO"),
    CONSULTAR_VENDA_TRATAMENTO("CONSULTAR_VENDA_TRATAMENTO"),
    ENVIAR_VENDA_TRATAMENTO("ENVIAR_VENDA_TRATAMENTO");

    private final String descricao;

    EMotivoTabulacaoTipo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
