/*
 * Downloads the sales reference data package from the server and writes it into the local
 * database, reporting progress and the outcome to the listener given at construction. processar
 * first requests the basic package for the currently stored version; the response carries the new
 * version and a flag saying whether a full package is required. Only in the full case are local
 * tables wiped and reloaded, and then the product book and every consolidated CEP type are
 * fetched, the CEP types page by page. The new version and sync date go to preferences only after
 * all of these steps succeed; any exception skips them and goes to onErro.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VersaoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioPacoteCEPConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoPacoteCEPConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoCepConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Takes a Context as input and returns nothing. Each request builder casts that Context to
 * MobSales, so it must be that application object.
 */
public class SincronizacaoPacoteTask extends Task<Context, Void> {

    /**
     * Receives every progress message and the final outcome. It is never null because the
     * constructor rejects null.
     */
    private NotificacaoSincronizacao listenerNotificacao;

    public SincronizacaoPacoteTask(NotificacaoSincronizacao listenerNotificacao) {
        if (listenerNotificacao == null) {
            throw new IllegalArgumentException("Necessário informar o listener!");
        }
        this.listenerNotificacao = listenerNotificacao;
    }

    /**
     * result.first is the package version reported by the server. result.second is its
     * requires-full-package flag, which is also passed to onSucesso.
     */
    @Override
    protected Void processar(Context context) throws Exception {

        // Sincronizar pacotes padrão
        Pair<Float, Boolean> result = sincronizarDadosBasicos(context);

        //se necessário atualiza produtos na base
        if (result.second) {
            // Runs after the basic step has already reset the product and CEP tables, so these
            // calls refill tables emptied in this same run. Without a full package those tables
            // are left untouched.
            sincronizarProdutos(context);
            consultarPorETipoCepConsolidado(context);
        }

        // Salvando versao de sincronizacao na SharedPreference
        AppPreferences.getInstance(context).put(AppPreferences.Key.VERSAO_PACOTE, result.first);
        // Salvando a data da ultima atualizacao
        AppPreferences.getInstance(context).put(AppPreferences.Key.DATA_ULTIMA_ATUALIZACAO, Calendar.getInstance());
        // Removendo a data da ultima atualizacao do book de produtos, já que foi atualizado
        AppPreferences.getInstance(context).remove(AppPreferences.Key.DATA_ATT_BOOK_PENDENTE);

        listenerNotificacao.onSucesso(result.second);
        return null;
    }

    /**
     * Task's worker calls this when anything in processar throws, including the exceptions built
     * below from failed server responses. In that case the preferences above are not updated.
     */
    @Override
    protected void onErro(Exception erro) {
        listenerNotificacao.onErro(erro);
    }

    /*
     * Sincronizar todas as tabelas padrão
     */
    private Pair<Float, Boolean> sincronizarDadosBasicos (Context context) throws Exception {

        notificarProgresso(context.getString(R.string.msg_sinc_dados_basicos));

        // Criando o objeto para envio
        MobileEnvioPacote mobileEnvio = new MobileEnvioPacote((MobSales) context, UtilActivity.obterVersaoPacoteAtual(context));

        // Enviando as informações para a API
        MobileRetorno mobileRetorno = new MobileEnvioServico(MobileRetornoPacote.class).send(mobileEnvio);

        // Verificando se o retorno é um sucesso
        if(mobileRetorno != null && ED2DCodigoResponse.OK.getCodigo().equals(mobileRetorno.getCodigoRetorno())) {

            //Obtendo o objeto de retorno de acordo com a classe de recuros
            MobileRetornoPacote retorno = (MobileRetornoPacote) mobileRetorno;

            inserirDadosBasicos(context, retorno.getVersaoPacote());
            // Returning the version instead of storing it here means preferences change only after
            // products and CEPs also succeed.
            return Pair.create(retorno.getVersaoPacote().getVersao(), retorno.getVersaoPacote().getRequerPacoteCompleto());
        } else {
            // A null response and a non-OK code end the same way. For example, a server message
            // "X" gives "Erro ao obter dados iniciais do pacote - X", and an empty message leaves
            // only the prefix.
            StringBuilder sb = new StringBuilder("Erro ao obter dados iniciais do pacote");
            if(mobileRetorno != null && !TextUtils.isEmpty(mobileRetorno.getMensagem())) {
                sb.append(" - ");
                sb.append(mobileRetorno.getMensagem());
            }

            throw new Exception(sb.toString());
        }
    }

    /**
     * versaoPacote must come from a successful basic response. Mobile permissions are saved after
     * both branches, so they are refreshed on incremental syncs too.
     */
    private void inserirDadosBasicos(Context context, VersaoPacote versaoPacote) throws Exception {

        if(versaoPacote.getRequerPacoteCompleto()) {
            // Passing true removes every synced no-sale tabulation, including today's, before the
            // tables are reset.
            limparNaoVendasSincronizadas(context, true);
            // Basic, CEP and product tables are all emptied before any new data is written. If a
            // later step throws, they stay partly filled and the stored version is not advanced.
            DAOFactory.getInstance(context).getEntityManager().resetBasicTables();
            DAOFactory.getInstance(context).getEntityManager().resetCepsTables();
            DAOFactory.getInstance(context).getEntityManager().resetProductsTables();

            // Each list is saved only when not empty, so a list the server leaves out keeps its
            // just-reset table empty.
            if(UtilActivity.isNotEmpty(versaoPacote.getAtividadeEmpresariaisHughes())) {
                DAOFactory.getInstance(context).getAtividadeEmpresarialHughesDAO().salvarEmMassa(versaoPacote.getAtividadeEmpresariaisHughes());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getBancos())) {
                DAOFactory.getInstance(context).getBancoDAO().salvarEmMassa(versaoPacote.getBancos());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getBandeirasCartao())) {
                DAOFactory.getInstance(context).getBandeiraCartaoDAO().salvarEmMassa(versaoPacote.getBandeirasCartao());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getBandeiraCartaoIdentificadores())) {
                DAOFactory.getInstance(context).getBandeiraCartaoIdentificadorDAO().salvarEmMassa(versaoPacote.getBandeiraCartaoIdentificadores());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getBandeirasSistema())) {
                DAOFactory.getInstance(context).getBandeiraSistemaDAO().salvarEmMassa(versaoPacote.getBandeirasSistema());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getOcorrencias())) {
                DAOFactory.getInstance(context).getOcorrenciaDAO().salvarEmMassa(versaoPacote.getOcorrencias());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getDetalhamentos())) {
                DAOFactory.getInstance(context).getDetalhamentoDAO().salvarEmMassa(versaoPacote.getDetalhamentos());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getVencimentosFatura())) {
                DAOFactory.getInstance(context).getVencimentoFaturaDAO().salvarEmMassa(versaoPacote.getVencimentosFatura());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getFormaPagamentoVencimentoFaturas())) {
                DAOFactory.getInstance(context).getFormaPagamentoVencimentoFaturaDAO().salvarEmMassa(versaoPacote.getFormaPagamentoVencimentoFaturas());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getMotivoTabulacaoTipos())) {
                DAOFactory.getInstance(context).getMotivoTabulacaoTipoDAO().salvarEmMassa(versaoPacote.getMotivoTabulacaoTipos());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getMotivosTabulacao())) {
                DAOFactory.getInstance(context).getMotivoTabulacaoDAO().salvarEmMassa(versaoPacote.getMotivosTabulacao());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getTiposLogradouros())) {
                DAOFactory.getInstance(context).getTipoLogradouroDAO().salvarEmMassa(versaoPacote.getTiposLogradouros());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getEstados())) {
                DAOFactory.getInstance(context).getEstadoDAO().salvarEmMassa(versaoPacote.getEstados());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getCidades())) {
                DAOFactory.getInstance(context).getCidadeDAO().salvarEmMassa(versaoPacote.getCidades());
            }

            if(UtilActivity.isNotEmpty(versaoPacote.getTabulacaoResultadosVisita())) {
                DAOFactory.getInstance(context).getTabulacaoResultadoVisitaDAO().salvarEmMassa(versaoPacote.getTabulacaoResultadosVisita());
            }
        }else {
            // Remover apenas as não vendas de dias anteriores e os hps sincronizados.
            limparNaoVendasSincronizadas(context, false);
        }

        if(UtilActivity.isNotEmpty(versaoPacote.getMobilePermissoes())) {
            DAOFactory.getInstance(context).getMobilePermissaoDAO().salvarEmMassa(versaoPacote.getMobilePermissoes());
        }
    }

    /*
     * Removendo as tabulacoes de não vendas cadastradas até o dia anterior e que ja foram sincronizadas
     *
     * param - remover todas as não vendas sincronizadas, inclusive as cadastradas hoje
     */
    private void limparNaoVendasSincronizadas(Context context, boolean todasNaoVendasSincronizadas) throws DataBaseException {
        // The candidates come from obterNaoVendasSincronizadas. With the flag false, each is
        // deleted only if registered before the start of today, and limparHps runs afterwards
        // whatever the flag and even when no tabulation is found.
        List<Tabulacao> tabulacoesSincronizadas = DAOFactory.getInstance(context).getTabulacaoDAO().obterNaoVendasSincronizadas();

        if(UtilActivity.isNotEmpty(tabulacoesSincronizadas)) {
            // Obtendo a data do inicio do dia
            Calendar inicioDia = DataUtil.obterInicioDia(Calendar.getInstance());

            // With the flag false and the day starting at 00:00, a tabulation from yesterday 23:00
            // is deleted and one from today 08:00 is kept. With the flag true, both are deleted.
            for (Tabulacao t : tabulacoesSincronizadas) {
                // Verificando se a data de cadastro e anterior a data de hoje
                if(t.getDataCadastro().before(inicioDia) || todasNaoVendasSincronizadas) {
                    // Excluindo a tabulacao
                    DAOFactory.getInstance(context).getTabulacaoDAO().deletar(t);
                }
            }
        }

        // Excluir todos os hps sincronizados
        DAOFactory.getInstance(context).getHpDAO().limparHps();

    }

    /*
     * Obter e inserir os dados de gerenciamento de produtos
     */
    private void sincronizarProdutos(Context context) throws Exception {

        // Requests the PACOTE_BOOK_PRODUTO resource instead of a version number. The response
        // reuses MobileRetornoPacote and the same VersaoPacote container.
        notificarProgresso(context.getString(R.string.msg_sinc_produtos));

        // Criando o objeto para envio
        MobileEnvioPacote mobileEnvio = new MobileEnvioPacote((MobSales) context, EMobileRecursoCodigo.PACOTE_BOOK_PRODUTO);

        // Enviando as informações para a API
        MobileRetorno mobileRetorno = new MobileEnvioServico(MobileRetornoPacote.class).send(mobileEnvio);

        // Verificando se o retorno é um sucesso
        if(mobileRetorno != null && ED2DCodigoResponse.OK.getCodigo().equals(mobileRetorno.getCodigoRetorno())) {

            //Obtendo o objeto de retorno de acordo com a classe de recuros
            MobileRetornoPacote retorno = (MobileRetornoPacote) mobileRetorno;
            inserirDadosProdutos(context, retorno.getVersaoPacote());
        } else {
            // Same failure handling as the basic step, with its own prefix. Throwing here stops
            // the sync before CEPs are fetched and before the version is saved.
            StringBuilder sb = new StringBuilder("Erro ao obter dados dos produtos");
            if(mobileRetorno != null && !TextUtils.isEmpty(mobileRetorno.getMensagem())) {
                sb.append(" - ");
                sb.append(mobileRetorno.getMensagem());
            }

            throw new Exception(sb.toString());
        }
    }

    /**
     * Saves only the non-empty product lists, in this fixed order. Nothing is deleted here because
     * these tables were reset in inserirDadosBasicos.
     */
    private void inserirDadosProdutos(Context context, VersaoPacote versaoPacote) throws Exception{
        if(UtilActivity.isNotEmpty(versaoPacote.getBooksHughes())) {
            DAOFactory.getInstance(context).getBookHughesDAO().salvarEmMassa(versaoPacote.getBooksHughes());
        }

        if(UtilActivity.isNotEmpty(versaoPacote.getGrupos())) {
            DAOFactory.getInstance(context).getGrupoDAO().salvarEmMassa(versaoPacote.getGrupos());
        }

        if(UtilActivity.isNotEmpty(versaoPacote.getBooksGrupo())) {
            DAOFactory.getInstance(context).getBookGrupoDAO().salvarEmMassa(versaoPacote.getBooksGrupo());
        }

        if(UtilActivity.isNotEmpty(versaoPacote.getBooksGrupoCep())) {
            DAOFactory.getInstance(context).getBookGrupoCepDAO().salvarEmMassa(versaoPacote.getBooksGrupoCep());
        }

        if(UtilActivity.isNotEmpty(versaoPacote.getBooksGrupoPromocao())) {
            DAOFactory.getInstance(context).getBookGrupoPromocaoDAO().salvarEmMassa(versaoPacote.getBooksGrupoPromocao());
        }

        if(UtilActivity.isNotEmpty(versaoPacote.getProdutosTipos())) {
            DAOFactory.getInstance(context).getProdutoTipoDAO().salvarEmMassa(versaoPacote.getProdutosTipos());
        }

        if(UtilActivity.isNotEmpty(versaoPacote.getProdutos())) {
            DAOFactory.getInstance(context).getProdutoDAO().salvarEmMassa(versaoPacote.getProdutos());
        }

        if(UtilActivity.isNotEmpty(versaoPacote.getProdutosTipoSatelite())) {
            DAOFactory.getInstance(context).getProdutoTipoSateliteDAO().salvarEmMassa(versaoPacote.getProdutosTipoSatelite());
        }

        if(UtilActivity.isNotEmpty(versaoPacote.getValoresProdutoConsolidado())) {
            DAOFactory.getInstance(context).getValorProdutoConsolidadoDAO().salvarEmMassa(versaoPacote.getValoresProdutoConsolidado());
        }
    }

    /*
     * Obter e inserir os dados de ceps consolidados
     */
    private void consultarPorETipoCepConsolidado(Context context) throws Exception {
        // Every type in the enum is fetched in declaration order, each with its own page sequence.
        // An exception on one type stops the remaining types.
        ETipoCepConsolidado[] tiposCepConsolidados = ETipoCepConsolidado.values();

        for (ETipoCepConsolidado tipoCepConsolidado : tiposCepConsolidados) {
            sinronizarDadosCEPConsolidado(context, tipoCepConsolidado);
        }
    }

    private void sinronizarDadosCEPConsolidado(Context context, ETipoCepConsolidado tipoCepConsolidado) throws Exception {

        notificarProgresso(context.getString(R.string.msg_sinc_cep));

        // Criando o objeto para envio
        MobileEnvioPacoteCEPConsolidado mobileEnvio = new MobileEnvioPacoteCEPConsolidado((MobSales) context);

        // One request object and one service are reused for every page; only the type and page
        // number change between requests.
        MobileEnvioServico mobileEnvioServico = new MobileEnvioServico(MobileRetornoPacoteCEPConsolidado.class);

        // Respostas do servidor.
        MobileRetornoPacoteCEPConsolidado recebimento = null;

        // Pages are numbered from 1.
        int pagina = 1;

        boolean continuar;

        do {
            mobileEnvio.setTipoCepConsolidado(tipoCepConsolidado);
            mobileEnvio.setPagina(pagina);

            // Enviando as informações para a API
            MobileRetorno mobileRetorno = mobileEnvioServico.send(mobileEnvio);

            // Verificando se o retorno é um sucesso
            if(mobileRetorno != null && ED2DCodigoResponse.OK.getCodigo().equals(mobileRetorno.getCodigoRetorno())) {

                // Obtendo o objeto de retorno de acordo com a classe de recuros
                recebimento = (MobileRetornoPacoteCEPConsolidado) mobileRetorno;

                // Each page is stored before the next is requested, so pages already saved remain
                // if a later page fails.
                insert(context, recebimento, tipoCepConsolidado);

                // Continuar enquanto a pagina recebida nao for a ultima
                continuar = recebimento.getPagina() < recebimento.getTotalPaginas();

                // The check uses the page number echoed by the server, not the local counter. With
                // 3 total pages: page 1 gives 1 < 3, the counter becomes 2 and the message shows 2
                // of 3; page 2 leads to 3; page 3 gives 3 < 3, which is false, and the loop ends.
                // A total of 0 or 1 ends after the first request.
                if (continuar) {
                    pagina++;

                    // Reports the page about to be requested, together with the total.
                    notificarProgresso(context.getString(R.string.msg_sinc_cep_progresso, pagina, recebimento.getTotalPaginas()));
                }
            }else{
                // A failure on any page aborts this type, the remaining types and the whole sync.
                StringBuilder sb = new StringBuilder("Erro ao obter dados de CEP");
                if(mobileRetorno != null && !TextUtils.isEmpty(mobileRetorno.getMensagem())) {
                    sb.append(" - ");
                    sb.append(mobileRetorno.getMensagem());
                }

                throw new Exception(sb.toString());
            }
        }while (continuar);
    }

    /**
     * Called once per received page, with the type currently being paginated.
     */
    private void insert(Context context, MobileRetornoPacoteCEPConsolidado mobileRetornoPacote, ETipoCepConsolidado tipoCepConsolidado) throws Exception {

        switch (tipoCepConsolidado) {
            case CEP_CONSOLIDADO:
                inserirDadosCEPConsolidado(context, mobileRetornoPacote);
            case CEP_RANGE:
                inserirDadosCEPRange(context, mobileRetornoPacote);
            case CEP_BLOQUEADO:
                inserirDadosCEPBloqueado(context, mobileRetornoPacote);
            default:
                break;
        }
    }

    /**
     * Skips the save when the page carries no CEP ranges.
     */
    private void inserirDadosCEPRange(Context context, MobileRetornoPacoteCEPConsolidado mobileRetornoPacote) throws Exception {

        if(UtilActivity.isNotEmpty(mobileRetornoPacote.getBooksGrupoCepRange())) {
            DAOFactory.getInstance(context).getBookGrupoCepRangeDAO().salvarEmMassa(mobileRetornoPacote.getBooksGrupoCepRange());
        }
    }

    /**
     * Skips the save when the page carries no blocked CEPs.
     */
    private void inserirDadosCEPBloqueado(Context context, MobileRetornoPacoteCEPConsolidado mobileRetornoPacote) throws Exception {

        if(UtilActivity.isNotEmpty(mobileRetornoPacote.getBooksCepBloqueado())) {
            DAOFactory.getInstance(context).getBookCepBloqueadoDAO().salvarEmMassa(mobileRetornoPacote.getBooksCepBloqueado());
        }
    }

    /**
     * Skips the save when the page carries no consolidated addresses.
     */
    private void inserirDadosCEPConsolidado(Context context, MobileRetornoPacoteCEPConsolidado mobileRetornoPacote) throws Exception {

        if(UtilActivity.isNotEmpty(mobileRetornoPacote.getCepsEnderecosConsolidado())) {
            DAOFactory.getInstance(context).getCepEnderecoConsolidadoDAO().salvarEmMassa(mobileRetornoPacote.getCepsEnderecosConsolidado());
        }
    }

    private void notificarProgresso(String mensagem) {
        listenerNotificacao.onNotificarProgresso(mensagem);
    }

    /**
     * The callbacks are invoked from processar and onErro, so they run on whatever thread executes
     * the worker. onSucesso receives whether the full package, with products and CEPs, was loaded.
     */
    public interface NotificacaoSincronizacao {

        public void onSucesso(boolean atualizouProdutos);
        public void onNotificarProgresso(String mensagem);
        public void onErro(Exception e);
    }
}
