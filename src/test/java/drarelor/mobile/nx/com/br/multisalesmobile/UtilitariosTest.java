/*
 * Runs the shared utility classes directly under Robolectric, without the sync environment. It
 * covers date formatting, parsing, day differences and age checks, and session expiry as seen by
 * both the app's and the library's preference stores. It also covers CPF/CNPJ check digits,
 * accent-insensitive list filtering, the currency and phone masks, and how adhesion values are
 * merged into monthly product rows. Each test builds its own input, so the tests do not depend on
 * each other's state, apart from the preferences they share through app.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import br.com.nx.mobile.library.util.mascaras.DynamicMaskTextWatcher;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ValorProdutoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ListSeachAdapter;

/** The rules of the shared utilities that the jobs rest on, through the real classes. */
@RunWith(RobolectricTestRunner.class)
public class UtilitariosTest {

    /**
     * All preference stores here are tied to this application, so the app store and the library
     * store work on the same underlying data.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dataUtilFormataELeNosPadroesDoApp() {
        Calendar data = Calendar.getInstance();
        // Calendar.set leaves the milliseconds of getInstance unchanged. This is why the round
        // trips below compare whole seconds.
        data.set(2024, Calendar.JANUARY, 31, 23, 5, 9);
        assertEquals("31/01/2024", DataUtil.formatarData(data, EFormatoData.BRASILEIRO_DATA));
        assertEquals("31/01/2024 23:05", DataUtil.formatarData(data, EFormatoData.BRASILEIRO_DATA_HORA));
        assertEquals("31/01/2024 23:05:09", DataUtil.formatarData(data.getTime(), EFormatoData.BRASILEIRO_DATA_HORA_MINUTO_SEGUNDO));
        assertEquals("23:05", DataUtil.formatarData(data, EFormatoData.BRASILEIRO_HORA_MINUTO));
        assertEquals("2024-01-31 23:05:09", DataUtil.formatarData(data, EFormatoData.DATE_QUERY));
        // A null Calendar gives null rather than an exception.
        assertNull(DataUtil.formatarData((Calendar) null, EFormatoData.BRASILEIRO_DATA));

        Calendar lida = DataUtil.formatarDataToCalendar("31/01/2024 23:05:09", EFormatoData.BRASILEIRO_DATA_HORA_MINUTO_SEGUNDO);
        // Parsing the formatted text gives back the same instant to the second, for example
        // 31/01/2024 23:05:09 both ways.
        assertEquals(data.getTimeInMillis() / 1000, lida.getTimeInMillis() / 1000);
        // A string that does not match the pattern (dashes instead of slashes) gives null.
        assertNull(DataUtil.formatarData("31-01-2024", EFormatoData.BRASILEIRO_DATA));
        assertNull(DataUtil.formatarDataToCalendar(null, EFormatoData.BRASILEIRO_DATA));

        // Only whole days count. From 01/01 00:00:00 to 31/01 23:59:59 is 30 days and 23:59:59,
        // which gives 30.
        assertEquals(30, DataUtil.getDiferencaDeDias("01/01/2024 00:00:00", "31/01/2024 23:59:59"));
        // When the first argument lacks the time part the result is 0, so both strings must use
        // the full date-time pattern.
        assertEquals(0, DataUtil.getDiferencaDeDias("01/01/2024", "31/01/2024 23:59:59"));

        // Of age from the 18th birthday on, typed with or without the mask.
        Calendar aniversario = Calendar.getInstance();
        // Exactly 18 years ago today already counts as of age.
        aniversario.add(Calendar.YEAR, -18);
        assertTrue(DataUtil.validarDataMaiorIdade(DataUtil.formatarData(aniversario, EFormatoData.BRASILEIRO_DATA)));
        // One day later is one day short of 18. It is passed as ddMMyyyy without slashes to show
        // that the unmasked form is also read.
        aniversario.add(Calendar.DAY_OF_MONTH, 1);
        assertFalse(DataUtil.validarDataMaiorIdade(DataUtil.formatarData(aniversario, EFormatoData.BRASILEIRO_DATA).replace("/", "")));
        // Non-numeric text is rejected without throwing.
        assertFalse(DataUtil.validarDataMaiorIdade("ab/cd/efgh"));
    }

    @Test
    public void sessaoTerminaNoSegundoGuardadoParaOAppEParaABiblioteca() {
        AppPreferences preferencias = AppPreferences.getInstance(app);
        // The library's own preferences, which must agree with the app's on the logoff time and on
        // whether the session is valid.
        br.com.nx.mobile.library.util.AppPreferences biblioteca = br.com.nx.mobile.library.util.AppPreferences.get(app);
        preferencias.put(AppPreferences.Key.LOGADO, true);

        // As LoginActivity stores it: today at 23:59:59, read back to the second.
        Calendar logoff = Calendar.getInstance();
        logoff.set(Calendar.HOUR_OF_DAY, 23);
        logoff.set(Calendar.MINUTE, 59);
        logoff.set(Calendar.SECOND, 59);
        preferencias.put(AppPreferences.Key.DATA_HORA_LOGOFF, logoff);
        // The value written through the app's store is read back through the library's key, to the
        // second.
        Calendar lido = biblioteca.getDate(br.com.nx.mobile.library.util.AppPreferences.DefautKey.DATA_HORA_LOGOFF);
        assertEquals(logoff.getTimeInMillis() / 1000, lido.getTimeInMillis() / 1000);

        // A few seconds before the stored second the session holds, a few seconds after it is over;
        // the app and VerificadorInternet (the library's check) agree.
        Calendar logo = Calendar.getInstance();
        // Five seconds ahead keeps the session valid in both stores.
        logo.add(Calendar.SECOND, 5);
        preferencias.put(AppPreferences.Key.DATA_HORA_LOGOFF, logo);
        assertTrue(preferencias.isSessaoValida());
        assertTrue(biblioteca.isSessaoValida());

        Calendar passou = Calendar.getInstance();
        // Five seconds ago makes it expired, and both stores report it as no longer valid.
        passou.add(Calendar.SECOND, -5);
        preferencias.put(AppPreferences.Key.DATA_HORA_LOGOFF, passou);
        assertTrue(preferencias.isSessaoExpirada());
        assertFalse(preferencias.isSessaoValida());
        assertFalse(biblioteca.isSessaoValida());

        // MobSales clears the logoff time with "": no time, no expiry; logged out is never valid.
        preferencias.put(AppPreferences.Key.DATA_HORA_LOGOFF, "");
        assertTrue(preferencias.isSessaoValida());
        // Once LOGADO is false, the session is invalid whatever logoff time is stored.
        preferencias.put(AppPreferences.Key.LOGADO, false);
        assertFalse(preferencias.isSessaoValida());
        assertFalse(biblioteca.isSessaoValida());
    }

    @Test
    public void cpfECnpjPelosDigitosVerificadores() {
        // Both documents are valid once the mask is removed: an 11-digit CPF and a 14-digit CNPJ.
        assertTrue(UtilActivity.validarCpfCnpj(UtilMask.unmask("529.982.247-25")));
        assertTrue(UtilActivity.validarCpfCnpj(UtilMask.unmask("11.222.333/0001-81")));
        // Last check digit off by one.
        assertFalse(UtilActivity.validarCpfCnpj("52998224724"));
        // First check digit changed.
        assertFalse(UtilActivity.validarCpfCnpj("52998224735"));
        // CNPJ with a wrong last check digit.
        assertFalse(UtilActivity.validarCpfCnpj("11222333000182"));
        // A run of one repeated digit is rejected.
        assertFalse(UtilActivity.validarCpfCnpj("11111111111"));
        // Ten digits fit neither the CPF nor the CNPJ length.
        assertFalse(UtilActivity.validarCpfCnpj("5299822472"));
        // Masked text is rejected, so callers must unmask before validating.
        assertFalse(UtilActivity.validarCpfCnpj("529.982.247-25"));
        assertFalse(UtilActivity.validarCpfCnpj(""));
    }

    @Test
    public void listaDeBuscaFiltraSemAcentoEContaOsItens() {
        // The label is the item itself, so filtering matches against the city names.
        ListSeachAdapter<String> adapter = new ListSeachAdapter<String>(app, Arrays.asList("São Paulo", "Santos", "Campinas", "SÃO JOSÉ")) {
            @Override
            public String getItemLabel(String item) {
                return item;
            }
        };
        final List<Integer> contagens = new ArrayList<>();
        // Records the visible count after each filter pass. filtrar relies on this callback to
        // know that a pass has finished.
        adapter.setOnChangeCountViewListener(contagens::add);

        // "sao" matches "São Paulo" and "SÃO JOSÉ" but not "Santos", so matching ignores both
        // accents and case.
        filtrar(adapter, "sao", contagens);
        assertEquals(Integer.valueOf(2), contagens.get(contagens.size() - 1));
        assertEquals(Arrays.asList("São Paulo", "SÃO JOSÉ"), Arrays.asList(adapter.getItem(0), adapter.getItem(1)));
        // An accented query also matches the accented upper-case name.
        filtrar(adapter, "José", contagens);
        assertEquals("SÃO JOSÉ", adapter.getItem(0));
        filtrar(adapter, "recife", contagens);
        assertEquals(0, adapter.getCount());
        // A null query restores all 4 items in their original order, so Campinas is back at index
        // 2.
        filtrar(adapter, null, contagens);
        assertEquals(Integer.valueOf(4), contagens.get(contagens.size() - 1));
        assertEquals("Campinas", adapter.getItem(2));
    }

    /**
     * Filter runs the filtering on a worker thread and posts the result to the main looper. This
     * helper idles the main looper until the count callback fires, for at most 10 seconds. It then
     * checks that exactly one callback came and that it reported the adapter's count.
     */
    private void filtrar(ListSeachAdapter<String> adapter, String texto, List<Integer> contagens) {
        int antes = contagens.size();
        adapter.getFilter().filter(texto);
        long limite = System.currentTimeMillis() + 10000;
        while (contagens.size() == antes && System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(antes + 1, contagens.size());
        assertEquals(adapter.getCount(), (int) contagens.get(antes));
    }

    @Test
    public void mascarasDeMoedaETelefone() {
        EditText valor = new EditText(app);
        // Typing one character at a time, as a user would, fills the value from the cents. So
        // "123456" becomes R$ 1.234,56.
        UtilMask.setMascaraMoeda(valor, 2);
        for (char c : "123456".toCharArray()) {
            valor.append(String.valueOf(c));
        }
        assertEquals("R$ 1.234,56", valor.getText().toString());
        // The cursor stays at the end after each reformat.
        assertEquals(valor.length(), valor.getSelectionEnd());
        assertEquals(new BigDecimal("1234.56"), UtilMask.converterStringEmBigDecimal(valor.getText().toString()));
        assertEquals("1234.56", UtilMask.unmaskMoeda(valor.getText().toString()));
        // Deleting the last character drops the digit 6 and shifts the rest right, giving R$
        // 123,45.
        valor.getText().delete(valor.length() - 1, valor.length());
        assertEquals("R$ 123,45", valor.getText().toString());

        EditText telefone = new EditText(app);
        // The mask switches patterns by length. Ten digits use the landline pattern and eleven use
        // the mobile one.
        telefone.addTextChangedListener(new DynamicMaskTextWatcher("(##) ####-####", "(##) #####-####"));
        telefone.append("1123456789");
        assertEquals("(11) 2345-6789", telefone.getText().toString());
        telefone.setText("");
        // Twelve digits are typed but only eleven fit the mobile pattern, so the trailing 0 is not
        // shown.
        for (char c : "119876543210".toCharArray()) {
            telefone.append(String.valueOf(c));
        }
        assertEquals("(11) 98765-4321", telefone.getText().toString());
        assertEquals("11987654321", br.com.nx.mobile.library.util.mascaras.UtilMask.unmask(telefone.getText().toString()));
    }

    @Test
    public void valoresDeAdesaoVemDaLinhaDoMesmoProdutoSateliteGrupoEFidelidade() {
        // All monthly rows are fidelity 12 and book group 4. Products 1 and 2 start at 0, and
        // product 3 starts at 7.
        List<ValorProdutoConsolidado> mensal = Arrays.asList(valor(1, 12, "0"), valor(2, 12, "0"), valor(3, 12, "7"));
        // For product 1, the 99 row (fidelity 0) and the 88 row (group 9) do not match, so only
        // the row with 10 applies. Product 2 takes 50.
        List<ValorProdutoConsolidado> adesao = Arrays.asList(
                valor(2, 12, "50"), valor(1, 0, "99"), valor(1, 12, "88", 9), valor(1, 12, "10"));

        List<ValorProdutoConsolidado> resultado = UtilActivity.atualizarValoresProdutos(mensal, adesao);
        assertEquals(mensal, resultado);
        assertEquals(new BigDecimal("10"), resultado.get(0).getValorAdesao());
        // The no-fidelity value comes from the same matched row, as 10 plus ".5".
        assertEquals(new BigDecimal("10.5"), resultado.get(0).getValorAdesaoSemFidelidade());
        assertEquals(new BigDecimal("50"), resultado.get(1).getValorAdesao());
        // No row of the same product: its own value stays.
        assertEquals(new BigDecimal("7"), resultado.get(2).getValorAdesao());
        // A null monthly list gives null.
        assertNull(UtilActivity.atualizarValoresProdutos(null, adesao));
    }

    /**
     * Defaults the book group to 4, the group the monthly rows use.
     */
    private ValorProdutoConsolidado valor(int produto, int fidelidade, String adesao) {
        return valor(produto, fidelidade, adesao, 4);
    }

    /**
     * Builds the entity from JSON through Gson, with satellite type 3 on every row. The
     * no-fidelity value is the adhesion text with ".5" appended, so "50" becomes 50.5.
     */
    private ValorProdutoConsolidado valor(int produto, int fidelidade, String adesao, int bookGrupo) {
        return new Gson().fromJson("{\"produto\":{\"id\":" + produto + "},\"produto_tipo_satelite\":{\"id\":3},"
                + "\"book_grupo\":{\"id\":" + bookGrupo + "},\"fidelidade\":" + fidelidade + ",\"valor_adesao\":" + adesao
                + ",\"valor_adesao_sem_fidelidade\":" + adesao + ".5}", ValorProdutoConsolidado.class);
    }
}
