/*
 * Shows the user's push notifications in pages, checking server connectivity on a background
 * thread before each load and applying results on the main thread. The fields paginaAtual,
 * quantidadePorPagina and totalPaginas are shared by all paths. onResume clears the list and
 * reloads every page through paginaAtual in one request, "show more" advances one page and
 * appends, and the search menu item restarts at page 1. When opened from a notification that
 * carries a link, the screen marks it viewed, opens the link and finishes.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConsultarNotificacoesPaginadas;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.NotificacaoService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.NotificacaoListagemRecyclerViewAdapter;

public class NotificacoesListagemActivity extends BloqueioAgendamentoActivity implements NotificacaoListagemRecyclerViewAdapter.OnClickListener {

    private MobSales mobSales;

    private RecyclerView recyclerView;
    private TextView listaVazia;
    private TextView btnMostrarMais;

    private NotificacaoListagemRecyclerViewAdapter adapter;
    private ProgressDialog progressDialog;

    private Integer paginaAtual;
    private Integer totalPaginas;
    /**
     * Page size sent to the server. carregarNotificacoesAtePaginaAtual multiplies it for one
     * request and then sets it back to 8.
     */
    private Integer quantidadePorPagina = 8;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacoes_listagem);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mobSales = (MobSales) getApplication();
        // This runs before the views are bound. Calling finish inside it does not return from
        // onCreate, so the remaining setup still executes.
        verificarOrigemNotificacao();

        recyclerView = findViewById(R.id.recyclerView);
        listaVazia = findViewById(R.id.listaVazia);

        btnMostrarMais = findViewById(R.id.mostrarMais);
        paginaAtual = 1;
        totalPaginas = 1;
        btnMostrarMais.setOnClickListener(view -> exibirMaisNotificacoes());

        adapter = new NotificacaoListagemRecyclerViewAdapter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notificacoes_listagem, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // When the screen was started from a notification, up navigation launches MainActivity
            // with NEW_TASK and CLEAR_TOP before finishing, instead of only finishing.
            if (getIntent().getBooleanExtra("ORIGEM_NOTIFICACAO", false)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            finish();
        }

        if (id == R.id.actions_buscar_notificacoes) {
            // A null page makes verificarConexao load paginaAtual as a single page. Because that
            // page is 1, preencherLista replaces the list.
            paginaAtual = 1;
            verificarConexao(null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing here and then reloading every page through paginaAtual stops items from being
        // duplicated each time the screen returns to the foreground.
        adapter.clear();
        verificarConexao(paginaAtual);
    }

    private void verificarOrigemNotificacao() {
        // The notification is marked viewed and its link opened only when the intent yields a
        // notification with a non-empty link. Otherwise the list screen stays open.
        final Notificacao notificacao = NotificacaoService.popularNotificacaoDeIntent(getIntent());

        if (notificacao != null && UtilActivity.isNotEmpty(notificacao.getLink())) {
            NotificacaoService.atualizarFlagVisualizado((MobSales) getApplicationContext(), notificacao.getId());

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notificacao.getLink())));
            finish();
        }
    }

    /**
     * A null pagina loads paginaAtual as a single page, as used by search and "show more". A
     * number reloads pages 1 through that number at once. Any exception from the connectivity
     * probe leaves a null result, which leads to the "no connection" toast.
     */
    private void verificarConexao(Integer pagina) {
        // An overlay that is already showing is reused, so repeated calls do not stack dialogs.
        if(progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = UtilActivity.mostrarOverlayPadrao(this);
        }

        // Each call creates a new single-thread executor, which runs the blocking send off the
        // main thread. The Handler on the main looper brings the result back, so views and toasts
        // are touched on the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            MobileRetorno mobileRetorno = null;
            try {
                MobileEnvioConexao mobileEnvioConexao = new MobileEnvioConexao(mobSales);
                mobileRetorno = new MobileEnvioServico(MobileRetornoConexao.class).send(mobileEnvioConexao);
            } catch (Exception ignored) {}

            final MobileRetorno finalMobileRetorno = mobileRetorno;
            handler.post(() -> {
                if (finalMobileRetorno != null) {
                    if (finalMobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                        if (pagina == null) {
                            carregarNotificacoes();
                        } else {
                            carregarNotificacoesAtePaginaAtual(pagina);
                        }
                    } else {
                        // This undoes the increment made by exibirMaisNotificacoes. A failed "show
                        // more" from page 2 puts paginaAtual back at 2, so the next tap asks for
                        // page 3 again.
                        if (pagina == null && paginaAtual > 1) {
                            paginaAtual--;
                        }
                        UtilActivity.makeShortToast(finalMobileRetorno.getMensagem(), this);
                        esconderOverlay(progressDialog);
                    }
                } else {
                    if (pagina == null && paginaAtual > 1) {
                        paginaAtual--;
                    }
                    UtilActivity.makeShortToast("Sem conexão para obter as notificações.", this);
                    esconderOverlay(progressDialog);
                }
            });
        });
    }

    void exibirMaisNotificacoes() {
        // The page is incremented before the check so the next page is requested. verificarConexao
        // steps it back if the check fails.
        paginaAtual++;
        verificarConexao(null);
    }

    // Recarrega de uma vez todas as páginas até a informada
    void carregarNotificacoesAtePaginaAtual(Integer pagina) {
        // Example: pagina 3 with the default size of 8 requests page 1 with 24 items, which covers
        // the first three pages. Page and size are passed by value when
        // NotificacaoService.carregarNotificacoes is called, so restoring them afterwards only
        // affects later requests.
        quantidadePorPagina = pagina * quantidadePorPagina;
        paginaAtual = 1;

        carregarNotificacoes();

        paginaAtual = pagina;
        quantidadePorPagina = 8;
    }

    private void carregarNotificacoes() {
        // This copy lets the callback compare the page actually requested, even if paginaAtual
        // changes before the response arrives, as it does in carregarNotificacoesAtePaginaAtual.
        final int paginaRequisitada = paginaAtual;
        NotificacaoService.carregarNotificacoes(this, mobSales, paginaAtual, quantidadePorPagina, new NotificacaoService.OnNotificacoesPaginadasCarregadasListener() {
            @Override
            public void onNotificacoesCarregadas(MobileRetornoConsultarNotificacoesPaginadas retornoConsultarNotificacoesPaginadas) {
                if (retornoConsultarNotificacoesPaginadas.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                    totalPaginas = retornoConsultarNotificacoesPaginadas.getTotalPaginas();

                    // The button stays only while pages remain after the page requested; on the
                    // last page or beyond, it is hidden.
                    if (paginaRequisitada < totalPaginas) {
                        btnMostrarMais.setVisibility(View.VISIBLE);
                    } else {
                        btnMostrarMais.setVisibility(View.GONE);
                    }

                    // Items are added only for an OK code. A non-OK code shows the server message
                    // and leaves the list unchanged, and the overlay is hidden in both cases.
                    preencherLista(retornoConsultarNotificacoesPaginadas.getNotificacoesPush());
                } else {
                    UtilActivity.makeShortToast(retornoConsultarNotificacoesPaginadas.getMensagem(), NotificacoesListagemActivity.this);
                }

                esconderOverlay(progressDialog);
            }

            @Override
            public void onErroCarregarNotificacoes(String msg) {
                esconderOverlay(progressDialog);
                UtilActivity.makeShortToast(msg, NotificacoesListagemActivity.this);
            }
        });
    }

    private void preencherLista(List<Notificacao> notificacaoList) {
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Page 1 replaces the list, and any later page is appended after the items already shown.
        if (paginaAtual == 1) {
            adapter.clear();
        }

        adapter.addAll(notificacaoList);

        // The empty-state text depends on everything the adapter holds, not only on this page's
        // items.
        if (adapter.isEmpty()) {
            listaVazia.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            listaVazia.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because it is static and checks for null, this can be called whether or not an overlay was
     * ever created or is still showing.
     */
    public static void esconderOverlay(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onItemClick(Notificacao notificacao) {
        Intent intent;

        // A notification with a link opens through ACTION_VIEW and is flagged viewed only if it
        // was not viewed yet. One without a link opens the details screen, with its fields copied
        // into the intent.
        if (UtilActivity.isNotEmpty(notificacao.getLink())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notificacao.getLink()));

            if (!notificacao.getVisualizado()) {
                NotificacaoService.atualizarFlagVisualizado(mobSales, notificacao.getId());
            }
        } else {
            intent = new Intent(this, NotificacaoDetalhesActivity.class);
            NotificacaoService.popularIntentComNotificacao(intent, notificacao);
        }

        startActivity(intent);
    }

}
