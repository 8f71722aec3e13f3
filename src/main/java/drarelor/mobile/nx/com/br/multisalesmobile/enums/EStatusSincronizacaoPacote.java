/*
 * Four plain synchronization states with no attached data or behaviour.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EStatusSincronizacaoPacote {

    RODANDO,
    CONCLUIDO,
    FALHA,
    AGUARDANDO;

}
