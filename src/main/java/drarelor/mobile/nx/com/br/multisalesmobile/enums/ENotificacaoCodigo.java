/*
 * Notification kinds, each holding a base numeric code. From 100 upward the codes are grouped by
 * hundreds, e.g. SINCRONIZACAO_PACOTE is 400 and its failure variant is 401.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

import java.util.Random;

public enum ENotificacaoCodigo {
    ATUALIZACAO(1),
    CONEXAO(2),
    MAILINGS(3),
    VENDAS_TRATAMENTO(100),
    VIABILIDADE_SINCRONIZADA(200),
    AGENDAMENTO(300),
    SINCRONIZACAO_PACOTE(400),
    SINCRONIZACAO_PACOTE_FALHA(401),
    EXECUCAO_SERVICOS(500),
    COMUNICADO(600);

    private Integer codigo;

    ENotificacaoCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    /**
     * Adds a random offset from 0 to 98 to the base, because nextInt(99) excludes 99, so
     * AGENDAMENTO yields 300 to 398. A new Random is built on each call.
     */
    public Integer getCodigoAleatorio() {
        return getCodigo() + new Random().nextInt(99);
    }
}
