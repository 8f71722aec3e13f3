/*
 * Two-value enum that names the left or right side of a menu, with no attached data.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EMobileLadoMenu {
    LEFT, RIGHT
}
