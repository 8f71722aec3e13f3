/*
 * Plain enum of four bandeira constants with no attached values or behaviour.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EBandeira {
    NET, CLARO, TIM, VIVO
}
