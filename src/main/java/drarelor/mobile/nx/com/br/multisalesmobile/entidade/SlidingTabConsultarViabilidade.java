/*
 * Pairs an EConsultarViabilidadeFluxo value with the Fragment shown for it. The flow value is
 * fixed by the constructor, since it has no setter, while the fragment can be swapped later
 * through setFragment.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import androidx.fragment.app.Fragment;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConsultarViabilidadeFluxo;

public class SlidingTabConsultarViabilidade {

    private EConsultarViabilidadeFluxo consultarViabilidadeFluxo;
    private Fragment fragment;

    public SlidingTabConsultarViabilidade(EConsultarViabilidadeFluxo consultarViabilidadeFluxo, Fragment fragment) {
        this.consultarViabilidadeFluxo = consultarViabilidadeFluxo;
        this.fragment = fragment;
    }

    public EConsultarViabilidadeFluxo getConsultarViabilidadeFluxo() {
        return consultarViabilidadeFluxo;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Replaces only the fragment; the flow value given at construction stays the same.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
