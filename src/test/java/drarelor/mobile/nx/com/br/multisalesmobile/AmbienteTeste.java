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

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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

    /** Logs in as the seed's vendedor on the login screen and runs the package sync, as Inicio does; returns the home screen. */
    protected <A extends Activity> A logarESincronizar() {
        esquecerSingletons();
        drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity login =
                Robolectric.buildActivity(drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.loginET)).setText("vendedor");
        ((android.widget.EditText) login.findViewById(R.id.senhaET)).setText("Senha@123");
        login.logarAplicacao(null);
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        proximaTela();
        iniciarServico(drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoPacoteService.class);
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        return proximaTela();
    }

    /**
     * The app's singletons (database, preferences) outlive a test in the same JVM and would carry a
     * logged-in, synced state into the next test: they are dropped after each test, as a new process would.
     */
    @org.junit.After
    public void esquecerSingletons() {
        for (Class<?> classe : new Class<?>[]{drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory.class,
                drarelor.mobile.nx.com.br.multisalesmobile.dao.EntityManager.class,
                drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences.class,
                br.com.nx.mobile.library.util.AppPreferences.class}) {
            try {
                java.lang.reflect.Field instancia = classe.getDeclaredField("instance");
                instancia.setAccessible(true);
                instancia.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
