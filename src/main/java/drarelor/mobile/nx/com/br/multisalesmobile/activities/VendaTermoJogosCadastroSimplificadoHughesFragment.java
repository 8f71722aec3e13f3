/*
 * Shows a sales-flow step with three yes/no questions (games, VPN, cameras), each with a block
 * holding an agree/disagree spinner that appears only when its question is answered with
 * EBoolean.TRUE. Every spinner lists "SELECIONE" at position 0, then the EBoolean constants in
 * declaration order, so position p maps to opcoes.get(p - 1) and obterIndice maps back the other
 * way. The view is inflated once and seeded from the host activity's Venda. After that,
 * onItemSelected keeps it in step by toggling the blocks and moving focus down the questions. The
 * host drives the step through ICadastro: avancar validates, obterDadosDoFormulario copies the
 * answers into the sale's internet data, and salvarRascunho stores them as a draft.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoTermos;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class VendaTermoJogosCadastroSimplificadoHughesFragment extends Fragment implements ICadastro, AdapterView.OnItemSelectedListener {

    private RelativeLayout relativeLayout;
    /**
     * Host activity, cast in onCreate. It is the context for toasts, adapters and the DAO, and the
     * source of the sale that obterDadosDoFormulario writes into.
     */
    private VendaSimplificadaHughesActivity vendaSimplificadaActivity;
    private Venda venda;
    /**
     * Set after the first inflation, so later onCreateView calls return the same layout with its
     * current selections instead of rebuilding and reseeding it.
     */
    private boolean camposCarregados = false;

    //Spinners
    private Spinner spinnerPerguntaJogo;
    private Spinner spinnerRespostaJogo;
    private Spinner spinnerPerguntaVpn;
    private Spinner spinnerRespostaVpn;
    private Spinner spinnerPerguntaCamera;
    private Spinner spinnerRespostaCamera;

    /**
     * Containers of the three agreement spinners. They are hidden in criarCamposEntrada and shown
     * only while the matching question reads TRUE; their visibility later decides what
     * obterDadosDoFormulario stores.
     */
    private RelativeLayout termoJogoRL, termoVpnRL, termoCameraRL;

    /**
     * Fixed order of EBoolean constants shared by every spinner: spinner position p corresponds to
     * opcoes.get(p - 1), and position 0 is the SELECIONE placeholder.
     */
    private List<EBoolean> opcoes = Arrays.asList(EBoolean.values());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws ClassCastException if the fragment is attached to any other activity. The sale is
        // read here, before onCreateView seeds the spinners from it.
        vendaSimplificadaActivity = (VendaSimplificadaHughesActivity) getActivity();
        venda = vendaSimplificadaActivity.getVenda();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(!camposCarregados) {
            // Inflated without attaching to container, since the fragment framework adds the
            // returned view itself.
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_termo_jogos_cadastro_simplificado_hughes, container, false);
            criarCamposEntrada();
            popularValoresCamposEntrada();
            camposCarregados = true;
        }

        return relativeLayout;
    }

    /**
     * Must run before popularValoresCamposEntrada, because that method selects items in these
     * spinners and toggles these blocks. All blocks start hidden and are revealed either by
     * seeding or by onItemSelected.
     */
    private void criarCamposEntrada() {
        //CRIA E CARREGA OS VALORES DOS SPINNERS/SELECT BOX INICIAIS
        termoJogoRL = (RelativeLayout) relativeLayout.findViewById(R.id.termoJogoRL);
        termoJogoRL.setVisibility(View.GONE);
        termoVpnRL = (RelativeLayout) relativeLayout.findViewById(R.id.termoVpnRL);
        termoVpnRL.setVisibility(View.GONE);
        termoCameraRL = (RelativeLayout) relativeLayout.findViewById(R.id.termoCameraRL);
        termoCameraRL.setVisibility(View.GONE);

        spinnerPerguntaJogo = relativeLayout.findViewById(R.id.spinnerPerguntaJogo);
        // The fragment itself listens to all six spinners; onItemSelected tells them apart by view
        // id.
        spinnerPerguntaJogo.setOnItemSelectedListener(this);
        carregarPerguntas(spinnerPerguntaJogo);

        spinnerPerguntaVpn = relativeLayout.findViewById(R.id.spinnerPerguntaVpn);
        spinnerPerguntaVpn.setOnItemSelectedListener(this);
        carregarPerguntas(spinnerPerguntaVpn);

        spinnerPerguntaCamera = relativeLayout.findViewById(R.id.spinnerPerguntaCamera);
        spinnerPerguntaCamera.setOnItemSelectedListener(this);
        carregarPerguntas(spinnerPerguntaCamera);

        spinnerRespostaJogo = relativeLayout.findViewById(R.id.spinnerRespostaJogo);
        spinnerRespostaJogo.setOnItemSelectedListener(this);
        carregarRespostas(spinnerRespostaJogo);

        spinnerRespostaVpn = relativeLayout.findViewById(R.id.spinnerRespostaVpn);
        spinnerRespostaVpn.setOnItemSelectedListener(this);
        carregarRespostas(spinnerRespostaVpn);

        spinnerRespostaCamera = relativeLayout.findViewById(R.id.spinnerRespostaCamera);
        spinnerRespostaCamera.setOnItemSelectedListener(this);
        carregarRespostas(spinnerRespostaCamera);
    }

    /**
     * Public re-run of the seeding for the host. It needs onCreateView to have run first, because
     * it uses the spinners and blocks created there.
     */
    public void atualizarValoresTermos() {
        popularValoresCamposEntrada();
    }


    private void popularValoresCamposEntrada() {
        // Does nothing when the sale has no internet part, so every spinner stays on SELECIONE and
        // every block stays hidden.
        if(venda.getVendaInternet() != null) {
            // For a new sale that is not from a draft and whose product step reports isComunidade,
            // all three questions and agreements are preset to TRUE. Otherwise each question is
            // restored from the sale, but only when its stored value is non-null.
            if(vendaSimplificadaActivity.isVendaNovaNaoRascunho()
                    && vendaSimplificadaActivity.getVendaProdutoCadastroSimplificadoHughesFragment().isComunidade()) {
                spinnerPerguntaJogo.setSelection(obterIndice(EBoolean.TRUE));
                // Reads the position back and maps it through opcoes: obterIndice(TRUE) returns
                // the index of TRUE plus one, so subtracting one lands on TRUE again and the block
                // is shown.
                if(opcoes.get(spinnerPerguntaJogo.getSelectedItemPosition() - 1) == EBoolean.TRUE) {
                    termoJogoRL.setVisibility(View.VISIBLE);
                    spinnerRespostaJogo.setSelection(obterIndice(EBoolean.TRUE));
                }

                spinnerPerguntaVpn.setSelection(obterIndice(EBoolean.TRUE));
                if(opcoes.get(spinnerPerguntaVpn.getSelectedItemPosition() - 1) == EBoolean.TRUE) {
                    termoVpnRL.setVisibility(View.VISIBLE);
                    spinnerRespostaVpn.setSelection(obterIndice(EBoolean.TRUE));
                }

                spinnerPerguntaCamera.setSelection(obterIndice(EBoolean.TRUE));
                if(opcoes.get(spinnerPerguntaCamera.getSelectedItemPosition() - 1) == EBoolean.TRUE) {
                    termoCameraRL.setVisibility(View.VISIBLE);
                    spinnerRespostaCamera.setSelection(obterIndice(EBoolean.TRUE));
                }
            } else {
                // A null stored answer leaves this question on SELECIONE and its block hidden. The
                // agreement is restored only when the stored answer is TRUE.
                if (venda.getVendaInternet().getUtilizaParaJogos() != null) {
                    spinnerPerguntaJogo.setSelection(obterIndice(venda.getVendaInternet().getUtilizaParaJogos()));
                    if(opcoes.get(spinnerPerguntaJogo.getSelectedItemPosition() - 1) == EBoolean.TRUE) {
                        termoJogoRL.setVisibility(View.VISIBLE);
                        spinnerRespostaJogo.setSelection(obterIndice(venda.getVendaInternet().getConcordaComTermos()));
                    }
                }

                if (venda.getVendaInternet().getUtilizaParaVpn() != null) {
                    spinnerPerguntaVpn.setSelection(obterIndice(venda.getVendaInternet().getUtilizaParaVpn()));
                    if(opcoes.get(spinnerPerguntaVpn.getSelectedItemPosition() - 1) == EBoolean.TRUE) {
                        termoVpnRL.setVisibility(View.VISIBLE);
                        spinnerRespostaVpn.setSelection(obterIndice(venda.getVendaInternet().getConcordaComTermosVpn()));
                    }
                }

                if (venda.getVendaInternet().getUtilizaParaCamera() != null) {
                    spinnerPerguntaCamera.setSelection(obterIndice(venda.getVendaInternet().getUtilizaParaCamera()));
                    if(opcoes.get(spinnerPerguntaCamera.getSelectedItemPosition() - 1) == EBoolean.TRUE) {
                        termoCameraRL.setVisibility(View.VISIBLE);
                        spinnerRespostaCamera.setSelection(obterIndice(venda.getVendaInternet().getConcordaComTermosCamera()));
                    }
                }
            }
        }
    }

    /**
     * Linear search that gives the spinner position of a constant: its index in opcoes plus one,
     * to skip the placeholder. For example, if TRUE were the first constant the result would be 1.
     * A value that is not found, including null, yields 0, which selects SELECIONE.
     */
    private int obterIndice(EBoolean opcao) {
        for(int i=0 ; i< opcoes.size() ; i++) {
            if(opcoes.get(i).equals(opcao)) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public boolean avancar() {
        try {
            if(!validarCamposObrigatorios()) {
                vendaSimplificadaActivity.irParaAba(EVendaFluxo.TERMO_PARA_ACEITE);
                return false;
            }
        } catch(Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        return true;
    }

    /**
     * Checks games, then VPN, then cameras, and stops at the first problem with a single toast. A
     * question left at position 0 fails. A question answered TRUE also needs its agreement spinner
     * past the placeholder and not FALSE. Example: VPN answered TRUE with its agreement left on
     * SELECIONE gives position 0 < 1 and the VPN toast.
     */
    private boolean validarCamposObrigatorios() {
        if(spinnerPerguntaJogo.getSelectedItemPosition() < 1) {
            UtilActivity.makeShortToast("Responda a pergunta do termo para jogos.", vendaSimplificadaActivity);
            return false;
        }
        // The position is at least 1 here, so p - 1 is a valid opcoes index.
        if(opcoes.get(spinnerPerguntaJogo.getSelectedItemPosition() - 1) == EBoolean.TRUE) {
            if(spinnerRespostaJogo.getSelectedItemPosition() < 1 || opcoes.get(spinnerRespostaJogo.getSelectedItemPosition() - 1) == EBoolean.FALSE) {
                UtilActivity.makeLongToast("Para continuar CONCORDE com os termos para jogos.", vendaSimplificadaActivity);
                return false;
            }
        }

        if(spinnerPerguntaVpn.getSelectedItemPosition() < 1) {
            UtilActivity.makeShortToast("Responda a pergunta do termo para vpn.", vendaSimplificadaActivity);
            return false;
        }
        if(opcoes.get(spinnerPerguntaVpn.getSelectedItemPosition() - 1) == EBoolean.TRUE) {
            if(spinnerRespostaVpn.getSelectedItemPosition() < 1 || opcoes.get(spinnerRespostaVpn.getSelectedItemPosition() - 1) == EBoolean.FALSE) {
                UtilActivity.makeLongToast("Para continuar CONCORDE com os termos para vpn.", vendaSimplificadaActivity);
                return false;
            }
        }

        if(spinnerPerguntaCamera.getSelectedItemPosition() < 1) {
            UtilActivity.makeShortToast("Responda a pergunta do termo para câmeras.", vendaSimplificadaActivity);
            return false;
        }
        if(opcoes.get(spinnerPerguntaCamera.getSelectedItemPosition() - 1) == EBoolean.TRUE) {
            if(spinnerRespostaCamera.getSelectedItemPosition() < 1 || opcoes.get(spinnerRespostaCamera.getSelectedItemPosition() - 1) == EBoolean.FALSE) {
                UtilActivity.makeLongToast("Para continuar CONCORDE com os termos para câmera.", vendaSimplificadaActivity);
                return false;
            }
        }
        return true;
    }

    @Override
    public void obterDadosDoFormulario() {
        vendaSimplificadaActivity.getVenda().getVendaInternet().setUtilizaParaJogos(opcoes.get(spinnerPerguntaJogo.getSelectedItemPosition() - 1));
        // When the agreement block is hidden because the question is not TRUE, the agreement is
        // stored as FALSE whatever its spinner shows.
        if(termoJogoRL.getVisibility() == View.VISIBLE) {
            vendaSimplificadaActivity.getVenda().getVendaInternet().setConcordaComTermos(opcoes.get(spinnerRespostaJogo.getSelectedItemPosition() - 1));
        } else {
            vendaSimplificadaActivity.getVenda().getVendaInternet().setConcordaComTermos(EBoolean.FALSE);
        }

        vendaSimplificadaActivity.getVenda().getVendaInternet().setUtilizaParaVpn(opcoes.get(spinnerPerguntaVpn.getSelectedItemPosition() - 1));
        if(termoVpnRL.getVisibility() == View.VISIBLE) {
            vendaSimplificadaActivity.getVenda().getVendaInternet().setConcordaComTermosVpn(opcoes.get(spinnerRespostaVpn.getSelectedItemPosition() - 1));
        } else {
            vendaSimplificadaActivity.getVenda().getVendaInternet().setConcordaComTermosVpn(EBoolean.FALSE);
        }

        vendaSimplificadaActivity.getVenda().getVendaInternet().setUtilizaParaCamera(opcoes.get(spinnerPerguntaCamera.getSelectedItemPosition() - 1));
        if(termoCameraRL.getVisibility() == View.VISIBLE) {
            vendaSimplificadaActivity.getVenda().getVendaInternet().setConcordaComTermosCamera(opcoes.get(spinnerRespostaCamera.getSelectedItemPosition() - 1));
        } else {
            vendaSimplificadaActivity.getVenda().getVendaInternet().setConcordaComTermosCamera(EBoolean.FALSE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int posicao, long id) {
        // The framework also calls this after setSelection changes a spinner, so seeding from
        // popularValoresCamposEntrada passes through here too.
        switch (parent.getId()) {
            case R.id.spinnerPerguntaJogo:
                // Hides the block first, so switching from TRUE to another answer or back to
                // SELECIONE closes it. Only a TRUE answer reopens it and focuses its agreement;
                // any other real answer moves focus to the next question.
                termoJogoRL.setVisibility(View.GONE);
                if (posicao > 0) {
                    if(EBoolean.TRUE.equals(opcoes.get(posicao-1))) {
                        termoJogoRL.setVisibility(View.VISIBLE);
                        UtilActivity.setFocus(spinnerRespostaJogo);
                    } else {
                        UtilActivity.setFocus(spinnerPerguntaVpn);
                    }
                }
                break;
            case R.id.spinnerPerguntaVpn:
                termoVpnRL.setVisibility(View.GONE);
                if (posicao > 0) {
                    if(EBoolean.TRUE.equals(opcoes.get(posicao-1))) {
                        termoVpnRL.setVisibility(View.VISIBLE);
                        UtilActivity.setFocus(spinnerRespostaVpn);
                    } else {
                        UtilActivity.setFocus(spinnerPerguntaCamera);
                    }
                }
                break;
            case R.id.spinnerPerguntaCamera:
                // Camera is the last question, so an answer other than TRUE leaves focus where it
                // is.
                termoCameraRL.setVisibility(View.GONE);
                if (posicao > 0) {
                    if(EBoolean.TRUE.equals(opcoes.get(posicao-1))) {
                        termoCameraRL.setVisibility(View.VISIBLE);
                        UtilActivity.setFocus(spinnerRespostaCamera);
                    }
                }
                break;
            // Choosing an agreement moves focus to the next question. The camera agreement has no
            // case and falls through to default.
            case R.id.spinnerRespostaJogo:
                if (posicao > 0) {
                    UtilActivity.setFocus(spinnerPerguntaVpn);
                }
                break;
            case R.id.spinnerRespostaVpn:
                if (posicao > 0) {
                    UtilActivity.setFocus(spinnerPerguntaCamera);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Builds the placeholder plus getLabel of each constant in opcoes order, so positions line up
     * with obterIndice and with every p - 1 lookup.
     */
    private void carregarPerguntas(Spinner spinner) {
        List<String> valores = new ArrayList<String>();
        valores.add("SELECIONE");
        for (EBoolean e : opcoes) {
            valores.add(e.getLabel());
        }
        UtilActivity.setAdapter(vendaSimplificadaActivity, spinner, valores);
    }

    /**
     * Same layout as carregarPerguntas but with getLabelConcordar texts, so agreement positions
     * use the same p - 1 mapping.
     */
    private void carregarRespostas(Spinner spinner) {
        List<String> valores = new ArrayList<String>();
        valores.add("SELECIONE");
        for (EBoolean e : opcoes) {
            valores.add(e.getLabelConcordar());
        }
        UtilActivity.setAdapter(vendaSimplificadaActivity, spinner, valores);
    }

    private void inserirMock() {
        // Position 2 maps to opcoes.get(1), the second EBoolean constant, and is set on the three
        // question spinners only.
        spinnerPerguntaJogo.setSelection(2);
        spinnerPerguntaCamera.setSelection(2);
        spinnerPerguntaVpn.setSelection(2);
    }

    @Override
    public void salvarRascunho(Rascunho rascunho) throws Exception {

        RascunhoTermos rascunhoTermos = new RascunhoTermos();

        if(spinnerPerguntaJogo.getSelectedItemPosition() > 0) {
            rascunhoTermos.setUtilizaParaJogos(opcoes.get(spinnerPerguntaJogo.getSelectedItemPosition() - 1));
        }
        if(spinnerRespostaJogo.getSelectedItemPosition() > 0) {
            rascunhoTermos.setConcordaComTermos(opcoes.get(spinnerRespostaJogo.getSelectedItemPosition() - 1));
        }

        if(spinnerPerguntaVpn.getSelectedItemPosition() > 0) {
            rascunhoTermos.setUtilizaParaVpn(opcoes.get(spinnerPerguntaVpn.getSelectedItemPosition() - 1));
        }
        if(spinnerRespostaVpn.getSelectedItemPosition() > 0) {
            rascunhoTermos.setConcordaComTermosVpn(opcoes.get(spinnerRespostaVpn.getSelectedItemPosition() - 1));
        }

        if(spinnerPerguntaCamera.getSelectedItemPosition() > 0) {
            rascunhoTermos.setUtilizaParaCamera(opcoes.get(spinnerPerguntaCamera.getSelectedItemPosition() - 1));
        }
        if(spinnerRespostaCamera.getSelectedItemPosition() > 0) {
            rascunhoTermos.setConcordaComTermosCamera(opcoes.get(spinnerRespostaCamera.getSelectedItemPosition() - 1));
        }

        if(rascunhoTermos.getUtilizaParaJogos() == null && rascunhoTermos.getUtilizaParaVpn() == null && rascunhoTermos.getUtilizaParaCamera() == null) {
            return;
        }
        rascunho.setRascunhoTermos((RascunhoTermos) DAOFactory.getInstance(vendaSimplificadaActivity).getRascunhoTermosDAO().salvar(rascunhoTermos));
    }
}
