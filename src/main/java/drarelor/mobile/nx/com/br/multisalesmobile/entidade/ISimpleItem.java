/*
 * Minimal contract for items that only need to supply a display label.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

public interface ISimpleItem {
    String getLabel();
}
