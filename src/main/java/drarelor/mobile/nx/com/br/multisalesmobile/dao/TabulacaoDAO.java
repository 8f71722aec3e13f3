/*
 * Reads and maintains the tabulacao table through the entity manager inherited from BaseDAO. Raw
 * SQL selects fill only the named columns, so each method follows them with initialize calls on
 * the related entities its callers read. List methods filter by motivo tipo, by whether the id
 * column is null, and by the venda's ultima_ocorrencia and relatorio_boleto_pendente flags; the
 * tipo id comes from the first match of MotivoTabulacaoTipoDAO.obterPorDescricao.
 * montarTabulacaoVendaParaEnvioServidor assembles one sale with its product parts and clears their
 * ids, marking the row completa and counting it in the daily log the first time. The limpar
 * methods delete rows that have an id and are more than two days old.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LogDiario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Usuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaCelularDependente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFoneLinha;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFonePortabilidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaMotivoNaoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaTvPontoAdicional;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaTvProdutoAdicional;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class TabulacaoDAO extends BaseDAO<Tabulacao> {

    /**
     * Kept so methods can reach sibling DAOs through DAOFactory.getInstance(context) and read the
     * logged-in user from AppPreferences.
     */
    private Context context;

    public TabulacaoDAO(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Only id_local is selected, so the returned entities are handles rather than loaded rows. The
     * inner join drops tabulacoes without a venda. A row is returned when its venda has
     * tratamento_sincronizado FALSE and the tabulacao itself is completa TRUE.
     */
    public List<Tabulacao> listarTabulacaoDeTratamentoVendaNaoSincronizadas() throws DataBaseException{
        String sql = "SELECT tab.id_local FROM tabulacao tab " +
                " JOIN venda v ON v.id = tab._venda " +
                "WHERE v.tratamento_sincronizado = '" + EBoolean.FALSE + "' AND tab.completa = '"+ String.valueOf(EBoolean.TRUE) +"'";

        return getEntityManager().select(Tabulacao.class, sql);
    }

    /**
     * The two tipo joins add no WHERE condition on tipo. They only keep rows whose motivo and that
     * motivo's tipo both resolve. Of those, only completa rows with a null id are returned.
     */
    public List<Tabulacao> listarTabulacaoNaoSincronizadasPorTipo() throws DataBaseException{

        String sql = "SELECT tab.* FROM tabulacao tab " +
                " JOIN motivo_tabulacao mtab ON tab._motivo_tabulacao = mtab.id " +
                " JOIN motivo_tabulacao_tipo mtabt ON mtabt.id = mtab._motivo_tabulacao_tipo " +
                "WHERE tab.id IS NULL " +
                " AND tab.completa = '"+ String.valueOf(EBoolean.TRUE) +"'";

        List<Tabulacao> tabulacoes = getEntityManager().select(Tabulacao.class, sql);

        /*native query não traz o relacionamento!
        *   Então foi feito na mão! */
        for(Tabulacao tabulacao : tabulacoes){
            // The motivo must be initialized before its tipo, because the tipo reference is read
            // from the loaded motivo.
            getEntityManager().initialize(tabulacao.getMotivoTabulacao());
            getEntityManager().initialize(tabulacao.getMotivoTabulacao().getMotivoTabulacaoTipo());
        }

        return tabulacoes;

    }

    /**
     * Returns every NAO_VENDA tabulacao whether synced or not, each with hp, motivo and tipo
     * loaded. If no tipo row carries that description, the method runs no query and returns a new
     * empty list.
     */
    public List<Tabulacao> listarNaoVendas() throws DataBaseException{

        List<MotivoTabulacaoTipo> motivoTabulacaoTiposNaoVenda = DAOFactory.getInstance(context)
                .getMotivoTabulacaoTipoDAO().obterPorDescricao(EMotivoTabulacaoTipo.NAO_VENDA);


        if (UtilActivity.isNotEmpty(motivoTabulacaoTiposNaoVenda)) {

            // The tipo id is concatenated into the SQL. For example, id 3 yields "WHERE
            // mtab._motivo_tabulacao_tipo =  3".
            String where = "WHERE mtab._motivo_tabulacao_tipo =  " + motivoTabulacaoTiposNaoVenda.get(0).getId();

            String sql = "SELECT tab.* FROM tabulacao tab " +
                    " INNER JOIN motivo_tabulacao mtab ON tab._motivo_tabulacao = mtab.id " +
                    where;


            List<Tabulacao> tabulacoes = getEntityManager().select(Tabulacao.class, sql);
            if (UtilActivity.isNotEmpty(tabulacoes)) {

                // Hp and motivo are loaded independently, but the tipo comes through the motivo,
                // so it has to follow that line.
                for(Tabulacao tab : tabulacoes){
                    getEntityManager().initialize(tab.getHp());
                    getEntityManager().initialize(tab.getMotivoTabulacao());
                    getEntityManager().initialize(tab.getMotivoTabulacao().getMotivoTabulacaoTipo());
                }


            }

            return tabulacoes;

        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Selects every agendamento with no filter. Each one needs its tabulacao loaded first, since
     * hp and motivo are reached through it.
     */
    public List<TabulacaoAgendamento> listarAgendamentos() throws DataBaseException{

        String sql = "SELECT age.* FROM tabulacao_agendamento age ";

        List<TabulacaoAgendamento> agendamentos = getEntityManager().select(TabulacaoAgendamento.class, sql);

        /*native query não traz o relacionamento!
        *   Então foi feito na mão! */
        for(TabulacaoAgendamento agendamento : agendamentos){
            getEntityManager().initialize(agendamento.getTabulacao());
            getEntityManager().initialize(agendamento.getTabulacao().getHp());
            getEntityManager().initialize(agendamento.getTabulacao().getMotivoTabulacao());
        }

        return agendamentos;

    }


    /**
     * Filters in memory rather than in SQL. It reuses listarNaoVendas and keeps only entries whose
     * id is still null, so a missing NAO_VENDA tipo also yields an empty list here.
     */
    public List<Tabulacao> listarNaovendasNaoSincronizadas() throws DataBaseException {

        List<Tabulacao> naovendas = new ArrayList<>();

        for (Tabulacao tabulacao : listarNaoVendas()) {
            if (tabulacao.getId() == null) {
                naovendas.add(tabulacao);
            }
        }

        return naovendas;
    }

    /**
     * Lists sales that already have an ultima_ocorrencia and relatorio_boleto_pendente FALSE, the
     * counterpart of obterBoletosPendentes, which selects TRUE. DISTINCT collapses the
     * one-row-per-interaction fan-out of the venda_interacao join. Ordering by data_interacao DESC
     * puts the most recent interactions first.
     */
    public List<Tabulacao> listarVendasParaTratamentoListagem() throws DataBaseException {

        String query = "SELECT DISTINCT tab.* FROM tabulacao tab " +
                "  INNER JOIN venda v ON v.id = tab._venda " +
                "  INNER JOIN venda_interacao vi ON vi._venda = v.id " +
                "WHERE v._ultima_ocorrencia IS NOT NULL " +
                "  AND v.relatorio_boleto_pendente = '"+ EBoolean.FALSE + "' " +
                "ORDER BY vi.data_interacao DESC";


        List<Tabulacao> tabulacoes = getEntityManager().select(Tabulacao.class, query);

        if (UtilActivity.isNotEmpty(tabulacoes)) {

            for (Tabulacao tabulacao : tabulacoes) {
                getEntityManager().initialize(tabulacao.getMotivoTabulacao());
                getEntityManager().initialize(tabulacao.getMotivoTabulacao().getMotivoTabulacaoTipo());
                getEntityManager().initialize(tabulacao.getVenda());
                getEntityManager().initialize(tabulacao.getVenda().getCliente());
                // For a row with an occurrence, the latest detalhamento is also fetched by venda
                // id through VendaInteracaoDetalhamentoDAO, which costs one extra query per listed
                // sale.
                if (tabulacao.getVenda().getUltimaOcorrencia() != null) {
                    getEntityManager().initialize(tabulacao.getVenda().getUltimaOcorrencia());
                    tabulacao.getVenda().setUltimoDetalhamento(DAOFactory.getInstance(context).getVendaInteracaoDetalhamentoDAO()
                            .obterUltimoDetalhamentoPorVenda(tabulacao.getVenda().getId()));
                }

                // Calling equals on the constant tolerates a null possuiInternet flag. The
                // internet part and its produto are loaded only when the flag is TRUE.
                if(EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiInternet())){
                    getEntityManager().initialize(tabulacao.getVenda().getVendaInternet());
                    getEntityManager().initialize(tabulacao.getVenda().getVendaInternet().getProduto());
                }
            }

        }

        return tabulacoes;

    }

    /**
     * Lists VENDA-tipo sales with no ultima_ocorrencia, newest data_cadastro first, whether
     * complete or synced or not. With no VENDA tipo it returns an empty list.
     */
    public List<Tabulacao> listarVendasCadastradas() throws DataBaseException {

        List<MotivoTabulacaoTipo> motivoTabulacaoTiposVenda = DAOFactory.getInstance(context)
                .getMotivoTabulacaoTipoDAO().obterPorDescricao(EMotivoTabulacaoTipo.VENDA);

        if (UtilActivity.isNotEmpty(motivoTabulacaoTiposVenda)) {
            // Despite its name, this holds just the tipo id as text; the full WHERE clause is
            // built in the next statement.
            String where = String.valueOf(motivoTabulacaoTiposVenda.get(0).getId());
            String sql = "SELECT tab.* FROM tabulacao tab " +
                    "INNER JOIN motivo_tabulacao mtab ON tab._motivo_tabulacao = mtab.id " +
                    "INNER JOIN venda v ON v.id = tab._venda " +
                    "WHERE mtab._motivo_tabulacao_tipo =  " + where + " AND v._ultima_ocorrencia IS NULL ORDER BY tab.data_cadastro DESC";

            List<Tabulacao> tabulacoes = getEntityManager().select(Tabulacao.class, sql);

            for(Tabulacao tabulacao : tabulacoes){
                getEntityManager().initialize(tabulacao.getMotivoTabulacao());
                getEntityManager().initialize(tabulacao.getMotivoTabulacao().getMotivoTabulacaoTipo());
                getEntityManager().initialize(tabulacao.getVenda());
                getEntityManager().initialize(tabulacao.getVenda().getCliente());

                if(EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiInternet())){
                    getEntityManager().initialize(tabulacao.getVenda().getVendaInternet());
                    getEntityManager().initialize(tabulacao.getVenda().getVendaInternet().getProduto());
                }
            }
            return tabulacoes;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * The complemento is appended after the tipo condition in listarVendas. The literal 'TRUE' is
     * compared against the same completa column that other queries test with
     * String.valueOf(EBoolean.TRUE). This list loads motivo, venda, cliente and internet, but not
     * the motivo's tipo.
     */
    public List<Tabulacao> listarVendasNaoSincronizadas() throws DataBaseException {

        //Obtem todas as tabulações completas de motivo tipo venda e de id null
        List<Tabulacao> vendas = listarVendas("AND tab.completa = 'TRUE' AND tab.id IS NULL");
        if (UtilActivity.isNotEmpty(vendas)) {

            for (Tabulacao tabulacao : vendas) {
                getEntityManager().initialize(tabulacao.getMotivoTabulacao());
                getEntityManager().initialize(tabulacao.getVenda());
                getEntityManager().initialize(tabulacao.getVenda().getCliente());

                if(EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiInternet())){
                    getEntityManager().initialize(tabulacao.getVenda().getVendaInternet());
                    getEntityManager().initialize(tabulacao.getVenda().getVendaInternet().getProduto());
                }
            }

        }

        return vendas;
    }

    /**
     * Shared base query for VENDA-tipo tabulacoes joined to their venda. The WHERE clause ends
     * with a space and complemento is appended raw, so the complemento must start with a connector
     * such as AND; an empty string returns every VENDA row. A null or empty tipo lookup returns a
     * new empty list.
     */
    private List<Tabulacao> listarVendas(String complemento) throws DataBaseException {

        List<MotivoTabulacaoTipo> motivoTabulacaoTiposVenda = DAOFactory.getInstance(context)
                .getMotivoTabulacaoTipoDAO().obterPorDescricao(EMotivoTabulacaoTipo.VENDA);

        if (motivoTabulacaoTiposVenda != null && !motivoTabulacaoTiposVenda.isEmpty()) {

            String where = "WHERE mtab._motivo_tabulacao_tipo =  " + motivoTabulacaoTiposVenda.get(0).getId() + " ";

            String sql = "SELECT tab.* FROM tabulacao tab " +
                    "INNER JOIN motivo_tabulacao mtab ON tab._motivo_tabulacao = mtab.id " +
                    "INNER JOIN venda v ON v.id = tab._venda " +
                    where + complemento;

            return getEntityManager().select(Tabulacao.class, sql);

        } else
            return new ArrayList<>();
    }

    public Tabulacao montarTabulacaoVendaParaEnvioServidor(Integer idTabulacao, MobSales mobSales) throws Exception {

        // Everything below dereferences this entity, so idTabulacao must identify an existing row.
        Tabulacao tabulacao = getEntityManager().getById(Tabulacao.class, idTabulacao);

        if (tabulacao.getIndicacaoAmigo() != null) {
            getEntityManager().initialize(tabulacao.getIndicacaoAmigo());
        }

        // The usuario is replaced with one built from the ID_USUARIO preference, so the assembled
        // record carries the currently logged-in user.
        tabulacao.setUsuario(new Usuario(AppPreferences.getInstance(context).getInt(AppPreferences.Key.ID_USUARIO)));

        // The motivo is reloaded by id with its tipo initialized. The same instance is then set on
        // the tabulacao and later on the hp as ultimoMotivoTabulacao.
        MotivoTabulacao motivoTabulacao = getEntityManager().getById(MotivoTabulacao.class, tabulacao.getMotivoTabulacao().getId());
        getEntityManager().initialize(motivoTabulacao.getMotivoTabulacaoTipo());
        tabulacao.setMotivoTabulacao(motivoTabulacao);

        // The first assembly marks the row completa, persists it, and adds one to the current
        // LogDiario vendas count for the stored LOGIN; a log at 4 becomes 5. Later calls find
        // completa TRUE and skip this block, so each tabulacao is counted once.
        if (tabulacao.getCompleta() == EBoolean.FALSE) {
            tabulacao.setCompleta(EBoolean.TRUE);
            getEntityManager().atualizar(tabulacao);

            LogDiario logDiario = DAOFactory.getInstance(context).getLogDiarioDAO()
                    .obterLogDiarioAtualPorUsuario(AppPreferences.getInstance(context).getString(AppPreferences.Key.LOGIN));
            logDiario.setVendas(logDiario.getVendas() + 1);

            getEntityManager().atualizar(logDiario);
        }

        // A missing hp is replaced by an empty Hp so that setUltimoMotivoTabulacao below always
        // has a target. Cidade and then estado are loaded only when a cidade exists.
        getEntityManager().initialize(tabulacao.getHp());
        if(tabulacao.getHp() == null){
            tabulacao.setHp(new Hp());
        } else if(tabulacao.getHp().getCidade() != null) {
            getEntityManager().initialize(tabulacao.getHp().getCidade());
            getEntityManager().initialize(tabulacao.getHp().getCidade().getEstado());
        }
        tabulacao.getHp().setUltimoMotivoTabulacao(motivoTabulacao);

        //Inicializa a venda e ajusta ela para a pegarmos
        getEntityManager().initialize(tabulacao.getVenda());
        // The venda id is cleared here; later, if the tabulacao has an id, the venda id is set to
        // that value.
        tabulacao.getVenda().setNullId();

        getEntityManager().initialize(tabulacao.getVenda().getCombinacaoProdutoTipo());

        getEntityManager().initialize(tabulacao.getVenda().getCliente());
        getEntityManager().initialize(tabulacao.getVenda().getCliente().getEndereco());
        // Cliente and endereco are initialized before their ids are cleared, so their contents are
        // loaded while the ids are dropped.
        tabulacao.getVenda().getCliente().setNullId();
        tabulacao.getVenda().getCliente().getEndereco().setNullId();

        //Verifica a existencia de um endereço de cobrança diferente do endereço do cliente
        if (tabulacao.getVenda().getCliente().getEnderecoCobranca() != null && tabulacao.getVenda().getCliente().getMesmoEndereco() == EBoolean.FALSE){
            getEntityManager().initialize(tabulacao.getVenda().getCliente().getEnderecoCobranca());
            tabulacao.getVenda().getCliente().getEnderecoCobranca().setNullId();
        }

        //Verifica os motivos de não venda que possam existir na venda
        List<VendaMotivoNaoVenda> vendaMotivoNaoVendas = getEntityManager().select(VendaMotivoNaoVenda.class,
                "SELECT vmnv.* FROM venda_motivo_nao_venda vmnv " +
                        "WHERE vmnv._venda = " + idTabulacao);

        // The motivos were selected with _venda equal to idTabulacao. A null result leaves the
        // venda's existing list in place.
        if (vendaMotivoNaoVendas != null){
           tabulacao.getVenda().setVendaMotivosNaoVenda(vendaMotivoNaoVendas);
        }

        getEntityManager().initialize(tabulacao.getVenda().getVendaCelular());
        if (tabulacao.getVenda().getVendaCelular() != null) {

            // With a celular sale present, the local venda_motivo_nao_venda rows for idTabulacao
            // are deleted. The list read above is already attached to the venda and stays there.
            getEntityManager()
                    .executeNativeQuery("DELETE FROM venda_motivo_nao_venda WHERE _venda = " + idTabulacao);

            // Dependents are read and deleted by the cell sale's id, so it is cleared only after
            // both.
            List<VendaCelularDependente> vendaCelularDependentes =
                    getEntityManager().select(VendaCelularDependente.class,
                            "SELECT vcd.* FROM venda_celular_dependente vcd " +
                                    "WHERE vcd._venda_celular = " + tabulacao.getVenda().getVendaCelular().getId());
            // Dependents are kept only when the select returned a list and the celular's
            // dependentes flag is TRUE. Each dependent's id is cleared and the list is copied into
            // a fresh ArrayList. In every other case the local dependent rows are deleted.
            if (vendaCelularDependentes != null && tabulacao.getVenda().getVendaCelular().getDependentes() == EBoolean.TRUE){

                for (VendaCelularDependente celularDependente : vendaCelularDependentes) {
                    celularDependente.setNullId();
                }

                tabulacao.getVenda().getVendaCelular().setVendaCelularDependentes(new ArrayList<>());
                tabulacao.getVenda().getVendaCelular().getVendaCelularDependentes().addAll(vendaCelularDependentes);

            } else {
                getEntityManager()
                        .executeNativeQuery("DELETE FROM venda_celular_dependente WHERE _venda_celular = " +
                                tabulacao.getVenda().getVendaCelular().getId());
            }

            tabulacao.getVenda().getVendaCelular().setNullId();
            tabulacao.getVenda().addVendaCelular();

        } else {
            if (tabulacao.getVenda().getVendaCelular() != null && tabulacao.getVenda().getVendaCelular().getId() != null) {
                DAOFactory.getInstance(context).getVendaCelularDAO().deletarCelular(tabulacao.getVenda().getVendaCelular().getId());
            }

            // Both the single celular reference and the vendasCelular collection are nulled.
            tabulacao.getVenda().setVendaCelular(null);
            tabulacao.getVenda().setVendasCelular(null);
        }

        getEntityManager().initialize(tabulacao.getVenda().getVendaTv());
        if (tabulacao.getVenda().getVendaTv() != null) {
            // With adicionais TRUE, the produtos and pontos adicionais are read by the venda_tv
            // id; only the pontos have their ids cleared. Otherwise both local adicional tables
            // are emptied for that venda_tv.
            if (EBoolean.TRUE == tabulacao.getVenda().getVendaTv().getAdicionais()) {
                tabulacao.getVenda().getVendaTv().setVendaTvProdutosAdicionais(getEntityManager().select(VendaTvProdutoAdicional.class,
                        "SELECT vtpa.* FROM venda_tv_produto_adicional vtpa WHERE vtpa._venda_tv = " + tabulacao.getVenda().getVendaTv().getId()));

                tabulacao.getVenda().getVendaTv()
                        .setVendaTvPontosAdicionais(getEntityManager().select(VendaTvPontoAdicional.class,
                            "SELECT vtpa.* FROM venda_tv_ponto_adicional vtpa WHERE vtpa._venda_tv = " + tabulacao.getVenda().getVendaTv().getId()));


                for (VendaTvPontoAdicional vendaTvPontoAdicional : tabulacao.getVenda().getVendaTv().getVendaTvPontosAdicionais()) {
                    vendaTvPontoAdicional.setNullId();
                }

            } else {
                getEntityManager().executeNativeQuery("DELETE FROM venda_tv_produto_adicional WHERE _venda_tv = " +
                tabulacao.getVenda().getVendaTv().getId());
                getEntityManager().executeNativeQuery("DELETE FROM venda_tv_ponto_adicional WHERE _venda_tv = " +
                        tabulacao.getVenda().getVendaTv().getId());
            }

            // The TV id is cleared only after both selects or deletes have used it.
            tabulacao.getVenda().getVendaTv().setNullId();

            tabulacao.getVenda().addVendaTv();

        } else {
            if (tabulacao.getVenda().getVendaTv() != null && tabulacao.getVenda().getVendaTv().getId() != null) {
                DAOFactory.getInstance(context).getVendaTvDAO().deletarTv(tabulacao.getVenda().getVendaTv().getId());
            }

            // Both the single TV reference and the vendasTv collection are nulled.
            tabulacao.getVenda().setVendaTv(null);
            tabulacao.getVenda().setVendasTv(null);
        }


        getEntityManager().initialize(tabulacao.getVenda().getVendaFone());
        if (tabulacao.getVenda().getVendaFone() != null){

            //select vendaFoneLinha
            List<VendaFoneLinha> vendaFoneLinhas = getEntityManager().getByWhere(VendaFoneLinha.class,
                    "_venda_fone = " + tabulacao.getVenda().getVendaFone().getId(), null);
            // Line ids are cleared before the list replaces the fone's own. A null lookup keeps
            // whatever list the fone already had.
            if (vendaFoneLinhas != null){
                for (VendaFoneLinha vendaFoneLinha : vendaFoneLinhas) {
                    vendaFoneLinha.setNullId();
                }

                tabulacao.getVenda().getVendaFone().setVendaFoneLinhas(vendaFoneLinhas);
            }



            // Portabilidades are read only when the flag is TRUE; a null lookup deletes the local
            // rows for this venda_fone instead.
            if (EBoolean.TRUE == tabulacao.getVenda().getVendaFone().getPortabilidades()){
                List<VendaFonePortabilidade> vendaFonePortabilidades = getEntityManager()
                        .getByWhere(VendaFonePortabilidade.class,
                                "_venda_fone = " + tabulacao.getVenda().getVendaFone().getId(), null);
                if(vendaFonePortabilidades != null){
                    for (VendaFonePortabilidade vendaFonePortabilidade : vendaFonePortabilidades) {
                        vendaFonePortabilidade.setNullId();
                    }

                    tabulacao.getVenda().getVendaFone().setVendaFonePortabilidades(vendaFonePortabilidades);

                } else {
                    getEntityManager().executeNativeQuery("DELETE FROM venda_fone_portabilidade WHERE _venda_fone = " +
                            tabulacao.getVenda().getVendaFone().getId());
                }
            }

            // Cleared after the linha and portabilidade lookups, both of which key on this id.
            tabulacao.getVenda().getVendaFone().setNullId();

            tabulacao.getVenda().addVendaFone();

        } else {
            if (tabulacao.getVenda().getVendaFone() != null && tabulacao.getVenda().getVendaFone().getId() != null) {
                DAOFactory.getInstance(context).getVendaFoneDAO().deletarFone(tabulacao.getVenda().getVendaFone().getId());
            }

            // Both the single fone reference and the vendasFone collection are nulled.
            tabulacao.getVenda().setVendaFone(null);
            tabulacao.getVenda().setVendasFone(null);
        }


        getEntityManager().initialize(tabulacao.getVenda().getVendaInternet());
        if(tabulacao.getVenda().getVendaInternet() != null){

            // Unlike the other parts, the internet id is cleared and addVendaInternet runs before
            // its nested data is loaded.
            tabulacao.getVenda().getVendaInternet().setNullId();

            tabulacao.getVenda().addVendaInternet();

            //******* AQUI AJEITA APENAS O NECESSÁRIO CASO VENHA COMUNIDADE *******
            if (tabulacao.getVenda().getVendaInternet().getProdutoTipoSatelite() != null) {
                getEntityManager().initialize(tabulacao.getVenda().getVendaInternet().getProdutoTipoSatelite());
                // The extra comunidade data is loaded only when the satellite product type's
                // descricao contains "COMUNIDADE". That data is the comerciante, the localidade
                // and the vendedores.
                if (tabulacao.getVenda().getVendaInternet().getProdutoTipoSatelite().getDescricao().contains("COMUNIDADE")) {
                    getEntityManager().initialize(tabulacao.getVenda().getComercianteComunidade());
                    getEntityManager().initialize(tabulacao.getVenda().getLocalidadeComunidade());

                    // The vendedores are selected by the tabulacao's own id when it has one,
                    // otherwise by idTabulacao.
                    List<VendedorComunidade> vendedoresComunidade =
                            getEntityManager().select(VendedorComunidade.class,
                                    "SELECT vc.* FROM vendedor_comunidade vc WHERE vc._venda = " +
                                            (tabulacao.getId() != null ? tabulacao.getId() : idTabulacao));
                    // A non-null result has its ids cleared and is copied into a new list on the
                    // venda; a null result deletes the local vendedor_comunidade rows.
                    if (vendedoresComunidade != null) {
                        for (VendedorComunidade vendedorComunidade : vendedoresComunidade) {
                            vendedorComunidade.setNullId();
                        }

                        tabulacao.getVenda().setVendedoresComunidade(new ArrayList<>());
                        tabulacao.getVenda().getVendedoresComunidade().addAll(vendedoresComunidade);

                    } else {
                        getEntityManager()
                                .executeNativeQuery("DELETE FROM vendedor_comunidade WHERE _venda = " + tabulacao.getId());
                    }
                }
            }

        } else{
            // With no internet part, both the single internet reference and the vendasInternet
            // collection are nulled.
            tabulacao.getVenda().setVendaInternet(null);
            tabulacao.getVenda().setVendasInternet(null);

            if (tabulacao.getVenda().getVendaInternet() != null && tabulacao.getVenda().getVendaInternet().getId() != null) {
                DAOFactory.getInstance(context).getVendaInternetDAO().deletarInternet(tabulacao.getVenda().getVendaInternet().getId());
            }
        }

        //Verifica se existe forma de pagamento na venda
        if (tabulacao.getVenda().getVendaFormaPagamento() != null){
            getEntityManager().initialize(tabulacao.getVenda().getVendaFormaPagamento());

            if (tabulacao.getVenda().getVendaFormaPagamento().getVendaFormaPagamentoBanco() != null) {
                getEntityManager().initialize(tabulacao.getVenda().getVendaFormaPagamento().getVendaFormaPagamentoBanco());
            }

            if (tabulacao.getVenda().getVendaFormaPagamento().getVendaFormaPagamentoCartao() != null) {
                getEntityManager().initialize(tabulacao.getVenda().getVendaFormaPagamento().getVendaFormaPagamentoCartao());
            }

        }
        // Runs whether or not a payment form exists.
        tabulacao.getVenda().addVendaFormaPagamento();

        //Verifica se existe forma de pagamento de adesão na venda
        if (tabulacao.getVenda().getVendaFormaPagamentoAdesao() != null){
            getEntityManager().initialize(tabulacao.getVenda().getVendaFormaPagamentoAdesao());

            if (tabulacao.getVenda().getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco() != null) {
                getEntityManager().initialize(tabulacao.getVenda().getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco());
            }

            if (tabulacao.getVenda().getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() != null) {
                getEntityManager().initialize(tabulacao.getVenda().getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao());
            }
        }
        // Runs whether or not an adesao payment exists.
        tabulacao.getVenda().addVendaFormaPagamentoAdesao();

        //para caso venha na atualização de venda o ID ja gerado
        if (tabulacao.getId() != null){
            tabulacao.getVenda().setId(tabulacao.getId());
        }

        // Called last, once every venda part has been loaded, cleared and attached.
        tabulacao.addVenda();

        return tabulacao;
    }

    /**
     * Same query and loading as listarVendasParaTratamentoListagem, but for
     * relatorio_boleto_pendente TRUE and ordered oldest interaction first. Any exception is logged
     * and turned into a null return, so callers must handle null as well as an empty list.
     */
    public List<Tabulacao> obterBoletosPendentes() {

        try {
            String where = "WHERE v.relatorio_boleto_pendente = '" + EBoolean.TRUE.toString() + "' ";

            String sql = "SELECT DISTINCT tab.* FROM tabulacao tab " +
                    "  INNER JOIN venda v ON v.id = tab._venda " +
                    "  INNER JOIN venda_interacao vi ON vi._venda = v.id " +
                    where+
                    "ORDER BY vi.data_interacao ASC";


            List<Tabulacao> tabulacoes = getEntityManager().select(Tabulacao.class, sql);

            if (UtilActivity.isNotEmpty(tabulacoes)) {

                for (Tabulacao tabulacao : tabulacoes) {
                    getEntityManager().initialize(tabulacao.getMotivoTabulacao());
                    getEntityManager().initialize(tabulacao.getMotivoTabulacao().getMotivoTabulacaoTipo());
                    getEntityManager().initialize(tabulacao.getVenda());
                    getEntityManager().initialize(tabulacao.getVenda().getCliente());

                    if (tabulacao.getVenda().getUltimaOcorrencia() != null) {
                        getEntityManager().initialize(tabulacao.getVenda().getUltimaOcorrencia());
                        tabulacao.getVenda().setUltimoDetalhamento(DAOFactory.getInstance(context).getVendaInteracaoDetalhamentoDAO()
                                .obterUltimoDetalhamentoPorVenda(tabulacao.getVenda().getId()));
                    }

                    if(EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiInternet())){
                        getEntityManager().initialize(tabulacao.getVenda().getVendaInternet());
                        getEntityManager().initialize(tabulacao.getVenda().getVendaInternet().getProduto());
                    }
                }

            }

            return tabulacoes;

        } catch (Exception ex){
            Log.e("ERRO", "Erro ao consulta: ", ex);
            return null;
        }
    }

    /**
     * Loads the hp without a check, and the indicacaoAmigo only when one is set.
     */
    public void inicializarParaNaoVenda(Tabulacao tabulacao) throws DataBaseException {
        getEntityManager().initialize(tabulacao.getHp());
        if (tabulacao.getIndicacaoAmigo() != null)
            getEntityManager().initialize(tabulacao.getIndicacaoAmigo());
    }

    /**
     * The tabulacao itself is initialized first, so its indicacaoAmigo and hp references come from
     * loaded state.
     */
    public void inicializarParaAgendamento(Tabulacao tabulacao) throws DataBaseException {
        getEntityManager().initialize(tabulacao);

        if (tabulacao.getIndicacaoAmigo() != null){
            getEntityManager().initialize(tabulacao.getIndicacaoAmigo());
        }

        getEntityManager().initialize(tabulacao.getHp());
    }

    /**
     * Finds sales that have an id but no ultima_ocorrencia, reading only id_local and
     * data_cadastro. Those more than two days old are deleted through VendaDAO by id_local: a
     * 3-day-old row is removed, a 2-day-old one is kept. Errors are logged and rethrown.
     */
    public void limparVendas() throws Exception{
        try {

            String sql = "SELECT tab.id_local, tab.data_cadastro FROM tabulacao tab " +
                    " JOIN venda ven ON ven.id = tab._venda " +
                    "WHERE ven._ultima_ocorrencia IS NULL " +
                    " AND tab.id IS NOT NULL ";

            List<Tabulacao> tabulacoes = getEntityManager().select(Tabulacao.class, sql);

            if (UtilActivity.isNotEmpty(tabulacoes)){

                for (Tabulacao tabulacao : tabulacoes){
                    if (DataUtil.getDiferencaDeDias(tabulacao.getDataCadastro()) > 2){
                        Log.d("debug", "limparVendas");
                        DAOFactory.getInstance(context).getVendaDAO().deletarPoridLocal(tabulacao.getIdLocal());
                    }
                }

            }

        } catch (Exception ex){
            Log.e("ERRO", "Erro ao limparVendas: ", ex);
            throw ex;
        }
    }

    /**
     * NAO-VENDA rows are matched by the tipo's descricao text, not through obterPorDescricao. They
     * must have an id and be more than two days old. deletar receives entities holding only
     * id_local and data_cadastro.
     */
    public void limparNaoVenda() throws Exception{
        try {

            String sql = "SELECT tab.id_local, tab.data_cadastro FROM tabulacao tab " +
                            " JOIN motivo_tabulacao mt ON mt.id = tab._motivo_tabulacao " +
                            " JOIN motivo_tabulacao_tipo mtt ON mtt.id = mt._motivo_tabulacao_tipo " +
                            "WHERE mtt.descricao = 'NAO-VENDA' " +
                            " AND tab.id IS NOT NULL ";

            List<Tabulacao> tabulacoes = getEntityManager().select(Tabulacao.class, sql);

            if (UtilActivity.isNotEmpty(tabulacoes)){

                for (Tabulacao tabulacao : tabulacoes){
                    if (DataUtil.getDiferencaDeDias(tabulacao.getDataCadastro()) > 2){
                        Log.d("debug", "limparNaoVenda");
                        deletar(tabulacao);
                    }
                }

            }

        } catch (Exception ex){
            Log.e("ERRO", "Erro ao limparNaoVenda: ", ex);
            throw ex;
        }
    }

    /**
     * The agendamento join uses tab.id_local, not tab.id. The tabulacao is deleted first, then its
     * agendamentos by the id_local still held in memory. Only synced tabulacoes whose agendamento
     * is trabalhado TRUE and more than two days old are removed.
     */
    public void limparAgendamento() throws Exception{
        try {

            String sql = "SELECT tab.id_local, tab.data_cadastro FROM tabulacao tab " +
                            " JOIN tabulacao_agendamento ta ON ta._tabulacao = tab.id_local " +
                            "WHERE tab.id IS NOT NULL " +
                            " AND ta.trabalhado = 'TRUE' ";

            List<Tabulacao> tabulacoes = getEntityManager().select(Tabulacao.class, sql);

            if (UtilActivity.isNotEmpty(tabulacoes)){

                for (Tabulacao tabulacao : tabulacoes){
                    if (DataUtil.getDiferencaDeDias(tabulacao.getDataCadastro()) > 2){
                        Log.d("debug", "limparAgendamento");
                        deletar(tabulacao);
                        DAOFactory.getInstance(context).getTabulacaoAgendamentoDAO().deletarPorTabulacao(tabulacao.getIdLocal());
                    }
                }

            }

        } catch (Exception ex){
            Log.e("ERRO", "Erro ao limparAgendamento: ", ex);
            throw ex;
        }
    }

    /**
     * Same filters as listarVendasParaTratamentoListagem, but only the id column is filled, with
     * no join to interactions and no ordering.
     */
    public List<Tabulacao> obterParaSincronizacaoVendaTratamento() throws DataBaseException {
        String query = "SELECT tab.id FROM tabulacao tab " +
                "INNER JOIN venda v ON v.id = tab._venda " +
                "WHERE v._ultima_ocorrencia IS NOT NULL " +
                "AND v.relatorio_boleto_pendente = 'FALSE' ";

        return getEntityManager().select(Tabulacao.class, query);
    }

    /**
     * The id is concatenated into the condition; a null idHp produces "_hp = null", which matches
     * no row in SQL.
     */
    public List<Tabulacao> obterPorHp(Long idHp) throws DataBaseException {
        return getEntityManager().getByWhere(Tabulacao.class, "_hp = " + idHp, null);
    }

    public List<Tabulacao> obterPorVenda(Integer idVenda) throws DataBaseException {
        return getEntityManager().getByWhere(Tabulacao.class, "_venda = " + idVenda, null);
    }

    /**
     * Each row's venda is replaced by the full venda from VendaDAO.obterVendaCompleta, one lookup
     * per tabulacao.
     */
    public List<Tabulacao> obterCompletoPorVenda(Integer idVenda) throws DataBaseException {
        List<Tabulacao> tabulacoes = getEntityManager().getByWhere(Tabulacao.class, "_venda = " + idVenda, null);

        if (UtilActivity.isNotEmpty(tabulacoes)){
            for (Tabulacao tabulacao : tabulacoes){
                tabulacao.setVenda(DAOFactory.getInstance(context).getVendaDAO().obterVendaCompleta(tabulacao.getVenda().getId()));
            }
        }

        return tabulacoes;
    }

    /**
     * Reuses obterPorVenda, then loads each row's hp and, when set, its indicacaoAmigo.
     */
    public List<Tabulacao> obterComHpPorVenda(Integer idVenda) throws DataBaseException {
        List<Tabulacao> tabulacoes = obterPorVenda(idVenda);

        if(UtilActivity.isNotEmpty(tabulacoes)){
            for(Tabulacao tabulacao : tabulacoes){
                getEntityManager().initialize(tabulacao.getHp());
                if(tabulacao.getIndicacaoAmigo() != null)
                    getEntityManager().initialize(tabulacao.getIndicacaoAmigo());
            }
        }

        return tabulacoes;
    }

    /**
     * Looks up by the id_local column and returns the first match or null.
     */
    public Tabulacao obterPorId(Integer id) throws DataBaseException {
        List<Tabulacao> tabulacao = getEntityManager().getByWhere(Tabulacao.class, " id_local = " + id, null);
        if(UtilActivity.isNotEmpty(tabulacao)){
            return tabulacao.get(0);
        }else{
            return null;
        }
    }

    /**
     * Looks up by the id column rather than id_local, returning the first match or null.
     */
    public Tabulacao obterPorIdServicor(Integer id) throws DataBaseException {
        List<Tabulacao> tabulacao = getEntityManager().getByWhere(Tabulacao.class, " id = " + id, null);
        if(UtilActivity.isNotEmpty(tabulacao)){
            return tabulacao.get(0);
        }else{
            return null;
        }
    }

    public Tabulacao obterPorHash(String hashTabulacao) throws DataBaseException {
        // A null or empty hash returns null without querying; otherwise the first matching row is
        // returned.
        if(UtilActivity.isNotEmpty(hashTabulacao)) {
            // escapa aspas simples para não quebrar a consulta
            List<Tabulacao> tabulacao = getEntityManager().getByWhere(Tabulacao.class, " hash_tabulacao = '" + hashTabulacao.replace("'", "''") + "'", null);
            if (UtilActivity.isNotEmpty(tabulacao))
                return tabulacao.get(0);
            else
                return null;
        } else
            return null;
    }

    /**
     * Saves first and works on the returned entity. The indicacaoAmigo is loaded and its
     * trabalhado set to TRUE, but this method does not persist that change itself.
     */
    public Tabulacao salvarInicializar(Tabulacao tabulacao) throws DataBaseException{
        tabulacao = salvar(tabulacao);

        if(tabulacao.getIndicacaoAmigo() != null) {
            getEntityManager().initialize(tabulacao.getIndicacaoAmigo());
            tabulacao.getIndicacaoAmigo().setTrabalhado(EBoolean.TRUE);
        }

        if(tabulacao.getHp() != null) {
            getEntityManager().initialize(tabulacao.getHp());
        }

        return tabulacao;
    }

    public Tabulacao obterCompletoParaNaoVenda(Integer idTabulacao) throws DataBaseException {
        // Expects an existing id_local, because obterPorId returns null when nothing matches. Each
        // relation below is loaded only when set, cidade before estado.
        Tabulacao tabulacao = obterPorId(idTabulacao);

        if (tabulacao.getHp() != null) {
            getEntityManager().initialize(tabulacao.getHp());

            if (tabulacao.getHp().getCidade() != null){
                getEntityManager().initialize(tabulacao.getHp().getCidade());

                if (tabulacao.getHp().getCidade().getEstado() != null){
                    getEntityManager().initialize(tabulacao.getHp().getCidade().getEstado());
                }
            }

            if (tabulacao.getHp().getTipoLogradouroCadastro() != null){
                getEntityManager().initialize(tabulacao.getHp().getTipoLogradouroCadastro());
            }
        }

        if (tabulacao.getTabulacaoResultadoVisita() != null){
            getEntityManager().initialize(tabulacao.getTabulacaoResultadoVisita());
        }

        if (tabulacao.getMotivoTabulacao() != null){
            getEntityManager().initialize(tabulacao.getMotivoTabulacao());
        }

        if (tabulacao.getSubMotivoTabulacao() != null){
            getEntityManager().initialize(tabulacao.getSubMotivoTabulacao());
        }

        if (tabulacao.getSubMotivoTabulacaoDetalhamento() != null){
            getEntityManager().initialize(tabulacao.getSubMotivoTabulacaoDetalhamento());
        }

        return tabulacao;
    }

    /**
     * Returns synced NAO_VENDA rows with only id_local, id and data_cadastro filled. When the tipo
     * lookup finds nothing it returns null, not an empty list.
     */
    public List<Tabulacao> obterNaoVendasSincronizadas() throws DataBaseException {

        List<MotivoTabulacaoTipo> motivoTabulacaoTiposNaoVenda = DAOFactory.getInstance(context)
                .getMotivoTabulacaoTipoDAO().obterPorDescricao(EMotivoTabulacaoTipo.NAO_VENDA);

        if (UtilActivity.isNotEmpty(motivoTabulacaoTiposNaoVenda)){

            String tabulacaoSql = "SELECT tab.id_local, tab.id, tab.data_cadastro FROM tabulacao tab " +
                    " JOIN motivo_tabulacao mt ON mt.id = tab._motivo_tabulacao " +
                    "WHERE mt._motivo_tabulacao_tipo = " + motivoTabulacaoTiposNaoVenda.get(0).getId() +
                    " AND tab.id IS NOT NULL";
            return getEntityManager().select(Tabulacao.class, tabulacaoSql);
        }

        return null;
    }

}
