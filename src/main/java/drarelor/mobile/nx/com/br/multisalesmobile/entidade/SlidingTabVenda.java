/*
 * Pairs an EVendaFluxo value with the Fragment shown for it. Unlike the viability tab class, both
 * parts can be replaced through setters after construction.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import androidx.fragment.app.Fragment;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;

public class SlidingTabVenda {

    private EVendaFluxo vendaFluxo;
    private Fragment fragment;

    /**
     * Neither argument is checked, so null values are stored as given.
     */
    public SlidingTabVenda(EVendaFluxo vendaFluxo, Fragment fragment) {
        this.vendaFluxo = vendaFluxo;
        this.fragment = fragment;
    }

    public EVendaFluxo getVendaFluxo() {
        return vendaFluxo;
    }

    public void setVendaFluxo(EVendaFluxo vendaFluxo) {
        this.vendaFluxo = vendaFluxo;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
