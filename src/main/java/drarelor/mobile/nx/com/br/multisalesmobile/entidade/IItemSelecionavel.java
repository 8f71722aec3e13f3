/*
 * Contract for list items that expose a label, a description, a settable Boolean selected flag and
 * an EBoolean sync state.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;

public interface IItemSelecionavel {

    String getLabel();

    String getDescricaoItem();

    Boolean isSelecionado();

    void setSelecionado(Boolean selecionado);

    EBoolean getSincronizado();
}
