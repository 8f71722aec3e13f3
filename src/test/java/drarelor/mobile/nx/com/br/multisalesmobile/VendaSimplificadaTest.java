package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendasActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.CepText;

/** J23–J31: the sale wizard, from the sales list's button through the CEP gate to the rows it writes. */
public class VendaSimplificadaTest extends AmbienteTeste {

    /** Sales list (side menu) -> "+" -> wizard; answers the CEP prompt with this CEP. */
    private VendaSimplificadaHughesActivity abrirVenda(String cep) {
        logarESincronizar();
        VendasActivity vendas = Robolectric.buildActivity(VendasActivity.class).setup().get();
        vendas.findViewById(R.id.fab).performClick();
        VendaSimplificadaHughesActivity tela = proximaTela();
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        informarCep(cep);
        return tela;
    }

    private void informarCep(String cep) {
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        primeira(dialogo.getWindow().getDecorView(), CepText.class).setText(cep);
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(() -> ShadowDialog.getLatestDialog() != dialogo && ShadowDialog.getLatestDialog().isShowing());
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V primeira(View raiz, Class<V> classe) {
        if (classe.isInstance(raiz)) {
            return (V) raiz;
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                V v = primeira(((ViewGroup) raiz).getChildAt(i), classe);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Rows a DAO query returns (0 on a database error). */
    private static int contar(java.util.concurrent.Callable<? extends java.util.Collection<?>> consulta) {
        try {
            java.util.Collection<?> linhas = consulta.call();
            return linhas == null ? 0 : linhas.size();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String mensagem(Dialog d) {
        return String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void cepViavelPreencheOEnderecoEBuscaAPromocao() throws Exception {
        int promocoes = servidor.getRequisicoes("verificar_promocao_cep").size();
        VendaSimplificadaHughesActivity tela = abrirVenda("01311000");
        AlertDialog verificacao = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_cep_disponivel), mensagem(verificacao));
        verificacao.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(() -> servidor.getRequisicoes("verificar_promocao_cep").size() > promocoes);
        esperar(() -> contar(() -> DAOFactory.getInstance(app).getBookGrupoCepDAO().obterPorCep("01311000")) == 1);

        View instalacao = tela.getVendaEnderecoInstalacaoCadastroSimplificadoHughesFragment().getView();
        assertEquals("01311000", ((EditText) instalacao.findViewById(R.id.txtCep)).getText().toString().replaceAll("\\D", ""));
        assertFalse(instalacao.findViewById(R.id.txtCep).isEnabled());
        assertEquals("AUGUSTA", ((EditText) instalacao.findViewById(R.id.txtEndereco)).getText().toString());
        assertEquals(7, ((ViewPager) tela.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
