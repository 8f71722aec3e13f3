/*
 * Robolectric tests of the report screens reached from the side menu. venderNoServidor posts a
 * boleto sale straight to the fake server's salvar_tabulacao endpoint and returns the id it gets
 * back. relatorio opens the period picker, presses a button found by text through clicarTexto, and
 * returns the Intent that button requested. The tests cover the default period, the 30-day limit,
 * the indicators pager and pie tap, tabulation counts against the server, the offline cache, and
 * the pending-boleto list with its detail screen.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.IndicadoresActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.IndicadoresTabulacoesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.RelatorioBoletosPendenteActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.RelatoriosActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorTabulacoesDTO;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;

/** Report period picker, sales indicators by occurrence, tabulation mix pie, pending-boleto sales. */
public class RelatoriosTest extends AmbienteTeste {

    /**
     * This day/month/year pattern with padded day and month matches the dataInicial and dataFinal
     * extras; the first day of March gives "01/03/" followed by the four-digit year.
     */
    private static final SimpleDateFormat DATA = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * A sale paid by boleto that the seller sent today, as the sale screens do (their job is
     * another issue's): posted to the server replacement; returns its server id.
     */
    private static int venderNoServidor(String cliente) throws Exception {
        // The nanoTime suffix gives each call its own hash_tabulacao. Both data_cadastro fields
        // are epoch milliseconds of now, so the sale lands inside today's report period. The body
        // carries one sale with a client, an address and one empty adhesion payment entry.
        String corpo = "{\"id_usuario\":1,\"plataforma\":\"ANDROID\",\"tabulacao\":{\"hash_tabulacao\":\"r" + System.nanoTime()
                + "\",\"data_cadastro\":" + System.currentTimeMillis() + ",\"motivo_tabulacao\":{\"id\":1},\"venda\":[{\"data_cadastro\":"
                + System.currentTimeMillis() + ",\"cliente\":{\"nome\":\"" + cliente + "\",\"cpf_cnpj\":\"52998224725\",\"endereco\":{\"logradouro\":\"Rua A\","
                + "\"numero\":\"10\",\"cep\":\"01001000\",\"cidade\":{\"id\":1}}},"
                + "\"venda_forma_pagamento_adesao\":[{}]}]}}";
        // The fake server's base URL is joined with the endpoint name, so it must end with a
        // slash.
        HttpURLConnection c = (HttpURLConnection) new URL(servidor.getUrlBase() + "salvar_tabulacao").openConnection();
        // setDoOutput must be on before getOutputStream, or the connection cannot send a body.
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        // try-with-resources closes the body stream before the response is read, which completes
        // the POST.
        try (OutputStream os = c.getOutputStream()) {
            os.write(corpo.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection.getInputStream throws IOException on an error status, so a rejected
        // post fails the test at this point.
        JsonObject r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The id is read from extras.id_tabulacao; the tests compare it with the ids of the local
        // rows.
        return r.getAsJsonObject("extras").get("id_tabulacao").getAsInt();
    }

    /** Opens the period picker from the side menu and taps one of its buttons; returns the report requested. */
    private Intent relatorio(String botao, String acao) {
        // abrirMenu is given the menu entry's text and returns the opened RelatoriosActivity.
        RelatoriosActivity tela = abrirMenu("RELATORIOS");
        // The result of the search is ignored here; if nothing was clicked, esperarPedido is the
        // step that fails.
        clicarTexto(tela.getWindow().getDecorView(), botao);
        return esperarPedido(acao);
    }

    /**
     * Depth-first search over the view tree that presses the first Button whose text matches,
     * ignoring case. performClick returns true only when a click listener ran, so a matching
     * button with no listener does not end the search.
     */
    private static boolean clicarTexto(View v, String texto) {
        if (v instanceof Button && texto.equalsIgnoreCase(((Button) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clicarTexto(((android.view.ViewGroup) v).getChildAt(i), texto)) {
                    return true;
                }
            }
        }
        // A leaf that is not a matching Button, or a group with no match below it, reports false
        // so the parent moves on to its next child.
        return false;
    }

    @Test
    public void periodoPadraoVaiDoPrimeiroDiaDoMesAteHoje() throws Exception {
        entrarSincronizado();
        Intent pedido = relatorio("Indicadores de vendas", "IndicadoresActivity");

        // Setting day 1 keeps the current time of day, which does not matter because DATA drops
        // it. On the 17th, the expected start is the 1st and the expected end is the 17th of the
        // same month.
        Calendar primeiro = Calendar.getInstance();
        primeiro.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(DATA.format(primeiro.getTime()), pedido.getStringExtra("dataInicial"));
        assertEquals(DATA.format(Calendar.getInstance().getTime()), pedido.getStringExtra("dataFinal"));
    }

    @Test
    public void periodoDeMaisDe30DiasERecusado() {
        entrarSincronizado();
        RelatoriosActivity tela = abrirMenu("RELATORIOS");
        Calendar inicio = Calendar.getInstance();
        // Thirty-one days back is one past the 30-day limit, so the request must be refused.
        inicio.add(Calendar.DAY_OF_MONTH, -31);
        ((EditText) tela.findViewById(R.id.dataInicialET)).setText(DATA.format(inicio.getTime()));

        // Asking for the tabulations report triggers the period check.
        clicarTexto(tela.getWindow().getDecorView(), "Tabulações");

        assertEquals("Período máximo para cosulta é de 30 dias!", ShadowToast.getTextOfLatestToast());
        // Every intent started so far is drained, and none of them may open
        // IndicadoresTabulacoesActivity.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().endsWith("IndicadoresTabulacoesActivity"));
        }
    }

    @Test
    public void indicadoresMostramAsVendasPorOcorrencia() throws Exception {
        entrarSincronizado();
        int idVenda = venderNoServidor("Cliente Indicador");
        IndicadoresActivity tela = seguir(relatorio("Indicadores de vendas", "IndicadoresActivity"));
        ViewPager pager = tela.findViewById(R.id.pager);
        // The assertions need the data that came from the server, not the cached data.
        esperar(() -> tela.isIndicadoresOnline());

        assertEquals("GRÁFICO", pager.getAdapter().getPageTitle(0).toString());
        assertTrue(pager.getAdapter().getPageTitle(1).toString().startsWith("EM ANÁLISE ("));
        PieChart grafico = tela.findViewById(R.id.chart);
        // The touch point sits 2 px right of the centre and above it by 0.37 of the chart's
        // shorter side. On a 400 by 300 chart that is (202, 39).
        tocar(grafico, grafico.getWidth() / 2f + 2, grafico.getHeight() / 2f - Math.min(grafico.getWidth(), grafico.getHeight()) * 0.37f);
        // The tap on the slice must switch the pager to page 1, the "EM ANÁLISE" page.
        esperar(() -> pager.getCurrentItem() == 1);
        // The posted sale must be stored in the local indicators table, matched by its server id.
        assertTrue(DAOFactory.getInstance(app).getIndicadorVendaDAO().obterTodos().stream().anyMatch(v -> Integer.valueOf(idVenda).equals(v.getId())));
    }

    private static void tocar(View v, float x, float y) {
        // Both events share one down time, and the ACTION_UP comes 50 ms after the ACTION_DOWN at
        // the same point, so the chart reads them as a tap rather than a drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tabulacoesDoPeriodoVemDoServidorEFicamNoCache() throws Exception {
        entrarSincronizado();
        venderNoServidor("Cliente Mix");
        // This baseline lets the wait below require a new report request made by the screen
        // itself.
        int antes = servidor.getRequisicoes("recuperar_relatorio").size();
        IndicadoresTabulacoesActivity tela = seguir(relatorio("Tabulações", "IndicadoresTabulacoesActivity"));
        // Both conditions are needed: the loader disappearing alone could happen before the
        // request, and the request alone does not mean the result was stored.
        esperar(() -> tela.findViewById(R.id.carregandoRL).getVisibility() == View.GONE && servidor.getRequisicoes("recuperar_relatorio").size() > antes);

        // The first cached row must match the server counts for user 1, the id_usuario used in
        // venderNoServidor.
        IndicadorTabulacoesDTO dto = DAOFactory.getInstance(app).getIndicadorTabulacoesDAO().obterTodos().get(0);
        assertEquals(servidor.contarTabulacoes(1, "VENDA"), dto.getQuantidadeVendas().longValue());
        assertEquals(servidor.contarTabulacoes(1, "NAO-VENDA"), dto.getQuantidadeNaoVendas().longValue());
        assertEquals(servidor.contarTabulacoes(1, "AGENDAMENTO"), dto.getQuantidadeAgendamentos().longValue());
        // The period label must end with today's date, the default end of the period.
        assertTrue(((TextView) tela.findViewById(R.id.periodoTV)).getText().toString().endsWith(DATA.format(Calendar.getInstance().getTime())));
    }

    @Test
    public void indicadoresOfflineMostramOCache() throws Exception {
        entrarSincronizado();
        int idVenda = venderNoServidor("Cliente Cache");
        IndicadoresActivity online = seguir(relatorio("Indicadores de vendas", "IndicadoresActivity"));
        // The first visit must finish online so the indicators, including the new sale, are
        // already cached before the network goes away.
        esperar(() -> online.isIndicadoresOnline());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        IndicadoresActivity offline = seguir(relatorio("Indicadores de vendas", "IndicadoresActivity"));

        assertTrue(!offline.isIndicadoresOnline());
        // The offline screen must still hold the sale posted earlier, which can only come from the
        // cache.
        assertTrue(offline.getIndicadores().stream().anyMatch(o -> o.getVendas().stream().anyMatch(v -> Integer.valueOf(idVenda).equals(v.getId()))));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.indicadoresOfflineTV).getVisibility());
    }

    @Test
    public void boletosPendentesListamAsVendasDoPeriodo() throws Exception {
        entrarSincronizado();
        int idVenda = venderNoServidor("Cliente Boleto");
        RelatorioBoletosPendenteActivity tela = seguir(relatorio("Boletos pendentes", "RelatorioBoletosPendenteActivity"));
        // The first wait checks that the posted sale reached the local pending-boleto query; the
        // second waits for the list to show rows.
        esperar(() -> DAOFactory.getInstance(app).getTabulacaoDAO().obterBoletosPendentes().stream().anyMatch(t -> Integer.valueOf(idVenda).equals(t.getId())));
        RecyclerView rv = tela.findViewById(R.id.recyclerView);
        esperar(() -> rv.getChildCount() > 0);

        List<Tabulacao> pendentes = DAOFactory.getInstance(app).getTabulacaoDAO().obterBoletosPendentes();
        // The adapter must show exactly the rows the local query returns.
        assertEquals(pendentes.size(), rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        // Tapping the first row must open the detail screen with that row's sale id.
        assertEquals(pendentes.get(0).getVenda().getId(), (Integer) esperarPedido("VendaSimplificadaDetalhesHughesActivity").getIntExtra("idVenda", 0));
    }
}
