/*
 * Robolectric tests that check the app's SQLite layer end to end: the tables a new database gets,
 * and how several DAOs store and read back their entities. Each test takes its DAOs from the
 * DAOFactory singleton of the Robolectric application and keys its rows with the value preparar
 * draws before every test. It then checks the result twice: through the DAO's own queries, and
 * through raw SQL counts that contar runs on the database held by the EntityManager singleton.
 * Only the schema test works on a database file of its own. It reads DatabaseHelper's source from
 * a path relative to the working directory, so it must run from the module root.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CepEnderecoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LogDiario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaMotivoNaoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaMotivoNaoVendaPk;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.ReflectionUtil;

/** The schema DatabaseHelper builds and the ORM rules the jobs rest on, through the app's DAOs. */
@RunWith(RobolectricTestRunner.class)
public class ModeloTest {

    private Application app;
    private DAOFactory daos;
    /** Keys no other test uses, so rows left by earlier tests in this JVM never match. */
    private int chave;

    @Before
    public void preparar() {
        app = RuntimeEnvironment.getApplication();
        daos = DAOFactory.getInstance(app);
        // The remainder keeps the key at or below 899999. For example, a nanoTime ending in
        // 1234567 gives 1234567 % 800000 = 434567, so the key is 534567.
        chave = 100000 + (int) (System.nanoTime() % 800000);
    }

    /**
     * Runs a one-row aggregate query with string-bound arguments and returns column 0 of its first
     * row. It is only used with COUNT(*), which always yields exactly one row, so moveToFirst
     * always lands on a row.
     */
    private int contar(String sql, String... args) {
        Cursor c = EntityManager.getInstance(app).getHelper().getReadableDatabase().rawQuery(sql, args);
        c.moveToFirst();
        int total = c.getInt(0);
        c.close();
        return total;
    }

    @Test
    public void bancoNovoTemUmaTabelaParaCadaEntidadeRegistrada() throws Exception {
        // The entity classes onCreate registers (its own list and createBasicTables/createProductsTables).
        String fonte = new String(Files.readAllBytes(Paths.get(
                "src/main/java/drarelor/mobile/nx/com/br/multisalesmobile/dao/DatabaseHelper.java")), "UTF-8");
        Set<String> esperadas = new TreeSet<>();
        // Captures the simple class name in each createTable(X.class call, e.g. "Tabulacao" from
        // createTable(Tabulacao.class. Each name is resolved in the entidade package and mapped to
        // its table name. The TreeSet drops repeats, and Class.forName throws, failing the test,
        // if a captured class is not in that package.
        Matcher m = Pattern.compile("createTable\\((\\w+)\\.class").matcher(fonte);
        while (m.find()) {
            esperadas.add(ReflectionUtil.getTableName(Class.forName("drarelor.mobile.nx.com.br.multisalesmobile.entidade." + m.group(1))));
        }
        // Guards the final check: if the regex matched little or nothing, the expected set would
        // be nearly empty and the missing-table comparison would pass without proving anything.
        assertTrue(esperadas.size() > 100);

        // The file name carries the key, so each run gets a file that does not exist yet.
        final File arquivo = new File(app.getCacheDir(), "novo-" + chave + ".db");
        // Overriding getDatabasePath points the helper at that new file instead of the shared
        // database, so onCreate builds the schema from scratch.
        DatabaseHelper helper = new DatabaseHelper(new ContextWrapper(app) {
            @Override
            public File getDatabasePath(String name) {
                return arquivo;
            }
        });
        // Opening a database whose file does not exist makes SQLiteOpenHelper call onCreate, which
        // creates the tables read below.
        SQLiteDatabase db = helper.getReadableDatabase();
        Set<String> criadas = new TreeSet<>();
        // sqlite_master can also list tables no entity owns. They do no harm here, because only
        // expected names that are absent are checked.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (c.moveToNext()) {
            criadas.add(c.getString(0));
        }
        c.close();
        helper.close();

        // Comparing the difference with an empty set makes a failure print the names of the
        // missing tables.
        Set<String> faltando = new TreeSet<>(esperadas);
        faltando.removeAll(criadas);
        assertEquals("tabelas não criadas", new TreeSet<String>(), faltando);
    }

    @Test
    public void agendamentoVoltaComTabulacaoDataEFlags() throws Exception {
        Tabulacao tabulacao = new Tabulacao();
        // The Tabulacao is never saved; the schedule only carries its idLocal as a reference, and
        // the first assertion reads that id back.
        tabulacao.setIdLocal(chave);
        Calendar retorno = Calendar.getInstance();
        retorno.add(Calendar.DAY_OF_MONTH, 2);
        TabulacaoAgendamento agendamento = new TabulacaoAgendamento();
        agendamento.setTabulacao(tabulacao);
        agendamento.setDataRetorno(retorno);
        agendamento.setAlertado(EBoolean.TRUE);
        agendamento.setTipoAgendamento(ETipoAgendamento.PESSOAL);

        TabulacaoAgendamentoDAO dao = daos.getTabulacaoAgendamentoDAO();
        // salvar returns the entity with its generated idLocal, which is then used to read the row
        // back.
        Integer idLocal = dao.salvar(agendamento).getIdLocal();
        TabulacaoAgendamento lido = dao.obterPorId(idLocal);

        assertEquals(Integer.valueOf(chave), lido.getTabulacao().getIdLocal());
        // The return date must survive the round trip to the exact millisecond.
        assertEquals(retorno.getTimeInMillis(), lido.getDataRetorno().getTimeInMillis());
        assertEquals(EBoolean.TRUE, lido.getAlertado());
        // trabalhado is never set above, so FALSE here comes from the default applied on the way
        // into or out of the database.
        assertEquals(EBoolean.FALSE, lido.getTrabalhado());
        // The flag filters of the DAO compare the stored text: the new, unworked schedule is found...
        assertEquals(idLocal, dao.obterPorTabulacao(tabulacao).getIdLocal());
        // Other tests may have left schedules in the list, so only this row's idLocal is searched
        // for.
        assertTrue(dao.obterTabulacoesProximas().stream().anyMatch(a -> idLocal.equals(a.getIdLocal())));
        // ...and once worked it leaves the list.
        dao.getEntityManager().executeNativeQuery("UPDATE tabulacao_agendamento SET trabalhado = 'TRUE' WHERE id_local = " + idLocal);
        assertTrue(dao.obterTabulacoesProximas().stream().noneMatch(a -> idLocal.equals(a.getIdLocal())));
    }

    @Test
    public void configuracaoSistemaEChaveadaPelaDescricao() {
        ConfiguracaoSistemaDAO dao = daos.getConfiguracaoSistemaDAO();
        EConfiguracaoSistema config = EConfiguracaoSistema.DATA_ULTIMA_VERIFICACAO_MAILINGS;
        // This test uses a fixed enum key rather than the per-test key, so any row from an earlier
        // run is removed first; otherwise the assertNull would fail.
        dao.deletar(config);
        assertNull(dao.obterDataUltimaAtualizacao(config));

        Calendar primeira = Calendar.getInstance();
        // Calendar months start at 0, so JANUARY is the first month. Seconds keep their current
        // value, but the returned text is formatted to the minute, e.g. 2024-01-31 08:05 becomes
        // "31/01/2024 08:05".
        primeira.set(2024, Calendar.JANUARY, 31, 8, 5);
        Calendar segunda = Calendar.getInstance();
        segunda.set(2024, Calendar.FEBRUARY, 1, 17, 45);
        assertEquals("31/01/2024 08:05", dao.atualizarDataUltimaAtualizacao(primeira, config));
        assertEquals("01/02/2024 17:45", dao.atualizarDataUltimaAtualizacao(segunda, config));

        // The second write updated the row of that descricao instead of adding one.
        assertEquals(1, contar("SELECT COUNT(*) FROM configuracao_sistema WHERE descricao = ?", config.getDescricao()));
        assertEquals("01/02/2024 17:45", dao.obterDataUltimaAtualizacao(config));
        ConfiguracaoSistema lida = dao.obterPorDescricao(config);
        assertEquals("01/02/2024 17:45", lida.getValor());
    }

    @Test
    public void logDiarioEEncontradoPeloDiaEPeloLogin() throws Exception {
        LogDiarioDAO dao = daos.getLogDiarioDAO();
        String login = "vendedor" + chave;

        // Gives today's log for the login, creating it when none exists yet.
        LogDiario hoje = dao.obterLogDiarioAtualPorUsuario(login);
        // A second call the same day returns the same log instead of creating another.
        assertEquals(hoje.getDataLog().get(Calendar.DAY_OF_YEAR), dao.obterLogDiarioAtualPorUsuario(login).getDataLog().get(Calendar.DAY_OF_YEAR));
        // This count, not the day comparison above, is what shows the second call did not insert a
        // second row.
        assertEquals(1, contar("SELECT COUNT(*) FROM log_diario WHERE login = ?", login));
        // @DateFormat("dd-MM-yyyy"): the day is stored as that text, which the day query compares.
        String dia = new java.text.SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        assertEquals(1, contar("SELECT COUNT(*) FROM log_diario WHERE login = ? AND data_log = ?", login, dia));

        assertNotNull(dao.obterLogDiarioPorData(Calendar.getInstance(), login));
        Calendar ontem = Calendar.getInstance();
        ontem.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday's date and a login with an extra character both miss, so the lookup needs both
        // the day and the login to match.
        assertNull(dao.obterLogDiarioPorData(ontem, login));
        assertNull(dao.obterLogDiarioPorData(Calendar.getInstance(), login + "x"));
    }

    @Test
    public void motivoNaoVendaTemChaveCompostaDeVendaEMotivo() throws Exception {
        VendaMotivoNaoVendaDAO dao = daos.getVendaMotivoNaoVendaDAO();
        Gson gson = new Gson();
        // Gson fills the composite id from nested ids. The %d is the motivo, so each format call
        // builds the pair (chave, motivo).
        String json = "{\"id\":{\"venda\":" + chave + ",\"motivoNaoVenda\":%d}}";
        dao.salvarSemRetorno(gson.fromJson(String.format(json, 3), VendaMotivoNaoVenda.class));
        dao.salvarSemRetorno(gson.fromJson(String.format(json, 4), VendaMotivoNaoVenda.class));
        // The same pair again is refused by the composite key.
        dao.salvarSemRetorno(gson.fromJson(String.format(json, 3), VendaMotivoNaoVenda.class));
        // Only the pairs (chave, 3) and (chave, 4) are stored. The repeated pair neither adds a
        // row nor throws out of salvarSemRetorno.
        assertEquals(2, contar("SELECT COUNT(*) FROM venda_motivo_nao_venda WHERE _venda = ?", String.valueOf(chave)));

        // The key is built with the motivo first, then the venda, matching the pair (chave, 4)
        // saved above.
        VendaMotivoNaoVenda lido = dao.obterPorId(new VendaMotivoNaoVendaPk(4, chave));
        assertEquals(new VendaMotivoNaoVendaPk(4, chave), lido.getId());

        dao.deletarPorVenda(chave);
        // deletarPorVenda removes every motivo row of that venda.
        assertEquals(0, contar("SELECT COUNT(*) FROM venda_motivo_nao_venda WHERE _venda = ?", String.valueOf(chave)));
    }

    @Test
    public void cepsDoPacoteSemComplementoOuTipoDeLogradouroSaoGravadosSemEles() throws Exception {
        // As the package sync hands them on: the second CEP comes without complemento, bairro or street type.
        String cepCompleto = chave + "01", cepSemDados = chave + "02";
        CepEnderecoConsolidado[] ceps = new Gson().fromJson("[{\"cidade\":{\"id\":1},\"cep\":\"" + cepCompleto
                + "\",\"logradouro\":\"AUGUSTA\",\"complemento\":\"SALA 1\",\"bairro\":\"CONSOLACAO\",\"tipo_logradouro\":{\"id\":1}},"
                + "{\"cidade\":{\"id\":1},\"cep\":\"" + cepSemDados + "\",\"logradouro\":\"SEM NOME\"}]", CepEnderecoConsolidado[].class);
        daos.getCepEnderecoConsolidadoDAO().salvarEmMassa(Arrays.asList(ceps));

        assertEquals(1, contar("SELECT COUNT(*) FROM cep_endereco_consolidado WHERE cep = ? AND complemento = ? AND _tipo_logradouro = 1", cepCompleto, "SALA 1"));
        // IS NULL checks that the absent fields were stored as SQL NULL rather than as empty text
        // or zero.
        assertEquals(1, contar("SELECT COUNT(*) FROM cep_endereco_consolidado WHERE cep = ? AND complemento IS NULL AND bairro IS NULL"
                + " AND _tipo_logradouro IS NULL", cepSemDados));
    }
}
