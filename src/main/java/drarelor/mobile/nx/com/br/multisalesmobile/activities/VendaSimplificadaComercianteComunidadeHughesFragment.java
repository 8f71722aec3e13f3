/*
 * Shows a community merchant's survey answers for a sale as read-only text. The fragment casts its
 * host activity to Observable and registers with it in onAttach, then unregisters in onDetach;
 * each update() refills the views. criarCampos binds the TextViews once when the view is created.
 * criarCamposEntrada then reads the ComercianteComunidade from the host's current Venda and writes
 * into them. Free-text answers are shown as stored, while answers held as objects are shown
 * through their getLabel().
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
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ComercianteComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class VendaSimplificadaComercianteComunidadeHughesFragment extends Fragment implements Observer {

    private RelativeLayout relativeLayout;
    private TextView nomeComercioTV;
    private TextView ramoComercioTV;
    private TextView energia24HrsTV;
    private TextView tipoEnergiaLocalTV;
    private TextView varejistaPossuiCNPJTV;
    private TextView diasHrsFuncionamentoTV;
    private TextView informacoesAdicionaisTV;
    private TextView costumaFaltarLuzLocalTV;
    private TextView temAcessoBancoInternetTV;
    private TextView outroComercioVendeWifiTV;
    private TextView nomeComercioConcorrenteTV;
    private TextView comercianteTemContaBancoTV;
    private TextView quantoTempoFaltaLuzMediaTV;
    private TextView localGeralmenteMovimentadoTV;
    private TextView temVisibilidadeSateliteE65WTV;
    private TextView existeTomadaDisponivelModemTV;
    private TextView comercianteAcostumadoUsarSmartphoneTV;
    private TextView funcionariosPossuemCelularAcessoInternetTV;
    private TextView necessitaInstalacaoEquipamentosAdicionaisTV;
    /**
     * Host activity as Observable, kept so onDetach removes the same registration made in
     * onAttach.
     */
    private Observable observable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Observable; any other host fails this cast with a
        // ClassCastException.
        observable = (Observable) context;
        observable.addObserver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_simplificada_comerciante_comunidade_hughes, container, false);
        criarCampos();
        return relativeLayout;
    }

    @Override
    public void onDetach() {
        // Removing before super.onDetach stops update() from running once getActivity() can return
        // null, which criarCamposEntrada casts and dereferences.
        observable.removeObserver(this);
        super.onDetach();
    }

    /**
     * Looks each view up once per created view hierarchy, so criarCamposEntrada must run after
     * onCreateView; before that these fields are null.
     */
    private void criarCampos() {
        nomeComercioTV = (TextView) relativeLayout.findViewById(R.id.nomeComercioTV);
        ramoComercioTV = (TextView) relativeLayout.findViewById(R.id.ramoComercioTV);
        energia24HrsTV = (TextView) relativeLayout.findViewById(R.id.energia24HrsTV);
        tipoEnergiaLocalTV = (TextView) relativeLayout.findViewById(R.id.tipoEnergiaLocalTV);
        varejistaPossuiCNPJTV = (TextView) relativeLayout.findViewById(R.id.varejistaPossuiCNPJTV);
        diasHrsFuncionamentoTV = (TextView) relativeLayout.findViewById(R.id.diasHrsFuncionamentoTV);
        informacoesAdicionaisTV = (TextView) relativeLayout.findViewById(R.id.informacoesAdicionaisTV);
        costumaFaltarLuzLocalTV = (TextView) relativeLayout.findViewById(R.id.costumaFaltarLuzLocalTV);
        temAcessoBancoInternetTV = (TextView) relativeLayout.findViewById(R.id.temAcessoBancoInternetTV);
        outroComercioVendeWifiTV = (TextView) relativeLayout.findViewById(R.id.outroComercioVendeWifiTV);
        nomeComercioConcorrenteTV = (TextView) relativeLayout.findViewById(R.id.nomeComercioConcorrenteTV);
        comercianteTemContaBancoTV = (TextView) relativeLayout.findViewById(R.id.comercianteTemContaBancoTV);
        quantoTempoFaltaLuzMediaTV = (TextView) relativeLayout.findViewById(R.id.quantoTempoFaltaLuzMediaTV);
        localGeralmenteMovimentadoTV = (TextView) relativeLayout.findViewById(R.id.localGeralmenteMovimentadoTV);
        temVisibilidadeSateliteE65WTV = (TextView) relativeLayout.findViewById(R.id.temVisibilidadeSateliteE65WTV);
        existeTomadaDisponivelModemTV = (TextView) relativeLayout.findViewById(R.id.existeTomadaDisponivelModemTV);
        comercianteAcostumadoUsarSmartphoneTV = (TextView) relativeLayout.findViewById(R.id.comercianteAcostumadoUsarSmartphoneTV);
        funcionariosPossuemCelularAcessoInternetTV = (TextView) relativeLayout.findViewById(R.id.funcionariosPossuemCelularAcessoInternetTV);
        necessitaInstalacaoEquipamentosAdicionaisTV = (TextView) relativeLayout.findViewById(R.id.necessitaInstalacaoEquipamentosAdicionaisTV);
    }

    /**
     * Reads the sale from the host activity on every call instead of keeping a copy, so the text
     * follows the host's current Venda.
     */
    public void criarCamposEntrada() {
        Venda venda = ((VendaSimplificadaDetalhesHughesActivity) getActivity()).getVenda();

        // A null sale, or a sale without merchant data, leaves every view unchanged, showing
        // either the layout text or the values from the previous update.
        if(venda != null && venda.getComercianteComunidade() != null) {
            ComercianteComunidade comercianteComunidade = venda.getComercianteComunidade();

            // Each answer is written only when present, so an answer that later becomes empty or
            // null does not clear text already shown.
            if (UtilActivity.isNotEmpty(comercianteComunidade.getInformacoesAdicionais())) {
                informacoesAdicionaisTV.setText(comercianteComunidade.getInformacoesAdicionais());
            }
            if (UtilActivity.isNotEmpty(comercianteComunidade.getNomeComercio())) {
                nomeComercioTV.setText(comercianteComunidade.getNomeComercio());
            }
            if (UtilActivity.isNotEmpty(comercianteComunidade.getRamoNegocio())) {
                ramoComercioTV.setText(comercianteComunidade.getRamoNegocio());
            }
            // Object-valued answers are checked for null and shown through getLabel(), while plain
            // strings are checked with UtilActivity.isNotEmpty.
            if (comercianteComunidade.getEnergiaLocal24Horas() != null) {
                energia24HrsTV.setText(comercianteComunidade.getEnergiaLocal24Horas().getLabel());
            }
            if (UtilActivity.isNotEmpty(comercianteComunidade.getTipoEnergiaLocal())) {
                tipoEnergiaLocalTV.setText(comercianteComunidade.getTipoEnergiaLocal());
            }
            // The CNPJ answer is stored as text, so it goes through the string check rather than
            // getLabel().
            if (UtilActivity.isNotEmpty(comercianteComunidade.getPossuiCnpj())) {
                varejistaPossuiCNPJTV.setText(comercianteComunidade.getPossuiCnpj());
            }
            if (UtilActivity.isNotEmpty(comercianteComunidade.getDiaHorarioFuncionamento())) {
                diasHrsFuncionamentoTV.setText(comercianteComunidade.getDiaHorarioFuncionamento());
            }
            if (comercianteComunidade.getFaltaLuzComFrequencia() != null) {
                costumaFaltarLuzLocalTV.setText(comercianteComunidade.getFaltaLuzComFrequencia().getLabel());
            }
            if (comercianteComunidade.getPossuiAcessoBancoInternet() != null) {
                temAcessoBancoInternetTV.setText(comercianteComunidade.getPossuiAcessoBancoInternet().getLabel());
            }
            // getConcorrenciaLocal feeds outroComercioVendeWifiTV, and the competitor's name goes
            // to nomeComercioConcorrenteTV. Getter and view names differ here, so follow this
            // mapping when adding fields.
            if (comercianteComunidade.getConcorrenciaLocal() != null) {
                outroComercioVendeWifiTV.setText(comercianteComunidade.getConcorrenciaLocal().getLabel());
            }
            if (UtilActivity.isNotEmpty(comercianteComunidade.getNomeConcorrenciaLocal())) {
                nomeComercioConcorrenteTV.setText(comercianteComunidade.getNomeConcorrenciaLocal());
            }
            if (comercianteComunidade.getPossuiContaBanco() != null) {
                comercianteTemContaBancoTV.setText(comercianteComunidade.getPossuiContaBanco().getLabel());
            }
            if (UtilActivity.isNotEmpty(comercianteComunidade.getTempoFaltaLuz())) {
                quantoTempoFaltaLuzMediaTV.setText(comercianteComunidade.getTempoFaltaLuz());
            }
            if (comercianteComunidade.getLocalMovimentado() != null) {
                localGeralmenteMovimentadoTV.setText(comercianteComunidade.getLocalMovimentado().getLabel());
            }
            if (comercianteComunidade.getTemVisibilidadeSateliteE65W() != null) {
                temVisibilidadeSateliteE65WTV.setText(comercianteComunidade.getTemVisibilidadeSateliteE65W().getLabel());
            }
            if (comercianteComunidade.getTomadaDisponivelModem() != null) {
                existeTomadaDisponivelModemTV.setText(comercianteComunidade.getTomadaDisponivelModem().getLabel());
            }
            if (comercianteComunidade.getUsaSmartphone() != null) {
                comercianteAcostumadoUsarSmartphoneTV.setText(comercianteComunidade.getUsaSmartphone().getLabel());
            }
            if (comercianteComunidade.getFuncionarioCelularInternet() != null) {
                funcionariosPossuemCelularAcessoInternetTV.setText(comercianteComunidade.getFuncionarioCelularInternet().getLabel());
            }
            // getNecessidadeEspecialInstalacao maps to the additional-equipment view, another pair
            // whose getter and view names differ.
            if (comercianteComunidade.getNecessidadeEspecialInstalacao() != null) {
                necessitaInstalacaoEquipamentosAdicionaisTV.setText(comercianteComunidade.getNecessidadeEspecialInstalacao().getLabel());
            }
        }
    }

    @Override
    public void update() {
        criarCamposEntrada();
    }
}
