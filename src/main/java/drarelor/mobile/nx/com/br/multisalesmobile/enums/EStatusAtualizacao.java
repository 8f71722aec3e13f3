/*
 * Three update outcomes, COMPLETA, PARCIAL and ERRO, carrying no data.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EStatusAtualizacao {
    COMPLETA,
    PARCIAL,
    ERRO
}
