/*
 * Three situation values, ATIVO, INATIVO and AMBOS, carrying no data.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ESituacao {
    ATIVO,
    INATIVO,
    AMBOS;
}
