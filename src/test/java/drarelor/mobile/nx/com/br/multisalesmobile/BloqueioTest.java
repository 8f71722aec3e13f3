/*
 * Checks two gates that the app puts in front of the seed user "agenda" after login, driving them
 * through AmbienteTeste's login and sync helpers against the shared local server. One test
 * recovers the overdue appointment through the initial sync, builds the home screen and works
 * through the blocking dialog it shows. The other lets the package sync reach the home screen and
 * then reads the next screen request, which should be the unaccepted mandatory notice.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.MainActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NotificacaoDetalhesActivity;

/** The overdue-appointment block and the mandatory-notice gate, for the seed user "agenda" (one overdue appointment). */
public class BloqueioTest extends AmbienteTeste {

    @Test
    public void j04AgendamentoVencidoRecuperadoBloqueiaOInicioAteTabular() throws Exception {
        entrarComAgendamentoRecuperado();

        Robolectric.buildActivity(MainActivity.class).setup();

        // Several dialogs may have been shown, so the block is picked as a still-showing
        // AlertDialog that carries the client-name view; if more than one matches, the last wins.
        AlertDialog bloqueio = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && d.findViewById(R.id.nomeTV) != null) {
                bloqueio = (AlertDialog) d;
            }
        }
        assertEquals("CLIENTE RETORNO", ((TextView) bloqueio.findViewById(R.id.nomeTV)).getText().toString());
        assertFalse(shadowOf(bloqueio).isCancelable());
        // Confirming the block opens a bottom sheet through the main thread, hence the wait before
        // its list is read for three rows.
        bloqueio.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        RecyclerView opcoes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_sheet);
        assertEquals(3, opcoes.getAdapter().getItemCount());
    }

    @Test
    public void j05AvisoObrigatorioNaoAceitoAbreODetalheAoEntrar() {
        entrarNoInicio("agenda", "Agenda@123");

        // entrarNoInicio already took the home screen off the queue, so the next request left
        // should be the notice screen with notification id 2.
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent aviso = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificacaoDetalhesActivity.class.getName(), aviso.getComponent().getClassName());
        assertEquals(2, aviso.getIntExtra("idNotificacao", 0));
        // At least one notices query received by the server must carry user id 3.
        assertTrue(servidor.getRequisicoes("consultar_notificacoes").stream().anyMatch(r -> r.get("id_usuario").getAsInt() == 3));
    }
}
