/*
 * Maps each request type to the path segment and time limit used for it, and each MobileEnvio
 * subclass shown passes one constant to its super constructor. Five constants allow 120000 ms:
 * VERIFICAR_PACOTE, PACOTE_BOOK_PRODUTO, PACOTE_CEP_CONSOLIDADO, SALVAR_TABULACAO and
 * EDITAR_VENDA. The other thirty allow 30000 ms.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * Server resource of each request. The code is appended to the service URL (for example
 * VERIFICAR_PACOTE posts to .../rest/mobile/verificar_pacote) and the timeout, in milliseconds,
 * limits both the connect and the read.
 */
public enum EMobileRecursoCodigo {
    /**
     * Every code here equals its constant's name in lower case, and the timeout is in
     * milliseconds, so 30000 means 30 seconds.
     */
    VERIFICAR_CONEXAO("verificar_conexao", 30000),
    VERIFICAR_VERSAO_APLICACAO("verificar_versao_aplicacao", 30000),
    LOGIN("login", 30000),
    ALTERAR_SENHA("alterar_senha", 30000),
    ESQUECI_MINHA_SENHA("esqueci_minha_senha", 30000),
    RECUPERAR_SENHA("recuperar_senha", 30000),
    /**
     * 120000 ms is two minutes, four times the usual 30000; PACOTE_BOOK_PRODUTO,
     * PACOTE_CEP_CONSOLIDADO, SALVAR_TABULACAO and EDITAR_VENDA get the same value.
     */
    VERIFICAR_PACOTE("verificar_pacote", 120000),
    PACOTE_BOOK_PRODUTO("pacote_book_produto", 120000),
    PACOTE_CEP_CONSOLIDADO("pacote_cep_consolidado", 120000),
    VERSAO_BOOK("versao_book", 30000),
    RECUPERAR_CONTADORES("recuperar_contadores", 30000),
    RECUPERAR_AGENDAMENTO("recuperar_agendamento", 30000),
    VERIFICAR_CEP("verificar_cep", 30000),
    VERIFICAR_PROMOCAO_CEP("verificar_promocao_cep", 30000),
    INICIAR_CONTADOR("iniciar_contador", 30000),
    SALVAR_TABULACAO("salvar_tabulacao", 120000),
    EDITAR_VENDA("editar_venda", 120000),
    ARQUIVAR_VENDA("arquivar_venda", 30000),
    REENVIAR_BOLETO_EMAIL("reenviar_boleto_email", 30000),
    SOLICITAR_CANCELAMENTO_VENDA("solicitar_cancelamento_venda", 30000),
    OBTER_VENDA_CANCELAMENTO_PERMITIDO("obter_venda_cancelamento_permitido", 30000),
    OBTER_VENDAS_TRATAMENTO("obter_vendas_tratamento", 30000),
    SALVAR_INDICACAO("salvar_indicacao", 30000),
    BUSCAR_INDICADORES("buscar_indicadores", 30000),
    RECUPERAR_RELATORIO("recuperar_relatorio", 30000),
    RELATORIO_BOLETOS_PENDENTE("relatorio_boletos_pendente", 30000),
    RECUPERAR_RELATORIO_TABULACAO_GERAL("recuperar_relatorio_tabulacao_geral", 30000),
    CONSULTAR_NOTIFICACOES("consultar_notificacoes", 30000),
    CONSULTAR_NOTIFICACOES_PAGINADAS("consultar_notificacoes_paginadas", 30000),
    CONSULTAR_COMUNICADO_POR_NOTIFICACAO("consultar_comunicado_por_notificacao", 30000),
    ATUALIZAR_FLAG_VISUALIZADO("atualizar_flag_visualizado", 30000),
    ATUALIZAR_FLAG_DE_ACORDO("atualizar_flag_de_acordo", 30000),
    ATUALIZAR_TOKEN_PUSH_NOTIFICATION("atualizar_token_push_notification", 30000),
    SALVAR_LOCALIZACAO("salvar_localizacao", 30000),
    RECUPERAR_CONFIGURACAO_LOCALIZACAO("recuperar_configuracao_localizacao", 30000);

    /**
     * The path segment; valueOf finds a constant by its name only, and nothing here maps a code
     * back to its constant.
     */
    private final String codigo;
    private final int timeout;

    EMobileRecursoCodigo(String codigo, int timeout) {
        this.codigo = codigo;
        this.timeout = timeout;
    }

    public String getCodigo() {
        return codigo;
    }

    public int getTimeout() {
        return timeout;
    }
}
