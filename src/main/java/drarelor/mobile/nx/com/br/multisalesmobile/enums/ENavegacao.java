/*
 * Plain enum of five navigation targets with no attached data or behaviour.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ENavegacao {
    NOTIFICACAO, PAP, LISTAGEM, CLIENTES, RUAS
}
