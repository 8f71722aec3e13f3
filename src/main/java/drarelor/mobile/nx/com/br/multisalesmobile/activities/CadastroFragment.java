/*
 * An empty abstract fragment base that ties Fragment subclasses to the ICadastro contract.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import androidx.fragment.app.Fragment;

import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;

public abstract class CadastroFragment extends Fragment implements ICadastro {

}
