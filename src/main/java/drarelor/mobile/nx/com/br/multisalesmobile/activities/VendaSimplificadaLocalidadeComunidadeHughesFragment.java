/*
 * Shows the survey data recorded for the locality or community of a sale as read-only text: name,
 * code, coordinates, banks, schools, health post, phone and mobile coverage, local providers and
 * internet quality. The fragment subscribes to its host in onAttach and unsubscribes in onDetach.
 * onCreateView inflates the layout and looks up every TextView once. Each update() from the host
 * calls criarCamposEntrada, which reads the sale from VendaSimplificadaDetalhesHughesActivity and
 * writes each non-null field into its view.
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
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LocalidadeComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class VendaSimplificadaLocalidadeComunidadeHughesFragment extends Fragment implements Observer {
    private RelativeLayout relativeLayout;

    /**
     * Each TextView here mirrors one getter of LocalidadeComunidade and is filled in
     * criarCamposEntrada. The mapping is not always by name:
     * pessoasAprovamQualidadeInternetLocalTV shows getAcessoInternetBom, and
     * possuiCelularComInternetTV shows getPopulacaoPossuiCelularInternet.
     */
    private TextView nomeTV;
    private TextView codigoTV;
    private TextView latitudeTV;
    private TextView longitudeTV;
    private TextView indicacaoTV;
    private TextView existeBancosTV;
    private TextView provedorLocalTV;
    private TextView distanciaBancoTV;
    private TextView qtdEstimadaCasaTV;
    private TextView temTelefoneFixoTV;
    private TextView temProvedorLocalTV;
    private TextView existeEscolaLocalTV;
    private TextView possuiCobertura4GTV;
    private TextView temTelefonePublicoTV;
    private TextView qtdEstimadaPessoasTV;
    private TextView temCoberturaCelularTV;
    private TextView precoPacoteDados1GBTV;
    private TextView operadoraCobertura4GTV;
    private TextView existePostoSaudeLocalTV;
    private TextView informacoesAdicionaisTV;
    private TextView velocidadeProvedorLocalTV;
    private TextView possuiCelularComInternetTV;
    private TextView velocidadeCoberturaCelularTV;
    private TextView pessoasAprovamQualidadeInternetLocalTV;

    private Observable observable;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host context must implement Observable, or this cast fails with ClassCastException.
        // The reference is kept so that onDetach can unsubscribe from the same object.
        this.observable = (Observable) context;
        observable.addObserver(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // This override adds nothing to the default creation step. All view setup happens in
        // onCreateView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_simplificada_localidade_comunidade_hughes, container, false);
        criarCampos();
        return relativeLayout;
    }

    @Override
    public void onDetach() {
        // Unsubscribing before super.onDetach ends the updates from the host once the fragment is
        // detached.
        observable.removeObserver(this);
        super.onDetach();
    }

    /**
     * This is the only place the view fields are assigned, so it must run before any call to
     * criarCamposEntrada. Each ID must exist in the inflated layout, or the matching field is
     * null.
     */
    private void criarCampos() {
        this.nomeTV = (TextView) relativeLayout.findViewById(R.id.nomeTV);
        this.codigoTV = (TextView) relativeLayout.findViewById(R.id.codigoTV);
        this.latitudeTV = (TextView) relativeLayout.findViewById(R.id.latitudeTV);
        this.longitudeTV = (TextView) relativeLayout.findViewById(R.id.longitudeTV);
        this.indicacaoTV = (TextView) relativeLayout.findViewById(R.id.indicacaoTV);
        this.existeBancosTV = (TextView) relativeLayout.findViewById(R.id.existeBancosTV);
        this.provedorLocalTV = (TextView) relativeLayout.findViewById(R.id.provedorLocalTV);
        this.distanciaBancoTV = (TextView) relativeLayout.findViewById(R.id.distanciaBancoTV);
        this.qtdEstimadaCasaTV = (TextView) relativeLayout.findViewById(R.id.qtdEstimadaCasaTV);
        this.temTelefoneFixoTV = (TextView) relativeLayout.findViewById(R.id.temTelefoneFixoTV);
        this.temProvedorLocalTV = (TextView) relativeLayout.findViewById(R.id.temProvedorLocalTV);
        this.existeEscolaLocalTV = (TextView) relativeLayout.findViewById(R.id.existeEscolaLocalTV);
        this.possuiCobertura4GTV = (TextView) relativeLayout.findViewById(R.id.possuiCobertura4GTV);
        this.temTelefonePublicoTV = (TextView) relativeLayout.findViewById(R.id.temTelefonePublicoTV);
        this.qtdEstimadaPessoasTV = (TextView) relativeLayout.findViewById(R.id.qtdEstimadaPessoasTV);
        this.temCoberturaCelularTV = (TextView) relativeLayout.findViewById(R.id.temCoberturaCelularTV);
        this.precoPacoteDados1GBTV = (TextView) relativeLayout.findViewById(R.id.precoPacoteDados1GBTV);
        this.operadoraCobertura4GTV = (TextView) relativeLayout.findViewById(R.id.operadoraCobertura4GTV);
        this.existePostoSaudeLocalTV = (TextView) relativeLayout.findViewById(R.id.existePostoSaudeLocalTV);
        this.informacoesAdicionaisTV = (TextView) relativeLayout.findViewById(R.id.informacoesAdicionaisTV);
        this.velocidadeProvedorLocalTV = (TextView) relativeLayout.findViewById(R.id.velocidadeProvedorLocalTV);
        this.possuiCelularComInternetTV = (TextView) relativeLayout.findViewById(R.id.possuiCelularComInternetTV);
        this.velocidadeCoberturaCelularTV = (TextView) relativeLayout.findViewById(R.id.velocidadeCoberturaCelularTV);
        this.pessoasAprovamQualidadeInternetLocalTV = (TextView) relativeLayout.findViewById(R.id.pessoasAprovamQualidadeInternetLocalTV);
    }

    /**
     * Copies the locality data into the views, field by field. Each field is guarded on its own,
     * so a missing value leaves that view with its previous text while the others are still
     * updated.
     */
    public void criarCamposEntrada() {
        final VendaSimplificadaDetalhesHughesActivity vendaActivity = ((VendaSimplificadaDetalhesHughesActivity) getActivity());
        final Venda venda = vendaActivity.getVenda();

        // A sale without locality data makes this method do nothing at all, so every view keeps
        // its current text.
        if (venda != null && venda.getLocalidadeComunidade() != null) {
            final LocalidadeComunidade localidadeComunidade = venda.getLocalidadeComunidade();

            // Name and code go through UtilActivity.isNotEmpty, unlike the null-only checks
            // further down.
            if (UtilActivity.isNotEmpty(localidadeComunidade.getNome())) {
                this.nomeTV.setText(localidadeComunidade.getNome());
            }
            if (UtilActivity.isNotEmpty(localidadeComunidade.getCodigo())) {
                this.codigoTV.setText(localidadeComunidade.getCodigo());
            }
            // Latitude and longitude are shown through String.valueOf, so the text is the value's
            // own string form.
            if (localidadeComunidade.getLatitude() != null) {
                this.latitudeTV.setText(String.valueOf(localidadeComunidade.getLatitude()));
            }
            if (localidadeComunidade.getLongitude() != null) {
                this.longitudeTV.setText(String.valueOf(localidadeComunidade.getLongitude()));
            }
            // The indication type is shown by its description. The yes/no style fields below are
            // shown through getLabel instead.
            if (localidadeComunidade.getIndicacaoTipo() != null) {
                this.indicacaoTV.setText(localidadeComunidade.getIndicacaoTipo().getDescricao());
            }
            if (localidadeComunidade.getExisteBanco() != null) {
                this.existeBancosTV.setText(localidadeComunidade.getExisteBanco().getLabel());
            }
            if (UtilActivity.isNotEmpty(localidadeComunidade.getProvedorLocal())) {
                this.provedorLocalTV.setText(localidadeComunidade.getProvedorLocal());
            }
            // Bank distance is checked only for null, not with isNotEmpty, and is passed to
            // setText as it is.
            if (localidadeComunidade.getDistanciaBanco() != null) {
                this.distanciaBancoTV.setText(localidadeComunidade.getDistanciaBanco());
            }
            // House and people estimates are turned into text with String.valueOf before display.
            if (localidadeComunidade.getQuantidadeEstimadaCasas() != null) {
                this.qtdEstimadaCasaTV.setText(String.valueOf(localidadeComunidade.getQuantidadeEstimadaCasas()));
            }
            if (localidadeComunidade.getPossuiTelefoneFixo() != null) {
                this.temTelefoneFixoTV.setText(localidadeComunidade.getPossuiTelefoneFixo().getLabel());
            }
            if (localidadeComunidade.getPossuiProvedorLocal() != null) {
                this.temProvedorLocalTV.setText(localidadeComunidade.getPossuiProvedorLocal().getLabel());
            }
            if (localidadeComunidade.getExisteEscola() != null) {
                this.existeEscolaLocalTV.setText(localidadeComunidade.getExisteEscola().getLabel());
            }
            if (localidadeComunidade.getPossuiCobertura4g() != null) {
                this.possuiCobertura4GTV.setText(localidadeComunidade.getPossuiCobertura4g().getLabel());
            }
            if (localidadeComunidade.getPossuiTelefonePublico() != null) {
                this.temTelefonePublicoTV.setText(localidadeComunidade.getPossuiTelefonePublico().getLabel());
            }
            if (localidadeComunidade.getQuantidadeEstimadaPessoas() != null) {
                this.qtdEstimadaPessoasTV.setText(String.valueOf(localidadeComunidade.getQuantidadeEstimadaPessoas()));
            }
            if (localidadeComunidade.getPossuiCoberturaCelular() != null) {
                this.temCoberturaCelularTV.setText(localidadeComunidade.getPossuiCoberturaCelular().getLabel());
            }
            // Data package price and 4G operator are checked only for null, so any non-null value
            // is written, including an empty one.
            if (localidadeComunidade.getPrecoPacoteDados1gb() != null) {
                this.precoPacoteDados1GBTV.setText(localidadeComunidade.getPrecoPacoteDados1gb());
            }
            if (localidadeComunidade.getOperadoraCobertura4g() != null) {
                this.operadoraCobertura4GTV.setText(localidadeComunidade.getOperadoraCobertura4g());
            }
            if (localidadeComunidade.getExistePostoSaude() != null) {
                this.existePostoSaudeLocalTV.setText(localidadeComunidade.getExistePostoSaude().getLabel());
            }
            // Additional information is written whenever it is non-null.
            if (localidadeComunidade.getInformacoesAdicionais() != null) {
                this.informacoesAdicionaisTV.setText(localidadeComunidade.getInformacoesAdicionais());
            }
            // Local provider speed and mobile coverage speed go through isNotEmpty, like the
            // provider name.
            if (UtilActivity.isNotEmpty(localidadeComunidade.getVelocidadeProvedorLocal())) {
                this.velocidadeProvedorLocalTV.setText(localidadeComunidade.getVelocidadeProvedorLocal());
            }
            if (localidadeComunidade.getPopulacaoPossuiCelularInternet() != null) {
                this.possuiCelularComInternetTV.setText(localidadeComunidade.getPopulacaoPossuiCelularInternet().getLabel());
            }
            if (UtilActivity.isNotEmpty(localidadeComunidade.getVelocidadeCoberturaCelular())) {
                this.velocidadeCoberturaCelularTV.setText(localidadeComunidade.getVelocidadeCoberturaCelular());
            }
            // The internet-quality answer comes from getAcessoInternetBom and is shown by its
            // label.
            if (localidadeComunidade.getAcessoInternetBom() != null) {
                this.pessoasAprovamQualidadeInternetLocalTV.setText(localidadeComunidade.getAcessoInternetBom().getLabel());
            }
        }
    }

    @Override
    public void update() {
        // Each notification from the host rereads the whole sale. Repeated calls overwrite the
        // values that are present and leave the rest of the views untouched.
        criarCamposEntrada();
    }
}
