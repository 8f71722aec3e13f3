package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import me.leolin.shortcutbadger.ShortcutBadger;

import br.com.nx.mobile.library.exception.ArquivoException;
import br.com.nx.mobile.library.util.UtilString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import drarelor.mobile.nx.com.br.multisalesmobile.BuildConfig;
import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ValorProdutoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENavegacao;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.bottomsheet.Item;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.bottomsheet.ItemAdapter;

/**
 * The app's static helpers. Where a helper does the same as the library's
 * br.com.nx.mobile.library.util.UtilActivity, it calls that one. Note that the toasts here take the
 * text first and the Context second.
 */
public final class UtilActivity {

    /**
     * The one notification channel of the app, created by MobSales at start. Every notification
     * built here is posted to it.
     */
    public static final String CANAL_NOTIFICACAO = "NOTIFICATION_CHANNEL_VENDASHN";

    private static final String NOME_APLICACAO = "MultiSales Mobile";

    private static final Locale PT_BR = new Locale("pt", "BR");

    /**
     * Words kept out of the initials in abreviar, as in "Maria da Silva".
     */
    private static final List<String> PARTICULAS_NOME = Arrays.asList("DA", "DE", "DO", "DAS", "DOS", "E");

    private UtilActivity() {

    }

    // ------------------------------------------------------------------------------------------
    // Empty checks

    /**
     * A null view, or null or blank text, counts as empty.
     */
    public static boolean isEmpty(TextView textView) {
        return br.com.nx.mobile.library.util.UtilActivity.isEmpty(textView);
    }

    public static boolean isNotEmpty(TextView textView) {
        return !isEmpty(textView);
    }

    /**
     * Null or blank text counts as empty.
     */
    public static boolean isEmpty(String texto) {
        return UtilString.isEmpty(texto);
    }

    public static boolean isNotEmpty(String texto) {
        return !isEmpty(texto);
    }

    /**
     * Null or 0 counts as empty, because ids read with a default of 0 mean "none".
     */
    public static boolean isEmpty(Integer valor) {
        return valor == null || valor == 0;
    }

    public static boolean isNotEmpty(Integer valor) {
        return !isEmpty(valor);
    }

    public static boolean isEmpty(Collection<?> colecao) {
        return colecao == null || colecao.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> colecao) {
        return !isEmpty(colecao);
    }

    // ------------------------------------------------------------------------------------------
    // Toasts, dialogs and overlays

    public static void makeShortToast(String texto, Context contexto) {
        br.com.nx.mobile.library.util.UtilActivity.makeShortToast(contexto, texto);
    }

    public static void makeShortToast(int resId, Context contexto) {
        br.com.nx.mobile.library.util.UtilActivity.makeShortToast(contexto, resId);
    }

    public static void makeLongToast(String texto, Context contexto) {
        br.com.nx.mobile.library.util.UtilActivity.makeLongToast(contexto, texto);
    }

    /**
     * Not cancelable, so only the OK button closes it.
     */
    public static void makeAlertDialog(Activity activity, String titulo, String mensagem) {
        new AlertDialog.Builder(activity)
                .setTitle(titulo)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns the dialog already showing; it stays until esconderOverlay.
     */
    public static ProgressDialog mostrarOverlay(Context contexto, String mensagem) {
        return br.com.nx.mobile.library.util.UtilActivity.mostrarOverlay(contexto, mensagem);
    }

    /**
     * Same as mostrarOverlay with the message "Processando...".
     */
    public static ProgressDialog mostrarOverlayPadrao(Context contexto) {
        return br.com.nx.mobile.library.util.UtilActivity.mostrarOverlay(contexto);
    }

    /**
     * Ignores null and dialogs that are no longer showing.
     */
    public static void esconderOverlay(ProgressDialog progressDialog) {
        br.com.nx.mobile.library.util.UtilActivity.esconderOverlay(progressDialog);
    }

    public static void ocultarTeclado(Activity activity) {
        br.com.nx.mobile.library.util.UtilActivity.ocultarTeclado(activity);
    }

    public static Spanned converteHtmlEmString(String conteudo) {
        return br.com.nx.mobile.library.util.UtilActivity.converteHtmlEmString(conteudo);
    }

    /**
     * Lists the activities of this app that answer the intent's action in a bottom sheet. Each row
     * shows the activity's icon and label, and a tap starts that activity with the intent's action
     * and extras, then closes the sheet. The sheet is returned already showing.
     *
     * @param cancelavel             whether Back closes the sheet
     * @param cancelarAoTocarFora    whether a touch outside the sheet closes it
     */
    public static BottomSheetDialog createChooser(final Activity activity, final Intent intent,
                                                  boolean cancelavel, boolean cancelarAoTocarFora) {
        final PackageManager packageManager = activity.getPackageManager();
        Intent consulta = new Intent(intent);
        consulta.setPackage(activity.getPackageName());
        final List<ResolveInfo> opcoes = packageManager.queryIntentActivities(consulta, 0);

        final List<Item> itens = new ArrayList<>();
        for (ResolveInfo opcao : opcoes) {
            itens.add(new Item(opcao.getIconResource(), opcao.loadLabel(packageManager).toString()));
        }

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_bottom_sheet);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new ItemAdapter(itens, new ItemAdapter.ItemListener() {
            @Override
            public void onItemClick(Item item) {
                for (int i = 0; i < itens.size(); i++) {
                    if (itens.get(i) == item) {
                        ResolveInfo escolhida = opcoes.get(i);
                        Intent destino = new Intent(intent);
                        destino.setComponent(new ComponentName(escolhida.activityInfo.packageName, escolhida.activityInfo.name));
                        dialog.dismiss();
                        activity.startActivity(destino);
                        return;
                    }
                }
            }
        }));

        dialog.setContentView(view);
        dialog.setCancelable(cancelavel);
        dialog.setCanceledOnTouchOutside(cancelarAoTocarFora);
        dialog.show();
        return dialog;
    }

    // ------------------------------------------------------------------------------------------
    // Form fields

    /**
     * Fills the spinner with the texts, shown with the app's spinner row. Callers put their
     * "SELECIONE" prompt at index 0 themselves.
     */
    public static void setAdapter(Context contexto, Spinner spinner, List<String> itens) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(contexto, R.layout.item_spinner, R.id.text1, itens);
        spinner.setAdapter(adapter);
    }

    /**
     * Index 0 is the "SELECIONE" prompt, so only a later position is a real choice.
     */
    public static boolean isValidSpinnerValue(Spinner spinner) {
        return spinner.getSelectedItemPosition() > 0;
    }

    /**
     * Asks the parents to bring the view into sight, as a focus change would, without making the
     * view focusable (SelectDialog opens on click and must stay unfocusable).
     */
    public static void setFocus(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestChildFocus(view, view);
        }
    }

    public static void gerarMensagemDeErro(EditText editText, String mensagem) {
        editText.setError(mensagem);
        editText.requestFocus();
    }

    public static void setScrollFieldPosition(ScrollView scrollView, View campo) {
        br.com.nx.mobile.library.util.UtilActivity.setScrollFieldPosition(scrollView, campo);
    }

    /**
     * A null value shows the default resource.
     */
    public static void setValue(TextView textView, Object valor, int resourceIdPadrao) {
        br.com.nx.mobile.library.util.UtilActivity.setValue(textView, valor, resourceIdPadrao);
    }

    // ------------------------------------------------------------------------------------------
    // Device, notifications and broadcasts

    public static boolean isOnline(Context contexto) {
        return br.com.nx.mobile.library.util.UtilActivity.isOnline(contexto);
    }

    public static void alert(Context contexto) {
        br.com.nx.mobile.library.util.UtilActivity.alert(contexto);
    }

    public static void vibrate(Context contexto, long milisegundos) {
        br.com.nx.mobile.library.util.UtilActivity.vibrate(contexto, milisegundos);
    }

    public static String getImei(Context contexto) {
        return br.com.nx.mobile.library.util.UtilActivity.getImei(contexto);
    }

    public static void cancelNotification(Context contexto, Integer idNotificacao) {
        br.com.nx.mobile.library.util.UtilActivity.cancelNotification(contexto, idNotificacao);
    }

    /**
     * Creates the channel with the app name and IMPORTANCE_HIGH. Channels exist only from API 26,
     * and creating an existing one again changes nothing.
     */
    public static void criarNotificationChannel(Context contexto, String idCanal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel canal = new NotificationChannel(idCanal, contexto.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            canal.setDescription(contexto.getString(R.string.descricao_canal_notificacoes));

            NotificationManager notificationManager = contexto.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(canal);
        }
    }

    /**
     * Same as the 8-argument version, with the text as ticker and not ongoing.
     */
    public static void makeNotification(Context contexto, Integer idNotificacao, int smallIcon, String titulo,
                                        String texto, Intent intencao) {
        makeNotification(contexto, idNotificacao, smallIcon, titulo, texto, texto, intencao, false);
    }

    /**
     * Posts a notification to the app channel. A tap opens intencao (when given) without keeping
     * it in the back stack; the id is the PendingIntent's request code, so a later notification
     * with the same id replaces this one and its extras. An ongoing notification stays after a
     * tap. Vibration and sound are left to the callers.
     */
    public static void makeNotification(Context contexto, Integer idNotificacao, int smallIcon, String titulo,
                                        String texto, String ticker, Intent intencao, Boolean ongoing) {
        criarNotificationChannel(contexto, CANAL_NOTIFICACAO);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(contexto, CANAL_NOTIFICACAO)
                .setSmallIcon(smallIcon)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(texto))
                .setTicker(ticker)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        if (intencao != null) {
            intencao.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            PendingIntent pendingIntent = PendingIntent.getActivity(contexto, idNotificacao, intencao,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
        }

        if (Boolean.TRUE.equals(ongoing)) {
            builder.setOngoing(true);
            builder.setAutoCancel(false);
        }

        NotificationManagerCompat.from(contexto).notify(idNotificacao, builder.build());
    }

    /**
     * Builds, without posting, the ongoing notification a foreground service passes to
     * startForeground. setOnlyAlertOnce keeps later updates from alerting again.
     */
    public static Notification criarNotificacaoServicosBackground(Context contexto, int textoResId,
                                                                  int smallIconResId, int largeIconResId) {
        criarNotificationChannel(contexto, CANAL_NOTIFICACAO);

        return new NotificationCompat.Builder(contexto, CANAL_NOTIFICACAO)
                .setContentTitle(contexto.getString(R.string.app_name))
                .setContentText(contexto.getText(textoResId))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contexto.getText(textoResId)))
                .setSmallIcon(smallIconResId)
                .setLargeIcon(BitmapFactory.decodeResource(contexto.getResources(), largeIconResId))
                .setAutoCancel(false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /**
     * Shows the unread count on the app's launcher icon, where the launcher supports a count; 0 or
     * null removes it.
     */
    public static void atualizarBadgeNotificacoesNaoVisualizadas(Context contexto, Integer total) {
        ShortcutBadger.applyCount(contexto, total == null ? 0 : total);
    }

    /**
     * Sends the action to this app only. The receivers are registered in two ways, so it goes out
     * twice: as a broadcast limited to the app's package (receivers registered on a Context with
     * RECEIVER_NOT_EXPORTED) and through LocalBroadcastManager (ConfiguracoesActivity's).
     */
    public static void sendBroadcast(Context contexto, String acao) {
        Intent intent = new Intent(acao);
        intent.setPackage(contexto.getPackageName());
        contexto.sendBroadcast(intent);

        LocalBroadcastManager.getInstance(contexto).sendBroadcast(new Intent(acao));
    }

    /**
     * The extra as ENavegacao, or null when absent or of another type.
     */
    public static ENavegacao getENavegacaoExtras(Intent intent, String chave) {
        Serializable valor = intent.getSerializableExtra(chave);
        if (valor instanceof ENavegacao) {
            return (ENavegacao) valor;
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // App data

    /**
     * For example "© 2024 Acme Soluções MultiSales Mobile", followed by the version when asked.
     */
    public static String getCopyright(boolean comVersao) {
        String copyright = br.com.nx.mobile.library.util.UtilActivity.getCopyright(NOME_APLICACAO);
        if (comVersao) {
            copyright += " " + getVersion(false);
        }
        return copyright;
    }

    /**
     * The version name, for example "2.56". The complete form adds the build number: "2.56 (304)".
     */
    public static String getVersion(boolean completa) {
        if (completa) {
            return BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";
        }
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The version of the last package synchronised, 0 when none was.
     */
    public static Float obterVersaoPacoteAtual(Context contexto) {
        return AppPreferences.getInstance(contexto).getFloat(AppPreferences.Key.VERSAO_PACOTE);
    }

    /**
     * Signed: negative when fim is before inicio. Milliseconds are dropped.
     */
    public static long calcularDiferencaHorariosEmSegundos(Calendar inicio, Calendar fim) {
        return (fim.getTimeInMillis() - inicio.getTimeInMillis()) / 1000;
    }

    /**
     * lista holds the prices found with the monthly payment method, listaAdesao the same query with
     * the adhesion method. Each price of lista takes the adhesion values of the row of listaAdesao
     * with the same product, satellite product type, book group and loyalty term. lista itself is
     * returned, null when it was null.
     */
    public static List<ValorProdutoConsolidado> atualizarValoresProdutos(List<ValorProdutoConsolidado> lista,
                                                                         List<ValorProdutoConsolidado> listaAdesao) {
        if (isEmpty(lista) || isEmpty(listaAdesao)) {
            return lista;
        }
        for (ValorProdutoConsolidado valor : lista) {
            for (ValorProdutoConsolidado valorAdesao : listaAdesao) {
                if (isMesmoProduto(valor, valorAdesao)) {
                    valor.setValorAdesao(valorAdesao.getValorAdesao());
                    valor.setValorAdesaoSemFidelidade(valorAdesao.getValorAdesaoSemFidelidade());
                    break;
                }
            }
        }
        return lista;
    }

    private static boolean isMesmoProduto(ValorProdutoConsolidado a, ValorProdutoConsolidado b) {
        return Objects.equals(a.getProduto() == null ? null : a.getProduto().getId(),
                b.getProduto() == null ? null : b.getProduto().getId())
                && Objects.equals(a.getProdutoTipoSatelite() == null ? null : a.getProdutoTipoSatelite().getId(),
                b.getProdutoTipoSatelite() == null ? null : b.getProdutoTipoSatelite().getId())
                && Objects.equals(a.getBookGrupo() == null ? null : a.getBookGrupo().getId(),
                b.getBookGrupo() == null ? null : b.getBookGrupo().getId())
                && Objects.equals(a.getFidelidade(), b.getFidelidade());
    }

    // ------------------------------------------------------------------------------------------
    // Text

    /**
     * "1 mês" or "N meses".
     */
    public static String validarDuracaoPromocao(Integer meses) {
        if (meses != null && meses == 1) {
            return "1 mês";
        }
        return meses + " meses";
    }

    public static String formatarTelefone(String telefone) {
        return UtilMask.formatarTelefone(telefone);
    }

    public static String esconderCartao(String numeroCartao) {
        return UtilMask.esconderCartao(numeroCartao);
    }

    /**
     * Checks the two check digits of a CPF (11 digits) or a CNPJ (14 digits). Any other length,
     * anything but digits, or one digit repeated throughout is invalid.
     */
    public static boolean validarCpfCnpj(String cpfCnpj) {
        if (cpfCnpj == null || !cpfCnpj.matches("\\d+")) {
            return false;
        }
        if (cpfCnpj.matches("(\\d)\\1*")) {
            return false;
        }
        if (cpfCnpj.length() == 11) {
            return digitoVerificador(cpfCnpj, new int[]{10, 9, 8, 7, 6, 5, 4, 3, 2}) == cpfCnpj.charAt(9) - '0'
                    && digitoVerificador(cpfCnpj, new int[]{11, 10, 9, 8, 7, 6, 5, 4, 3, 2}) == cpfCnpj.charAt(10) - '0';
        }
        if (cpfCnpj.length() == 14) {
            return digitoVerificador(cpfCnpj, new int[]{5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2}) == cpfCnpj.charAt(12) - '0'
                    && digitoVerificador(cpfCnpj, new int[]{6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2}) == cpfCnpj.charAt(13) - '0';
        }
        return false;
    }

    /**
     * Modulo 11 over the first pesos.length digits: a remainder below 2 gives 0, otherwise 11 minus
     * the remainder.
     */
    private static int digitoVerificador(String digitos, int[] pesos) {
        int soma = 0;
        for (int i = 0; i < pesos.length; i++) {
            soma += (digitos.charAt(i) - '0') * pesos[i];
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

    /**
     * "Ação" becomes "Acao". Characters without accents are kept, so the length does not change for
     * Latin text.
     */
    public static String removerAcentos(String texto) {
        if (texto == null) {
            return null;
        }
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Keeps the first and last names and turns the middle ones into initials, dropping "da", "de",
     * "do", "das", "dos" and "e": "JOAO CARLOS DA SILVA" becomes "JOAO C. SILVA". Names of one or
     * two words are kept. Null gives "".
     */
    public static String abreviar(String nome) {
        if (isEmpty(nome)) {
            return "";
        }
        String[] partes = nome.trim().split("\\s+");
        if (partes.length <= 2) {
            return nome.trim();
        }
        StringBuilder abreviado = new StringBuilder(partes[0]);
        for (int i = 1; i < partes.length - 1; i++) {
            if (!PARTICULAS_NOME.contains(partes[i].toUpperCase(PT_BR))) {
                abreviado.append(' ').append(partes[i].charAt(0)).append('.');
            }
        }
        abreviado.append(' ').append(partes[partes.length - 1]);
        return abreviado.toString();
    }

    /**
     * "INTERNET SATELITE" becomes "Internet Satelite". Null gives "".
     */
    public static String formatarCamelCase(String texto) {
        if (texto == null) {
            return "";
        }
        char[] letras = texto.toLowerCase(PT_BR).toCharArray();
        boolean inicioPalavra = true;
        for (int i = 0; i < letras.length; i++) {
            if (Character.isWhitespace(letras[i])) {
                inicioPalavra = true;
            } else if (inicioPalavra) {
                letras[i] = Character.toUpperCase(letras[i]);
                inicioPalavra = false;
            }
        }
        return new String(letras);
    }

    /**
     * Thousands grouped with dots: 1234 becomes "1.234". Null gives "0".
     */
    public static String formatarMilhar(Long valor) {
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setGroupingSeparator('.');
        simbolos.setDecimalSeparator(',');
        return new DecimalFormat("#,##0", simbolos).format(valor == null ? 0L : valor);
    }

    /**
     * One line such as "Rua das Flores, 120 - Apto 3 - Centro", skipping the empty parts. City,
     * state and CEP are shown apart by the callers. With no part filled, the HP's
     * getEnderecoCompleto() is returned.
     */
    public static String montarEndereco(Hp hp) {
        StringBuilder endereco = new StringBuilder();
        String tipoLogradouro = hp.getTipoLogradouroCadastro() != null
                ? hp.getTipoLogradouroCadastro().getDescricao()
                : hp.getTipoLogradouro();
        juntar(endereco, " ", tipoLogradouro);
        juntar(endereco, " ", hp.getLogradouro());
        juntar(endereco, ", ", hp.getNumero());
        juntar(endereco, " - ", hp.getComplemento());
        juntar(endereco, " - ", hp.getBairro());
        if (endereco.length() == 0) {
            return hp.getEnderecoCompleto();
        }
        return endereco.toString();
    }

    private static void juntar(StringBuilder texto, String separador, String parte) {
        if (isNotEmpty(parte)) {
            if (texto.length() > 0) {
                texto.append(separador);
            }
            texto.append(parte.trim());
        }
    }

    /**
     * The lower-case text after the last dot: "Boleto.PDF" gives "pdf". Without a dot, or for null,
     * it gives "".
     */
    public static String getFileExtension(String nomeArquivo) {
        if (nomeArquivo == null) {
            return "";
        }
        int ponto = nomeArquivo.lastIndexOf('.');
        if (ponto < 0) {
            return "";
        }
        return nomeArquivo.substring(ponto + 1).toLowerCase(Locale.ROOT);
    }

    // ------------------------------------------------------------------------------------------
    // Images and attachments

    /**
     * Creates an empty .jpg with a unique name in the app's pictures folder
     * (SistemaConstantes.ARQUIVO.getDiretorioImagens()), the folder createNewImage looks in.
     */
    public static File novoArquivoImagem(Context contexto) throws IOException {
        File pasta = SistemaConstantes.ARQUIVO.getDiretorioImagens();
        if (!pasta.exists() && !pasta.mkdirs()) {
            throw new IOException("Não foi possível criar a pasta de imagens: " + pasta.getAbsolutePath());
        }
        return File.createTempFile(br.com.nx.mobile.library.util.UtilArquivo.gerarNomeImagem() + "_", ".jpg", pasta);
    }

    /**
     * The file with this name in the app's pictures folder. Nothing is created on disk.
     */
    public static File createNewImage(String nomeArquivo) {
        return new File(SistemaConstantes.ARQUIVO.getDiretorioImagens(), nomeArquivo);
    }

    public static Bitmap getBitmapFromUri(Context contexto, Uri uri) throws ArquivoException {
        return br.com.nx.mobile.library.util.UtilArquivo.getBitmapFromUri(contexto, uri);
    }

    /**
     * Scales the image down, keeping its proportions, so its larger side is tamanhoMaximo pixels.
     * A smaller image is returned as it is.
     */
    public static Bitmap redimensionarImagem(Bitmap imagem, float tamanhoMaximo, boolean filtro) {
        float proporcao = Math.min(tamanhoMaximo / imagem.getWidth(), tamanhoMaximo / imagem.getHeight());
        if (proporcao >= 1f) {
            return imagem;
        }
        int largura = Math.round(proporcao * imagem.getWidth());
        int altura = Math.round(proporcao * imagem.getHeight());
        return Bitmap.createScaledBitmap(imagem, largura, altura, filtro);
    }

    /**
     * Rotates the image by the EXIF orientation of the file at caminho (90, 180 or 270 degrees).
     * Other orientations return the image as it is.
     */
    public static Bitmap corrigirOrientacaoImagem(String caminho, Bitmap imagem) throws IOException {
        try {
            return br.com.nx.mobile.library.util.UtilArquivo.corrigirOrientacaoSeNecessario(imagem, caminho);
        } catch (ArquivoException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Writes the image as JPEG. An existing file is kept unless sobrescrever is true.
     */
    public static void salvarImagem(File arquivo, Bitmap imagem, boolean sobrescrever) throws Exception {
        br.com.nx.mobile.library.util.UtilArquivo.salvarImagem(arquivo, imagem, sobrescrever);
    }

    /**
     * The image as PNG in Base64 (with line breaks, as Base64.DEFAULT writes it).
     */
    public static String serializarImagem(Bitmap imagem) throws UnsupportedEncodingException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        return Base64.encodeToString(saida.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Null when the text is not a Base64 image.
     */
    public static Bitmap deserializarImagem(String imagemBase64) throws UnsupportedEncodingException {
        return br.com.nx.mobile.library.util.UtilArquivo.deserializarImagem(imagemBase64);
    }

    /**
     * Draws the view, over white or transparent when it has no background. The view must already
     * be laid out.
     */
    public static Bitmap convertViewToBitmap(View view, boolean transparente) {
        return br.com.nx.mobile.library.util.UtilArquivo.convertViewToBitmap(view, transparente);
    }

    /**
     * Fills the "imagem" sent to the server for each attachment: the Base64 text of a signature
     * as stored, otherwise the Base64 of the bytes of the local file (createNewImage of its
     * nomeArquivoLocal). The same list is returned.
     */
    public static List<VendaImagemAnexo> converterArquivoParaString(Context contexto, List<VendaImagemAnexo> anexos) throws IOException {
        if (anexos == null) {
            return null;
        }
        for (VendaImagemAnexo anexo : anexos) {
            if (isNotEmpty(anexo.getArquivoBase64String())) {
                anexo.setImagem(anexo.getArquivoBase64String());
            } else if (isNotEmpty(anexo.getNomeArquivoLocal())) {
                anexo.setImagem(Base64.encodeToString(lerBytes(createNewImage(anexo.getNomeArquivoLocal())), Base64.DEFAULT));
            }
        }
        return anexos;
    }

    private static byte[] lerBytes(File arquivo) throws IOException {
        try (InputStream entrada = new FileInputStream(arquivo);
             ByteArrayOutputStream saida = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int lidos;
            while ((lidos = entrada.read(buffer)) != -1) {
                saida.write(buffer, 0, lidos);
            }
            return saida.toByteArray();
        }
    }
}
