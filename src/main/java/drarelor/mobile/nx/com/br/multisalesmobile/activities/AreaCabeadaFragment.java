/*
 * Shows a read-only summary of sale choices and the address of a CEP: customer type, plan, loyalty
 * flag, payment form for the sign-up fee, viability reasons, street, complement, district, city
 * and state. onCreateView inflates the layout once and caches every TextView, and setValores then
 * fills them. setValores must therefore be called after the view exists and while the fragment is
 * attached to an activity. Any missing value is shown as R.string.nd.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICepConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class AreaCabeadaFragment extends Fragment {

    private TextView cepTV;
    private TextView tipoPessoaTV;
    private TextView tipoPlanoTV;
    private TextView comFidelidadeTV;
    private TextView formaPagamentoAdesaoTV;

    private TextView viabilidadeTV;

    private TextView logradouroTV;
    private TextView complementoTV;
    private TextView bairroTV;
    private TextView cidadeTV;
    private TextView estadoTV;

    private RelativeLayout relativeLayout;
    private boolean camposCarregados = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }

        // camposCarregados keeps the first inflated layout and its views. Later onCreateView calls
        // return the same RelativeLayout, so text already set by setValores is kept.
        if (!camposCarregados) {

            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_area_cabeada, container, false);

            cepTV = (TextView) relativeLayout.findViewById(R.id.cepTV);
            tipoPessoaTV = (TextView) relativeLayout.findViewById(R.id.tipoPessoaTV);
            tipoPlanoTV = (TextView) relativeLayout.findViewById(R.id.tipoPlanoTV);
            comFidelidadeTV = (TextView) relativeLayout.findViewById(R.id.comFidelidadeTV);
            formaPagamentoAdesaoTV = (TextView) relativeLayout.findViewById(R.id.formaPagamentoAdesaoTV);
            viabilidadeTV = (TextView) relativeLayout.findViewById(R.id.viabilidadeTV);

            logradouroTV = (TextView) relativeLayout.findViewById(R.id.logradouroTV);
            complementoTV = (TextView) relativeLayout.findViewById(R.id.complementoTV);
            bairroTV = (TextView) relativeLayout.findViewById(R.id.bairroTV);
            cidadeTV = (TextView) relativeLayout.findViewById(R.id.cidadeTV);
            estadoTV = (TextView) relativeLayout.findViewById(R.id.estadoTV);

            camposCarregados = true;
        }

        return relativeLayout;
    }

    /**
     * icepConsolidado is dereferenced without a null check, so it must be non-null. htmlMotivos is
     * shown as given in the viability field.
     */
    public void setValores(ICepConsolidado icepConsolidado,
                           ETipoPessoa tipoPessoa,
                           ProdutoTipoSatelite produtoTipoSatelite,
                           boolean comFidelidade,
                           EFormaPagamento formaPagamentoAdesao,
                           Spanned htmlMotivos) {

        // Each field is first set to R.string.nd and then overwritten, so a null argument replaces
        // the value from an earlier call instead of leaving it.
        tipoPessoaTV.setText(getActivity().getResources().getString(R.string.nd));
        if (tipoPessoa != null) {
            tipoPessoaTV.setText(tipoPessoa.getDescricao());
        }

        tipoPlanoTV.setText(getActivity().getResources().getString(R.string.nd));
        if (produtoTipoSatelite != null) {
            tipoPlanoTV.setText(produtoTipoSatelite.getDescricaoExibicao());
        }

        // The boolean is mapped to EBoolean only to reuse its display label.
        EBoolean eBoolean = (comFidelidade) ? EBoolean.TRUE : EBoolean.FALSE;
        comFidelidadeTV.setText(eBoolean.getLabel());

        // A null payment form resets the previous text to R.string.nd.
        formaPagamentoAdesaoTV.setText(getActivity().getResources().getString(R.string.nd));
        if (formaPagamentoAdesao != null) {
            formaPagamentoAdesaoTV.setText(formaPagamentoAdesao.getDescricao());
        }

        cepTV.setText(UtilMask.formatarCep(icepConsolidado.getCep()));
        viabilidadeTV.setText(htmlMotivos);

        // The street line joins the street type and name with a space. For example, type "Rua" and
        // name "Das Flores" gives "Rua Das Flores". A type alone leaves a trailing space, and
        // neither part gives R.string.nd.
        StringBuilder logradouro = new StringBuilder();
        if (icepConsolidado.getTipoLogradouro() != null &&
                UtilActivity.isNotEmpty(icepConsolidado.getTipoLogradouro().getDescricao())) {
            logradouro.append(icepConsolidado.getTipoLogradouro().getDescricao()).append(" ");
        }
        if (UtilActivity.isNotEmpty(icepConsolidado.getLogradouro())) {
            logradouro.append(icepConsolidado.getLogradouro());
        }

        if (logradouro.length() > 0) {
            logradouroTV.setText(logradouro.toString());
        } else {
            logradouroTV.setText(R.string.nd);
        }

        UtilActivity.setValue(complementoTV, icepConsolidado.getComplemento(), R.string.nd);
        UtilActivity.setValue(bairroTV, icepConsolidado.getBairro(), R.string.nd);

        // City and state are objects, and only their name or UF is shown; a null object shows
        // R.string.nd.
        if (icepConsolidado.getCidade() != null) {
            cidadeTV.setText(icepConsolidado.getCidade().getNome());
        } else {
            cidadeTV.setText(R.string.nd);
        }

        if (icepConsolidado.getEstado() != null) {
            estadoTV.setText(icepConsolidado.getEstado().getUf());
        } else {
            estadoTV.setText(R.string.nd);
        }
    }
}
