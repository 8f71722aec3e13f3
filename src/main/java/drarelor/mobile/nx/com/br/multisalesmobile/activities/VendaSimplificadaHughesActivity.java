/*
 * Runs a sale-entry screen that edits one sale as a row of form fragments shown as tabs in a
 * ViewPager. On create it loads either a stored draft or an existing sale, together with its
 * tabulacao and Hp, on a background task, then builds the tab list from the current form state.
 * The fragments share the single venda object and call back into this activity through its public
 * methods. Confirming copies every tab's form into venda and stores the sale, its child records
 * and a Tabulacao, then opens the confirmation screen. Saving a draft instead stores a Rascunho
 * and deletes the draft the screen was opened from.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.delegate.ObtemDadosVendaArquivadaDelegate;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ComercianteComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LocalidadeComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoCliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoComercianteComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoEnderecoCobranca;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoEnderecoInstalacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoLocalidadeComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoMensalidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoTermos;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoVendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.SlidingTabVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Usuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBanco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBancoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartaoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracaoDetalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInternet;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFuncionalidadeMobile;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoOrigem;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICepConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.SlidingTabLayout;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilPermissaoMobile;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.dialog.DialogViabilidadeCep;

/**
 * Acts as the pager's page listener, so it always knows the tab on screen, and as the CEP
 * viability dialog's listener, which either feeds the installation address or closes the screen.
 * Location updates come in through onLocationChanged, which is overridden further down.
 */
public class VendaSimplificadaHughesActivity extends GpsActivity implements ViewPager.OnPageChangeListener,
        DialogViabilidadeCep.OnListener {

    /**
     * Intent extra key read by getIdVendaArquivada. A positive value marks the screen as opened
     * from an archived sale: the CEP dialog is then not shown, the discard dialog adds a warning,
     * and validarOrigemArquivamento checks the loaded sale against it.
     */
    public static final String ID_ARQUIVADA_EXTRAS = "VendaSimplificadaHughesActivity.idArquivada";
    /**
     * Flows in the order their tabs are shown, so the index of a flow here equals its pager
     * position. Comparing indexOf(flow) with abaAtualListener tells which tab is on screen, and a
     * flow that is not shown gives -1, which never equals a page position. atualizarAbas replaces
     * this list.
     */
    private List<EVendaFluxo> abasAtuais = new ArrayList<>();

    private SlidingTabLayout tabs;
    private ViewPager pager;

    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Position that atualizarAbas or irParaAba wants selected; the runnables they post read it
     * later, when they run.
     */
    private int indexAbaAtual = 0;
    /**
     * Last position reported by onPageSelected. The menu, the back handling, the location
     * forwarding and the isAba checks all read it. It starts at 0, the first tab.
     */
    private int abaAtualListener = 0;

    private Handler handler;
    private ProgressDialog progressDialog;
    /**
     * The one sale object the fragments read and fill through getVenda. Loading replaces it with a
     * new instance, either from the database or from a draft, so a reference taken before loading
     * finished points to the discarded empty object.
     */
    private Venda venda = new Venda();
    /**
     * Collects every fragment's draft data in salvarRascunho. Loading a draft does not fill this
     * field; it uses a local variable, so each draft save starts from this instance.
     */
    private Rascunho rascunho = new Rascunho();
    /**
     * Stays null for a new sale that has no stored sale behind it. A draft load sets an empty
     * Tabulacao, and an edit sets the first one stored for the sale. popularParaTabulacao reuses
     * it whenever it is not null.
     */
    private Tabulacao tabulacao;
    private Hp hp;
    private IndicacaoAmigo indicacaoAmigo;
    /**
     * Draft id from the intent; getIntExtra gives 0 when the extra is missing, and isRascunho
     * treats only values above 0 as a draft.
     */
    private Integer idRascunho;
    /**
     * Becomes false in onCreate as soon as either the draft id or the sale id extra is positive,
     * so it is true only for a sale started from nothing.
     */
    private boolean isVendaNovaNaoRascunho = true;
    public boolean isVendaNovaNaoRascunho() {
        return isVendaNovaNaoRascunho;
    }

    /**
     * Each tab fragment is created lazily by its getter and kept in its field. The same instance
     * is therefore what the pager shows and what validation, draft saving and the forwarding
     * methods call.
     */
    private VendaClienteCadastroSimplificadoHughesFragment vendaClienteCadastroSimplificadoFragment;
    private VendaEnderecoInstalacaoCadastroSimplificadoHughesFragment vendaEnderecoInstalacaoCadastroSimplificadoHughesFragment;
    private VendaEnderecoCobrancaCadastroSimplificadoHughesFragment vendaEnderecoCobrancaCadastroSimplificadoHughesFragment;

    private VendaProdutoCadastroSimplificadoHughesFragment vendaProdutoCadastroSimplificadoHughesFragment;
    private VendaLocalidadeComunidadeCadastroSimplificadoHughesFragment vendaLocalidadeSimplificadoHughesFragment;
    private VendaComercianteComunidadeCadastroSimplificadoHughesFragment vendaComercianteSimplificadoHughesFragment;
    private VendaVendedorComunidadeCadastroSimplificadoHughesFragment vendaVendedorSimplificadoHughesFragment;

    private VendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment vendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment;
    private VendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment vendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment;
    private VendaAnexosHughesFragment vendaAnexosFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen builds its tab fragments anew from the intent on every create and calls them
        // directly, so the system restores none of its own (after rotation or process restore).
        super.onCreate(null);

        // The layout must be set before atualizarAbas runs, because it looks up the pager and tab
        // views by id.
        setContentView(R.layout.activity_venda_simplificada_hughes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both ids come from int extras, so a missing extra reads as 0 and never as null.
        idRascunho = getIntent().getIntExtra("idRascunho", 0);
        Integer idVenda = getIntent().getIntExtra("idVenda", 0);
        // Example: idRascunho 0 and idVenda 12 makes this false; both 0 leaves it true.
        if ((idRascunho != null && idRascunho > 0) || (idVenda !=null && idVenda > 0)) {
            isVendaNovaNaoRascunho = false;
        }

        // The draft path wins when both ids are given, and the sale id is then not used for
        // loading.
        if (idRascunho > 0) {
            carregarTelaComRascunho(idRascunho);
        } else {
            // The Hp id arrives as a string extra. When it is missing or empty, idHp stays 0, and
            // carregarDadosHp then makes an empty Hp.
            String idHpStr = getIntent().getStringExtra("idHp");
            Long idHp = new Long(0);
            if (UtilActivity.isNotEmpty(idHpStr)) {
                idHp = Long.parseLong(idHpStr);
            }

            carregarTela(idVenda, idHp);

        }
    }

    private void carregarTelaComRascunho(Integer idRascunho) {
        // onPreExecute and onPostExecute run on the main thread and show and hide the overlay;
        // only the database read runs in doInBackground. The shared progressDialog field holds the
        // overlay between the two.
        new AsyncTask<Void, Void, EBoolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = UtilActivity.mostrarOverlayPadrao(VendaSimplificadaHughesActivity.this);
            }

            @Override
            protected EBoolean doInBackground(Void... params) {
                EBoolean retorno = EBoolean.TRUE;
                try {
                    // Any exception while reading or converting the draft becomes FALSE, which
                    // closes the screen with a toast.
                    obterVendaCompletaPorRascunho(idRascunho);
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);
                    retorno = EBoolean.FALSE;
                }

                return retorno;
            }

            @Override
            protected void onPostExecute(EBoolean success) {
                super.onPostExecute(success);

                if (EBoolean.FALSE.equals(success)) {
                    UtilActivity.makeShortToast("Erro ao carregar dados da venda.", VendaSimplificadaHughesActivity.this);
                    finish();
                } else {
                    // The tabs are built only after loading, because obterAbas asks the fragments
                    // whether the billing address differs and whether the product is a community
                    // one. Null selects the first tab.
                    atualizarAbas(null);
                    // A draft id is always positive on this path, so the CEP dialog is never shown
                    // for a draft.
                    consultarCep(idRascunho);
                    // The tabulacao here is the empty one made for drafts. alterarTitulo leaves
                    // out the subtitle because isRascunho is true.
                    alterarTituloActivity(idRascunho);
                }
                UtilActivity.esconderOverlay(progressDialog);
            }
        }.execute();
    }

    public boolean isRascunho(){
        return (idRascunho != null && idRascunho > 0);
    }

    private void carregarTela(Integer idVenda, Long idHp) {
        // Same flow as the draft load, but it reads the Hp, the stored sale, the friend referral
        // and the archived-sale check, in that order, on the background thread.
        new AsyncTask<Void, Void, EBoolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = UtilActivity.mostrarOverlayPadrao(VendaSimplificadaHughesActivity.this);
            }

            @Override
            protected EBoolean doInBackground(Void... params) {
                EBoolean retorno = EBoolean.TRUE;
                try {
                    // The Hp is read first so that its numeroNetHp lands on the initial empty
                    // venda. For an edit (idVenda above 0), obterVendaCompleta then replaces venda
                    // and may replace hp with the one linked to the tabulacao.
                    carregarDadosHp(idHp);
                    obterVendaCompleta(idVenda);
                    carregarDadosIndicacaoAmigo();
                    // Runs last so the check sees the sale that was just loaded. If it throws, the
                    // whole load fails and the screen closes.
                    validarOrigemArquivamento();
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);
                    retorno = EBoolean.FALSE;
                }

                return retorno;
            }

            @Override
            protected void onPostExecute(EBoolean success) {
                super.onPostExecute(success);

                if (EBoolean.FALSE.equals(success)) {
                    UtilActivity.makeShortToast("Erro ao carregar dados da venda.", VendaSimplificadaHughesActivity.this);
                    finish();
                } else {
                    atualizarAbas(null);
                    // Example: a new sale has idVenda 0, so the CEP dialog opens unless the screen
                    // came from an archived sale; an edit with idVenda 12 skips it.
                    consultarCep(idVenda);
                    alterarTituloActivity(idVenda);
                }
                UtilActivity.esconderOverlay(progressDialog);
            }
        }.execute();
    }

    /**
     * Faz a chamada do dialog de viabilidade caso seja uma venda nova e nao rascunho ou origem arquivamento
     */
    private void consultarCep(Integer idVenda) {
        // The dialog is shown only when UtilActivity reports the id as empty and no archived-sale
        // id was passed. This activity is the dialog's listener for both its result and its
        // closing.
        if (UtilActivity.isEmpty(idVenda) && !isOrigemArquivamento()) {
            new DialogViabilidadeCep(this, this).exibirDialogCep();
        }
    }

    /**
     * Only runs for a non-empty id. A tabulacao with a stored id gives the treatment title with
     * that tabulacao id; otherwise a complete tabulacao gives the sale edit title, and any other
     * gives the draft edit title.
     */
    private void alterarTituloActivity(Integer idVenda) {
        if (UtilActivity.isNotEmpty(idVenda)) {
            if (tabulacao.getId() != null) {
                alterarTitulo("Tratamento de Venda", tabulacao.getId());
            } else if (tabulacao.getCompleta() == EBoolean.TRUE) {
                alterarTitulo("Edição da Venda", idVenda);
            } else {
                alterarTitulo("Edição do Rascunho", idVenda);
            }
        }
    }

    @Override
    public void popularFormulario(ICepConsolidado cep) {
        getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment().carregarEstados(cep);
    }

    @Override
    public void fecharDialogViabilidadeCep() {
        finish();
    }

    /**
     * Runs on the background thread. An id of 0 or less gives an empty Hp. A failed read is logged
     * and shown, and loading goes on with hp unchanged.
     */
    private void carregarDadosHp(Long idHp) {
        if (idHp > 0) {
            try {
                hp = DAOFactory.getInstance(this).getHpDAO().obterParaTabulacaoPorId(idHp);
                // Copies the Hp's number onto the current venda. For an edit this venda is
                // replaced right afterwards in obterVendaCompleta.
                venda.setNumeroNetHp(hp.getNumeroNetHp());
            } catch (Exception e) {
                Log.e("ERRO", e.getMessage(), e);
                UtilActivity.makeShortToast("Não foi possível recuperar os dados do HP: " + e.getMessage(), this);
            }
        } else {
            // An Hp with no id and no local id makes popularParaTabulacao create and store a new
            // Hp when the sale is sent.
            hp = new Hp();
        }
    }

    private void carregarDadosIndicacaoAmigo() {
        // The referral id also arrives as a string. A missing, empty or non-positive value leaves
        // indicacaoAmigo null, and the stored tabulacao then carries no referral.
        String idIndicacaoAmigoStr = getIntent().getStringExtra("idIndicacaoAmigo");
        if (UtilActivity.isNotEmpty(idIndicacaoAmigoStr)) {
            Integer idIndicacaoAmigo = Integer.valueOf(idIndicacaoAmigoStr);
            if (idIndicacaoAmigo > 0) {
                try {
                    indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(this).getIndicacaoAmigoDAO().obterPorId(idIndicacaoAmigo);
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);
                    UtilActivity.makeShortToast("Não foi possível recuperar os dados da INDICACAO: " + e.getMessage(), this);
                }
            }
        }
    }

    /**
     * Drafts get only the title; saved sales also get a subtitle with the id, for example "Venda:
     * 12".
     */
    private void alterarTitulo(String titulo, Integer idVenda) {
        getSupportActionBar().setTitle(titulo);
        if (!isRascunho()) {
            getSupportActionBar().setSubtitle("Venda: " + idVenda);
        }
    }

    /**
     * Every tab inflates the same menu resource and removes what does not apply. Form tabs keep
     * neither signature, attachment, confirmation nor add-vendor. The vendor tab also keeps
     * add-vendor. The evidence tab drops save-draft and add-vendor but keeps signature, attachment
     * and confirmation. Each flow that obterAbas can add is covered by one of these branches.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (abasAtuais.indexOf(EVendaFluxo.CLIENTE) == abaAtualListener
                || abasAtuais.indexOf(EVendaFluxo.ENDERECO_INSTALACAO) == abaAtualListener
                || abasAtuais.indexOf(EVendaFluxo.ENDERECO_COBRANCA) == abaAtualListener
                || abasAtuais.indexOf(EVendaFluxo.PACOTE) == abaAtualListener
                || abasAtuais.indexOf(EVendaFluxo.LOCALIDADE) == abaAtualListener
                || abasAtuais.indexOf(EVendaFluxo.COMERCIANTE) == abaAtualListener
                || abasAtuais.indexOf(EVendaFluxo.TERMO_PARA_ACEITE) == abaAtualListener
                || abasAtuais.indexOf(EVendaFluxo.ADESAO) == abaAtualListener
                || abasAtuais.indexOf(EVendaFluxo.MENSALIDADE) == abaAtualListener) {
            // Removing from a freshly inflated menu is needed because the system calls this again
            // after every invalidateOptionsMenu, and the menu is rebuilt from scratch each time.
            getMenuInflater().inflate(R.menu.menu_venda_simplificada, menu);
            menu.removeItem(R.id.adicionar_assinatura);
            menu.removeItem(R.id.adicionar_anexo);
            menu.removeItem(R.id.action_confirmacao_venda);
            menu.removeItem(R.id.action_adicionar_vendedor);
        } else {
            if (abasAtuais.indexOf(EVendaFluxo.VENDEDOR) == abaAtualListener) {
                getMenuInflater().inflate(R.menu.menu_venda_simplificada, menu);
                menu.removeItem(R.id.adicionar_anexo);
                menu.removeItem(R.id.adicionar_assinatura);
                menu.removeItem(R.id.action_confirmacao_venda);
            } else if (abasAtuais.indexOf(EVendaFluxo.EVIDENCIAS) == abaAtualListener) {
                getMenuInflater().inflate(R.menu.menu_venda_simplificada, menu);
                menu.removeItem(R.id.action_salvar_rascunho);
                menu.removeItem(R.id.action_adicionar_vendedor);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The action bar's up arrow follows the same tab-first back rule as the hardware back
            // key.
            onBackPressed();
        }

        if (id == R.id.adicionar_assinatura) {
            redirecionarParaAssinatura();
        }

        if (id == R.id.adicionar_anexo) {
            redirecionarParaDocumentos();
        }

        if (id == R.id.action_confirmacao_venda) {
            // Confirmation stores the sale only when every tab validates, and it sends it with
            // proposta FALSE. enviarVendaProposta uses TRUE and skips validation.
            if (validarCampos()) {
                enviarVenda(EBoolean.FALSE);
            }
        }
        if (id == R.id.action_adicionar_vendedor) {
            redirecionarParaAdicionarVendedor();
        }
        if (id == R.id.action_salvar_rascunho) {
            criarDialogConfirmacaoSalvarRascunho();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1000 is handled. A null message from gerarMensagem opens the
        // attachment dialog, a non-empty message shows the settings alert, and an empty message
        // does nothing.
        if (requestCode == 1000) {
            String msgPermissao = UtilPermissaoMobile.gerarMensagem(this, EFuncionalidadeMobile.CAMERA, permissions);
            if (msgPermissao == null) {
                getVendaAnexosFragment().startDialog();
            } else if (UtilActivity.isNotEmpty(msgPermissao)) {
                UtilPermissaoMobile.alertaConfiguracao(this, msgPermissao);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first so it does not stay open over the dialog or the new tab.
        UtilActivity.ocultarTeclado(this);

        validaFluxoDeVoltar();
    }

    private void validaFluxoDeVoltar() {
        // From the first tab, back asks whether to discard; from any other tab it jumps to
        // CLIENTE, which obterAbas always puts first. Leaving from an inner tab therefore takes
        // two back presses.
        if (abaAtualListener == 0) {
            criarDialogConfirmacaoSaida();
        } else {
            irParaAba(EVendaFluxo.CLIENTE);
        }
    }


    private void criarDialogConfirmacaoSaida() {

        StringBuilder sb = new StringBuilder();
        // Example: a draft or an unsaved sale reads "Deseja realmente descartar esta venda?", and
        // an edit of a stored sale says "edição" instead.
        sb.append("Deseja realmente descartar esta ").append(isNovaVenda() ? "venda" : "edição").append("?");

        adicionarMensagemDadosArquivado(sb);

        AlertDialog.Builder builderSaida = new AlertDialog.Builder(this);
        builderSaida.setTitle("Atenção");
        builderSaida.setMessage(sb.toString());
        // Not cancelable, so the user must pick one of the two buttons.
        builderSaida.setCancelable(false);
        builderSaida.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the inherited back handling directly; calling this class's onBackPressed
                // would only open this dialog again.
                VendaSimplificadaHughesActivity.super.onBackPressed();
                dialog.dismiss();
            }
        });

        builderSaida.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSaida.show();
    }

    private void criarDialogConfirmacaoSalvarRascunho(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Atenção");
        builder.setMessage("Deseja realmente salvar esse rascunho?");
        builder.setCancelable(false);
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The draft is saved synchronously on the main thread from the button's click. On
                // success, salvarRascunho finishes the screen.
                salvarRascunho();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * The warning is added only when the screen came from an archived sale; otherwise the message
     * is left as it was.
     */
    private void adicionarMensagemDadosArquivado(StringBuilder sb) {
        if (isOrigemArquivamento()) {
            sb.append("\n\n").append("Os dados da venda recém arquivida nāo poderāo mais ser recuperados.");
        }
    }

    /**
     * Coleta a venda completa tabulacao, venda e hp
     */
    private void obterVendaCompleta(Integer idVenda) throws Exception {

        // With no sale id nothing is read, so tabulacao stays null and venda stays the empty
        // instance from the field.
        if (idVenda > 0) {
            // Only the first tabulacao returned for the sale is used.
            List<Tabulacao> tabulacoes = DAOFactory.getInstance(this).getTabulacaoDAO().obterComHpPorVenda(idVenda);
            if (UtilActivity.isNotEmpty(tabulacoes)) {
                tabulacao = tabulacoes.get(0);
            }

            // The Hp from carregarDadosHp is kept unless the tabulacao carries an Hp with a local
            // id.
            if (tabulacao.getHp() != null && tabulacao.getHp().getIdLocal() != null) {
                hp = tabulacao.getHp();
            }

            // Replaces the shared venda, so anything set on the earlier empty instance is dropped.
            venda = DAOFactory.getInstance(this).getVendaDAO().obterVendaCompleta(idVenda);
        }
    }

    /**
     * Coleta a venda completa por meio do rascunho
     */
    private void obterVendaCompletaPorRascunho(Integer idRascunho) throws Exception {
        // This local variable hides the rascunho field, so the field stays empty and a later draft
        // save starts from scratch.
        Rascunho rascunho = DAOFactory.getInstance(this).getRascunhoDAO().obterRacunhoCompleto(idRascunho);

        venda = gerarVenda(rascunho);

        // The empty Hp has neither id, so sending creates a new Hp. The non-null empty tabulacao
        // is the one popularParaTabulacao reuses.
        hp = new Hp();
        tabulacao = new Tabulacao();
    }

    /**
     * Each generator returns a new object even when its draft part is null, so the client,
     * installation address, VendaInternet and both payment objects are never null afterwards. Only
     * the community parts depend on the product type.
     */
    private Venda gerarVenda(Rascunho rascunho) {
        Venda venda = new Venda();
        Cliente cliente = gerarCliente(rascunho.getRascunhoCliente());
        venda.setCliente(cliente);
        Endereco enderecoInstalacao = gerarEnderecoInstalacao(rascunho.getRascunhoEnderecoInstalacao());
        venda.getCliente().setEndereco(enderecoInstalacao);

        // Only an explicit TRUE skips the billing address. FALSE, null or a missing client part
        // all give a billing address, built empty when the draft has none, and set mesmoEndereco
        // to FALSE.
        if (rascunho.getRascunhoCliente() != null && EBoolean.TRUE.equals(rascunho.getRascunhoCliente().getMesmoEndereco())) {
            cliente.setMesmoEndereco(EBoolean.TRUE);
        } else {
            Endereco enderecoCobranca = gerarEnderecoCobranca(rascunho.getRascunhoEnderecoCobranca());
            cliente.setMesmoEndereco(EBoolean.FALSE);
            cliente.setEnderecoCobranca(enderecoCobranca);
        }

        VendaInternet vendaInternet = gerarVendaInternet(rascunho.getRascunhoPacote());
        venda.setVendaInternet(vendaInternet);
        // Without a package part, fidelidade is left as the new Venda had it.
        if (rascunho.getRascunhoPacote() != null) {
            venda.setFidelidade(rascunho.getRascunhoPacote().getFidelidade());
        }

        // The product type is matched by comparing its description with the enum constant names
        // COMUNIDADE and COMUNIDADE_PJ. Any other description, or no type, leaves the locality,
        // merchant and vendor parts unset.
        if (vendaInternet.getProdutoTipoSatelite() != null &&
                (EProdutoTipoSatelite.COMUNIDADE.name().equals(vendaInternet.getProdutoTipoSatelite().getDescricao()) ||
                        EProdutoTipoSatelite.COMUNIDADE_PJ.name().equals(vendaInternet.getProdutoTipoSatelite().getDescricao()))) {
            venda.setLocalidadeComunidade(gerarLocalidadeComunidade(rascunho.getRascunhoLocalidadeComunidade()));
            venda.setComercianteComunidade(gerarComercianteComunidade(rascunho.getRascunhoComercianteComunidade()));
            venda.setVendedoresComunidade(gerarVendedoresComunidade(rascunho.getRascunhoVendedoresComunidade()));
        }

        // gerarTermos fills and returns the same VendaInternet instance, so this sets the object
        // venda already holds.
        venda.setVendaInternet(gerarTermos(rascunho.getRascunhoTermos(), vendaInternet));
        venda.setVendaFormaPagamentoAdesao(gerarVendaFormaPagamentoAdesao(rascunho.getRascunhoAdesao()));
        venda.setVendaFormaPagamento(gerarVendaFormaPagamento(rascunho.getRascunhoMensalidade()));

        return venda;
    }

    /**
     * CARTAO fills only the card part and DEBITO only the bank part; any other form leaves both
     * unset. The invoice-by-email flag and the due day are copied whatever the form.
     */
    private VendaFormaPagamento gerarVendaFormaPagamento(RascunhoMensalidade rascunhoMensalidade) {

        VendaFormaPagamento vendaFormaPagamento = new VendaFormaPagamento();

        if (rascunhoMensalidade != null) {
            if (EFormaPagamento.CARTAO.equals(rascunhoMensalidade.getFormaPagamento())) {
                VendaFormaPagamentoCartao vendaFormaPagamentoCartao = new VendaFormaPagamentoCartao();
                vendaFormaPagamentoCartao.setBandeiraCartao(rascunhoMensalidade.getBandeiraCartao());
                vendaFormaPagamentoCartao.setNomeTitular(rascunhoMensalidade.getNomeTitular());
                vendaFormaPagamentoCartao.setNumeroCartao(rascunhoMensalidade.getNumeroCartao());
                vendaFormaPagamentoCartao.setCodigoSeguranca(rascunhoMensalidade.getCodigoSeguranca());
                vendaFormaPagamentoCartao.setMesVencimento(rascunhoMensalidade.getMesVencimento());
                vendaFormaPagamentoCartao.setAnoVencimento(rascunhoMensalidade.getAnoVencimento());
                vendaFormaPagamentoCartao.setNomeTitular(rascunhoMensalidade.getNomeTitular());
                vendaFormaPagamento.setVendaFormaPagamentoCartao(vendaFormaPagamentoCartao);
            } else if (EFormaPagamento.DEBITO.equals(rascunhoMensalidade.getFormaPagamento())) {
                VendaFormaPagamentoBanco vendaFormaPagamentoBanco = new VendaFormaPagamentoBanco();
                vendaFormaPagamentoBanco.setBanco(rascunhoMensalidade.getBanco());
                vendaFormaPagamentoBanco.setAgencia(rascunhoMensalidade.getAgencia());
                vendaFormaPagamentoBanco.setDigitoVerificadorAgencia(rascunhoMensalidade.getDigitoVerificadorAgencia());
                vendaFormaPagamentoBanco.setConta(rascunhoMensalidade.getConta());
                vendaFormaPagamentoBanco.setDigitoVerificadorConta(rascunhoMensalidade.getDigitoVerificadorConta());
                vendaFormaPagamentoBanco.setNomeTitular(rascunhoMensalidade.getNomeTitular());
                vendaFormaPagamentoBanco.setCpfTitular(rascunhoMensalidade.getCpfTitular());
                vendaFormaPagamentoBanco.setDataNascimentoTitular(rascunhoMensalidade.getDataNascimentoTitular());
                vendaFormaPagamento.setVendaFormaPagamentoBanco(vendaFormaPagamentoBanco);
            }
            vendaFormaPagamento.setFaturaSomentePorEmail(rascunhoMensalidade.getFaturaSomentePorEmail());
            vendaFormaPagamento.setVencimentoFatura(rascunhoMensalidade.getVencimentoFatura());
        }
        return vendaFormaPagamento;
    }

    /**
     * Only CARTAO gives a sub-object here; any other form leaves the entry fee with just its
     * invoice-by-email flag.
     */
    private VendaFormaPagamentoAdesao gerarVendaFormaPagamentoAdesao(RascunhoAdesao rascunhoAdesao) {
        VendaFormaPagamentoAdesao vendaFormaPagamentoAdesao = new VendaFormaPagamentoAdesao();
        if (rascunhoAdesao != null) {
            if (EFormaPagamento.CARTAO.equals(rascunhoAdesao.getFormaPagamento())) {
                VendaFormaPagamentoCartaoAdesao vendaFormaPagamentoCartao = new VendaFormaPagamentoCartaoAdesao();
                vendaFormaPagamentoCartao.setBandeiraCartao(rascunhoAdesao.getBandeiraCartao());
                vendaFormaPagamentoCartao.setNomeTitular(rascunhoAdesao.getNomeTitular());
                vendaFormaPagamentoCartao.setNumeroCartao(rascunhoAdesao.getNumeroCartao());
                vendaFormaPagamentoCartao.setCodigoSeguranca(rascunhoAdesao.getCodigoSeguranca());
                vendaFormaPagamentoCartao.setMesVencimento(rascunhoAdesao.getMesVencimento());
                vendaFormaPagamentoCartao.setAnoVencimento(rascunhoAdesao.getAnoVencimento());
                vendaFormaPagamentoCartao.setNomeTitular(rascunhoAdesao.getNomeTitular());
                vendaFormaPagamentoAdesao.setVendaFormaPagamentoCartao(vendaFormaPagamentoCartao);
            }
            vendaFormaPagamentoAdesao.setFaturaSomentePorEmail(rascunhoAdesao.getFaturaSomentePorEmail());
        }
        return vendaFormaPagamentoAdesao;
    }

    /**
     * A null terms part leaves every flag as the VendaInternet already had it. validarCampos later
     * sets all six flags to FALSE before sending.
     */
    private VendaInternet gerarTermos(RascunhoTermos rascunhoTermos, VendaInternet vendaInternet) {
        if (rascunhoTermos != null) {
            vendaInternet.setUtilizaParaJogos(rascunhoTermos.getUtilizaParaJogos());
            vendaInternet.setConcordaComTermos(rascunhoTermos.getConcordaComTermos());
            vendaInternet.setUtilizaParaVpn(rascunhoTermos.getUtilizaParaVpn());
            vendaInternet.setConcordaComTermosVpn(rascunhoTermos.getConcordaComTermosVpn());
            vendaInternet.setUtilizaParaCamera(rascunhoTermos.getUtilizaParaCamera());
            vendaInternet.setConcordaComTermosCamera(rascunhoTermos.getConcordaComTermosCamera());
        }
        return vendaInternet;
    }

    /**
     * Vendors are copied in list order with name, email and mobile only. An empty or null list
     * gives an empty list, never null.
     */
    private List<VendedorComunidade> gerarVendedoresComunidade(List<RascunhoVendedorComunidade> rascunhoVendedoresComunidade) {
        List<VendedorComunidade> vendedoresComunidade = new ArrayList<>();
        if (UtilActivity.isNotEmpty(rascunhoVendedoresComunidade)) {
            for (RascunhoVendedorComunidade rascunhoVendedorComunidade : rascunhoVendedoresComunidade) {
                VendedorComunidade vendedorComunidade = new VendedorComunidade();
                vendedorComunidade.setNome(rascunhoVendedorComunidade.getNome());
                vendedorComunidade.setEmail(rascunhoVendedorComunidade.getEmail());
                vendedorComunidade.setTelefoneCelular(rascunhoVendedorComunidade.getTelefoneCelular());
                vendedoresComunidade.add(vendedorComunidade);
            }
        }
        return vendedoresComunidade;
    }

    /**
     * A null draft part gives an empty merchant that is still set on the sale.
     */
    private ComercianteComunidade gerarComercianteComunidade(RascunhoComercianteComunidade rascunhoComercianteComunidade) {
        ComercianteComunidade comercianteComunidade = new ComercianteComunidade();
        if (rascunhoComercianteComunidade != null) {
            comercianteComunidade.setPossuiCnpj(rascunhoComercianteComunidade.getPossuiCnpj());
            comercianteComunidade.setInformacoesAdicionais(rascunhoComercianteComunidade.getInformacoesAdicionais());
            comercianteComunidade.setNomeComercio(rascunhoComercianteComunidade.getNomeComercio());
            comercianteComunidade.setRamoNegocio(rascunhoComercianteComunidade.getRamoNegocio());
            comercianteComunidade.setTempoFaltaLuz(rascunhoComercianteComunidade.getTempoFaltaLuz());
            comercianteComunidade.setNomeConcorrenciaLocal(rascunhoComercianteComunidade.getNomeConcorrenciaLocal());
            comercianteComunidade.setDiaHorarioFuncionamento(rascunhoComercianteComunidade.getDiaHorarioFuncionamento());
            comercianteComunidade.setTipoEnergiaLocal(rascunhoComercianteComunidade.getTipoEnergiaLocal());
            comercianteComunidade.setUsaSmartphone(rascunhoComercianteComunidade.getUsaSmartphone());
            comercianteComunidade.setLocalMovimentado(rascunhoComercianteComunidade.getLocalMovimentado());
            comercianteComunidade.setPossuiContaBanco(rascunhoComercianteComunidade.getPossuiContaBanco());
            comercianteComunidade.setConcorrenciaLocal(rascunhoComercianteComunidade.getConcorrenciaLocal());
            comercianteComunidade.setEnergiaLocal24Horas(rascunhoComercianteComunidade.getEnergiaLocal24Horas());
            comercianteComunidade.setFaltaLuzComFrequencia(rascunhoComercianteComunidade.getFaltaLuzComFrequencia());
            comercianteComunidade.setTomadaDisponivelModem(rascunhoComercianteComunidade.getTomadaDisponivelModem());
            comercianteComunidade.setPossuiAcessoBancoInternet(rascunhoComercianteComunidade.getPossuiAcessoBancoInternet());
            comercianteComunidade.setFuncionarioCelularInternet(rascunhoComercianteComunidade.getFuncionarioCelularInternet());
            comercianteComunidade.setNecessidadeEspecialInstalacao(rascunhoComercianteComunidade.getNecessidadeEspecialInstalacao());
        }
        return comercianteComunidade;
    }

    /**
     * A null draft part gives an empty locality; fields are copied one to one, including the
     * coordinates.
     */
    private LocalidadeComunidade gerarLocalidadeComunidade(RascunhoLocalidadeComunidade rascunhoLocalidadeComunidade) {
        LocalidadeComunidade localidadeComunidade = new LocalidadeComunidade();
        if (rascunhoLocalidadeComunidade != null) {
            localidadeComunidade.setNome(rascunhoLocalidadeComunidade.getNome());
            localidadeComunidade.setCodigo(rascunhoLocalidadeComunidade.getCodigo());
            localidadeComunidade.setLatitude(rascunhoLocalidadeComunidade.getLatitude());
            localidadeComunidade.setLongitude(rascunhoLocalidadeComunidade.getLongitude());
            localidadeComunidade.setProvedorLocal(rascunhoLocalidadeComunidade.getProvedorLocal());
            localidadeComunidade.setDistanciaBanco(rascunhoLocalidadeComunidade.getDistanciaBanco());
            localidadeComunidade.setRadioMicroondas(rascunhoLocalidadeComunidade.getRadioMicroondas());
            localidadeComunidade.setPrecoPacoteDados1gb(rascunhoLocalidadeComunidade.getPrecoPacoteDados1gb());
            localidadeComunidade.setOperadoraCobertura4g(rascunhoLocalidadeComunidade.getOperadoraCobertura4g());
            localidadeComunidade.setInformacoesAdicionais(rascunhoLocalidadeComunidade.getInformacoesAdicionais());
            localidadeComunidade.setQuantidadeEstimadaCasas(rascunhoLocalidadeComunidade.getQuantidadeEstimadaCasas());
            localidadeComunidade.setVelocidadeProvedorLocal(rascunhoLocalidadeComunidade.getVelocidadeProvedorLocal());
            localidadeComunidade.setOperadoraCoberturaCelular(rascunhoLocalidadeComunidade.getOperadoraCoberturaCelular());
            localidadeComunidade.setQuantidadeEstimadaPessoas(rascunhoLocalidadeComunidade.getQuantidadeEstimadaPessoas());
            localidadeComunidade.setVelocidadeCoberturaCelular(rascunhoLocalidadeComunidade.getVelocidadeCoberturaCelular());
            localidadeComunidade.setExisteBanco(rascunhoLocalidadeComunidade.getExisteBanco());
            localidadeComunidade.setExisteEscola(rascunhoLocalidadeComunidade.getExisteEscola());
            localidadeComunidade.setExistePostoSaude(rascunhoLocalidadeComunidade.getExistePostoSaude());
            localidadeComunidade.setAcessoInternetBom(rascunhoLocalidadeComunidade.getAcessoInternetBom());
            localidadeComunidade.setPossuiCobertura4g(rascunhoLocalidadeComunidade.getPossuiCobertura4g());
            localidadeComunidade.setPossuiTelefoneFixo(rascunhoLocalidadeComunidade.getPossuiTelefoneFixo());
            localidadeComunidade.setPossuiProvedorLocal(rascunhoLocalidadeComunidade.getPossuiProvedorLocal());
            localidadeComunidade.setPossuiTelefonePublico(rascunhoLocalidadeComunidade.getPossuiTelefonePublico());
            localidadeComunidade.setPossuiCoberturaCelular(rascunhoLocalidadeComunidade.getPossuiCoberturaCelular());
            localidadeComunidade.setPopulacaoPossuiSmartphone(rascunhoLocalidadeComunidade.getPopulacaoPossuiSmartphone());
            localidadeComunidade.setPopulacaoPossuiCelularInternet(rascunhoLocalidadeComunidade.getPopulacaoPossuiCelularInternet());
            localidadeComunidade.setIndicacaoTipo(rascunhoLocalidadeComunidade.getIndicacaoTipo());
        }

        return localidadeComunidade;
    }

    /**
     * Only the product and its satellite type come from the package part. Fidelidade is copied
     * onto the sale by the caller.
     */
    private VendaInternet gerarVendaInternet(RascunhoPacote rascunhoPacote) {
        VendaInternet vendaInternet = new VendaInternet();
        if (rascunhoPacote != null) {
            vendaInternet.setProduto(rascunhoPacote.getProduto());
            vendaInternet.setProdutoTipoSatelite(rascunhoPacote.getProdutoTipoSatelite());
        }
        return vendaInternet;
    }

    /**
     * Same field copy as the installation address; a null part gives an empty Endereco.
     */
    private Endereco gerarEnderecoCobranca(RascunhoEnderecoCobranca rascunhoEnderecoCobranca) {
        Endereco enderecoCobranca = new Endereco();
        if (rascunhoEnderecoCobranca != null) {
            enderecoCobranca.setBairro(rascunhoEnderecoCobranca.getBairro());
            enderecoCobranca.setCep(rascunhoEnderecoCobranca.getCep());
            enderecoCobranca.setComplemento(rascunhoEnderecoCobranca.getComplemento());
            enderecoCobranca.setLogradouro(rascunhoEnderecoCobranca.getLogradouro());
            enderecoCobranca.setNumero(rascunhoEnderecoCobranca.getNumero());
            enderecoCobranca.setCidade(rascunhoEnderecoCobranca.getCidade());
            enderecoCobranca.setTipoLogradouroCadastro(rascunhoEnderecoCobranca.getTipoLogradouroCadastro());
        }

        return enderecoCobranca;
    }

    private Endereco gerarEnderecoInstalacao(RascunhoEnderecoInstalacao rascunhoEnderecoInstalacao) {
        Endereco enderecoInstalacao = new Endereco();
        if (rascunhoEnderecoInstalacao != null) {
            enderecoInstalacao.setBairro(rascunhoEnderecoInstalacao.getBairro());
            enderecoInstalacao.setCep(rascunhoEnderecoInstalacao.getCep());
            enderecoInstalacao.setComplemento(rascunhoEnderecoInstalacao.getComplemento());
            enderecoInstalacao.setLogradouro(rascunhoEnderecoInstalacao.getLogradouro());
            enderecoInstalacao.setNumero(rascunhoEnderecoInstalacao.getNumero());
            enderecoInstalacao.setCidade(rascunhoEnderecoInstalacao.getCidade());
            enderecoInstalacao.setTipoLogradouroCadastro(rascunhoEnderecoInstalacao.getTipoLogradouroCadastro());
        }

        return enderecoInstalacao;
    }

    /**
     * Only PF gets the person fields. Any other tipoPessoa, including null, gets the company and
     * partner fields. Type, email, phones and mesmoEndereco are copied in both cases.
     */
    private Cliente gerarCliente(RascunhoCliente rascunhoCliente) {
        Cliente cliente = new Cliente();
        if (rascunhoCliente != null) {
            if (ETipoPessoa.PF.equals(rascunhoCliente.getTipoPessoa())) {
                cliente.setNome(rascunhoCliente.getNome());
                cliente.setSexo(rascunhoCliente.getSexo());
                cliente.setCpfCnpj(rascunhoCliente.getCpfCnpj());
                cliente.setRgInscricaoEstadual(rascunhoCliente.getRgInscricaoEstadual());
                cliente.setEmissor(rascunhoCliente.getEmissor());
                cliente.setUfEmissor(rascunhoCliente.getUfEmissor());
                cliente.setDataEmissaoMobile(rascunhoCliente.getDataEmissaoMobile());
                cliente.setNomeMae(rascunhoCliente.getNomeMae());
                cliente.setDataNascimentoMobile(rascunhoCliente.getDataNascimentoMobile());
            } else {
                cliente.setRazaoSocial(rascunhoCliente.getRazaoSocial());
                cliente.setNomeFantasia(rascunhoCliente.getNomeFantasia());
                cliente.setCpfCnpj(rascunhoCliente.getCpfCnpj());
                cliente.setCpfCnpjSocio1(rascunhoCliente.getCpfCnpjSocio1());
                cliente.setCpfCnpjSocio2(rascunhoCliente.getCpfCnpjSocio2());
                cliente.setCpfCnpjSocio3(rascunhoCliente.getCpfCnpjSocio3());
                cliente.setAtividadeEmpresarial(rascunhoCliente.getAtividadeEmpresarial());
                cliente.setInscricaoMunicipal(rascunhoCliente.getInscricaoMunicipal());
                cliente.setRgInscricaoEstadual(rascunhoCliente.getRgInscricaoEstadual());
            }
            cliente.setMesmoEndereco(rascunhoCliente.getMesmoEndereco());
            cliente.setTipoPessoa(rascunhoCliente.getTipoPessoa());
            cliente.setEmail(rascunhoCliente.getEmail());
            cliente.setTelefoneResidencial(rascunhoCliente.getTelefoneResidencial());
            cliente.setTelefoneCelular(rascunhoCliente.getTelefoneCelular());
        }
        return cliente;
    }

    /**
     * Valida a venda carregada em relacao aos dados da venda arquivada de origem.
     */
    private void validarOrigemArquivamento() throws Exception {
        new ObtemDadosVendaArquivadaDelegate(getApplicationContext()).validarOrigemArquivamento(venda, getIdVendaArquivada());
    }

    /**
     * For each tab, avancar validates the form, and only then is the form copied into venda. A
     * failing tab does not stop the tabs after it, but it makes the result false, and the
     * attachments fragment is then not asked. Community tabs are handled only when the product is
     * a community one. Exceptions show a toast and return false.
     */
    private boolean validarCampos() {

        boolean valido = true;
        try {
            // avancar runs the tab's own checks. obterDadosDoFormulario, which copies the form
            // into venda, only runs after avancar has passed.
            if (getVendaClienteCadastroSimplificadoHughesFragment().avancar()) {
                getVendaClienteCadastroSimplificadoHughesFragment().obterDadosDoFormulario();
            } else {
                valido = false;
            }

            // The installation tab is checked before the billing tab, whose failure rule below
            // reads venda's mesmoEndereco.
            if (getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment().avancar()) {
                getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment().obterDadosDoFormulario();
            } else {
                valido = false;
            }

            if (getVendaEnderecoCobrancaCadastroSimplificadoHughesFragment().avancar()) {
                getVendaEnderecoCobrancaCadastroSimplificadoHughesFragment().obterDadosDoFormulario();
            } else if (EBoolean.FALSE.equals(venda.getCliente().getMesmoEndereco())) {
                // Without its own billing address this tab also answers false, and that is no error.
                valido = false;
            }

            if (getVendaProdutoCadastroSimplificadoHughesFragment().avancar()) {
                getVendaProdutoCadastroSimplificadoHughesFragment().obterDadosDoFormulario();
            } else {
                valido = false;
            }

            // The product tab's current choice decides the community tabs, the same test obterAbas
            // uses to show them.
            if (getVendaProdutoCadastroSimplificadoHughesFragment().isComunidade()) {

                if (getVendaLocalidadeSimplificadoHughesFragment().avancar()) {
                    getVendaLocalidadeSimplificadoHughesFragment().obterDadosDoFormulario();
                } else {
                    valido = false;
                }

                if (getVendaComercianteSimplificadoHughesFragment().avancar()) {
                    getVendaComercianteSimplificadoHughesFragment().obterDadosDoFormulario();
                } else {
                    valido = false;
                }

                if (getVendaVendedorSimplificadoHughesFragment().avancar()) {
                    getVendaVendedorSimplificadoHughesFragment().obterDadosDoFormulario();
                } else {
                    valido = false;
                }
            }

            // The six terms flags are always stored as FALSE, overwriting whatever a draft or the
            // stored sale held.
            venda.getVendaInternet().setUtilizaParaJogos(EBoolean.FALSE);
            venda.getVendaInternet().setConcordaComTermos(EBoolean.FALSE);

            venda.getVendaInternet().setUtilizaParaVpn(EBoolean.FALSE);
            venda.getVendaInternet().setConcordaComTermosVpn(EBoolean.FALSE);

            venda.getVendaInternet().setUtilizaParaCamera(EBoolean.FALSE);
            venda.getVendaInternet().setConcordaComTermosCamera(EBoolean.FALSE);

            // Both payment tabs are checked last, after the terms flags are reset.
            if (getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment().avancar()) {
                getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment().obterDadosDoFormulario();
            } else {
                valido = false;
            }

            if (getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().avancar()) {
                getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().obterDadosDoFormulario();
            } else {
                valido = false;
            }

            return valido && getVendaAnexosFragment().avancar();
        } catch (Exception e) {
            UtilActivity.makeShortToast("Erro ao validar campos.", this);
            Log.e("Erro", e.getMessage(), e);
        }

        return false;
    }

    /**
     * Every fragment writes its part into the rascunho field, and community parts are written only
     * when the chosen product is a community one. The main record is inserted first, so its id can
     * be given to the vendor rows. All of this runs on the calling thread. On any failure the
     * error is shown and the screen stays open with its edits.
     */
    private void salvarRascunho() {
        try {
            // The overlay and every following database call run on the main thread inside the
            // confirmation button's click.
            progressDialog = UtilActivity.mostrarOverlay(this, "Salvando rascunho...");

            // The fragments write into the rascunho field in tab order; each only fills its own
            // part.
            getVendaClienteCadastroSimplificadoHughesFragment().salvarRascunho(rascunho);
            getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment().salvarRascunho(rascunho);
            getVendaEnderecoCobrancaCadastroSimplificadoHughesFragment().salvarRascunho(rascunho);
            getVendaProdutoCadastroSimplificadoHughesFragment().salvarRascunho(rascunho);

            if (getVendaProdutoCadastroSimplificadoHughesFragment().isComunidade()) {
                getVendaLocalidadeSimplificadoHughesFragment().salvarRascunho(rascunho);
                getVendaComercianteSimplificadoHughesFragment().salvarRascunho(rascunho);
                getVendaVendedorSimplificadoHughesFragment().salvarRascunho(rascunho);
            }
            getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment().salvarRascunho(rascunho);
            getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().salvarRascunho(rascunho);

            // salvar returns the stored entity, and only its id is copied back onto the field.
            rascunho.setId(((Rascunho) DAOFactory.getInstance(this).getRascunhoDAO().salvar(rascunho)).getId());

            if (UtilActivity.isNotEmpty(rascunho.getRascunhoVendedoresComunidade())) {
                for (RascunhoVendedorComunidade vendedorComunidade : rascunho.getRascunhoVendedoresComunidade()) {
                    // Clearing the id makes each vendor row a new insert tied to the draft just
                    // stored, even when the rows came from an earlier save.
                    vendedorComunidade.setId(null);
                    vendedorComunidade.setRascunho(rascunho);
                    DAOFactory.getInstance(this).getRascunhoVendedorComunidadeDAO().salvar(vendedorComunidade);
                }
            }

            // A draft being edited is replaced: the new draft is stored first and the old one
            // deleted afterwards. A failure before this line leaves the old draft in place.
            if (isRascunho()) {
                DAOFactory.getInstance(this).getRascunhoDAO().deletarRascunhoPorId(idRascunho);
            }

            UtilActivity.esconderOverlay(progressDialog);
            // The screen is finished before the toast; the activity context is still valid for the
            // toast at that point.
            finish();
            UtilActivity.makeShortToast("Rascunho salvo com sucesso.", this);
        } catch (Exception e) {
            UtilActivity.esconderOverlay(progressDialog);
            e.printStackTrace();
            Log.e("ERRO", "Erro ao salvar Rascunho: ", e);
            UtilActivity.makeShortToast("Erro ao salvar rascunho.", this);
        }
    }

    /**
     * Proposta is FALSE from the confirmation menu and TRUE from enviarVendaProposta. Everything
     * runs synchronously on the main thread; any failure keeps the screen open with its edits.
     */
    private void enviarVenda(EBoolean isProposta) {
        try {
            progressDialog = UtilActivity.mostrarOverlay(this, "Enviando venda...");

            // Builds or updates the tabulacao field before saving; salvarTabulacao later relies on
            // that field being set.
            popularTabulacaoParaEnvio();

            // This local variable hides the field and holds the stored tabulacao, whose venda id
            // is passed on to the next screen.
            Tabulacao tabulacao = salvarDados(isProposta);
            Intent intent = new Intent(this, VendaSimplificadaConfirmacaoHughesActivity.class);
            // The confirmation screen receives the sale id, plus the draft id when editing a draft
            // and the referral's local id when one was loaded.
            intent.putExtra("idVenda", tabulacao.getVenda().getId());
            if (isRascunho()) {
                intent.putExtra("idRascunho", this.idRascunho);
            }
            if (indicacaoAmigo != null) {
                intent.putExtra("idIndicacaoAmigo", indicacaoAmigo.getIdLocal());
            }
            startActivity(intent);

            UtilActivity.esconderOverlay(progressDialog);
            // Finishing after starting the next screen means back from confirmation does not
            // return to this form.
            finish();

        } catch (Exception e) {
            UtilActivity.esconderOverlay(progressDialog);
            Log.e("ERRO", "Envia venda: ", e);
            UtilActivity.makeShortToast("Erro ao salvar venda.", this);
        }
    }

    private void popularTabulacaoParaEnvio() throws Exception {
        // A sale with interactions is a treatment and reuses the loaded tabulacao. Any other sale
        // goes through popularParaTabulacao, whose result replaces the field.
        if (UtilActivity.isNotEmpty(venda.getVendasInteracao())) {
            popularParaTratamento();
        } else {
            tabulacao = popularParaTabulacao();
        }
    }

    private void popularParaTratamento() {
        // The sale is given the tabulacao's id, which is the id alterarTituloActivity shows for
        // treatments.
        venda.setId(tabulacao.getId());

        tabulacao.setUsuario(new Usuario(getIdUsuarioPrefs()));
        tabulacao.setVendas(new ArrayList<Venda>());
        tabulacao.getVendas().add(venda);
        // The hash is the current time in milliseconds written as a decimal string.
        tabulacao.setHashTabulacao(String.valueOf(Calendar.getInstance().getTimeInMillis()));
    }

    /**
     * A non-null field (an edit or a draft) is reused and its id is copied onto venda. Otherwise a
     * new Tabulacao with ANDROID origin, creation time and a millisecond hash is made.
     */
    private Tabulacao popularParaTabulacao() throws Exception {
        Tabulacao tabulacao = new Tabulacao();

        if (this.tabulacao != null) {
            tabulacao = this.tabulacao;
            venda.setId(this.tabulacao.getId());
        } else {
            tabulacao.setTabulacaoOrigem(ETabulacaoOrigem.ANDROID);
            tabulacao.setDataCadastro(Calendar.getInstance());
            tabulacao.setHashTabulacao(String.valueOf(Calendar.getInstance().getTimeInMillis()));
        }

        // An Hp with neither id gets stored first, so the tabulacao points to a stored Hp.
        if (hp.getId() == null && hp.getIdLocal() == null) {
            hp = popularHp(hp);
            tabulacao.setHp(hp);
        }

        // The reason is looked up by the description "VENDA" and the first match is used. When
        // there is none, the tabulacao is left without a reason and the Hp is not touched.
        List<MotivoTabulacao> motivos = DAOFactory.getInstance(this).getMotivoTabulacaoDAO().obterPorDescricao("VENDA");

        if (UtilActivity.isNotEmpty(motivos)) {
            // Only an Hp with a local id is updated with the reason and has its schedules
            // processed.
            if (hp != null && hp.getIdLocal() != null) {
                tabulacao.setHp(hp);
                hp.setUltimoMotivoTabulacao(motivos.get(0));
                DAOFactory.getInstance(this).getHpDAO().atualizar(hp);
                DAOFactory.getInstance(this).getTabulacaoAgendamentoDAO().trabalharAgendamentosHp(hp);
            }

            tabulacao.setMotivoTabulacao(motivos.get(0));
        }

        // The user comes from stored preferences, and the sale list is rebuilt to hold only the
        // current venda.
        tabulacao.setUsuario(new Usuario(getIdUsuarioPrefs()));
        tabulacao.setVendas(new ArrayList<Venda>());
        tabulacao.getVendas().add(venda);
        tabulacao.setIndicacaoAmigo(indicacaoAmigo);

        return tabulacao;
    }

    /**
     * The Hp is named after the client from the client tab, and the stored instance returned by
     * salvar replaces the one passed in.
     */
    private Hp popularHp(Hp hp) throws DataBaseException {
        if (hp == null) {
            hp = new Hp();
        }
        hp.setNome(getVendaClienteCadastroSimplificadoHughesFragment().obterNomeCliente());
        hp = (Hp) DAOFactory.getInstance(this).getHpDAO().salvar(hp);
        return hp;
    }

    private Tabulacao salvarDados(EBoolean isProposta) throws Exception {
        // Uses the intent's sale id, not isRascunho. Editing a stored sale deletes its old record,
        // found through the tabulacao's local id, before the sale is stored again as new rows.
        if (getIntent().getIntExtra("idVenda", 0) > 0) {
            DAOFactory.getInstance(this).getVendaDAO().deletarPoridLocal(tabulacao.getIdLocal());
        }
        // The sale is saved before the tabulacao because the tabulacao refers to the sale by its
        // new id.
        salvarVenda();
        return salvarTabulacao(isProposta);
    }

    /**
     * Child records are saved before the sale row, and the stored instances or ids are put back on
     * venda, so the sale row saved afterwards refers to them. Any failure is logged and rethrown.
     */
    private void salvarVenda() throws Exception {
        try {
            // Both addresses are replaced by the stored instances returned from their DAO before
            // the client is saved with them.
            if (venda.getCliente().getEndereco() != null) {
                venda.getCliente()
                        .setEndereco(((Endereco) DAOFactory.getInstance(this)
                                .getEnderecoDAO()
                                .salvar(venda.getCliente().getEndereco())));
            }

            if (venda.getCliente().getEnderecoCobranca() != null) {
                venda.getCliente()
                        .setEnderecoCobranca(((Endereco) DAOFactory.getInstance(this)
                                .getEnderecoDAO()
                                .salvar(venda.getCliente().getEnderecoCobranca())));
            }

            venda.setCliente(((Cliente) DAOFactory.getInstance(this).getClienteDAO().salvar(venda.getCliente())));

            // For the internet, locality and merchant parts only the new id is copied back; the
            // same object stays on venda.
            if (venda.getVendaInternet() != null) {
                venda.getVendaInternet()
                        .setId(((VendaInternet) DAOFactory.getInstance(this)
                                .getVendaInternetDAO()
                                .salvar(venda.getVendaInternet())).getId());
            }

            if (venda.getLocalidadeComunidade() != null) {
                venda.getLocalidadeComunidade()
                        .setId(((LocalidadeComunidade) DAOFactory.getInstance(this)
                                .getLocalidadeComunidadeDAO()
                                .salvar(venda.getLocalidadeComunidade())).getId());
            }

            if (venda.getComercianteComunidade() != null) {
                venda.getComercianteComunidade()
                        .setId(((ComercianteComunidade) DAOFactory.getInstance(this)
                                .getComercianteComunidadeDAO()
                                .salvar(venda.getComercianteComunidade())).getId());
            }

            // Card and bank records are saved before the payment record that points to them, and
            // each is replaced by its stored instance.
            if (venda.getVendaFormaPagamento() != null) {
                if (venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco() != null) {
                    venda.getVendaFormaPagamento().setVendaFormaPagamentoBanco(((VendaFormaPagamentoBanco) DAOFactory
                            .getInstance(this)
                            .getVendaFormaPagamentoBancoDAO()
                            .salvar(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco())));
                }

                if (venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao() != null) {
                    venda.getVendaFormaPagamento().setVendaFormaPagamentoCartao(((VendaFormaPagamentoCartao) DAOFactory
                            .getInstance(this)
                            .getVendaFormaPagamentoCartaoDAO()
                            .salvar(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao())));
                }

                venda.setVendaFormaPagamento((VendaFormaPagamento) DAOFactory.getInstance(this)
                        .getVendaFormaPagamentoDAO()
                        .salvar(venda.getVendaFormaPagamento()));
            }

            // The entry-fee payment follows the same order: bank, then card, then the parent
            // record.
            if (venda.getVendaFormaPagamentoAdesao() != null) {

                if (venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco() != null) {
                    venda.getVendaFormaPagamentoAdesao().setVendaFormaPagamentoBanco(((VendaFormaPagamentoBancoAdesao) DAOFactory
                            .getInstance(this)
                            .getVendaFormaPagamentoBancoAdesaoDAO()
                            .salvar(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco())));
                }

                if (venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() != null) {
                    venda.getVendaFormaPagamentoAdesao().setVendaFormaPagamentoCartao(((VendaFormaPagamentoCartaoAdesao) DAOFactory
                            .getInstance(this)
                            .getVendaFormaPagamentoCartaoAdesaoDAO()
                            .salvar(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao())));
                }

                venda.setVendaFormaPagamentoAdesao((VendaFormaPagamentoAdesao) DAOFactory.getInstance(this)
                        .getVendaFormaPagamentoAdesaoDAO()
                        .salvar(venda.getVendaFormaPagamentoAdesao()));
            }

            // The sale's new id is needed by the attachments, interactions and vendors saved
            // below.
            venda.setId(((Venda) DAOFactory.getInstance(this).getVendaDAO().salvar(venda)).getId());

            // Every attachment held by the attachments fragment is linked to the stored sale and
            // inserted without reading a result back.
            if (getVendaAnexosFragment().getAnexos() != null && !getVendaAnexosFragment().getAnexos().isEmpty()) {
                for (VendaImagemAnexo vendaImagemAnexo : getVendaAnexosFragment().getAnexos()) {
                    vendaImagemAnexo.setVenda(venda);
                    DAOFactory.getInstance(this).getVendaImagemAnexoDAO().salvarSemRetorno(vendaImagemAnexo);
                }
            }

            if (UtilActivity.isNotEmpty(venda.getVendasInteracao())) {
                for (VendaInteracao vendaInteracao : venda.getVendasInteracao()) {
                    // Interactions are inserted as new rows; each detail row's key gets the id of
                    // the interaction just stored. Afterwards the sale's treatment sync column is
                    // set to FALSE.
                    vendaInteracao.setNullId();
                    vendaInteracao.setVenda(venda);
                    VendaInteracao vendaInteracaoSalva = ((VendaInteracao) DAOFactory.getInstance(this).getVendaInteracaoDAO().salvar(vendaInteracao));

                    if (vendaInteracao.getVendasInteracaoDetalhamento() != null) {
                        for (VendaInteracaoDetalhamento vendaInteracaoDetalhamento : vendaInteracao.getVendasInteracaoDetalhamento()) {
                            vendaInteracaoDetalhamento.getId().setVendaInteracao(vendaInteracaoSalva.getId());
                            DAOFactory.getInstance(this).getVendaInteracaoDetalhamentoDAO().salvarSemRetorno(vendaInteracaoDetalhamento);
                        }
                    }
                }
                DAOFactory.getInstance(this).getVendaDAO().atualizarColunaTratamentoSincronizacao(EBoolean.FALSE, venda.getId());
            }

            if (UtilActivity.isNotEmpty(venda.getVendedoresComunidade())) {
                for (VendedorComunidade vendedorComunidade : venda.getVendedoresComunidade()) {
                    // Vendor ids are cleared so each vendor is inserted as a new row tied to the
                    // stored sale.
                    vendedorComunidade.setNullId();
                    vendedorComunidade.setVenda(venda);
                    DAOFactory.getInstance(this).getVendedorComunidadeDAO().salvar(vendedorComunidade);
                }
            }
        } catch (Exception e) {
            // Logged and rethrown so enviarVenda hides the overlay and shows the error toast.
            Log.e("EROO", "Erro ao salvar Venda: ", e);
            throw e;
        }
    }

    /**
     * A treatment saves the tabulacao field as is, with the sale and completa FALSE; its referral
     * is marked as worked only on the object, not through the referral DAO. Any other sale saves a
     * new Tabulacao built below.
     */
    private Tabulacao salvarTabulacao(EBoolean isProposta) throws Exception {
        try {
            if (UtilActivity.isNotEmpty(venda.getVendasInteracao())) {

                tabulacao.setVenda(venda);
                tabulacao.setCompleta(EBoolean.FALSE);

                if (tabulacao.getIndicacaoAmigo() != null) {
                    tabulacao.getIndicacaoAmigo().setTrabalhado(EBoolean.TRUE);
                }
                return (Tabulacao) DAOFactory.getInstance(this).getTabulacaoDAO().salvar(tabulacao);
            }

            // This local variable hides the field; the field still supplies the hash made in
            // popularParaTabulacao.
            Tabulacao tabulacao = new Tabulacao();
            tabulacao.setTabulacaoOrigem(ETabulacaoOrigem.ANDROID);
            tabulacao.setHp(hp);
            tabulacao.setDataCadastro(Calendar.getInstance());
            tabulacao.setHashTabulacao(this.tabulacao.getHashTabulacao());
            tabulacao.setIndicacaoAmigo(indicacaoAmigo);

            // The reason lookup and the Hp update from popularParaTabulacao run again here for the
            // Tabulacao that is actually stored.
            List<MotivoTabulacao> motivos = DAOFactory.getInstance(this).getMotivoTabulacaoDAO().obterPorDescricao("VENDA");

            if (UtilActivity.isNotEmpty(motivos)) {
                if (hp != null && hp.getIdLocal() != null) {
                    tabulacao.setHp(hp);
                    hp.setUltimoMotivoTabulacao(motivos.get(0));
                    DAOFactory.getInstance(this).getHpDAO().atualizar(hp);
                    DAOFactory.getInstance(this).getTabulacaoAgendamentoDAO().trabalharAgendamentosHp(hp);
                }
                tabulacao.setMotivoTabulacao(motivos.get(0));
            }

            // Unlike the treatment path, the referral is marked as worked and updated in the
            // database.
            if (indicacaoAmigo != null) {
                indicacaoAmigo.setTrabalhado(EBoolean.TRUE);
                DAOFactory.getInstance(this).getIndicacaoAmigoDAO().atualizar(indicacaoAmigo);
            }

            // The stored tabulacao carries the proposta flag from enviarVenda, the user from
            // preferences and completa FALSE.
            tabulacao.setProposta(isProposta);
            tabulacao.setUsuario(new Usuario(getIdUsuarioPrefs()));
            tabulacao.setVenda(venda);
            tabulacao.setCompleta(EBoolean.FALSE);
            tabulacao.setIndicacaoAmigo(indicacaoAmigo);

            return (Tabulacao) DAOFactory.getInstance(this).getTabulacaoDAO().salvar(tabulacao);
        } catch (Exception e) {
            Log.e("EROO", "Erro ao salvar Tabulacao: ", e);
            throw e;
        }
    }

    /**
     * Tabs come in a fixed order. The billing tab appears only when the installation tab says the
     * addresses differ, and the three community tabs only for a community product. Example: same
     * address and a non-community product give CLIENTE, ENDERECO_INSTALACAO, PACOTE, ADESAO,
     * MENSALIDADE, EVIDENCIAS, six tabs; a different billing address with a community product
     * gives ten.
     */
    private List<SlidingTabVenda> obterAbas() {
        List<SlidingTabVenda> vendaFluxos = new ArrayList<>();

        vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.CLIENTE, getVendaClienteCadastroSimplificadoHughesFragment()));
        vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.ENDERECO_INSTALACAO, getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment()));

        if (!getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment().isEnderecoIgual()) {
            vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.ENDERECO_COBRANCA, getVendaEnderecoCobrancaCadastroSimplificadoHughesFragment()));
        }

        vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.PACOTE, getVendaProdutoCadastroSimplificadoHughesFragment()));
        if (getVendaProdutoCadastroSimplificadoHughesFragment().isComunidade()) {
            vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.LOCALIDADE, getVendaLocalidadeSimplificadoHughesFragment()));
            vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.COMERCIANTE, getVendaComercianteSimplificadoHughesFragment()));
            vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.VENDEDOR, getVendaVendedorSimplificadoHughesFragment()));
        }
        vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.ADESAO, getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment()));
        vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.MENSALIDADE, getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment()));
        vendaFluxos.add(new SlidingTabVenda(EVendaFluxo.EVIDENCIAS, getVendaAnexosFragment()));

        return vendaFluxos;
    }

    /**
     * Popula o tabhost com as abas que representam cada fragmento no fluxo.
     */
    public void atualizarAbas(EVendaFluxo vendaFluxoAba) {

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        List<SlidingTabVenda> vendaFluxos = obterAbas();

        // abasAtuais, titles and fragments are filled in the same loop, so one index means the
        // same tab in all three.
        abasAtuais = new ArrayList<>();
        for (SlidingTabVenda tabVenda : vendaFluxos) {
            abasAtuais.add(tabVenda.getVendaFluxo());
            titles.add(tabVenda.getVendaFluxo().getTitulo());
            fragments.add(tabVenda.getFragment());
        }
        indexAbaAtual = 0;

        if (vendaFluxoAba != null) {
            indexAbaAtual = abasAtuais.indexOf(vendaFluxoAba);
        }

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), titles, fragments);
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeping as many pages off screen as there are tabs keeps every fragment alive, so
        // validation and draft saving can call any fragment while another tab is shown.
        pager.setOffscreenPageLimit(abasAtuais.size());
        pager.setAdapter(adapter);
        pager.setCurrentItem(indexAbaAtual);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setLocalPageListener(this);
        tabs.setDistributeEvenly(false);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.cor_destaque);
            }
        });
        tabs.setViewPager(pager);

        // The indicator update and menu refresh are posted so they run after the pager and tab
        // views have been set up.
        handler = new Handler();
        Runnable atualizarIndicador = new Runnable() {
            @Override
            public void run() {
                // Seleciona a aba atual no indicador.
                tabs.setCurrentItem(indexAbaAtual);
                // Necessario para gerenciar a visibilidade dos menus no "action bar" nativo
                invalidateOptionsMenu();
            }
        };

        handler.post(atualizarIndicador);
    }

    /**
     * The tab is found by title; that gives the same index as the flow because titles and
     * abasAtuais are filled together.
     */
    public void irParaAba(EVendaFluxo vendaFluxoAba) {
        // Atualiza o indice da aba que sera selecionada.
        indexAbaAtual = titles.indexOf(vendaFluxoAba.getTitulo());
        pager.setCurrentItem(indexAbaAtual, true);

        handler = new Handler();
        Runnable selecionarAba = new Runnable() {
            @Override
            public void run() {
                // Atualiza a aba preenchida que sera selecionada.
                tabs.setCurrentItem(indexAbaAtual);
            }
        };
        handler.post(selecionarAba);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        abaAtualListener = position;
        UtilActivity.ocultarTeclado(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Once the scroll settles, avancar runs on every tab before the current one and its result
        // is not used. Example: with six tabs and PACOTE at position 2 on screen, the client and
        // installation tabs are checked; the billing tab is absent (-1) and skipped. The menu is
        // then rebuilt for the new tab.
        if (state == ViewPager.SCROLL_STATE_IDLE) {

            int paginaAtual;

            paginaAtual = abasAtuais.indexOf(EVendaFluxo.CLIENTE);
            if (paginaAtual > -1 && abaAtualListener > paginaAtual) {
                getVendaClienteCadastroSimplificadoHughesFragment().avancar();
            }

            paginaAtual = abasAtuais.indexOf(EVendaFluxo.ENDERECO_INSTALACAO);
            if (paginaAtual > -1 && abaAtualListener > paginaAtual) {
                getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment().avancar();
            }

            paginaAtual = abasAtuais.indexOf(EVendaFluxo.ENDERECO_COBRANCA);
            if (paginaAtual > -1 && abaAtualListener > paginaAtual) {
                getVendaEnderecoCobrancaCadastroSimplificadoHughesFragment().avancar();
            }

            paginaAtual = abasAtuais.indexOf(EVendaFluxo.PACOTE);
            if (paginaAtual > -1 && abaAtualListener > paginaAtual) {
                getVendaProdutoCadastroSimplificadoHughesFragment().avancar();
            }

            paginaAtual = abasAtuais.indexOf(EVendaFluxo.LOCALIDADE);
            if (paginaAtual > -1 && abaAtualListener > paginaAtual) {
                getVendaLocalidadeSimplificadoHughesFragment().avancar();
            }

            paginaAtual = abasAtuais.indexOf(EVendaFluxo.COMERCIANTE);
            if (paginaAtual > -1 && abaAtualListener > paginaAtual) {
                getVendaComercianteSimplificadoHughesFragment().avancar();
            }

            paginaAtual = abasAtuais.indexOf(EVendaFluxo.VENDEDOR);
            if (paginaAtual > -1 && abaAtualListener > paginaAtual) {
                getVendaVendedorSimplificadoHughesFragment().avancar();
            }


            paginaAtual = abasAtuais.indexOf(EVendaFluxo.ADESAO);
            if (paginaAtual > -1 && abaAtualListener > paginaAtual) {
                getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment().avancar();
            }

            paginaAtual = abasAtuais.indexOf(EVendaFluxo.MENSALIDADE);
            if (paginaAtual > -1 && abaAtualListener > paginaAtual) {
                getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().avancar();
            }

            invalidateOptionsMenu();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Locations reach the locality tab only while it is on screen. Its field is set at that
        // point, because obterAbas created it through the getter when it added the tab.
        if (abasAtuais.indexOf(EVendaFluxo.LOCALIDADE) == abaAtualListener) {
            vendaLocalidadeSimplificadoHughesFragment.buscarLocalizacao(location);
        }
    }

    /**
     * Operaçoes chamadas pelo filho
     */
    public void validarCampoMesmoCartao(EFormaPagamento formaPagamento) {
        getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().validarCampoMesmoCartao(formaPagamento);
    }

    public boolean isAbaInstalacao() {
        // True only while the installation tab is on screen; a missing tab gives -1 and false.
        int pos = abasAtuais.indexOf(EVendaFluxo.ENDERECO_INSTALACAO);
        return abaAtualListener == pos;
    }

    public boolean isAbaPacote() {
        int pos = abasAtuais.indexOf(EVendaFluxo.PACOTE);
        return abaAtualListener == pos;
    }

    /**
     * These take a View so they can serve as click handlers; each is forwarded to the attachments
     * fragment.
     */
    public void cancelarExclusao(View view) {
        getVendaAnexosFragment().cancelarExclusao(view);
    }

    public void selecionarDeselecionarTodos(View view) {
        getVendaAnexosFragment().selecionarDeselecionarTodos(view);
    }

    public void excluirSelecionados(View view) {
        getVendaAnexosFragment().excluirSelecionados(view);
    }

    public void carregarProdutoTipoSatelite() {
        // Always loads the product types for PF.
        getVendaProdutoCadastroSimplificadoHughesFragment().carregarProdutoTipoSatelite(ETipoPessoa.PF);
    }

    public void carregarFormaPagamentoMensalidade(EFormaPagamento formaPagamento) {
        getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().carregarFormasPagamento(formaPagamento);
    }

    public void carregarFormaPagamentoAdesao(EFormaPagamento formaPagamento) {
        getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment().carregarFormaPagamentoAdesao(formaPagamento);
    }

    public void setarFaturaDigitalPadrao() {
        getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().setarFaturaDigitalPadrao();
    }

    public void redirecionarParaAssinatura() {
        getVendaAnexosFragment().adicionarAssinatura();
    }

    public void redirecionarParaDocumentos() {
        // The dialog opens here only when the camera permission check passes; it can also open
        // from onRequestPermissionsResult.
        if (UtilPermissaoMobile.validarPermissoes(this, EFuncionalidadeMobile.CAMERA)) {
            getVendaAnexosFragment().startDialog();
        }
    }

    public void redirecionarParaAdicionarVendedor() {
        // Null opens the vendor dialog for a new vendor.
        getVendaVendedorSimplificadoHughesFragment().exibirModalNovoVendedor(null);
    }

    public void enviarVendaProposta() {
        // Sends the sale as a proposal without running validarCampos first.
        enviarVenda(EBoolean.TRUE);
    }

    public EFormaPagamento getFormaPagamentoAdesao() {
        return getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment().getFormaPagamento();
    }

    /**
     * Metodos getters para recuperar os fragmentos
     */
    public VendaClienteCadastroSimplificadoHughesFragment getVendaClienteCadastroSimplificadoHughesFragment() {
        // Creates the fragment on first use and then always returns the same one; the other
        // fragment getters below follow this pattern.
        if (vendaClienteCadastroSimplificadoFragment == null) {
            vendaClienteCadastroSimplificadoFragment = new VendaClienteCadastroSimplificadoHughesFragment();
        }
        return vendaClienteCadastroSimplificadoFragment;
    }

    public VendaProdutoCadastroSimplificadoHughesFragment getVendaProdutoCadastroSimplificadoHughesFragment() {
        if (vendaProdutoCadastroSimplificadoHughesFragment == null) {
            vendaProdutoCadastroSimplificadoHughesFragment = new VendaProdutoCadastroSimplificadoHughesFragment();
        }
        return vendaProdutoCadastroSimplificadoHughesFragment;
    }


    public VendaLocalidadeComunidadeCadastroSimplificadoHughesFragment getVendaLocalidadeSimplificadoHughesFragment() {
        if (vendaLocalidadeSimplificadoHughesFragment == null) {
            vendaLocalidadeSimplificadoHughesFragment = new VendaLocalidadeComunidadeCadastroSimplificadoHughesFragment();
        }
        return vendaLocalidadeSimplificadoHughesFragment;
    }

    public VendaComercianteComunidadeCadastroSimplificadoHughesFragment getVendaComercianteSimplificadoHughesFragment() {
        if (vendaComercianteSimplificadoHughesFragment == null) {
            vendaComercianteSimplificadoHughesFragment = new VendaComercianteComunidadeCadastroSimplificadoHughesFragment();
        }
        return vendaComercianteSimplificadoHughesFragment;
    }

    public VendaVendedorComunidadeCadastroSimplificadoHughesFragment getVendaVendedorSimplificadoHughesFragment() {
        if (vendaVendedorSimplificadoHughesFragment == null) {
            vendaVendedorSimplificadoHughesFragment = new VendaVendedorComunidadeCadastroSimplificadoHughesFragment();
        }
        return vendaVendedorSimplificadoHughesFragment;
    }

    public VendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment() {
        if (vendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment == null) {
            vendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment = new VendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment();
        }
        return vendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment;
    }

    public VendaAnexosHughesFragment getVendaAnexosFragment() {
        if (vendaAnexosFragment == null) {
            vendaAnexosFragment = new VendaAnexosHughesFragment();
        }

        return vendaAnexosFragment;
    }

    public VendaEnderecoInstalacaoCadastroSimplificadoHughesFragment getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment() {
        if (vendaEnderecoInstalacaoCadastroSimplificadoHughesFragment == null) {
            vendaEnderecoInstalacaoCadastroSimplificadoHughesFragment = new VendaEnderecoInstalacaoCadastroSimplificadoHughesFragment();
        }

        return vendaEnderecoInstalacaoCadastroSimplificadoHughesFragment;
    }

    public VendaEnderecoCobrancaCadastroSimplificadoHughesFragment getVendaEnderecoCobrancaCadastroSimplificadoHughesFragment() {
        if (vendaEnderecoCobrancaCadastroSimplificadoHughesFragment == null) {
            vendaEnderecoCobrancaCadastroSimplificadoHughesFragment = new VendaEnderecoCobrancaCadastroSimplificadoHughesFragment();
        }

        return vendaEnderecoCobrancaCadastroSimplificadoHughesFragment;
    }

    public VendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment() {
        if (vendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment == null) {
            vendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment = new VendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment();
        }

        return vendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment;
    }

    /*
     * Metodos getters para recuperar atributos da venda
     */
    public Venda getVenda() {
        return venda;
    }

    public Tabulacao getTabulacao() {
        return tabulacao;
    }

    public Hp getHp() {
        return hp;
    }

    public IndicacaoAmigo getIndicacaoAmigo() {
        return indicacaoAmigo;
    }

    public boolean isNovaVenda() {
        // A draft always counts as new. Otherwise the sale counts as new when its id is null or 0.
        return venda.getId() == null || venda.getId() == 0 || isRascunho();
    }

    private boolean isOrigemArquivamento() {
        return getIdVendaArquivada() > 0;
    }

    private Integer getIdVendaArquivada() {
        if (getIntent().hasExtra(ID_ARQUIVADA_EXTRAS)) {
            // The extra is read as an Integer, so it must be put as an int; a missing extra gives
            // 0.
            return (Integer) getIntent().getExtras().get(ID_ARQUIVADA_EXTRAS);
        } else {
            return 0;
        }

    }

    private Integer getIdUsuarioPrefs() {
        // The user id stored in preferences is used for every tabulacao this screen saves.
        return AppPreferences.getInstance(getApplicationContext()).getInt(AppPreferences.Key.ID_USUARIO);
    }
}
