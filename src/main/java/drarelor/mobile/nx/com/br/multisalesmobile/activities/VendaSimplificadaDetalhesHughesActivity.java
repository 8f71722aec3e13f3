/*
 * Shows one sale's details as a row of swipeable tabs and offers actions on it: edit or treat,
 * archive, resend the boleto email and request cancellation. carregarTela reads the Tabulacao and
 * the edit permission from the local DAO on a background thread. Only after that does it build the
 * tabs, set the subtitle, notify observers and rebuild the menu, so every later path relies on
 * tabulacao being loaded first. Each server action shows the shared progress overlay, sends a
 * MobileEnvio object through MobileEnvioServico in an AsyncTask, and reports the result with a
 * toast. Registered observers are told to update after each load and after each page change.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioArquivarVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioReenvioBoletoEmail;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioSolicitarCancelamentoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoArquivarVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoReenvioBoletoEmail;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoSolicitarCancelamentoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.SlidingTabLayout;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabAdapter;

public class VendaSimplificadaDetalhesHughesActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, Observable {

    /**
     * Sale record loaded by carregarVendaCompleto; it stays null until the background load finds a
     * row.
     */
    private Tabulacao tabulacao;
    private TabAdapter adapter;
    private ViewPager pager;
    private SlidingTabLayout tabs;
    /**
     * Result of the DAO permission check for this idVenda; it only matters for sales that already
     * have a positive tabulacao id.
     */
    private boolean habilitarTratamentoVenda;
    private VendaAnexosHughesFragment vendaAnexosHughesFragment;
    private MobileEnvioServico mobileEnvioServico;
    /**
     * Shared by every overlay this screen shows, so starting a new overlay replaces the reference
     * held for the previous one.
     */
    private ProgressDialog progressDialog;
    private MobSales mobSales;
    private Integer idVenda;
    /**
     * Created lazily by addObserver and notified from notifyObserver.
     */
    private List<Observer> observers;
    /**
     * Kept parallel to the fragment list built in atualizarAbas, so a title's index is also its
     * fragment's index in the adapter.
     */
    private List<String> titles;

    /**
     * Index of the selected tab, set by onPageSelected and read by onBackPressed.
     */
    private int abaAtualListener = 0;

    public Integer getIdVenda() {
        return idVenda;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venda_simplificada_detalhes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mobSales = (MobSales) getApplication();

        // On recreation the id comes from the saved state written by onSaveInstanceState, and
        // getInt gives 0 if the key is absent. On a first launch it comes from the intent, also
        // defaulting to 0.
        if (savedInstanceState != null) {
            idVenda = savedInstanceState.getInt("idVenda");
        } else {
            idVenda = getIntent().getIntExtra("idVenda", 0);
        }

        carregarTela();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saves the id so a recreated activity reloads the same sale rather than depending on the
        // intent.
        outState.putInt("idVenda", idVenda);
        super.onSaveInstanceState(outState);
    }

    public void carregarTela() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground, so the overlay is visible during
                // the DAO reads.
                progressDialog = UtilActivity.mostrarOverlayPadrao(VendaSimplificadaDetalhesHughesActivity.this);
            }

            @Override
            protected Void doInBackground(final Void... params) {
                // The sale is loaded before the permission check, and both finish before
                // onPostExecute touches the views or the menu.
                carregarVendaCompleto();
                validarTratamentoVenda();
                return null;
            }

            @Override
            protected void onPostExecute(final Void result) {
                super.onPostExecute(result);
                // Tabs are built only here, after the data exists, because the tab set depends on
                // the sale's fields.
                atualizarAbas();

                if (tabulacao != null && tabulacao.getId() != null) {
                    getSupportActionBar().setSubtitle("Venda: " + tabulacao.getId());
                }
                notifyObserver();
                // Forces onCreateOptionsMenu to run again now that tabulacao and the permission
                // flag are known.
                invalidateOptionsMenu();

                UtilActivity.esconderOverlay(progressDialog);
            }
        };

        task.execute();
    }

    private void atualizarAbas() {
        // The tab list varies with the sale. At minimum there are six tabs: cliente, endereço
        // instalação, pacote, adesão, mensalidade and evidências. With a last occurrence, a
        // separate billing address and a comunidade product there are 11: interações plus one,
        // cobrança plus one, and the three comunidade tabs.
        final List<Fragment> fragments = new ArrayList<Fragment>();

        titles = new ArrayList<String>();

        try {
            // If tabulacao or the sale is null, this lookup throws. The catch logs it and skips
            // the history tab, and the remaining tabs are still built.
            if (tabulacao.getVenda().getUltimaOcorrencia() != null) {
                fragments.add(new VendaHistoricoInteracoesFragment());
                titles.add(EVendaFluxo.INTERACOES.getTitulo());
            }
        } catch (final Exception e) {
            Log.e("ERRO", "", e);
        }

        fragments.add(new VendaSimplificadaClienteHughesFragment());
        titles.add(EVendaFluxo.CLIENTE.getTitulo());
        fragments.add(new VendaSimplificadaEnderecoInstalacaoHughesFragment());
        titles.add(EVendaFluxo.ENDERECO_INSTALACAO.getTitulo());

        // The billing address tab appears only when mesmoEndereco is explicitly FALSE; TRUE or
        // null both skip it.
        if (tabulacao != null && EBoolean.FALSE.equals(tabulacao.getVenda().getCliente().getMesmoEndereco())) {
            fragments.add(new VendaSimplificadaEnderecoCobrancaHughesFragment());
            titles.add(EVendaFluxo.ENDERECO_COBRANCA.getTitulo());
        }

        fragments.add(new VendaSimplificadaProdutoHughesFragment());
        titles.add(EVendaFluxo.PACOTE.getTitulo());


        if (this.isComunidade()) {
            fragments.add(new VendaSimplificadaLocalidadeComunidadeHughesFragment());
            titles.add(EVendaFluxo.LOCALIDADE.getTitulo());
            fragments.add(new VendaSimplificadaComercianteComunidadeHughesFragment());
            titles.add(EVendaFluxo.COMERCIANTE.getTitulo());
            fragments.add(new VendaSimplificadaVendedorComunidadeHughesFragment());
            titles.add(EVendaFluxo.VENDEDOR.getTitulo());
        }
        
        fragments.add(new VendaSimplificadaPagamentoAdesaoHughesFragment());
        titles.add(EVendaFluxo.ADESAO.getTitulo());
        fragments.add(new VendaSimplificadaPagamentoMensalidadeHughesFragment());
        titles.add(EVendaFluxo.MENSALIDADE.getTitulo());

        // Reuses the lazily created attachments fragment, so building the tabs again keeps the
        // same instance.
        fragments.add(this.getVendaAnexosHughesFragment());
        titles.add(EVendaFluxo.EVIDENCIAS.getTitulo());

        adapter = new TabAdapter(getSupportFragmentManager(), titles, fragments);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setLocalPageListener(this);
        tabs.setDistributeEvenly(false);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(final int position) {
                return getResources().getColor(R.color.cor_destaque);
            }
        });
        tabs.setViewPager(pager);
    }

    public boolean isComunidade() {
        // True when the satellite product's description matches the name of either COMUNIDADE or
        // COMUNIDADE_PJ, and false while no sale is loaded.
        return tabulacao != null && (
            EProdutoTipoSatelite.COMUNIDADE.name().equals(tabulacao.getVenda().getVendaInternet().getProdutoTipoSatelite().getDescricao()) ||
            EProdutoTipoSatelite.COMUNIDADE_PJ.name().equals(tabulacao.getVenda().getVendaInternet().getProdutoTipoSatelite().getDescricao())
        );
    }

    /**
     * Moves the pager with animation, then posts the tab strip update to the calling thread's
     * looper so it runs after the current message has been handled.
     */
    public void irParaAba(final Integer pagina) {
        pager.setCurrentItem(pagina, true);
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                tabs.setCurrentItem(pagina);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        try {

            getMenuInflater().inflate(R.menu.menu_venda_detalhes, menu);

            // Visibility rules: an id that is null or ≤0 shows Editar. A positive id with no
            // pending boleto (null or FALSE) shows Arquivar when there is a last occurrence. The
            // same conditions, plus permission, relabel Editar as "Tratar Venda". Resend and
            // cancel are checked separately for any loaded sale.
            if (tabulacao != null) {
                final MenuItem itemEditar = menu.findItem(R.id.editar);
                if (tabulacao.getId() == null || tabulacao.getId() <= 0) {
                    itemEditar.setVisible(true);
                } else {
                    final MenuItem itemEnviarArquivoMorto = menu.findItem(R.id.enviarParaArquivoMorto);

                    if (tabulacao.getVenda() != null) {
                        if (tabulacao.getVenda().getRelatorioBoletoPendente() == null ||
                            EBoolean.FALSE.equals(tabulacao.getVenda().getRelatorioBoletoPendente())) {
                            if (tabulacao.getVenda().getUltimaOcorrencia() != null) {
                                itemEnviarArquivoMorto.setVisible(true);
                            }

                            if (tratamentoVenda() && tabulacao.getVenda().getUltimaOcorrencia() != null) {
                                itemEditar.setVisible(true).setTitle("Tratar Venda");
                            }
                        }
                    }
                }
                if (EBoolean.TRUE.equals(tabulacao.getVenda().getRelatorioBoletoPendente())) {
                    menu.findItem(R.id.reenviarBoleto).setVisible(true);
                }
                if (tabulacao.getVenda().permiteSolicitacaoCancelamento()) {
                    menu.findItem(R.id.solicitarCancelamento).setVisible(true);
                }
            }
        } catch (Exception e) {
            Log.e("ERRO", "", e);
            UtilActivity.makeShortToast("ERRO ao recuperar menu: " + e.getMessage(), this);
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home goes through onBackPressed, so from any tab other than the first it returns to
            // tab 0 instead of leaving.
            onBackPressed();
            return true;
        }

        if (id == R.id.editar) {
            try {
                // For example, a sale with id 0 is always editable, while a sale with id 15 is
                // editable only if habilitarTratamentoVenda is true.
                if (!vendaEditavel()) {
                    UtilActivity.makeShortToast("Não é possível editar. A venda já está sincronizada.", this);
                } else {
                    // Opens the editing screen for the same idVenda and closes this one, so
                    // returning from the editor does not land on stale details.
                    final Intent it = new Intent(this, VendaSimplificadaHughesActivity.class);
                    it.putExtra("idVenda", idVenda);
                    startActivity(it);
                    finish();
                }
            } catch (Exception e) {
                Log.e("ERRO", e.getMessage(), e);
                UtilActivity.makeShortToast("Não foi possível recuperar os dados da tabulação: " + e.getMessage(), this);
            }

            return true;
        }

        if (id == R.id.enviarParaArquivoMorto) {

            try {
                // Asks for confirmation first; only the Arquivar button calls
                // arquivarVenda(false), which deletes the local copy on success.
                new AlertDialog.Builder(this).setTitle("ARQUIVAR VENDA").setMessage("Deseja realmente arquivar a venda " + tabulacao.getId() + "?").setPositiveButton
                    ("Arquivar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            arquivarVenda(false);
                        }

                    }).setNegativeButton("Cancelar", null).show();

                return true;
            } catch (Exception e) {
                Log.e("ERRO", "Erro modal arquivar venda: ", e);
                UtilActivity.makeShortToast("ERRO: " + e.getMessage(), this);
            }

            return false;
        }

        // The confirmation dialogs open here and then control falls through to
        // super.onOptionsItemSelected.
        if (id == R.id.reenviarBoleto) {
           abrirConfirmacaoReenvioBoleto();
        }

        if (id == R.id.solicitarCancelamento) {
           abrirConfirmacaoCancelamentoVenda();
        }

        return super.onOptionsItemSelected(item);
    }

    public void abrirConfirmacaoReenvioBoleto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Deseja reenviar email com boleto da adesão?");

        // With cancelable false, the dialog closes only through its two buttons.
        builder.setCancelable(false);
        // The buttons are given null listeners here and real click handlers in onShow, because
        // getButton returns the buttons only once the dialog is shown. Replacing the click
        // listener also removes automatic dismissal, so each handler calls dismiss itself.
        builder.setPositiveButton("Sim", null);
        builder.setNegativeButton("Não", null);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                        reenviarBoletoPorEmail();
                    }
                });
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        alertDialog.show();
    }

    private void reenviarBoletoPorEmail() {
        // The overlay starts on the UI thread before the task runs and is hidden in onPostExecute
        // whatever the outcome.
        progressDialog = UtilActivity.mostrarOverlayPadrao(this);

        AsyncTask<Void, Void, MobileRetorno> task = new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(final Void... params) {
                try {
                    MobileEnvioReenvioBoletoEmail envio = new MobileEnvioReenvioBoletoEmail(mobSales);
                    envio.setIdVenda(tabulacao.getId());

                    MobileEnvioServico envioServico = new MobileEnvioServico(MobileRetornoReenvioBoletoEmail.class);
                    return envioServico.send(envio);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final MobileRetorno result) {
                super.onPostExecute(result);
                if (result != null) {
                    UtilActivity.makeShortToast(result.getMensagem(), VendaSimplificadaDetalhesHughesActivity.this);
                } else {
                    UtilActivity.makeShortToast("Falha ao reenviar boleto.", VendaSimplificadaDetalhesHughesActivity.this);
                }
                UtilActivity.esconderOverlay(progressDialog);
            }

        };

        task.execute();
    }

    public void abrirConfirmacaoCancelamentoVenda() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Confirma solicitação de cancelamento?");

        builder.setCancelable(false);
        builder.setPositiveButton("Sim", null);
        builder.setNegativeButton("Não", null);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                        solicitarCancelamento();
                    }
                });
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        alertDialog.show();
    }

    private void solicitarCancelamento() {
        progressDialog = UtilActivity.mostrarOverlayPadrao(this);

        AsyncTask<Void, Void, MobileRetorno> task = new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(final Void... params) {
                try {
                    MobileEnvioSolicitarCancelamentoVenda envio = new MobileEnvioSolicitarCancelamentoVenda(mobSales);
                    // The request takes a list of ids, so this sale's id is wrapped as a
                    // one-element Long list.
                    envio.setIdsVenda(Arrays.asList(new Long[]{tabulacao.getId().longValue()}));

                    MobileEnvioServico envioServico = new MobileEnvioServico(MobileRetornoSolicitarCancelamentoVenda.class);
                    return envioServico.send(envio);

                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno result) {
                super.onPostExecute(result);

                try {
                    if (result != null) {
                        UtilActivity.makeShortToast(result.getMensagem(), VendaSimplificadaDetalhesHughesActivity.this);

                        // Only an OK code removes the local copy by idLocal. The server message is
                        // shown for every non-null result.
                        if (ED2DCodigoResponse.OK.getCodigo().equals(result.getCodigoRetorno())) {

                            DAOFactory
                                    .getInstance(VendaSimplificadaDetalhesHughesActivity.this)
                                    .getVendaDAO()
                                    .deletarPoridLocal(tabulacao.getIdLocal());
                        }
                    } else {
                        UtilActivity.makeShortToast("Falha ao solicitar cancelamento.", VendaSimplificadaDetalhesHughesActivity.this);
                    }

                    UtilActivity.esconderOverlay(progressDialog);

                    // The screen closes after any response or a null result. Only an exception in
                    // this block keeps it open, with the overlay hidden and a failure toast shown.
                    finish();

                } catch (Exception e) {
                    UtilActivity.esconderOverlay(progressDialog);
                    UtilActivity.makeShortToast("Falha ao arquivar venda.", VendaSimplificadaDetalhesHughesActivity.this);
                }
            }

        };

        task.execute();
    }

    @Override
    public void onBackPressed() {

        // For example, if the user is on tab 3, back jumps to tab 0, and a second back leaves the
        // activity.
        if (abaAtualListener == 0) {
            super.onBackPressed();
        } else {
            irParaAba(0);
        }

    }

    /**
     * Unsynced sales (id null or ≤0) are always editable. Synced ones depend on the permission
     * flag.
     */
    private boolean vendaEditavel() {
        if (tabulacao.getId() == null || tabulacao.getId() <= 0) {
            return true;
        }
        return habilitarTratamentoVenda;
    }

    /**
     * Mirrors vendaEditavel, except that unsynced sales return false, so the "Tratar Venda" label
     * is offered only for synced sales with permission.
     */
    private boolean tratamentoVenda() {
        if (tabulacao.getId() == null || tabulacao.getId() <= 0) {
            return false;
        }
        return habilitarTratamentoVenda;
    }

    private void carregarVendaCompleto() {
        try {
            // Runs on the background thread. Only the first returned row is used, and an empty
            // result leaves tabulacao as it was.
            final List<Tabulacao> tabulacaos = DAOFactory.getInstance(this).getTabulacaoDAO().obterCompletoPorVenda(idVenda);
            if (UtilActivity.isNotEmpty(tabulacaos)) {
                tabulacao = tabulacaos.get(0);
            }
        } catch (final Exception e) {
            Log.e("ERRO", "Erro ao carregar dados da venda: ", e);
        }
    }

    private void validarTratamentoVenda() {
        // Runs on the background thread right after the sale load and feeds both vendaEditavel and
        // tratamentoVenda.
        habilitarTratamentoVenda = DAOFactory.getInstance(this).getDetalhamentoDAO().possuiPermissaoParaEditar(idVenda);
    }

    @Override
    public void onPageSelected(int position) {
        // Records the index for onBackPressed before observers are told about the change.
        abaAtualListener = position;
        notifyObserver();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The menu is rebuilt only once a swipe settles, not on every intermediate scroll event.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            invalidateOptionsMenu();
        }
    }

    public void discar(View view) {
        // Finds the client tab by its title's position in titles, which is 0 or 1 depending on
        // whether the history tab was added, and hands the call to that fragment.
        VendaSimplificadaClienteHughesFragment fragment = (VendaSimplificadaClienteHughesFragment) adapter.getItem(titles.indexOf(EVendaFluxo.CLIENTE.getTitulo()));
        fragment.discar(view);
    }

    private void arquivarVenda(final boolean gerarNovaVenda) {
        try {
            progressDialog = UtilActivity.mostrarOverlayPadrao(this);
            // The service is created for the archive response type and stored in the field that
            // the task below uses.
            mobileEnvioServico = new MobileEnvioServico(MobileRetornoArquivarVenda.class);
            new AsyncTask<Void, Void, MobileRetorno>() {

                @Override
                protected MobileRetorno doInBackground(final Void... params) {
                    try {
                        // The sale's id is set from the tabulacao id before sending, so the
                        // archive request carries the synced id.
                        tabulacao.getVenda().setId(tabulacao.getId());
                        MobileEnvioArquivarVenda arquivarVenda = new MobileEnvioArquivarVenda(mobSales);
                        arquivarVenda.setVenda(tabulacao.getVenda());

                        return mobileEnvioServico.send(arquivarVenda);
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(final MobileRetorno result) {
                    super.onPostExecute(result);
                    try {
                        // Both OK and INFO count as success. INFO shows the server's message,
                        // while OK shows a fixed confirmation.
                        if (result != null && (ED2DCodigoResponse.OK.getCodigo().equals(result.getCodigoRetorno()) || ED2DCodigoResponse.INFO.getCodigo().equals(result.getCodigoRetorno()))) {
                            if (ED2DCodigoResponse.INFO.getCodigo().equals(result.getCodigoRetorno())) {
                                UtilActivity.makeLongToast(result.getMensagem(), VendaSimplificadaDetalhesHughesActivity.this);
                            } else {
                                UtilActivity.makeLongToast("Venda arquivada com sucesso.", VendaSimplificadaDetalhesHughesActivity.this);
                            }
                            // With gerarNovaVenda, the editor opens with the archived id as an
                            // extra and the local record is kept; otherwise the local record is
                            // deleted. Either way the screen closes.
                            if (gerarNovaVenda) {
                                final Intent it = new Intent(VendaSimplificadaDetalhesHughesActivity.this, VendaSimplificadaHughesActivity.class);
                                it.putExtra("VendaSimplificadaHughesActivity.idArquivada", idVenda);
                                startActivity(it);
                            } else {
                                DAOFactory.getInstance(VendaSimplificadaDetalhesHughesActivity.this).getVendaDAO().deletarPoridLocal(tabulacao.getIdLocal());
                            }
                            finish();
                        } else {
                            UtilActivity.makeShortToast("Falha ao arquivar venda.", VendaSimplificadaDetalhesHughesActivity.this);
                        }
                    } catch (Exception e) {
                        UtilActivity.makeShortToast("Falha ao arquivar venda.", VendaSimplificadaDetalhesHughesActivity.this);
                    }

                    // Reached on success, failure and exception alike, so the overlay never stays
                    // on screen after the task.
                    UtilActivity.esconderOverlay(progressDialog);
                }

            }.execute();
        } catch (Exception e) {
            UtilActivity.esconderOverlay(progressDialog);
            Log.e("ERRO", "Erro ao arquivar venda: ", e);
        }
    }

    private void validarExibeModalGerarNovaVendaArquivada() {
        // For a sale that cannot be edited, the user chooses between archiving and starting a new
        // sale from it (Sim) or only archiving (Não). An editable sale is archived directly with
        // no prompt.
        if (!vendaEditavel()) {
            new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.modal_confirmacao_gerar_nova_venda_arquivada).setPositiveButton(R.string.label_sim,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        arquivarVenda(true);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.label_nao, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    arquivarVenda(false);
                    dialog.dismiss();
                }
            }).show();
        }

        else {
            arquivarVenda(false);
        }
    }

    /**
     * Requires the sale to be loaded, since it reads through tabulacao directly.
     */
    public Venda getVenda() {
        return tabulacao.getVenda();
    }

    public VendaAnexosHughesFragment getVendaAnexosHughesFragment() {
        // Created once per activity instance with evidence editing turned off, then returned on
        // every later call.
        if (vendaAnexosHughesFragment == null) {
            vendaAnexosHughesFragment = new VendaAnexosHughesFragment();
            vendaAnexosHughesFragment.setHabilitarEvidencia(false);
        }

        return vendaAnexosHughesFragment;
    }

    @Override
    public void addObserver(Observer observer) {
        // The list is created when isEmpty reports it empty, which also replaces an existing list
        // that is merely empty.
        if (UtilActivity.isEmpty(observers)) {
            observers = new ArrayList<>();
        }

        observers.add(observer);
    }

    @Override
    public void removeObserver(Observer observer) {
        // Removal is attempted only when the list has entries.
        if (UtilActivity.isNotEmpty(observers)) {
            observers.remove(observer);
        }
    }

    @Override
    public void notifyObserver() {
        // Calls update on each observer in registration order. It runs after every load in
        // carregarTela and on every page selection.
        for (Observer observer : observers) {
            observer.update();
        }
    }

}
