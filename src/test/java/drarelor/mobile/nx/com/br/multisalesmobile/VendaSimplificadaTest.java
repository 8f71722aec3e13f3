/*
 * Drives the simplified sale wizard under Robolectric and checks both what it shows and the rows
 * it writes through DAOFactory. abrirVenda logs in, opens the wizard from the sales list and
 * answers the CEP prompt. preencherVenda builds on abrirVenda and fills each tab through escrever,
 * selecionar and irPara, and assinar attaches a signature. The tests then press the confirm menu
 * item and read back the sale the confirmation screen was opened with. All steps share one main
 * looper and the latest-dialog record of ShadowDialog, so each step idles the looper or waits on a
 * dialog before the next step reads the screen.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaAssinaturaActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaConfirmacaoHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaDetalhesHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendasActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoArquivo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.CepText;

/** The sale wizard (also resuming a draft, and a sale from an archived one), from the sales list's button through the CEP gate to the rows it writes. */
public class VendaSimplificadaTest extends AmbienteVenda {

    /** Sales list (side menu) -> "+" -> wizard; answers the CEP prompt with this CEP. */
    private VendaSimplificadaHughesActivity abrirVenda(String cep) {
        // Every path into the wizard in this class begins with logarESincronizar, either here or
        // directly in the tests that build the wizard from their own intent.
        logarESincronizar();
        // setup() takes the list through create, start and resume, so the floating button exists
        // and accepts the click.
        VendasActivity vendas = Robolectric.buildActivity(VendasActivity.class).setup().get();
        vendas.findViewById(R.id.fab).performClick();
        // The click only records a started intent, and iniciada gives it back. seguir turns that
        // intent into the running wizard, which this method returns.
        VendaSimplificadaHughesActivity tela = seguir(iniciada(VendaSimplificadaHughesActivity.class));
        // The CEP prompt is the first thing the wizard shows. Waiting until it is showing keeps
        // informarCep from grabbing whatever dialog was latest before.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        informarCep(cep);
        return tela;
    }

    /**
     * Types the CEP into the open prompt and confirms it, then returns once the wizard's reply is
     * the latest dialog. Callers read that reply, for example msg_cep_disponivel or
     * msg_cep_bloqueado.
     */
    private void informarCep(String cep) {
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        // The CepText is located by its class through a search of the dialog's whole view tree,
        // not by an id.
        primeira(dialogo.getWindow().getDecorView(), CepText.class).setText(cep);
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Until the reply appears, the prompt itself is still the latest dialog. Without the !=
        // dialogo check this wait would pass at once, and callers would read the prompt instead of
        // the answer.
        esperar(() -> ShadowDialog.getLatestDialog() != dialogo && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match,
     * including the root itself. For a decor view whose second child holds the only CepText, the
     * first child's subtree is searched fully and returns null, then the second child returns the
     * CepText. The unchecked cast is guarded by isInstance.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V primeira(View raiz, Class<V> classe) {
        if (classe.isInstance(raiz)) {
            return (V) raiz;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                V v = primeira(((ViewGroup) raiz).getChildAt(i), classe);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Rows a DAO query returns (0 on a database error). */
    private static int contar(java.util.concurrent.Callable<? extends java.util.Collection<?>> consulta) {
        try {
            java.util.Collection<?> linhas = consulta.call();
            return linhas == null ? 0 : linhas.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads the standard android.R.id.message view of an AlertDialog. String.valueOf turns a null
     * text into the string "null" rather than throwing.
     */
    private static String mensagem(Dialog d) {
        return String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void cepViavelPreencheOEnderecoEBuscaAPromocao() throws Exception {
        // Takes a baseline of the promotion requests already on the server record, so the later
        // wait only passes on a request made by this test.
        int promocoes = servidor.getRequisicoes("verificar_promocao_cep").size();
        VendaSimplificadaHughesActivity tela = abrirVenda("01311000");
        // After abrirVenda the latest dialog is the wizard's answer about the CEP, not the prompt.
        AlertDialog verificacao = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_cep_disponivel), mensagem(verificacao));
        verificacao.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The promotion lookup only starts after the availability reply is accepted, and it lands
        // later. The first wait covers the request and the second covers the stored BookGrupoCep
        // row for the same CEP.
        esperar(() -> servidor.getRequisicoes("verificar_promocao_cep").size() > promocoes);
        esperar(() -> contar(() -> DAOFactory.getInstance(app).getBookGrupoCepDAO().obterPorCep("01311000")) == 1);

        irPara(tela, EVendaFluxo.ENDERECO_INSTALACAO);
        View instalacao = tela.getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment().getView();
        // Stripping non-digits lets a masked value such as 01311-000 compare equal to 01311000.
        // The field must also be disabled, because the CEP comes from the gate and cannot be
        // changed on this tab.
        assertEquals("01311000", ((EditText) instalacao.findViewById(R.id.txtCep)).getText().toString().replaceAll("\\D", ""));
        assertFalse(instalacao.findViewById(R.id.txtCep).isEnabled());
        assertEquals("AUGUSTA", ((EditText) instalacao.findViewById(R.id.txtEndereco)).getText().toString());
        // Seven pages is the tab count for this sale before any plan type that adds tabs is
        // chosen.
        assertEquals(7, ((ViewPager) tela.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** Through the CEP gate with the available CEP, then fills every tab of a PF sale of the given plan kind. */
    private VendaSimplificadaHughesActivity preencherVenda(String cpf) {
        VendaSimplificadaHughesActivity tela = abrirVenda("01311000");
        // Accepts the availability reply, exactly as the first test does by hand.
        confirmar(AlertDialog.BUTTON_POSITIVE);
        View cliente = tela.getVendaClienteCadastroSimplificadoHughesFragment().getView();
        // Position 1 is the first option past position 0, which responderTudo below treats as
        // unanswered.
        selecionar(cliente, R.id.spinnerTipoPessoa, 1);
        escrever(cliente, R.id.txtNomeCliente, "MARIA DA SILVA");
        escrever(cliente, R.id.txtDataNascimentoCliente, "01/02/1980");
        escrever(cliente, R.id.txtCpf, cpf);
        escrever(cliente, R.id.txtNomeMae, "ANA DA SILVA");
        selecionar(cliente, R.id.spinnerSexo, 1);
        escrever(cliente, R.id.txtEmail, "maria@teste.example");
        escrever(cliente, R.id.txtEmailConfirmacao, "maria@teste.example");
        escrever(cliente, R.id.txtTelResidencial, "1133334444");
        escrever(cliente, R.id.txtTelWhatsapp, "11912345678");
        ((android.widget.CheckBox) cliente.findViewById(R.id.checkWhatsapp)).setChecked(true);
        // Each tab's fragment view is fetched only after irPara has moved the pager there. The
        // tabs are filled in wizard order, so every move is made with the tab before it already
        // filled.
        irPara(tela, EVendaFluxo.ENDERECO_INSTALACAO);
        View instalacao = tela.getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment().getView();
        escrever(instalacao, R.id.txtNumero, "100");
        escrever(instalacao, R.id.txtComplemento, "AP 1");
        selecionar(instalacao, R.id.spinnerEnderecoIgual, 1);
        irPara(tela, EVendaFluxo.PACOTE);
        View pacote = tela.getVendaProdutoCadastroSimplificadoHughesFragment().getView();
        // The plan type is picked by its shown text. The confirmation test expects this choice to
        // be stored with the description DIA.
        selecionar(pacote, R.id.produtoTipoSateliteSP, "Residencial");
        selecionar(pacote, R.id.produtoSP, 1);
        selecionar(pacote, R.id.formaPagamentoSP, 1);
        selecionar(pacote, R.id.spinnerFormaPagamentoAdesao, 1);
        irPara(tela, EVendaFluxo.ADESAO);
        View adesao = tela.getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment().getView();
        selecionar(adesao, R.id.spinnerFormaPagamentoAdesao, 1);
        // The adesao test below shows that this card number makes the wizard select VISA on the
        // brand spinner.
        escrever(adesao, R.id.txtNumeroCartaoAdesao, "4111111111111111");
        escrever(adesao, R.id.txtNomeCartaoAdesao, "MARIA DA SILVA");
        escrever(adesao, R.id.txtValidadeCartaoAdesao, "12/2030");
        escrever(adesao, R.id.txtCodigoSegurancaCartaoAdesao, "123");
        escrever(adesao, R.id.txtCodigoSegurancaCartaoAdesaoConfirmacao, "123");
        irPara(tela, EVendaFluxo.MENSALIDADE);
        View mensalidade = tela.getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().getView();
        selecionar(mensalidade, R.id.spinnerFaturaEmail, 1);
        selecionar(mensalidade, R.id.spinnerDataPagamento, 1);
        escrever(mensalidade, R.id.txtNumeroCartao, "4111111111111111");
        escrever(mensalidade, R.id.txtNomeCartao, "MARIA DA SILVA");
        escrever(mensalidade, R.id.txtValidadeCartao, "12/2030");
        // Leaves the wizard on the evidence tab. Tests that call assinar or confirm right after
        // preencherVenda start from there.
        irPara(tela, EVendaFluxo.EVIDENCIAS);
        return tela;
    }

    /**
     * The id must name an EditText inside raiz. Otherwise the cast or the null lookup throws.
     */
    private static void escrever(View raiz, int id, String texto) {
        ((EditText) raiz.findViewById(id)).setText(texto);
    }

    /**
     * Spinner selection listeners run from a message posted to the main looper. Idling the looper
     * makes the wizard react to the choice before the next field is touched.
     */
    private static void selecionar(View raiz, int id, int posicao) {
        ((android.widget.Spinner) raiz.findViewById(id)).setSelection(posicao);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks the spinner's option that shows this text. */
    private static void selecionar(View raiz, int id, String texto) {
        // Items are compared through String.valueOf, so string items and items shown through
        // toString match the same way. When no item matches, the test fails and the message names
        // the missing text.
        android.widget.Spinner spinner = raiz.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (texto.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                selecionar(raiz, id, i);
                return;
            }
        }
        org.junit.Assert.fail("sem opção " + texto);
    }

    /** Evidence tab's menu "Assinatura" -> signature screen -> draw, save, "Sim" -> back with the signature. */
    private void assinar(VendaSimplificadaHughesActivity tela) {
        // The wizard starts the signature screen for a result. The recorded request is kept so
        // that its result can be handed back at the end.
        shadowOf(tela).clickMenuItem(R.id.adicionar_assinatura);
        android.content.Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        iniciada(VendaAssinaturaActivity.class);
        // Robolectric records started activities without launching them, so the signature screen
        // is built here from the same intent.
        VendaAssinaturaActivity assinatura = Robolectric.buildActivity(VendaAssinaturaActivity.class, pedido).setup().get();
        View desenho = assinatura.findViewById(R.id.assinaturaADV);
        // A down, move and up stroke from (5,5) to (40,30) over 20 ms leaves a drawn line on the
        // signature view for saving.
        desenho.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        desenho.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 40, 30, 0));
        desenho.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 40, 30, 0));
        shadowOf(assinatura).clickMenuItem(R.id.salvar);
        confirmar(AlertDialog.BUTTON_POSITIVE);
        // The signature screen finishing after Sim shows that it set its result and closed.
        assertTrue(assinatura.isFinishing());
        // Robolectric does not route results between activities. This call passes the signature
        // screen's result code and intent to the wizard, matched to the original request.
        shadowOf(tela).receiveResult(pedido, shadowOf(assinatura).getResultCode(), shadowOf(assinatura).getResultIntent());
    }

    /** Taps the tab's title; the pager then reports the page and, once it settles, the idle state. */
    private static void irPara(VendaSimplificadaHughesActivity tela, EVendaFluxo aba) {
        // Every page title is compared and there is no break, so the last match wins. If no title
        // matches, the pager stays put and only the settle callback below runs.
        ViewPager pager = tela.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (aba.getTitulo().equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i, false);
            }
        }
        // No drag happens in the test, so the wizard's settle handler is called directly. The CPF
        // test shows this is where the wizard checks a tab and can send the pager back.
        tela.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        // Lets the work posted by the page change and the settle handler finish before the caller
        // reads the new tab.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmarGravaAVendaEAbreARevisao() throws Exception {
        VendaSimplificadaHughesActivity tela = preencherVenda("52998224725");
        assinar(tela);
        // A signature is attached, so confirming goes straight to the confirmation screen with no
        // evidence warning.
        shadowOf(tela).clickMenuItem(R.id.action_confirmacao_venda);

        android.content.Intent revisao = iniciada(VendaSimplificadaConfirmacaoHughesActivity.class);
        // A missing idVenda extra reads as 0, which would find no sale below.
        int idVenda = revisao.getIntExtra("idVenda", 0);
        drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao tabulacao = DAOFactory.getInstance(app).getTabulacaoDAO().obterComHpPorVenda(idVenda).get(0);
        assertEquals(EBoolean.FALSE, tabulacao.getCompleta());
        // Proposta is FALSE because evidence is attached. semEvidenciaOAvisoEnviaComoPropostaNoNao
        // shows it turns TRUE when none is.
        assertEquals(EBoolean.FALSE, tabulacao.getProposta());
        assertEquals(Integer.valueOf(1), tabulacao.getMotivoTabulacao().getId());
        assertEquals("MARIA DA SILVA", tabulacao.getHp().getNome());
        drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda venda = DAOFactory.getInstance(app).getVendaDAO().obterVendaCompleta(idVenda);
        assertEquals("52998224725", venda.getCliente().getCpfCnpj());
        assertEquals("01311000", venda.getCliente().getEndereco().getCep());
        assertEquals("100", venda.getCliente().getEndereco().getNumero());
        assertEquals("DIA", venda.getVendaInternet().getProdutoTipoSatelite().getDescricao());
        // The drawn signature is stored as the sale's first attachment, typed ASSINATURA.
        assertEquals(ETipoArquivo.ASSINATURA, DAOFactory.getInstance(app).getVendaImagemAnexoDAO().obterPorVenda(idVenda).get(0).getETipoArquivo());
        // The wizard closes once it has opened the confirmation screen.
        assertTrue(tela.isFinishing());
    }

    private static String campo(View raiz, int id) {
        return ((EditText) raiz.findViewById(id)).getText().toString();
    }

    @Test
    public void salvarRascunhoGravaOsDadosDoCadastro() throws Exception {
        // Only three client fields are filled. A draft is saved without the full validation that a
        // confirmed sale needs.
        VendaSimplificadaHughesActivity tela = abrirVenda("01311000");
        confirmar(AlertDialog.BUTTON_POSITIVE);
        View cliente = tela.getVendaClienteCadastroSimplificadoHughesFragment().getView();
        selecionar(cliente, R.id.spinnerTipoPessoa, 1);
        escrever(cliente, R.id.txtNomeCliente, "JOANA RASCUNHO");
        escrever(cliente, R.id.txtCpf, "52998224725");

        shadowOf(tela).clickMenuItem(R.id.action_salvar_rascunho);
        // The positive button answers the save question that the menu item opens, and the wizard
        // then closes.
        confirmar(AlertDialog.BUTTON_POSITIVE);

        assertTrue(tela.isFinishing());
        java.util.List<drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho> rascunhos = dao().getRascunhoDAO().obterTodosParaListagem();
        // A count of one ties the listing to this single save.
        assertEquals(1, rascunhos.size());
        drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho rascunho = dao().getRascunhoDAO().obterRacunhoCompleto(rascunhos.get(0).getId());
        assertEquals("JOANA RASCUNHO", rascunho.getRascunhoCliente().getNome());
        assertEquals("52998224725", rascunho.getRascunhoCliente().getCpfCnpj());
        // The CEP from the gate reaches the draft's installation address, even though the test
        // never opened that tab.
        assertEquals("01311000", rascunho.getRascunhoEnderecoInstalacao().getCep());
    }

    @Test
    public void editarVendaNaoEnviadaMostraSeusDadosEAReescreve() throws Exception {
        logarESincronizar();
        // criarVenda gives back the id of a stored sale with this client name. That id opens the
        // wizard in edit mode.
        int idVenda = criarVenda("Cliente Edicao");

        VendaSimplificadaHughesActivity tela = aberto(new android.content.Intent(app, VendaSimplificadaHughesActivity.class).putExtra("idVenda", idVenda));
        View cliente = tela.getVendaClienteCadastroSimplificadoHughesFragment().getView();
        assertEquals("Cliente Edicao", campo(cliente, R.id.txtNomeCliente));
        // The CPF field shows a masked value, so only its digits are compared.
        assertEquals("52998224725", campo(cliente, R.id.txtCpf).replaceAll("\\D", ""));
        escrever(cliente, R.id.txtNomeCliente, "Cliente Editado");
        // Jumps straight to evidence. Every other tab keeps the values loaded from the stored
        // sale.
        irPara(tela, EVendaFluxo.EVIDENCIAS);
        assinar(tela);
        shadowOf(tela).clickMenuItem(R.id.action_confirmacao_venda);

        // Confirming an edit writes the sale under the id the confirmation screen receives, which
        // may differ from idVenda.
        int novo = iniciada(VendaSimplificadaConfirmacaoHughesActivity.class).getIntExtra("idVenda", 0);
        assertEquals("Cliente Editado", dao().getVendaDAO().obterVendaCompleta(novo).getCliente().getNome());
        assertEquals("01310100", dao().getVendaDAO().obterVendaCompleta(novo).getCliente().getEndereco().getCep());
        // The edited name is saved and the loaded CEP 01310100 is kept. No tabulation is left on
        // the old sale id.
        assertTrue(dao().getTabulacaoDAO().obterPorVenda(idVenda).isEmpty());
    }

    @Test
    public void vendaGiradaRecarregaSeusDados() throws Exception {
        logarESincronizar();
        android.content.Intent intent = new android.content.Intent(app, VendaSimplificadaHughesActivity.class).putExtra("idVenda", criarVenda("Cliente Giro"));
        org.robolectric.android.controller.ActivityController<VendaSimplificadaHughesActivity> tela = Robolectric.buildActivity(VendaSimplificadaHughesActivity.class, intent).setup();
        // The client fragment's view is created after setup returns, so each read waits for it.
        esperar(() -> tela.get().getVendaClienteCadastroSimplificadoHughesFragment().getView() != null);
        // recreate() destroys and rebuilds the activity from the same intent. Data shown
        // afterwards must have been reloaded through the idVenda extra.
        tela.recreate();
        esperar(() -> tela.get().getVendaClienteCadastroSimplificadoHughesFragment().getView() != null);
        assertEquals("Cliente Giro", campo(tela.get().getVendaClienteCadastroSimplificadoHughesFragment().getView(), R.id.txtNomeCliente));
    }

    @Test
    public void tratarVendaReescreveSuasInteracoesEAbreARevisao() throws Exception {
        logarESincronizar();
        // vendaParaTratar returns a server id, and porIdServidor maps it to the local tabulation.
        // The details screen is opened with that tabulation's local sale id.
        int id = vendaParaTratar("Cliente Tratamento");
        VendaSimplificadaDetalhesHughesActivity detalhes = detalhes(porIdServidor(id).getVenda().getId());
        shadowOf(detalhes).clickMenuItem(R.id.editar);

        VendaSimplificadaHughesActivity tela = aberto(iniciada(VendaSimplificadaHughesActivity.class));
        // This title marks the treatment mode that the details screen's editar item opens the
        // wizard in.
        assertEquals("Tratamento de Venda", tela.getSupportActionBar().getTitle());
        irPara(tela, EVendaFluxo.EVIDENCIAS);
        assinar(tela);
        shadowOf(tela).clickMenuItem(R.id.action_confirmacao_venda);

        int novo = iniciada(VendaSimplificadaConfirmacaoHughesActivity.class).getIntExtra("idVenda", 0);
        drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao tabulacao = porIdServidor(id);
        // After confirming, the tabulation points at the newly written sale and is still
        // incomplete.
        assertEquals(novo, tabulacao.getVenda().getId().intValue());
        assertEquals(EBoolean.FALSE, tabulacao.getCompleta());
        assertEquals(2, dao().getVendaInteracaoDAO().obterPorVenda(novo).size());
        // The sale has two interactions and its treatment is flagged as not yet synchronized.
        assertEquals(EBoolean.FALSE, dao().getVendaDAO().obterPorId(novo).getTratamentoSincronizado());
    }

    @Test
    public void tratarVendaComEnderecoDeCobrancaChegaARevisao() throws Exception {
        logarESincronizar();
        int idVenda = criarVenda("Cliente Cobranca");
        drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente cliente = dao().getVendaDAO().obterVendaCompleta(idVenda).getCliente();
        // A copy of the installation address, at another number, as the billing address.
        drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco cobranca = dao().getEnderecoDAO().obterPorId(cliente.getEndereco().getId());
        // Clearing the id makes salvar insert a second address row instead of overwriting the
        // installation address.
        cobranca.setNullId();
        cobranca.setNumero("2000");
        cliente.setEnderecoCobranca(dao().getEnderecoDAO().salvar(cobranca));
        // With mesmoEndereco FALSE, the wizard loads the billing address as a separate address.
        cliente.setMesmoEndereco(EBoolean.FALSE);
        dao().getClienteDAO().atualizar(cliente);
        // This overload takes the local sale id changed above, not a client name.
        int id = vendaParaTratar(idVenda);
        shadowOf(detalhes(porIdServidor(id).getVenda().getId())).clickMenuItem(R.id.editar);

        VendaSimplificadaHughesActivity tela = aberto(iniciada(VendaSimplificadaHughesActivity.class));
        irPara(tela, EVendaFluxo.EVIDENCIAS);
        ViewPager pager = tela.findViewById(R.id.pager);
        // This check shows the pager stayed on evidence after the settle check, so the loaded
        // billing address passed validation.
        assertEquals(EVendaFluxo.EVIDENCIAS.getTitulo(), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assinar(tela);
        shadowOf(tela).clickMenuItem(R.id.action_confirmacao_venda);

        int novo = iniciada(VendaSimplificadaConfirmacaoHughesActivity.class).getIntExtra("idVenda", 0);
        // The billing number 2000 survives the round trip into the new sale.
        assertEquals("2000", dao().getVendaDAO().obterVendaCompleta(novo).getCliente().getEnderecoCobranca().getNumero());
    }

    @Test
    public void vendaArquivadaPassaSeusDadosAUmaVendaNova() throws Exception {
        logarESincronizar();
        // outra keeps its own tabulation, and the count of one near the end checks that.
        int outra = criarVenda("Cliente Outra");
        // A tabulation with no sale (as a non-sale's) puts the sale ids and the tabulation ids apart.
        dao().getTabulacaoDAO().salvar(new drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao());
        int arquivada = criarVenda("Cliente Arquivada");
        enviar(arquivada);

        // An archived sale's id goes under ID_ARQUIVADA_EXTRAS instead of idVenda. The test below
        // expects a new sale prefilled from it.
        VendaSimplificadaHughesActivity tela = aberto(new android.content.Intent(app, VendaSimplificadaHughesActivity.class)
                .putExtra(VendaSimplificadaHughesActivity.ID_ARQUIVADA_EXTRAS, arquivada));

        assertEquals("Cliente Arquivada", campo(tela.getVendaClienteCadastroSimplificadoHughesFragment().getView(), R.id.txtNomeCliente));
        assertEquals("01310100", tela.getVenda().getCliente().getEndereco().getCep());
        // All copied entities have null ids, so saving inserts fresh rows and the archived sale is
        // left as it is.
        assertTrue(tela.getVenda().getCliente().getId() == null && tela.getVenda().getCliente().getEndereco().getId() == null
                && tela.getVenda().getVendaInternet().getId() == null && tela.getVenda().getVendaFormaPagamento().getId() == null);
        assertTrue(tela.isNovaVenda());
        // The extra tabulation makes sale ids and tabulation ids differ. A lookup that mixed the
        // two would reach another row, and these counts show none on the archived sale and outra's
        // single one intact.
        assertTrue(dao().getTabulacaoDAO().obterPorVenda(arquivada).isEmpty());
        assertEquals(1, dao().getTabulacaoDAO().obterPorVenda(outra).size());
        // Opening from an archived sale shows no dialog, which means no CEP prompt.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The seller answers every question of the tab: each empty field and each unanswered choice. */
    private static void responderTudo(View raiz) {
        // Non-empty fields and spinners already past position 0 are left alone. For example, an
        // empty text field becomes "10" and a spinner at 0 moves to 1.
        if (raiz instanceof EditText && ((EditText) raiz).length() == 0) {
            ((EditText) raiz).setText("10");
        } else if (raiz instanceof android.widget.Spinner && ((android.widget.Spinner) raiz).getSelectedItemPosition() == 0) {
            ((android.widget.Spinner) raiz).setSelection(1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The instanceof check in the loop condition makes leaf views run zero iterations, so
        // views that are not groups need no separate branch.
        for (int i = 0; raiz instanceof ViewGroup && i < ((ViewGroup) raiz).getChildCount(); i++) {
            responderTudo(((ViewGroup) raiz).getChildAt(i));
        }
    }

    /** The sale the wizard wrote, as the review screen it opened gets it. */
    private drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda revisada() throws Exception {
        // Uses the idVenda of the confirmation screen's intent, as each confirm test does by hand,
        // and loads the whole sale.
        int idVenda = iniciada(VendaSimplificadaConfirmacaoHughesActivity.class).getIntExtra("idVenda", 0);
        return DAOFactory.getInstance(app).getVendaDAO().obterVendaCompleta(idVenda);
    }

    @Test
    public void comunidadeMostraAsAbasDaPesquisaEGravaLocalidadeComercianteEVendedores() throws Exception {
        VendaSimplificadaHughesActivity tela = preencherVenda("52998224725");
        irPara(tela, EVendaFluxo.PACOTE);
        // Choosing Comunidade changes the tab set, adding the survey tabs checked at positions 3
        // and 5.
        selecionar(tela.getVendaProdutoCadastroSimplificadoHughesFragment().getView(), R.id.produtoTipoSateliteSP, "Comunidade");
        ViewPager pager = tela.findViewById(R.id.pager);
        assertEquals(EVendaFluxo.LOCALIDADE.getTitulo(), String.valueOf(pager.getAdapter().getPageTitle(3)));
        assertEquals(EVendaFluxo.VENDEDOR.getTitulo(), String.valueOf(pager.getAdapter().getPageTitle(5)));

        irPara(tela, EVendaFluxo.LOCALIDADE);
        View localidade = tela.getVendaLocalidadeSimplificadoHughesFragment().getView();
        // The button starts a location request, and the simulated GPS fix answers it. Latitude
        // -23.5, longitude -46.6, accuracy 5 m and the current time make up the fix.
        localidade.findViewById(R.id.consultarLocalizacaoBTN).performClick();
        android.location.Location fixo = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fixo.setLatitude(-23.5);
        fixo.setLongitude(-46.6);
        fixo.setAccuracy(5f);
        fixo.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fixo);
        // The latitude field fills only when the fix is delivered, so the test waits for it before
        // answering the rest.
        esperar(() -> ((EditText) localidade.findViewById(R.id.txtLatitude)).length() > 0);
        responderTudo(localidade);
        irPara(tela, EVendaFluxo.COMERCIANTE);
        responderTudo(tela.getVendaComercianteSimplificadoHughesFragment().getView());
        escrever(tela.getVendaComercianteSimplificadoHughesFragment().getView(), R.id.txtNomeComercio, "MERCADO CENTRAL");
        // This one question is set to the FALSE label. The others on the tab get position 1, whose
        // label the reload check at the end shows to be TRUE.
        selecionar(tela.getVendaComercianteSimplificadoHughesFragment().getView(), R.id.spinnerTemVisibilidadeSateliteE65W, EBoolean.FALSE.getLabel());
        irPara(tela, EVendaFluxo.VENDEDOR);
        // The add-seller item opens a dialog with name, e-mail and phone. The positive button adds
        // the seller to the tab's list.
        shadowOf(tela).clickMenuItem(R.id.action_adicionar_vendedor);
        AlertDialog vendedor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) vendedor.findViewById(R.id.txtNome)).setText("JOSE VENDEDOR");
        ((EditText) vendedor.findViewById(R.id.txtEmail)).setText("jose@teste.example");
        ((EditText) vendedor.findViewById(R.id.txtTelefone)).setText("11987654321");
        confirmar(AlertDialog.BUTTON_POSITIVE);
        irPara(tela, EVendaFluxo.MENSALIDADE);
        selecionar(tela.getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().getView(), R.id.spinnerDataPagamento, 1);

        // A community sale also needs the six photos of the commerce: sent as a proposal without them.
        shadowOf(tela).clickMenuItem(R.id.action_confirmacao_venda);
        // The warning names the missing storefront photo by its label. The neutral button sends
        // the sale as a proposal.
        assertTrue(mensagem(ShadowDialog.getLatestDialog()).contains(ETipoArquivo.FOTO_FACHADA_COMERCIO.getLabel()));
        confirmar(AlertDialog.BUTTON_NEUTRAL);
        drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda venda = revisada();
        assertEquals("COMUNIDADE", venda.getVendaInternet().getProdutoTipoSatelite().getDescricao());
        // A delta of 0 demands the exact latitude of the simulated fix.
        assertEquals(-23.5, venda.getLocalidadeComunidade().getLatitude(), 0);
        assertEquals("MERCADO CENTRAL", venda.getComercianteComunidade().getNomeComercio());
        assertEquals("JOSE VENDEDOR", venda.getVendedoresComunidade().get(0).getNome());

        // Opened again for editing, each answer is back on its own question.
        VendaSimplificadaHughesActivity edicao = aberto(new android.content.Intent(app, VendaSimplificadaHughesActivity.class).putExtra("idVenda", venda.getId()));
        irPara(edicao, EVendaFluxo.COMERCIANTE);
        View comerciante = edicao.getVendaComercianteSimplificadoHughesFragment().getView();
        // The spinner set to FALSE reloads as FALSE. The one responderTudo moved to position 1
        // reloads as TRUE.
        assertEquals(EBoolean.FALSE.getLabel(), ((android.widget.Spinner) comerciante.findViewById(R.id.spinnerTemVisibilidadeSateliteE65W)).getSelectedItem());
        assertEquals(EBoolean.TRUE.getLabel(), ((android.widget.Spinner) comerciante.findViewById(R.id.spinnerExisteTomadaDisponivelModem)).getSelectedItem());
    }

    @Test
    public void adesaoNoCartaoDaBandeiraPeloBinEMensalidadeEmDebito() throws Exception {
        VendaSimplificadaHughesActivity tela = preencherVenda("52998224725");
        irPara(tela, EVendaFluxo.PACOTE);
        // Debit for the monthly fee turns the monthly tab into bank fields, while the adesao stays
        // on a card.
        selecionar(tela.getVendaProdutoCadastroSimplificadoHughesFragment().getView(), R.id.formaPagamentoSP, "DÉBITO EM C/C");
        irPara(tela, EVendaFluxo.ADESAO);
        View adesao = tela.getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment().getView();
        escrever(adesao, R.id.txtNumeroCartaoAdesao, "4111111111111111");
        // Typing the card number alone selects VISA on the brand spinner.
        assertEquals("VISA", ((android.widget.Spinner) adesao.findViewById(R.id.spinnerBandeiraCartaoAdesao)).getSelectedItem());
        escrever(adesao, R.id.txtNomeCartaoAdesao, "MARIA DA SILVA");
        escrever(adesao, R.id.txtValidadeCartaoAdesao, "12/2030");
        escrever(adesao, R.id.txtCodigoSegurancaCartaoAdesao, "123");
        escrever(adesao, R.id.txtCodigoSegurancaCartaoAdesaoConfirmacao, "123");
        irPara(tela, EVendaFluxo.MENSALIDADE);
        View mensalidade = tela.getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().getView();
        selecionar(mensalidade, R.id.spinnerBanco, "BANCO DO BRASIL");
        escrever(mensalidade, R.id.txtAgencia, "1234");
        escrever(mensalidade, R.id.txtDigitoAgencia, "5");
        escrever(mensalidade, R.id.txtConta, "12345678");
        escrever(mensalidade, R.id.txtDigitoConta, "9");
        escrever(mensalidade, R.id.txtNomeTitular, "MARIA DA SILVA");
        selecionar(mensalidade, R.id.spinnerDataPagamento, 1);

        assinar(tela);
        shadowOf(tela).clickMenuItem(R.id.action_confirmacao_venda);
        drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda venda = revisada();
        assertEquals("VISA", venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao().getDescricao());
        assertEquals("4111111111111111", venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getNumeroCartao());
        assertEquals("BANCO DO BRASIL", venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getBanco().getDescricao());
        assertEquals("12345678", venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getConta());
        // Position 1 of the due-date spinner is stored as day 20.
        assertEquals(Integer.valueOf(20), venda.getVendaFormaPagamento().getVencimentoFatura().getVencimento());
    }

    @Test
    public void fotoDaCameraViraAnexoDaVenda() throws Exception {
        // The system creates the manifest's FileProvider with the app's process.
        android.content.pm.ProviderInfo provedor = app.getPackageManager().getProviderInfo(
                new android.content.ComponentName(app, androidx.core.content.FileProvider.class), android.content.pm.PackageManager.GET_META_DATA);
        // The camera's output URI is a FileProvider content URI, and it can only be granted to
        // another app with this flag set before the provider is created.
        provedor.grantUriPermissions = true;
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create(provedor);
        VendaSimplificadaHughesActivity tela = preencherVenda("52998224725");
        shadowOf(tela).clickMenuItem(R.id.adicionar_anexo);
        // In the attachment source dialog, the negative button leads to the camera, whose intent
        // carries the EXTRA_OUTPUT URI read next.
        confirmar(AlertDialog.BUTTON_NEGATIVE);
        android.content.Intent camera = shadowOf(tela).getNextStartedActivityForResult().intent;
        android.net.Uri foto = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The camera is never run, so the test writes an 800 by 600 JPEG at quality 90 to the URI
        // itself.
        try (java.io.OutputStream saida = app.getContentResolver().openOutputStream(foto)) {
            android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, saida);
        }
        // A camera asked for EXTRA_OUTPUT returns no data intent, so the wizard must read the
        // photo from the URI it chose.
        shadowOf(tela).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog tipo = (AlertDialog) ShadowDialog.getLatestDialog();
        // A type dialog follows the photo. RG is picked by its label in the spinner, whose id is
        // used as it stands.
        selecionar(tipo.getWindow().getDecorView(), R.id.spinnerTipoArquvio, ETipoArquivo.RG.getLabel());
        confirmar(AlertDialog.BUTTON_POSITIVE);
        // No signature is added, yet the RG photo counts as evidence. The sale is not a proposal,
        // as the last assertion shows.
        shadowOf(tela).clickMenuItem(R.id.action_confirmacao_venda);

        int idVenda = iniciada(VendaSimplificadaConfirmacaoHughesActivity.class).getIntExtra("idVenda", 0);
        drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo anexo = DAOFactory.getInstance(app).getVendaImagemAnexoDAO().obterPorVenda(idVenda).get(0);
        assertEquals(ETipoArquivo.RG, anexo.getETipoArquivo());
        assertEquals(EBoolean.FALSE, DAOFactory.getInstance(app).getTabulacaoDAO().obterComHpPorVenda(idVenda).get(0).getProposta());
    }

    @Test
    public void semEvidenciaOAvisoEnviaComoPropostaNoNao() throws Exception {
        VendaSimplificadaHughesActivity tela = preencherVenda("52998224725");
        shadowOf(tela).clickMenuItem(R.id.action_confirmacao_venda);
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no attachment at all, confirming warns instead of moving on.
        assertTrue(mensagem(aviso).startsWith("Para transmitir a venda é preciso anexar ao menos uma evidência"));
        confirmar(AlertDialog.BUTTON_NEUTRAL);

        int idVenda = iniciada(VendaSimplificadaConfirmacaoHughesActivity.class).getIntExtra("idVenda", 0);
        // The neutral answer still writes the sale and opens the confirmation screen, with the
        // tabulation flagged as a proposal.
        assertEquals(EBoolean.TRUE, DAOFactory.getInstance(app).getTabulacaoDAO().obterComHpPorVenda(idVenda).get(0).getProposta());
    }

    @Test
    public void cpfInvalidoVoltaParaAAbaCliente() {
        VendaSimplificadaHughesActivity tela = preencherVenda("52998224725");
        irPara(tela, EVendaFluxo.CLIENTE);
        // Changing the last two digits makes the CPF fail the wizard's check, as the toast below
        // shows.
        escrever(tela.getVendaClienteCadastroSimplificadoHughesFragment().getView(), R.id.txtCpf, "52998224700");
        irPara(tela, EVendaFluxo.EVIDENCIAS);
        assertEquals("CPF inválido.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Page 0 is the client tab. The settle check sent the pager back there instead of staying
        // on evidence.
        assertEquals(0, ((ViewPager) tela.findViewById(R.id.pager)).getCurrentItem());

        // Confirming with the signature attached still keeps the sale on the client tab, unsent.
        assinar(tela);
        shadowOf(tela).clickMenuItem(R.id.action_confirmacao_venda);
        assertEquals("CPF inválido.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Neither the confirmation screen nor any other activity was started, and the wizard stays
        // open.
        org.junit.Assert.assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(tela.isFinishing());
    }

    @Test
    public void cepBloqueadoPedeOutroECancelarFechaOCadastro() {
        // The answer for this CEP is msg_cep_bloqueado. Accepting it shows the CEP prompt again,
        // with a fresh CepText to fill.
        VendaSimplificadaHughesActivity tela = abrirVenda("01310999");
        assertEquals(app.getString(R.string.msg_cep_bloqueado), mensagem(ShadowDialog.getLatestDialog()));
        confirmar(AlertDialog.BUTTON_POSITIVE);
        AlertDialog cep = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(cep.isShowing() && primeira(cep.getWindow().getDecorView(), CepText.class) != null);
        // Cancelling the prompt closes the wizard without opening any tab.
        cep.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(tela.isFinishing());
    }
}
