/*
 * Shows the client's billing address for a sale as read-only text inside
 * VendaSimplificadaDetalhesHughesActivity. onAttach subscribes the fragment to its host, and
 * onDetach unsubscribes it. onCreateView inflates the layout and caches the TextViews. After that,
 * each update() call reads the sale from the host and copies the billing address into those views.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class VendaSimplificadaEnderecoCobrancaHughesFragment  extends Fragment implements Observer {
    private RelativeLayout relativeLayout;
    private TextView enderecoTV;
    private TextView numeroTV;
    private TextView complementoTV;
    private TextView bairroTV;
    private TextView cepTV;
    private TextView cidadeEstadoTV;
    private Observable observable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException unless the host implements Observable.
        // criarCamposEntrada later casts the same host to VendaSimplificadaDetalhesHughesActivity,
        // so the host must be both.
        observable = (Observable)context;
        observable.addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_simplificada_endereco_cobranca_hughes, container, false);
        criarCampos();
        return relativeLayout;
    }

    @Override
    public void onDetach() {
        observable.removeObserver(this);
        super.onDetach();
    }

    /**
     * The TextViews are assigned only here, so criarCamposEntrada relies on onCreateView having
     * run first.
     */
    private void criarCampos() {
        this.enderecoTV        = (TextView) relativeLayout.findViewById(R.id.enderecoTV);
        this.numeroTV          = (TextView) relativeLayout.findViewById(R.id.numeroTV);
        this.complementoTV     = (TextView) relativeLayout.findViewById(R.id.complementoTV);
        this.bairroTV          = (TextView) relativeLayout.findViewById(R.id.bairroTV);
        this.cepTV             = (TextView) relativeLayout.findViewById(R.id.cepTV);
        this.cidadeEstadoTV    = (TextView) relativeLayout.findViewById(R.id.cidadeEstadoTV);
    }

    /**
     * A field is written only when its value is present. A missing value leaves the text the view
     * already had, either the layout default or an earlier update.
     */
    public void criarCamposEntrada() {
        Endereco e;
        VendaSimplificadaDetalhesHughesActivity vendaActivity = ((VendaSimplificadaDetalhesHughesActivity) getActivity());
        Venda v = vendaActivity.getVenda();
        e = v.getCliente().getEnderecoCobranca();
        if(e!= null){
            // The street line is the street type description, a space, then the street name. For
            // example, "RUA" and "das Flores" give "RUA das Flores". With only the type it is "RUA
            // ", and with neither part the view is left unchanged.
            StringBuilder s = new StringBuilder();
            if(e.getTipoLogradouroCadastro() != null) {
                s.append(e.getTipoLogradouroCadastro().getDescricao());
                s.append(" ");
            }
            if(UtilActivity.isNotEmpty(e.getLogradouro()))
                s.append(e.getLogradouro());
            if(s.length() > 0)
                enderecoTV.setText(s.toString());
            if(UtilActivity.isNotEmpty(e.getNumero()))
                numeroTV.setText(e.getNumero());
            if(UtilActivity.isNotEmpty(e.getComplemento()))
                complementoTV.setText(e.getComplemento());
            if(UtilActivity.isNotEmpty(e.getBairro()))
                bairroTV.setText(e.getBairro());
            if(UtilActivity.isNotEmpty(e.getCep()))
                cepTV.setText(UtilMask.formatarCep(e.getCep()));
            // City and state are joined with a slash, for example "Recife/PE". The text is set
            // only when both parts are non-null.
            if(e.getCidade().getNome() != null && e.getCidade().getEstado().getUf() != null)
                cidadeEstadoTV.setText(e.getCidade().getNome() + "/" + e.getCidade().getEstado().getUf());

        }
    }

    @Override
    public void update() {
        criarCamposEntrada();
    }
}
