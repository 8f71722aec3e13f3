/*
 * Plain enum of five application constants that carry no extra data.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EAplicacao {
    NET, VIVO, SGD, HUGHES, TELECOM
}
