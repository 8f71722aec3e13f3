/*
 * Lists the sales the server allows to be cancelled and lets the user request cancellation of one.
 * Every server call starts with verificarConexao, which shows a shared progress overlay and runs a
 * connection check in a background AsyncTask. On an OK code it chains either to
 * solicitarCancelamento or to carregarVendasCancelamentoPermitido, leaving the overlay open.
 * Tapping a row reaches onItemClick, whose confirmation dialog restarts the chain with
 * solicitarCancelamento set. A successful request reloads the list through the same chain and
 * removes the local copy of the sale, and the list load is the step that finally hides the
 * overlay.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaCancelamentoPermitidoDTO;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioSolicitarCancelamentoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioVendaCancelamentoPermitido;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoSolicitarCancelamentoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoVendaCancelamentoPermitido;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.VendaCancelamentoRecyclerViewAdapter;

public class VendaCancelamentoActivity extends AppCompatActivity
        implements VendaCancelamentoRecyclerViewAdapter.OnClickListener {

    private MobSales mobSales;

    private TextView listaVazia;

    /**
     * Shared by all three tasks: created in verificarConexao and hidden by whichever callback ends
     * the chain, so a chained call sees it still showing and does not create a second one.
     */
    private ProgressDialog progressDialog;

    private RecyclerView recyclerView;
    private VendaCancelamentoRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venda_cancelamento);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The application object is passed to the constructor of every request built below.
        mobSales = (MobSales) getApplication();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        listaVazia = (TextView) findViewById(R.id.listaVazia);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_venda_cancelamento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // back
        if (id == android.R.id.home) {
            finish();
        }

        // sincronizar
        if (id == R.id.menu_sincronizar) {
            // Refreshing from the menu goes through the same connection check as onResume, with no
            // sale to cancel.
            verificarConexao(false, null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen returns to the foreground, including the first
        // show after onCreate.
        verificarConexao(false, null);
    }

    //*** metodos ***//

    private void verificarConexao(final boolean solicitarCancelamento, final Long idVenda) {
        // Creates a new overlay only when none is visible; when solicitarCancelamento's success
        // path calls back here the overlay is still showing and is reused instead of stacked.
        if (progressDialog == null || progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = UtilActivity.mostrarOverlayPadrao(this);
        }
        AsyncTask<Void, Void, MobileRetorno> task = new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(Void... params) {
                try {
                    MobileEnvioConexao mobileEnvio = new MobileEnvioConexao(mobSales);
                    MobileEnvioServico mobileServico = new MobileEnvioServico(MobileRetornoConexao.class);
                    return mobileServico.send(mobileEnvio);

                } catch (Exception e) {
                    // Any failure in building or sending the request becomes null, which
                    // onPostExecute reports as having no connection.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);
                if (retorno != null) {
                        if (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                            // On OK the overlay is left open for the chained task to close.
                            if (solicitarCancelamento)
                                solicitarCancelamento(idVenda);
                            else
                                carregarVendasCancelamentoPermitido();
                        } else {
                        UtilActivity.makeShortToast(retorno.getMensagem(), VendaCancelamentoActivity.this);
                        esconderOverlay(progressDialog);
                    }
                } else {
                    UtilActivity.makeShortToast("Sem conexão para obter as vendas.", VendaCancelamentoActivity.this);
                    esconderOverlay(progressDialog);
                }
            }
        };
        task.execute();

    }

    private void solicitarCancelamento(final Long idVenda) {

        AsyncTask<Void, Void, MobileRetorno> task = new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(Void... params) {
                try {

                    MobileEnvioSolicitarCancelamentoVenda mobileEnvio = new MobileEnvioSolicitarCancelamentoVenda(mobSales);
                    // The request carries a list of ids, here holding only the one confirmed sale.
                    mobileEnvio.setIdsVenda(Arrays.asList(idVenda));
                    MobileEnvioServico mobileServico = new MobileEnvioServico(MobileRetornoSolicitarCancelamentoVenda.class);
                    return mobileServico.send(mobileEnvio);

                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);

                try {
                    if (retorno != null) {
                        // The server message is shown whatever the code, so the user sees both
                        // success and rejection texts.
                        UtilActivity.makeShortToast(retorno.getMensagem(), VendaCancelamentoActivity.this);
                        if (ED2DCodigoResponse.OK.getCodigo().equals(retorno.getCodigoRetorno())) {

                            // Re-running the check without cancellation reloads the list, so the
                            // cancelled sale drops out, and that load task hides the overlay that
                            // is still open.
                            verificarConexao(false, null);
                            // The local sale is deleted through VendaDAO only when TabulacaoDAO
                            // finds a record for the server id; the Long id is narrowed to int for
                            // both calls.
                            if (DAOFactory.getInstance(VendaCancelamentoActivity.this)
                                    .getTabulacaoDAO().obterPorIdServicor(idVenda.intValue()) != null) {
                                DAOFactory.getInstance(VendaCancelamentoActivity.this)
                                        .getVendaDAO().deletarPoridServidor(idVenda.intValue());
                            }

                        } else {
                            esconderOverlay(progressDialog);
                        }
                    } else {
                        UtilActivity.makeShortToast("Falha ao solicitar cancelamento.", VendaCancelamentoActivity.this);
                        esconderOverlay(progressDialog);
                    }
                } catch (Exception ex) {
                    // Catches exceptions thrown while handling the response, including those from
                    // the local DAO lookup and deletion.
                    UtilActivity.makeShortToast("Falha ao arquivar venda.", VendaCancelamentoActivity.this);
                }
            }
        };

        task.execute();
    }

    private void carregarVendasCancelamentoPermitido() {
        AsyncTask<Void, Void, MobileRetorno> task = new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(Void... params) {
                try {

                    MobileEnvioVendaCancelamentoPermitido mobileEnvio = new MobileEnvioVendaCancelamentoPermitido(mobSales);
                    MobileEnvioServico mobileServico = new MobileEnvioServico(MobileRetornoVendaCancelamentoPermitido.class);
                    return mobileServico.send(mobileEnvio);

                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                Log.i("solicCancelamentoRet", "solicitarCancelamentoRetorno");
                super.onPostExecute(retorno);
                // A null result is reported with a message. The connection check has already
                // succeeded at this point.
                if (retorno != null) {
                    if (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {

                        // The service for this task was created with
                        // MobileRetornoVendaCancelamentoPermitido.class, the type this cast
                        // expects.
                        MobileRetornoVendaCancelamentoPermitido mrvcp = (MobileRetornoVendaCancelamentoPermitido) retorno;
                        preencherLista(mrvcp.getVendasCancelamento());

                    } else {
                        UtilActivity.makeShortToast(retorno.getMensagem(), VendaCancelamentoActivity.this);
                    }
                } else {
                    UtilActivity.makeShortToast("Falha ao obter as vendas.", VendaCancelamentoActivity.this);
                }
                // Runs on every outcome, so this task is the one that ends the overlay opened by
                // verificarConexao.
                esconderOverlay(progressDialog);
                Log.i("REMOVEU PROGRESS", "removeu progress");

            }
        };

        task.execute();

    }

    private void preencherLista(final List<VendaCancelamentoPermitidoDTO> vendaCancelamentoPermitidoDTO) {
        // A new adapter and layout manager are attached on each load, so the previous list is
        // replaced rather than merged.
        adapter = new VendaCancelamentoRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.clear();
        adapter.addAll(vendaCancelamentoPermitidoDTO);
        // Exactly one of the empty-list text and the list is visible; for example, an empty
        // response shows only listaVazia.
        if (adapter.isEmpty()) {
            listaVazia.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            listaVazia.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    //**** DIALOGOS PARA INTERACAO COM USUARIO ***//
    public void abrirConfirmacaoCancelamentoVenda(final Long idVenda) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirma solicitação de cancelamento?");
        // Back presses and outside touches are ignored, so the user must pick Sim or Não.
        builder.setCancelable(false);

        // Null listeners only create the buttons. The real handlers are attached in onShow,
        // because getButton returns the buttons only once the dialog is shown. Overriding them
        // there means the dialog closes only through the explicit dismiss calls.
        builder.setPositiveButton("Sim", null);
        builder.setNegativeButton("Não", null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Cancellation starts with a fresh connection check, carrying the sale id
                        // to the chained request.
                        verificarConexao(true, idVenda);
                    }
                });
                Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Static and null-safe, so callbacks can pass the field whether or not an overlay was ever
     * created.
     */
    public static void esconderOverlay(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onItemClick(VendaCancelamentoPermitidoDTO vendaCancelamentoPermitidoDTO) {

        // Each row click asks for confirmation before anything is sent to the server.
        abrirConfirmacaoCancelamentoVenda(vendaCancelamentoPermitidoDTO.getIdVenda());
    }
}
