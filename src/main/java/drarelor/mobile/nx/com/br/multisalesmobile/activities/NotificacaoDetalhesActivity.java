/*
 * Shows one notification's details, read from the launching Intent: title and text, an image
 * downloaded on a background thread, and an announcement fetched through NotificacaoService and
 * rendered in a WebView. onCreate binds the views first and then fills them. The notificacao field
 * is shared by back navigation, the announcement callback and the agreement click. When the
 * announcement requires viewing and has not been agreed, back navigation is blocked until
 * handleDeAcordoClick records agreement.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConsultarComunicadoPorNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.NotificacaoService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class NotificacaoDetalhesActivity extends AppCompatActivity {

    private MobSales mobSales;
    private TextView notificacaoTituloTV, notificacaoTextoTV;
    private WebView comunicadoWebView;
    private ProgressBar carregandoComunicado;
    private View dividerComunicado;
    private RelativeLayout deAcordoRL;
    private CheckBox deAcordoCB;
    private ImageView notificacaoImagem;
    /**
     * Stays null when the Intent yields no notification; its agreement and mandatory-view flags
     * are later overwritten with the values returned by the server.
     */
    Notificacao notificacao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacao_detalhes);
        // Throws if the activity's theme provides no support action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        mobSales = (MobSales) getApplication();
        // Views must be bound before carregarDadosNotificacao writes into them.
        atribuirComponentes();
        carregarDadosNotificacao();
    }

    private void atribuirComponentes() {
        notificacaoTituloTV = findViewById(R.id.notificacaoTitulo);
        notificacaoTextoTV = findViewById(R.id.notificacaoTexto);
        comunicadoWebView = findViewById(R.id.comunicadoWebview);
        carregandoComunicado = findViewById(R.id.carregandoComunicadoPB);
        dividerComunicado = findViewById(R.id.dividerComunicado);
        deAcordoRL = findViewById(R.id.deAcordoRL);
        deAcordoCB = findViewById(R.id.deAcordoCB);
        notificacaoImagem = findViewById(R.id.notificacaoImagem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Routes the Up button through the same mandatory-view check as the system back key,
            // and the call still falls through to the superclass afterwards.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Until the announcement response arrives, these flags hold whatever the Intent carried.
        if (notificacao != null && notificacao.getVisualizacaoObrigatoria() && !notificacao.getDeAcordo()) {
            UtilActivity.makeShortToast("Comunicado obrigatório", this);
            return;
        }
        // When opened with ORIGEM_NOTIFICACAO, this screen does not pop back; it starts the
        // listing with NEW_TASK and CLEAR_TOP, passes the flag on, and finishes itself.
        if (getIntent().getBooleanExtra("ORIGEM_NOTIFICACAO", false)) {
            Intent intent = new Intent(this, NotificacoesListagemActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ORIGEM_NOTIFICACAO", true);
            startActivity(intent);
            finish();
        } else
            super.onBackPressed();
    }

    private void carregarDadosNotificacao() {
        notificacao = NotificacaoService.popularNotificacaoDeIntent(getIntent());
        if (notificacao != null) {
            notificacaoTituloTV.setText(notificacao.getTitulo());
            notificacaoTextoTV.setText(notificacao.getTexto());
            if (notificacao.getPossuiComunicado())
                carregarComunicado(notificacao.getId());
            // An image is loaded only when both URL and file name are present and the extension is
            // not "pdf"; for example "foto.jpg" loads and "manual.pdf" does not.
            if (UtilActivity.isNotEmpty(notificacao.getUrl()) && UtilActivity.isNotEmpty(notificacao.getNomeArquivo())
                && !UtilActivity.getFileExtension(notificacao.getNomeArquivo()).equals("pdf")) {
                carregarImagem(notificacao.getUrl());
            }
            // Sends the viewed flag only when the notification has not been viewed yet, so
            // reopening it does not repeat the update.
            if (!notificacao.getVisualizado())
                NotificacaoService.atualizarFlagVisualizado(mobSales, notificacao.getId());
        }
    }

    private void carregarComunicado(Integer idNotificacao) {
        // Failures reach the user only as a toast, and the progress bar is then left showing.
        NotificacaoService.carregarComunicado(mobSales, idNotificacao, new NotificacaoService.OnComunicadoCarregadoListener() {
            @Override
            public void onComunicadoCarregado(MobileRetornoConsultarComunicadoPorNotificacao notificacao) {
                renderizarComunicadoCarregado(notificacao);
            }

            @Override
            public void onErroCarregarComunicado(String erro) {
                UtilActivity.makeShortToast(erro, NotificacaoDetalhesActivity.this);
            }
        });
    }

    private void renderizarComunicadoCarregado(MobileRetornoConsultarComunicadoPorNotificacao notificacao) {
        String comunicado = notificacao.getComunicado();
        carregandoComunicado.setVisibility(View.GONE);
        dividerComunicado.setVisibility(View.VISIBLE);
        comunicadoWebView.setVisibility(View.VISIBLE);
        WebSettings webSettings = comunicadoWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Wraps the fragment in a page with no margin and a light background, and turns font color
        // tags into spans; for example <font color="#FF0000">x</font> becomes <span
        // style="color:#FF0000;">x</span>.
        String arquivo = "<html><head><style> body { margin: 0; padding: 0; background-color: #FAFAFA } </style></head><body>"
                + comunicado.replaceAll("<font color=\"#([^\"]+)\">", "<span style=\"color:#$1;\">").replaceAll("</font>", "</span>")
                + "</body></html>";
        // A null base URL means the HTML is loaded from this string rather than fetched.
        comunicadoWebView.loadDataWithBaseURL(null, arquivo, "text/html", "utf-8", null);
        comunicadoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // The script's result arrives as a string, and an empty, "null" or "undefined"
                // result leaves the height untouched. Otherwise the scroll height is multiplied by
                // a fixed 4, so "250" gives a 1000-pixel view height.
                webView.evaluateJavascript("(function() { return document.body.scrollHeight; })();", value -> {
                    if (UtilActivity.isNotEmpty(value) && !value.equals("null") && !value.equals("undefined")) {
                        int height = (int) (Double.parseDouble(value) * 4);
                        ViewGroup.LayoutParams layoutParams = comunicadoWebView.getLayoutParams();
                        layoutParams.height = height;
                        comunicadoWebView.setLayoutParams(layoutParams);
                        comunicadoWebView.requestLayout();
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link with a URL is handed to an external app through ACTION_VIEW, and
                // returning true keeps the WebView itself from navigating. When no app can open
                // it, the link is only logged.
                if (url != null) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.e("NotificacaoDetalhesAct", "Nenhum aplicativo para abrir o link: ", e);
                    }
                    return true;
                }
                return false;
            }
        });
        // Copies the server's flags onto the shared notification, so back handling and the
        // agreement click work from server state.
        final Boolean deAcordo = notificacao.getDeAcordo();
        final Boolean visualizacaoObrigatoria = notificacao.getVisualizacaoObrigatoria();
        this.notificacao.setDeAcordo(deAcordo);
        this.notificacao.setVisualizacaoObrigatoria(visualizacaoObrigatoria);
        // The agreement row appears only when viewing is mandatory and agreement is still missing.
        if (visualizacaoObrigatoria && !deAcordo)
            deAcordoRL.setVisibility(View.VISIBLE);
    }

    private void carregarImagem(String url) {
        notificacaoImagem.setVisibility(View.VISIBLE);
        // Each call creates its own single-thread executor. Calling shutdown right after execute
        // lets the queued download finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            HttpURLConnection urlConnection = null;
            try {
                URL imageUrl = new URL(url);
                urlConnection = (HttpURLConnection) imageUrl.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                try (InputStream inputStream = urlConnection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // The bitmap is posted to the main looper because views may only be touched on
                    // the UI thread.
                    handler.post(() -> notificacaoImagem.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // Any failure is only logged, and the image view, already made visible, stays
                // empty.
                Log.e("NotificacaoDetalhesAct", "Erro ao carregar imagem da notificação: ", e);
            } finally {
                // Runs whether the download succeeded or failed, so the connection is released in
                // both cases.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        });
        executor.shutdown();
    }

    /**
     * Sends the agreement update only on the first click, since later clicks find the flag already
     * set. The checkbox is left checked whatever its previous state, and once the flag is true,
     * onBackPressed stops blocking.
     */
    public void handleDeAcordoClick(View view) {
        if (!notificacao.getDeAcordo()) {
            notificacao.setDeAcordo(true);
            NotificacaoService.atualizarFlagDeAcordo(mobSales, notificacao.getId());
        }
        if (!deAcordoCB.isChecked())
            deAcordoCB.setChecked(true);
    }
}
