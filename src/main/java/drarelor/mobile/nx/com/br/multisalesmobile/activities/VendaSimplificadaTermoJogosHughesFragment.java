/*
 * Shows the sale's answers on whether the connection is used for games, VPN and cameras, and
 * reveals each matching term section with its agreement label when the answer is yes. The fragment
 * subscribes to the host activity, cast to Observable, in onAttach and unsubscribes in onDetach.
 * Fields are filled only when update() calls criarCampos, which reads the Venda from
 * VendaSimplificadaDetalhesHughesActivity. So the host must be that activity, and onCreateView
 * must have run before the first update.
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
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;

public class VendaSimplificadaTermoJogosHughesFragment extends Fragment implements Observer {

    private RelativeLayout relativeLayout;
    private Observable observable;
    private TextView perguntaJogoTV;
    private TextView respostaJogoTV;
    private RelativeLayout termoJogoRL;
    private TextView perguntaCameraTV;
    private TextView respostaCameraTV;
    private RelativeLayout termoCameraRL;
    private TextView perguntaVpnTV;
    private TextView respostaVpnTV;
    private RelativeLayout termoVpnRL;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Observable makes this cast throw ClassCastException; from
        // here until onDetach, update() can be called at any time.
        this.observable = (Observable) context;
    this.observable.addObserver(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because criarCampos finds every child view through it, so an
        // update before this point fails on a null layout.
        this.relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_simplificada_termo_jogos_hughes, container, false);
        return this.relativeLayout;
    }

    @Override
    public void onDetach() {
        // Pairs with addObserver in onAttach so that a detached fragment no longer receives update
        // calls.
        this.observable.removeObserver(this);
        super.onDetach();
    }

    /**
     * Each section follows the same steps: write the answer label only when the question has an
     * answer, then show the term row and its agreement text only when the answer is TRUE.
     */
    private void criarCampos() {
        VendaSimplificadaDetalhesHughesActivity activity = (VendaSimplificadaDetalhesHughesActivity) getActivity();
        Venda venda = activity.getVenda();

        this.perguntaJogoTV = (TextView) this.relativeLayout.findViewById(R.id.perguntaJogoTV);
        // With a null answer the question text keeps whatever the layout or an earlier call set.
        if (venda.getVendaInternet().getUtilizaParaJogos() != null) {
            this.perguntaJogoTV.setText(venda.getVendaInternet().getUtilizaParaJogos().getLabel());
        }

        this.termoJogoRL = (RelativeLayout) this.relativeLayout.findViewById(R.id.termoJogoRL);
        this.respostaJogoTV = (TextView) this.relativeLayout.findViewById(R.id.respostaJogoTV);

        // EBoolean.TRUE.equals is null-safe, so a null answer just skips the block. This branch
        // only sets VISIBLE, so the row's hidden state comes from the layout.
        if (EBoolean.TRUE.equals(venda.getVendaInternet().getUtilizaParaJogos())) {
            this.termoJogoRL.setVisibility(View.VISIBLE);
            this.respostaJogoTV.setText(venda.getVendaInternet().getConcordaComTermos().getLabelConcordar());
        }

        this.perguntaVpnTV = (TextView) this.relativeLayout.findViewById(R.id.perguntaVpnTV);
        if (venda.getVendaInternet().getUtilizaParaVpn() != null) {
            this.perguntaVpnTV.setText(venda.getVendaInternet().getUtilizaParaVpn().getLabel());
        }

        this.termoVpnRL = (RelativeLayout) this.relativeLayout.findViewById(R.id.termoVpnRL);
        this.respostaVpnTV = (TextView) this.relativeLayout.findViewById(R.id.respostaVpnTV);

        // Same rule as the games section, using the VPN answer and its own agreement value,
        // getConcordaComTermosVpn.
        if (EBoolean.TRUE.equals(venda.getVendaInternet().getUtilizaParaVpn())) {
            this.termoVpnRL.setVisibility(View.VISIBLE);
            this.respostaVpnTV.setText(venda.getVendaInternet().getConcordaComTermosVpn().getLabelConcordar());
        }

        this.perguntaCameraTV = (TextView) this.relativeLayout.findViewById(R.id.perguntaCameraTV);
        if (venda.getVendaInternet().getUtilizaParaCamera() != null) {
            this.perguntaCameraTV.setText(venda.getVendaInternet().getUtilizaParaCamera().getLabel());
        }

        this.termoCameraRL = (RelativeLayout) this.relativeLayout.findViewById(R.id.termoCameraRL);
        this.respostaCameraTV = (TextView) this.relativeLayout.findViewById(R.id.respostaCameraTV);

        // Same rule again for cameras, with getConcordaComTermosCamera supplying the agreement
        // label.
        if (EBoolean.TRUE.equals(venda.getVendaInternet().getUtilizaParaCamera())) {
            this.termoCameraRL.setVisibility(View.VISIBLE);
            this.respostaCameraTV.setText(venda.getVendaInternet().getConcordaComTermosCamera().getLabelConcordar());
        }
    }

    @Override
    public void update() {
        criarCampos();
    }
}
