package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoInicialService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoPacoteService;

import servidor.ServidorVendas;

/**
 * What the tests share: the sales server's replacement, started once on a free local port with the
 * app pointed at it, and the app's host moves that Robolectric leaves to the test (starting the
 * activity or service the app asked for, waiting for background work).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AmbienteTeste {

    protected static final ServidorVendas servidor;

    static {
        try {
            servidor = ServidorVendas.iniciar(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("multisales.servidor.url", servidor.getUrlBase());
        // As on a device, a Spinner reports a selection when it is next laid out, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    protected Application app;

    @Before
    public void prepararAmbiente() {
        app = RuntimeEnvironment.getApplication();
        // The system creates the manifest's content providers when the app's process starts;
        // Robolectric leaves Firebase's to the host.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // The seller has granted the runtime permissions that the permission gate asks for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Runs the main thread's work until the condition holds (background tasks post their results there). */
    protected static void esperar(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("A condição esperada não aconteceu");
    }

    /** Starts the activity the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A seguir(Intent intent) {
        assertNotNull("nenhuma tela foi aberta", intent);
        try {
            Class<A> classe = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(classe, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next activity that the app asked for (from any context), or fails. */
    protected <A extends Activity> A proximaTela() {
        return seguir(shadowOf(app).getNextStartedActivity());
    }

    /** Creates and starts, as the system would, the service of this class that the app asked to start last. */
    protected <S extends Service> S iniciarServico(Class<S> classe) {
        Intent pedido = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(classe.getName())) {
                pedido = intent;
            }
        }
        assertNotNull("o serviço não foi iniciado: " + classe.getSimpleName(), pedido);
        return Robolectric.buildService(classe, pedido).create().startCommand(0, 1).get();
    }

    /**
     * Each test is a new start of the app's process: the app's singletons (preferences, database,
     * the sales-treatment sync, the local broadcasts, FileProvider's roots) hold the previous test's
     * Application and screens, so they are dropped.
     */
    @Before
    public void novoProcesso() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[] {drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences.class,
                br.com.nx.mobile.library.util.AppPreferences.class, drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory.class,
                drarelor.mobile.nx.com.br.multisalesmobile.dao.EntityManager.class,
                drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoVendaTratamentoServico.class}) {
            java.lang.reflect.Field instancia = c.getDeclaredField("instance");
            instancia.setAccessible(true);
            instancia.set(null, null);
        }
        java.lang.reflect.Field locais = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        locais.setAccessible(true);
        locais.set(null, null);
        // FileProvider keeps each authority's roots (the previous test's app directories) in a static cache.
        java.lang.reflect.Field raizes = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        raizes.setAccessible(true);
        ((java.util.Map<?, ?>) raizes.get(null)).clear();
        // The device has a notification sound (RingtoneManager's default), which the player can open.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(fonte -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
    }

    /** Taps the view that shows this text (a button of the layout), as the user would. */
    protected static void clicar(Activity tela, String texto) {
        android.view.View view = procurar(tela.getWindow().getDecorView(), texto);
        assertNotNull("sem botão " + texto, view);
        view.performClick();
    }

    private static android.view.View procurar(android.view.View view, String texto) {
        if (view instanceof android.widget.TextView && texto.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View achada = procurar(((android.view.ViewGroup) view).getChildAt(i), texto);
                if (achada != null) {
                    return achada;
                }
            }
        }
        return null;
    }

    /** The login screen with this login and password typed in. */
    protected LoginActivity telaDeLogin(String login, String senha) {
        LoginActivity tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) tela.findViewById(R.id.loginET)).setText(login);
        ((EditText) tela.findViewById(R.id.senhaET)).setText(senha);
        return tela;
    }

    /** Types login and password on the login screen and taps Entrar; returns the screen that opens. */
    protected <A extends Activity> A entrarComSenha(String login, String senha) {
        clicar(telaDeLogin(login, senha), "Entrar");
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        return proximaTela();
    }

    /** Logs in and runs the package sync as the app does; returns the home screen reached. */
    protected <A extends Activity> A entrarNoInicio(String login, String senha) {
        entrarComSenha(login, senha);
        iniciarServico(SincronizacaoPacoteService.class);
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        return proximaTela();
    }

    /** Logs in as the seed user "agenda" and runs the initial sync until its overdue appointment 900 is recovered. */
    protected void entrarComAgendamentoRecuperado() {
        entrarNoInicio("agenda", "Agenda@123");
        iniciarServico(SincronizacaoInicialService.class);
        esperar(() -> {
            try {
                return DAOFactory.getInstance(app).getTabulacaoAgendamentoDAO().obterPorIdServidor(900) != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Waits until the app asks for a screen of this class (skipping any other it opens meanwhile); returns its intent. */
    protected Intent esperarTela(Class<? extends Activity> classe) {
        return esperarPedido(classe.getSimpleName());
    }

    /**
     * Logs the seed seller in and follows the package sync, as Inicio does; returns the home screen,
     * leaving unfollowed what it opened on its own (e.g. a notification).
     */
    protected <A extends Activity> A logarESincronizar() {
        A tela = entrarNoInicio("vendedor", "Senha@123");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // not followed
        }
        return tela;
    }

    /** Logs in as the seed seller and runs the package sync; the home screen it then asks for is taken off the queue, not started. */
    protected void entrarSincronizado() {
        entrarComSenha("vendedor", "Senha@123");
        iniciarServico(SincronizacaoPacoteService.class);
        esperarPedido("MainActivity");
    }

    /**
     * Waits until the app asks for an activity of this simple class name or intent action, passing
     * over the others it asks for meanwhile (e.g. mandatory notifications), and returns the request.
     */
    protected Intent esperarPedido(String telaOuAcao) {
        Intent[] pedido = new Intent[1];
        esperar(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (telaOuAcao.equals(i.getAction()) || i.getComponent() != null && i.getComponent().getClassName().endsWith("." + telaOuAcao)) {
                    pedido[0] = i;
                    return true;
                }
            }
            return false;
        });
        return pedido[0];
    }

    /** Opens the screen of a side-menu row (MobilePermissao.activity) as MainActivity does. */
    protected <A extends Activity> A abrirMenu(String activity) {
        Intent intent = new Intent(activity + "_HUGHES").setPackage(app.getPackageName());
        android.content.pm.ResolveInfo destino = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app.getPackageName(), destino.activityInfo.name);
        return seguir(intent);
    }

    /** The tabulation of the last SALVAR_TABULACAO the server received. */
    protected static JsonObject ultimaTabulacao() {
        List<JsonObject> l = servidor.getRequisicoes("salvar_tabulacao");
        return l.get(l.size() - 1).getAsJsonObject("tabulacao");
    }
}
