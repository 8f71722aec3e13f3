/*
 * Builds and maintains the app's SQLite schema from entity classes by reflection, turning each
 * class's declared fields and annotations into a CREATE TABLE statement plus its indexes. onCreate
 * creates every entity table in one transaction. onUpgrade captures the current table names into
 * shared state, copies each table into a `_temp` twin, drops the originals, recreates the schema,
 * and then copies rows back for the columns that still exist before dropping the twins. The public
 * reset methods drop and recreate the whole schema or one group of tables, and they do not keep
 * the data.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.AgenteAutorizado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.AgenteAutorizadoSituacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.AgenteAutorizadoSituacaoDetalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Alerta;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.AtividadeEmpresarialHughes;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Banco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraCartaoIdentificador;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraSistemaBookTipoProduto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraSistemaProduto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookCepBloqueado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoCep;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoCepRange;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoPromocao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookHughes;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CepEnderecoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CombinacaoProdutoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CombinacaoProdutoTipoProdutoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ComercianteComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Concorrente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Detalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.EquipeVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Escolaridade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Estado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.EstadoCivil;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FormaPagamentoVencimentoFatura;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FotoPerfilUsuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Grupo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorOcorrencia;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorTabulacoesDTO;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LocalidadeComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LogDiario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MensagemNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Mensalidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Midia;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MobilePermissao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoMigracao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoNaoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Nivel;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Ocorrencia;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.OperadoraTelefonia;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.PeriodoInstalacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Posicionamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Produto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoCliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoComercianteComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoEnderecoCobranca;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoEnderecoInstalacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoLocalidadeComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoMensalidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoTermos;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoVendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.StatusSincronizacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContador;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContadorAgenteAutorizado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContadorGeral;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoResultadoVisita;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TamanhoChip;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TaxaAtivacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TecnologiaDisponivel;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoCompartilhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoContrato;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoContratoCombinacaoProdutoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoLogradouro;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoPontoAdicional;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Usuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.UsuarioConfiguracaoLocalizacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.UsuarioSituacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ValorProdutoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VencimentoFatura;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaCelular;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaCelularDependente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFone;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFoneLinha;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFonePortabilidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBanco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBancoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartaoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracaoDetalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInternet;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInternetProdutoAdicional;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaMotivoNaoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaTv;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaTvPontoAdicional;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaTvProdutoAdicional;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.ReflectionUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Index;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@SuppressWarnings({"unused"})
class DatabaseHelper extends SQLiteOpenHelper {

    private static final String BANCO = "drarelor";
    // Any change to this number makes SQLiteOpenHelper call onUpgrade. onUpgrade rebuilds the
    // whole schema no matter which versions are involved.
    private static final int VERSAO = 73;
    // Appended to a table name to name its backup copy during an upgrade, e.g. cliente becomes
    // cliente_temp.
    private final String sufixoTabelaTemp = "_temp";
    // Table names captured by getDBNames. criaTabelaTemp, apagarTodasTabelas and recriaBanco read
    // this shared state, so it must be filled before they run.
    private String[] tabelas;

    public DatabaseHelper(Context context) {
        super(context, BANCO, null, VERSAO);
    }

    // SQLiteOpenHelper runs this before onCreate or onUpgrade, so the pt-BR locale is already set
    // on the connection while tables are built or migrated.
    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setLocale(new Locale("pt", "BR"));
        super.onConfigure(db);
    }

    // Also called directly by recriaBanco and resetAllTables. Every createTable uses IF NOT
    // EXISTS, so tables that already exist are left untouched.
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("debug", "onCreate");
        // When SQLiteOpenHelper, recriaBanco or resetAllTables calls this method, SQLiteOpenHelper
        // or the caller may already hold an open transaction. In that case this transaction is
        // nested inside it.
        db.beginTransaction();
        try {
            // createBasicTables and createProductsTables catch and log their own exceptions. A
            // failure inside either one stops the rest of that group, but this method still goes
            // on and commits.
            createBasicTables(db);
            createProductsTables(db);

            // The order of these calls is not bound by foreign keys: createTable declares no
            // REFERENCES clauses, and a join field only becomes a column typed like the referenced
            // id.
            createTable(IndicadorTabulacoesDTO.class, db);

            createTable(Alerta.class, db);

            createTable(Tabulacao.class, db);
            createTable(Hp.class, db);
            createTable(Nivel.class, db);
            createTable(FotoPerfilUsuario.class, db);
            createTable(Usuario.class, db);

            createTable(VendaImagemAnexo.class, db);
            createTable(Venda.class, db);
            createTable(Cliente.class, db);
            createTable(Endereco.class, db);

            createTable(VendaInternet.class, db);
            createTable(VendaInternetProdutoAdicional.class, db);

            createTable(VendaTv.class, db);
            createTable(VendaTvPontoAdicional.class, db);
            createTable(VendaTvProdutoAdicional.class, db);

            createTable(VendaFoneLinha.class, db);
            createTable(VendaFonePortabilidade.class, db);
            createTable(VendaFone.class, db);

            createTable(VendaCelularDependente.class, db);
            createTable(VendaCelular.class, db);

            createTable(VendaFormaPagamentoCartao.class, db);
            createTable(VendaFormaPagamentoBanco.class, db);
            createTable(VendaFormaPagamento.class, db);

            createTable(VendaFormaPagamentoCartaoAdesao.class, db);
            createTable(VendaFormaPagamentoBancoAdesao.class, db);
            createTable(VendaFormaPagamentoAdesao.class, db);

            createTable(VendaInteracaoDetalhamento.class, db);
            createTable(VendaInteracao.class, db);
            createTable(VendaMotivoNaoVenda.class, db);
            createTable(TabulacaoAgendamento.class, db);

            createTable(LogDiario.class, db);
            createTable(StatusSincronizacao.class, db);

            createTable(IndicadorOcorrencia.class, db);
            createTable(IndicadorVenda.class, db);

            createTable(ConfiguracaoSistema.class, db);
            createTable(EquipeVenda.class, db);
            createTable(UsuarioConfiguracaoLocalizacao.class, db);
            createTable(Posicionamento.class, db);

            createTable(AgenteAutorizado.class, db);
            createTable(AgenteAutorizadoSituacao.class, db);
            createTable(AgenteAutorizadoSituacaoDetalhamento.class, db);

            createTable(TabulacaoContador.class, db);
            createTable(TabulacaoContadorAgenteAutorizado.class, db);
            createTable(TabulacaoContadorGeral.class, db);

            createTable(UsuarioSituacao.class, db);
            createTable(TabulacaoInteracao.class, db);

            createTable(TaxaAtivacao.class, db);
            createTable(Mensalidade.class, db);

            createTable(MensagemNotificacao.class, db);

            createTable(CepEnderecoConsolidado.class, db);

            createTable(BookCepBloqueado.class, db);
            createTable(BookGrupoCepRange.class, db);

            createTable(IndicacaoAmigo.class, db);

            createTable(TipoLogradouro.class, db);

            // Reached only if no createTable call below the two group methods threw. Otherwise the
            // catch logs the error and endTransaction rolls back the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("ERRO", "", e);
        } finally {
            db.endTransaction();
        }
    }

    // Creates the lookup and draft tables. resetBasicTables also uses it to rebuild them after
    // dropBasicTables.
    private void createBasicTables(SQLiteDatabase db) {
        Log.e("debug", "createBasicTables");
        try {
            createTable(Banco.class, db);
            createTable(BandeiraCartao.class, db);
            createTable(BandeiraCartaoIdentificador.class, db);
            createTable(BandeiraSistema.class, db);
            createTable(BandeiraSistemaProduto.class, db);
            createTable(Cidade.class, db);
            createTable(CombinacaoProdutoTipo.class, db);
            createTable(CombinacaoProdutoTipoProdutoTipo.class, db);
            createTable(Concorrente.class, db);
            createTable(Detalhamento.class, db);
            createTable(Escolaridade.class, db);
            createTable(Estado.class, db);
            createTable(EstadoCivil.class, db);
            createTable(FormaPagamentoVencimentoFatura.class, db);
            createTable(Midia.class, db);
            createTable(MobilePermissao.class, db);
            createTable(MotivoMigracao.class, db);
            createTable(MotivoNaoVenda.class, db);
            createTable(MotivoTabulacaoTipo.class, db);
            createTable(MotivoTabulacao.class, db);
            createTable(Ocorrencia.class, db);
            createTable(OperadoraTelefonia.class, db);
            createTable(PeriodoInstalacao.class, db);
            createTable(TamanhoChip.class, db);
            createTable(TecnologiaDisponivel.class, db);
            createTable(TipoCompartilhamento.class, db);
            createTable(TipoContrato.class, db);
            createTable(TipoContratoCombinacaoProdutoTipo.class, db);
            createTable(TipoPontoAdicional.class, db);
            createTable(VencimentoFatura.class, db);

            createTable(AtividadeEmpresarialHughes.class, db);

            createTable(LocalidadeComunidade.class, db);
            createTable(ComercianteComunidade.class, db);
            createTable(VendedorComunidade.class, db);

            createTable(TabulacaoResultadoVisita.class, db);

            createTable(Rascunho.class, db);
            createTable(RascunhoCliente.class, db);
            createTable(RascunhoEnderecoInstalacao.class, db);
            createTable(RascunhoEnderecoCobranca.class, db);
            createTable(RascunhoPacote.class, db);
            createTable(RascunhoLocalidadeComunidade.class, db);
            createTable(RascunhoComercianteComunidade.class, db);
            createTable(RascunhoVendedorComunidade.class, db);
            createTable(RascunhoAdesao.class, db);
            createTable(RascunhoMensalidade.class, db);
            createTable(RascunhoTermos.class, db);
        } catch (Exception e) {
            // Ends the group at the first failing table. The tables created before it remain.
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    // Creates the product and book tables. resetProductsTables also uses it after
    // dropProductsTables.
    private void createProductsTables(SQLiteDatabase db) {
        Log.e("debug", "createProductsTables");
        try {
            createTable(Produto.class, db);
            createTable(ProdutoTipo.class, db);
            createTable(ProdutoTipoSatelite.class, db);
            createTable(ValorProdutoConsolidado.class, db);
            createTable(BookHughes.class, db);
            createTable(Grupo.class, db);
            createTable(BookGrupo.class, db);
            createTable(BookGrupoCep.class, db);
            createTable(BookGrupoPromocao.class, db);
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    // DROP TABLE IF EXISTS makes each call a no-op for a table that is not there. Because
    // createTable declares no foreign keys, the drop order does not matter. Dropping a table also
    // removes its indexes, which lets createTable issue its plain CREATE INDEX statements again.
    private void dropBasicTables(SQLiteDatabase db) {
        Log.e("debug", "dropBasicTables");
        dropTable(Midia.class, db);
        dropTable(MotivoTabulacao.class, db);
        dropTable(MotivoTabulacaoTipo.class, db);
        dropTable(MotivoMigracao.class, db);
        dropTable(Concorrente.class, db);
        dropTable(Estado.class, db);
        dropTable(Cidade.class, db);
        dropTable(EstadoCivil.class, db);
        dropTable(Escolaridade.class, db);
        dropTable(MotivoNaoVenda.class, db);
        dropTable(TipoContrato.class, db);
        dropTable(PeriodoInstalacao.class, db);
        dropTable(CombinacaoProdutoTipo.class, db);
        dropTable(CombinacaoProdutoTipoProdutoTipo.class, db);
        dropTable(TipoContratoCombinacaoProdutoTipo.class, db);
        dropTable(TipoPontoAdicional.class, db);
        dropTable(OperadoraTelefonia.class, db);
        dropTable(TipoCompartilhamento.class, db);
        dropTable(TamanhoChip.class, db);
        dropTable(BandeiraCartaoIdentificador.class, db);
        dropTable(BandeiraCartao.class, db);
        dropTable(BandeiraSistema.class, db);
        dropTable(BandeiraSistemaProduto.class, db);
        dropTable(BandeiraSistemaBookTipoProduto.class, db);
        dropTable(Banco.class, db);
        dropTable(VencimentoFatura.class, db);
        dropTable(LocalidadeComunidade.class, db);
        dropTable(ComercianteComunidade.class, db);
        dropTable(VendedorComunidade.class, db);
        dropTable(TecnologiaDisponivel.class, db);
        dropTable(MobilePermissao.class, db);
        dropTable(FormaPagamentoVencimentoFatura.class, db);

        dropTable(Ocorrencia.class, db);
        dropTable(Detalhamento.class, db);
        dropTable(AtividadeEmpresarialHughes.class, db);
        dropTable(TabulacaoResultadoVisita.class, db);
        //Rascunhos
        dropTable(Rascunho.class, db);
        dropTable(RascunhoCliente.class, db);
        dropTable(RascunhoEnderecoInstalacao.class, db);
        dropTable(RascunhoEnderecoCobranca.class, db);
        dropTable(RascunhoPacote.class, db);
        dropTable(RascunhoLocalidadeComunidade.class, db);
        dropTable(RascunhoComercianteComunidade.class, db);
        dropTable(RascunhoVendedorComunidade.class, db);
        dropTable(RascunhoAdesao.class, db);
        dropTable(RascunhoMensalidade.class, db);
        dropTable(RascunhoTermos.class, db);
    }

    // Product counterpart of dropBasicTables, with the same IF EXISTS behaviour.
    private void dropProductsTables(SQLiteDatabase db) {
        Log.e("debug", "dropProductsTables");
        dropTable(ProdutoTipo.class, db);
        dropTable(Produto.class, db);
        dropTable(ProdutoTipoSatelite.class, db);
        dropTable(ValorProdutoConsolidado.class, db);
        dropTable(BookHughes.class, db);
        dropTable(Grupo.class, db);
        dropTable(BookGrupo.class, db);
        dropTable(BookGrupoCep.class, db);
        dropTable(BookGrupoPromocao.class, db);
    }

    // oldVersion and newVersion are not consulted. Every upgrade is a full rebuild that carries
    // data over by matching column names.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("debug", "onUpgrade");

        // The names must be captured before recriaBanco creates the `_temp` copies. That way the
        // list holds only the real tables, and the later drop spares the backups.
        tabelas = getDBNames(db);

        recriaBanco(db);
    }

    // Returns the names of the user tables in alphabetical order. sqlite_sequence (created by
    // AUTOINCREMENT) and android_metadata (Android's locale table) are excluded by the LIKE
    // filters. On an SQLiteException it logs the error and returns null.
    private final String[] getDBNames(SQLiteDatabase db) {
        String[] dbNames = null;
        try {
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' " +
                    "AND name NOT LIKE 'sqlite_%' " +
                    "AND name NOT LIKE 'android_%' " +
                    "ORDER BY name", null);

            // The first row is read right after moveToFirst and the loop fills positions 1 onward.
            // The array is therefore sized exactly to the row count, e.g. 3 tables fill indexes 0,
            // 1 and 2.
            cursor.moveToFirst();

            dbNames = new String[cursor.getCount()];

            dbNames[0] = cursor.getString(cursor.getColumnIndex("name"));

            int i = 1;
            while (cursor.moveToNext()) {
                dbNames[i] = cursor.getString(cursor.getColumnIndex("name"));
                i++;
            }

            cursor.close();

        } catch (SQLiteException se) {
            Log.e(DatabaseHelper.class.getName(), "Erro ao obter nomes das tabelas", se);
        }
        return dbNames;
    }

    // The order matters. Backups must exist before the drop, and the new schema must exist before
    // rows are copied back. Each backup is dropped whether its restore succeeded or not.
    private void recriaBanco(SQLiteDatabase db) {
        // Creates the `_temp` copies, which survive the next step because their names are not in
        // tabelas.
        criaTabelaTemp(db);
        apagarTodasTabelas(db);
        // Recreates the schema from the current entity classes. A table whose entity is gone is
        // simply not recreated.
        onCreate(db);
        String tabela;
        for (String aTabelas : tabelas) {
            tabela = aTabelas;
            if (UtilActivity.isNotEmpty(tabela)) {
                // A table name with no recreated counterpart keeps no data. Its name is only
                // logged, and its backup is still dropped below.
                if (tabelaExists(db, tabela)) {
                    try {
                        restaurarBackup(db, tabela);
                    } catch (SQLiteException e) {
                        Log.d("debug", "Erro repopular banco: ", e);
                        // If a restore fails part-way, all rows in the new table are deleted. The
                        // table is left empty rather than partly filled.
                        apagaRegistrosTabela(db, tabela);
                        Log.d("debug", "Registros removidos: " + String.format("Tabela %s", tabela));
                    }
                } else {
                    Log.e("DEBUG", tabela);
                }
                apagaTabelaTemp(db, tabela);
            }
        }
    }

    // Probes the table with a full query that is closed at once. A missing table makes query throw
    // SQLiteException, which is turned into false.
    private boolean tabelaExists(SQLiteDatabase db, String tabela) {
        try {
            db.query(tabela, null, null, null, null, null, null).close();
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    // IF EXISTS keeps this harmless when the backup was never created, for instance because
    // criaTabelaTemp rolled back.
    private void apagaTabelaTemp(SQLiteDatabase db, String tabela) {
        db.execSQL(String.format("DROP TABLE IF EXISTS %s%s", tabela, sufixoTabelaTemp));
    }

    // Removes all rows but keeps the table and its schema.
    private void apagaRegistrosTabela(SQLiteDatabase db, String tabela) {
        db.execSQL(String.format("DELETE FROM %s", tabela));
    }

    // CREATE TABLE AS SELECT copies column names and rows but not keys or indexes, which is enough
    // for a data backup. All copies run in one transaction. If one fails, for instance because a
    // `_temp` table already exists, the error is logged and none of the copies are kept.
    private void criaTabelaTemp(SQLiteDatabase db) {
        if (tabelas != null && tabelas.length > 0) {
            Log.e("debug", "criaTabelaTemp");

            try {
                db.beginTransaction();

                for (String tabela : tabelas) {
                    if (UtilActivity.isNotEmpty(tabela)) {
                        db.execSQL(String.format("CREATE TABLE %s AS SELECT * FROM %s", String.format("%s%s", tabela, sufixoTabelaTemp), tabela));
                    }
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("ERRO", "", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    // Drops only the tables named in tabelas, all in one transaction. A failure is logged, and the
    // drops are rolled back together.
    private void apagarTodasTabelas(SQLiteDatabase db) {
        if (tabelas != null && tabelas.length > 0) {
            Log.e("debug", "apagarTodasTabelas");

            try {
                db.beginTransaction();

                for (String tabela : tabelas) {
                    if (UtilActivity.isNotEmpty(tabela)) {
                        db.execSQL(String.format("DROP TABLE IF EXISTS %s", tabela));
                    }
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("ERRO", "", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    // Copies the rows of the backup table into the freshly created table. Only columns present in
    // both tables are copied; new columns get their defaults and columns that were removed are
    // dropped. Any SQLiteException propagates so that recriaBanco can empty the table.
    private void restaurarBackup(SQLiteDatabase db, String tabela) throws SQLiteException {
        Log.e("debug", "restaurarBackup");

        Cursor cursorTabelaBkp = db.rawQuery(String.format("SELECT * FROM %s%s", tabela, sufixoTabelaTemp), null);
        Cursor cursorTabela = null;
        try {
            // The cursor over the new table is used only to look up column names; its rows are
            // never read.
            cursorTabela = db.rawQuery(String.format("SELECT * FROM %s", tabela), null);

            int[] indicesColunas = getIndicesColunas(cursorTabelaBkp);

            if (cursorTabelaBkp.moveToFirst()) {
                // The INSERT is built once, from the first row, because every row has the same
                // columns. Example: backup [id, nome, antigo] and new table [id, nome, email] give
                // INSERT INTO t(id,nome) values(?,?).
                String insertSQL = createInsertString(indicesColunas, tabela, cursorTabelaBkp, cursorTabela);

                do {
                    // Binds one row's values in the same filtered column order as the INSERT.
                    db.execSQL(insertSQL, getValoresCursor(indicesColunas, cursorTabelaBkp, cursorTabela));
                } while (cursorTabelaBkp.moveToNext());
            }
        } finally {
            cursorTabelaBkp.close();
            if (cursorTabela != null) {
                cursorTabela.close();
            }
        }
    }

    // Maps each column name of the cursor to its position, giving the list of columns to walk in
    // the backup.
    private int[] getIndicesColunas(Cursor cursor) {
        String[] nomesColunas = cursor.getColumnNames();

        int[] indicesColunas = new int[nomesColunas.length];

        for (int i = 0; i < indicesColunas.length; i++) {
            indicesColunas[i] = cursor.getColumnIndex(nomesColunas[i]);
        }
        return indicesColunas;
    }

    // Keeps a column only when the new table also has it (getColumnIndex is -1 otherwise).
    // getValoresCursor applies the same test in the same order, so placeholders and values stay
    // aligned.
    private String createInsertString(int[] indicesColunas, String tabela, Cursor cursorTabelaBkp, Cursor cursorTabela) {
        StringBuilder stringColunas = new StringBuilder();
        StringBuilder stringValores = new StringBuilder();

        for (int indice : indicesColunas) {
            String nomeColuna = cursorTabelaBkp.getColumnName(indice);

            if (cursorTabela.getColumnIndex(nomeColuna) != -1) {
                stringColunas.append(nomeColuna).append(",");
                stringValores.append("?,");
            }
        }

        // Trims the trailing comma from both lists. This assumes at least one column survived the
        // filter.
        stringColunas.deleteCharAt(stringColunas.length() - 1);
        stringValores.deleteCharAt(stringValores.length() - 1);

        return String.format("INSERT INTO %s(%s) values(%s)", tabela, stringColunas, stringValores);
    }

    // Reads every column as a String. SQLite's column affinity converts the text back when it is
    // stored, e.g. "42" becomes an integer in an INTEGER column. A NULL cell gives null, which is
    // bound as NULL.
    private String[] getValoresCursor(int[] indicesColunas, Cursor cursorTabelaBkp, Cursor cursorTabela) {
        List<String> listStrings = new ArrayList<>();

        for (int indice : indicesColunas) {
            String coluna = cursorTabelaBkp.getString(indice);

            // Uses the same membership test as createInsertString, so the n-th value matches the
            // n-th placeholder.
            if (cursorTabela.getColumnIndex(cursorTabelaBkp.getColumnName(indice)) != -1) {
                listStrings.add(coluna);
            }
        }

        // Returns the values as the array form that execSQL's bind arguments take.
        return listStrings.toArray(listStrings.toArray(new String[listStrings.size()]));
    }

    /**
     * Apaga todas as tabelas do BD.
     */
    public void resetAllTables() {
        SQLiteDatabase db = getWritableDatabase();

        // Unlike onUpgrade, no backups are made: every table is dropped and recreated empty.
        tabelas = getDBNames(db);
        apagarTodasTabelas(db);
        onCreate(db);
    }

    // Drops and recreates the lookup and draft tables without a surrounding transaction, so their
    // data is lost. Other tables are untouched.
    public void resetBasicTables() {
        SQLiteDatabase db = getWritableDatabase();

        dropBasicTables(db);
        createBasicTables(db);
    }

    // Same as resetBasicTables, for the product and book tables.
    public void resetProductsTables() {
        SQLiteDatabase db = getWritableDatabase();

        dropProductsTables(db);
        createProductsTables(db);
    }

    public void limparTabelaEspecifica(String nomeTabela) {
        SQLiteDatabase database = getWritableDatabase();
        // A null where clause deletes every row and keeps the table.
        database.delete(nomeTabela, null, null);
    }

    // Uses the same ReflectionUtil table name as createTable, so drops and creates hit the same
    // table.
    private <T> void dropTable(Class<T> tClass, SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + ReflectionUtil.getTableName(tClass));
    }

    // Builds CREATE TABLE IF NOT EXISTS from the class's own declared fields, then creates the
    // indexes declared by @Index. The index statements have no IF NOT EXISTS, so this method
    // expects the table's indexes not to exist yet, which holds after a drop or on a new database.
    private <T> void createTable(Class<T> tClass, SQLiteDatabase db) throws DataBaseException {
        // Maps an index name to its column names in the order the fields are visited.
        Map<String, List<String>> indices = new HashMap<>();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(ReflectionUtil.getTableName(tClass)).append(" ").append("(");

        Field[] fields = tClass.getDeclaredFields();

        StringBuilder primaryKeysPKComposta = null;

        for (Field field : fields) {
            // Skips @Transient fields, compiler-generated fields whose names contain $, and
            // serialVersionUID. None of them become columns.
            Transient notUsedPersistence = field.getAnnotation(Transient.class);
            if (notUsedPersistence != null
                    || field.getName().contains("$")
                    || field.getName().equalsIgnoreCase("serialversionuid"))
                continue;

            Index index = field.getAnnotation(Index.class);

            // An embedded-id field becomes no column itself. Each field of its type becomes a
            // column, and all of them are gathered into a table-level PRIMARY KEY(...) clause.
            if (ReflectionUtil.isEmbeddedId(field)) {
                primaryKeysPKComposta = new StringBuilder().append("PRIMARY KEY");

                if (field.getType().equals(Integer.class) || field.getType().equals(Long.class)) {
                    primaryKeysPKComposta.append(" AUTOINCREMENT");
                }

                primaryKeysPKComposta.append("(");

                Field[] embeddedFields = field.getType().getDeclaredFields();

                for (Field embeddedField : embeddedFields) {
                    if (embeddedField.getName().contains("$")
                            || embeddedField.getName().equalsIgnoreCase("serialversionuid"))
                        continue;
                    // Embedded-id fields are not checked for @Transient or @Index. Each one is
                    // always a column.
                    sb.append(ReflectionUtil.getFieldColumnName(embeddedField));
                    sb.append(getColumnType(embeddedField));
                    sb.append(", ");

                    primaryKeysPKComposta
                            .append(ReflectionUtil.getFieldColumnName(embeddedField))
                            .append(", ");
                }

                // Replaces the trailing ", " with the closing parenthesis, e.g. PRIMARY KEY(a, b).
                primaryKeysPKComposta.delete(primaryKeysPKComposta.length() - 2, primaryKeysPKComposta.length());
                primaryKeysPKComposta.append(")");
                continue;
            } else {
                // A join column marked as part of the embedded id gets no separate column here.
                JoinColumn joinColumn = field.getAnnotation(JoinColumn.class);
                if (joinColumn != null && joinColumn.isEmbeddedId()) {
                    continue;
                } else {
                    sb.append(ReflectionUtil.getFieldColumnName(field));

                    // Fields that share an index name collect into one entry. Example: a and b
                    // under name idx_ab give one composite index on (a, b).
                    if (index != null) {
                        if (indices.containsKey(index.name())) {
                            indices.get(index.name()).add(ReflectionUtil.getFieldColumnName(field));
                        } else {
                            List<String> lstColunas = new ArrayList<>();
                            lstColunas.add(ReflectionUtil.getFieldColumnName(field));
                            indices.put(index.name(), lstColunas);
                        }
                    }

                    // A join field stores the referenced entity's id, so its column type comes
                    // from that class's id field, not from the field's own type.
                    if (ReflectionUtil.isJoinColumn(field)) {
                        sb.append(getColumnType(ReflectionUtil.getIdField(field.getType())));
                    } else {
                        sb.append(getColumnType(field));
                    }

                    // A single-column key is declared inline. AUTOINCREMENT is added only for
                    // Integer and Long, both of which map to INTEGER, the one type SQLite allows
                    // with AUTOINCREMENT.
                    if (ReflectionUtil.isPrimaryKey(field)) {
                        sb.append(" PRIMARY KEY");

                        if (field.getType().equals(Integer.class) || field.getType().equals(Long.class)) {
                            sb.append(" AUTOINCREMENT");
                        }
                    }

                    sb.append(", ");
                }
            }
        }

        // With a composite key, the ", " after the last column separates it from the PRIMARY KEY
        // clause, so it is kept. Without one, the trailing ", " is trimmed.
        if (primaryKeysPKComposta != null) {
            sb.append(primaryKeysPKComposta.toString());
        } else {
            sb.delete(sb.length() - 2, sb.length()); // Tira última , do script
        }

        sb.append(");");

        // The statement for columns id and nome with an id key reads CREATE TABLE IF NOT EXISTS t
        // (id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT);
        db.execSQL(sb.toString());

        if (!indices.isEmpty()) {
            for (String nomeIndice : indices.keySet()) {
                // The name DEFAULT means one separate index per column, named
                // index_<column>_<table>. Example: column cep on table t gives CREATE INDEX
                // index_cep_t ON t (cep).
                if (nomeIndice.equals("DEFAULT")) {
                    for (String coluna : indices.get(nomeIndice)) {
                        String createSql = "CREATE INDEX index_" + coluna + "_" + ReflectionUtil.getTableName(tClass) +
                                " ON " + ReflectionUtil.getTableName(tClass) + " (" + coluna + ")";

                        db.execSQL(createSql);
                    }
                } else {
                    // Any other name becomes one index over all its columns, listed in the order
                    // the fields were visited.
                    StringBuilder indexDb = new StringBuilder();
                    indexDb.append("CREATE INDEX ");
                    indexDb.append(nomeIndice);
                    indexDb.append(" ON ");
                    indexDb.append(ReflectionUtil.getTableName(tClass));
                    indexDb.append(" (");

                    for (String coluna : indices.get(nomeIndice)) {
                        indexDb.append(coluna);
                        indexDb.append(", ");
                    }

                    indexDb.delete(indexDb.length() - 2, indexDb.length());
                    indexDb.append(")");
                    db.execSQL(indexDb.toString());
                }
            }
        }
    }

    // Maps a field's Java type to a SQLite column type. Only the boxed types are matched, so a
    // primitive int or long falls through. A type not listed returns null, which createTable's
    // StringBuilder appends as the literal text null.
    private String getColumnType(Field field)
    {
        if (field.getType().equals(String.class)) {
            return " TEXT";
        }
        if (field.getType().equals(Integer.class)) {
            return " INTEGER";
        }
        if (field.getType().equals(Long.class)) {
            return " INTEGER";
        }
        if (field.getType().equals(Double.class)) {
            return " REAL";
        }
        // BigDecimal is stored as REAL, i.e. as a binary floating-point value.
        if (field.getType().equals(BigDecimal.class)) {
            return " REAL";
        }
        if (field.getType().equals(Float.class)) {
            return " REAL";
        }
        // Boolean and enum values are kept as text.
        if (field.getType().equals(Boolean.class)) {
            return " TEXT";
        }
        // Under SQLite's affinity rules, TIMESTAMP gives the column NUMERIC affinity.
        if (field.getType().equals(Calendar.class)) {
            return " TIMESTAMP";
        }
        if (field.getType().isEnum()) {
            return " TEXT";
        }
        return null;
    }
}
