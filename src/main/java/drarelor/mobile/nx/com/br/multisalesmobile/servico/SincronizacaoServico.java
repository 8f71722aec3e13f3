/*
 * Uploads locally saved tabulations (sales, non-sales and appointments) and friend referrals to
 * the server one record at a time, then writes the server-assigned ids back into the local
 * database. A public entry point checks a persisted in-progress flag, sets it, and sends the
 * record at the current index of a list loaded in the constructor. Each send runs in an AsyncTask
 * whose onPostExecute, on an OK reply, updates local rows and calls a counter step. That step
 * either re-enters the entry point as a recursive call or, at the end of the list, clears the flag
 * and reloads the list. Tabulations and referrals keep separate lists and indexes but share one
 * status row, so a run of either blocks a non-recursive start of the other. A failed send or
 * failed local update clears the flag without advancing the index, so the next call retries the
 * same record.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.StatusSincronizacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioIndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoIndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class SincronizacaoServico {

    private MobSales mobSales;
    private MobileEnvioServico mobileEnvioServico;
    /**
     * Second sender, built with the referral reply class; tabulation sends use mobileEnvioServico
     * instead.
     */
    private MobileEnvioServico mobileEnvioIndicacaoServico;
    private Context context;
    /**
     * Snapshot of unsent tabulations, taken in the constructor and retaken only when a pass
     * reaches its end; records saved in between are not seen until that reload.
     */
    private List<Tabulacao> tabulacoesNaoSincronizadas;
    private List<IndicacaoAmigo> indicacoesNaoSincronizadas;
    /**
     * Index of the next tabulation to send; it advances only in validarContador after a successful
     * round trip, and it is reset to 0 when a pass ends.
     */
    private int contadorSincronizacao = 0;
    /**
     * Referral counterpart of contadorSincronizacao, advanced in validarContadorIndicacao.
     */
    private int contadorSincronizacaoIndicacao = 0;
    /**
     * Attachments of the sale currently being sent. They are set before the background task starts
     * and read again in onPostExecute to mark them synced. Sends never overlap, because each next
     * send is started from the previous onPostExecute.
     */
    private List<VendaImagemAnexo> arquivos;

    public SincronizacaoServico(Context context) {
        try {
            this.context = context;
            // The context must be the MobSales application object. Otherwise this cast throws, the
            // catch below only logs it, and every field assigned after this line stays null.
            mobSales = (MobSales) context;
            // The reply class given here is what onPostExecute later casts the tabulation reply
            // to.
            mobileEnvioServico = new MobileEnvioServico(MobileRetornoTabulacao.class);
            mobileEnvioIndicacaoServico = new MobileEnvioServico(MobileRetornoIndicacaoAmigo.class);
            tabulacoesNaoSincronizadas = DAOFactory.getInstance(context).getTabulacaoDAO().listarTabulacaoNaoSincronizadasPorTipo();
            indicacoesNaoSincronizadas = DAOFactory.getInstance(context).getIndicacaoAmigoDAO().obterIndicacoesAmigoNaoSincronizadas();
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao construir SincronizacaoServico: ", e);
        }
    }

    public void sincronizarTodasTabulacoes() {
        sincronizarTabulacoes(false, false);
    }

    /**
     * Sends only the record at contadorSincronizacao; the rest of the list follows through
     * validarContador calling back here with recursivo true. Example: with 3 unsent records, item
     * 0 is sent and the OK reply moves the counter to 1. Since 1 is not 3, item 1 is sent next,
     * and so on until the counter reaches 3 and the pass closes.
     */
    public void sincronizarTabulacoes(boolean mostrarToast, boolean recursivo) {

        if (mostrarToast) {
            UtilActivity.makeShortToast("Sincronização será executada em segundo plano.", context);
        }

        try {
            // The same status row guards both tabulation and referral runs.
            StatusSincronizacao statusSincronizacao = DAOFactory.getInstance(context).getStatusSincronizacaoDAO().obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.SINCRONIZACAO);

            //Se não estiver processando ou se for uma chamada recursiva
            if (((statusSincronizacao.getEmSincronizacao().equals(EBoolean.FALSE)) || (recursivo)) && (getIdUsuarioPrefs() != null)) {

                // With an empty snapshot nothing is sent and the flag is left as it was.
                if (!tabulacoesNaoSincronizadas.isEmpty()) {

                    // Set before dispatch, so a non-recursive call arriving meanwhile takes the
                    // "em andamento" branch; only the end of a pass or a failure path clears it.
                    atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.TRUE);

                    Tabulacao tabulacao = tabulacoesNaoSincronizadas.get(contadorSincronizacao);
                    // The branch is chosen by comparing the motive type descriptions with those of
                    // the enum constants.
                    if (EMotivoTabulacaoTipo.VENDA.getDescricao().equals(tabulacao.getMotivoTabulacao().getMotivoTabulacaoTipo().getDescricao())) {
                        sincronizarVendas(tabulacao, mostrarToast);
                    } else if (EMotivoTabulacaoTipo.NAO_VENDA.getDescricao().equals(tabulacao.getMotivoTabulacao().getMotivoTabulacaoTipo().getDescricao())) {
                        sincronizarNaoVendas(tabulacao, mostrarToast);
                    } else if (EMotivoTabulacaoTipo.AGENDAMENTO.getDescricao().equals(tabulacao.getMotivoTabulacao().getMotivoTabulacaoTipo().getDescricao())) {
                        sincronizarAgendamentos(tabulacao, mostrarToast);
                    }
                }

            } else {
                if (mostrarToast) {
                    UtilActivity.makeShortToast("Sincronização em andamento", context);
                }
            }
        } catch (Exception e) {
            // Clears the flag so that a later call is not blocked by a run that never got going.
            atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
            Log.e("ERRO", "Erro no método sincronizarTratamentoPendente: ", e);
        }
    }

    /**
     * Referral counterpart of sincronizarTabulacoes; it walks indicacoesNaoSincronizadas through
     * contadorSincronizacaoIndicacao and validarContadorIndicacao.
     */
    public void sincronizarIndicacoes(boolean mostrarToast, boolean recursivo) {

        if (mostrarToast) {
            UtilActivity.makeShortToast("Sincronização será executada em segundo plano.", context);
        }

        try {
            StatusSincronizacao statusSincronizacao = DAOFactory.getInstance(context).getStatusSincronizacaoDAO().obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.SINCRONIZACAO);

            //Se não estiver processando ou se for uma chamada recursiva
            if (((statusSincronizacao.getEmSincronizacao().equals(EBoolean.FALSE)) || (recursivo)) && (getIdUsuarioPrefs() != null)) {

                if (!indicacoesNaoSincronizadas.isEmpty()) {

                    //seta status em sincronização
                    atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.TRUE);

                    sincronizarIndicacao(indicacoesNaoSincronizadas.get(contadorSincronizacaoIndicacao), mostrarToast);
                }
            } else {
                if (mostrarToast) {
                    UtilActivity.makeShortToast("Sincronização em andamento", context);
                }
            }
        } catch (Exception e) {
            atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
            Log.e("ERRO", "Erro no método sincronizarTratamentoPendente: ", e);
        }
    }

    /**
     * Reads the status row for the given type, sets its flag and saves it. Errors are only logged,
     * so on failure the stored flag keeps its previous value.
     */
    private void atualizarStatusSincronizacao(EMotivoTabulacaoTipo eMotivoTabulacaoTipo, EBoolean atualizando) {
        try {
            StatusSincronizacao statusSincronizacao = DAOFactory.getInstance(context).getStatusSincronizacaoDAO().obterStatusSincronizacaoPorTipo(eMotivoTabulacaoTipo);
            statusSincronizacao.setEmSincronizacao(atualizando);
            DAOFactory.getInstance(context).getStatusSincronizacaoDAO().atualizar(statusSincronizacao);
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao atualizarStatusSincronizacao: ", e);
        }
    }

    private void validarContador(MobileRetornoTabulacao retorno, String extraBroadCast, boolean mostrarToast) throws DataBaseException {

        // Stores the counters carried in the server reply before the record is counted as done.
        DAOFactory.getInstance(context).getTabulacaoContadorDAO().atualizarContadores(retorno.getContadores());

        UtilActivity.sendBroadcast(context, extraBroadCast);
        UtilActivity.sendBroadcast(context, "SINCRONIZACAO_CONCLUIDA");
        // This is the only place the tabulation index advances, so a record that failed is sent
        // again on the next call.
        contadorSincronizacao++;

        if (tabulacoesNaoSincronizadas.size() == contadorSincronizacao) {

            // The flag is cleared only at the end of a pass; between records the recursive call
            // skips the flag check instead.
            atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);

            //Verifica se alguma tabulação foi inserida durante o processo de sincronização
            tabulacoesNaoSincronizadas = DAOFactory.getInstance(context).getTabulacaoDAO().listarTabulacaoNaoSincronizadasPorTipo();
            // The next pass starts at the head of the reloaded list.
            contadorSincronizacao = 0;

            // The success toast appears only if the reload finds nothing new. Records found by the
            // reload wait for the next external call, because no send is started here.
            if (tabulacoesNaoSincronizadas.size() == 0) {
                if (mostrarToast) {
                    UtilActivity.makeShortToast("Todas tabulações sincronizadas com sucesso!", context);
                }
            }

        } else {
            // Passes recursivo true because the flag is still set from this same pass and would
            // otherwise block the next record.
            sincronizarTabulacoes(mostrarToast, true);
        }
    }

    /**
     * Unlike validarContador, this stores no counters from the reply; it only broadcasts and
     * advances.
     */
    private void validarContadorIndicacao(boolean mostrarToast) throws DataBaseException {

        UtilActivity.sendBroadcast(context, "SINCRONIZACAO_INDICACAO_CONCLUIDA");
        contadorSincronizacaoIndicacao++;

        if (indicacoesNaoSincronizadas.size() == contadorSincronizacaoIndicacao) {

            atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);

            //Verifica se alguma indicação foi inserida durante o processo de sincronização
            indicacoesNaoSincronizadas = DAOFactory.getInstance(context).getIndicacaoAmigoDAO().obterIndicacoesAmigoNaoSincronizadas();
            contadorSincronizacaoIndicacao = 0;

            if (indicacoesNaoSincronizadas.size() == 0) {
                if (mostrarToast) {
                    UtilActivity.makeShortToast("Todas indicações sincronizadas com sucesso!", context);
                }
            }

        } else {
            sincronizarIndicacoes(mostrarToast, true);
        }
    }

    /**
     * The tabulation is prepared through the DAO on the calling thread, and the background task
     * then only builds and sends the request.
     */
    private void sincronizarNaoVendas(final Tabulacao tabulacao, final boolean mostrarToast) throws Exception {

        DAOFactory.getInstance(context).getTabulacaoDAO().inicializarParaNaoVenda(tabulacao);

        new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(Void... params) {
                try {
                    MobileEnvioTabulacao mobileEnvioTabulacao = new MobileEnvioTabulacao(mobSales, tabulacao, null);
                    return mobileEnvioServico.send(mobileEnvioTabulacao);
                } catch (Exception e) {
                    return new MobileRetornoTabulacao();
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);

                // Local rows are touched only when the reply code equals the OK code; any other
                // reply just clears the flag, leaving the index unchanged.
                if ((retorno.getCodigoRetorno() != null) && (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo()))) {

                    try {
                        // This cast matches the reply class given to mobileEnvioServico in the
                        // constructor.
                        MobileRetornoTabulacao mobileRetornoTabulacao = (MobileRetornoTabulacao) retorno;

                        // A tabulation tied to a referral also marks that referral as worked,
                        // reloading it by its local id before saving.
                        if (tabulacao.getIndicacaoAmigo() != null) {
                            IndicacaoAmigo indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(context).getIndicacaoAmigoDAO().obterPorId(tabulacao.getIndicacaoAmigo().getIdLocal());
                            indicacaoAmigo.setTrabalhado(EBoolean.TRUE);
                            DAOFactory.getInstance(context).getIndicacaoAmigoDAO().atualizar(indicacaoAmigo);
                        }

                        // The server's tabulation and hp ids come from the reply extras and are
                        // saved locally.
                        tabulacao.setId(retorno.getIntegerExtras("id_tabulacao"));
                        DAOFactory.getInstance(context).getTabulacaoDAO().atualizar(tabulacao);

                        tabulacao.getHp().setId(retorno.getLongExtras("id_hp"));
                        DAOFactory.getInstance(context).getHpDAO().atualizar(tabulacao.getHp());

                        // Records the counters and moves on to the next record or ends the pass.
                        validarContador(mobileRetornoTabulacao, "SINCRONIZACAO_NAO_VENDAS_CONCLUIDA", mostrarToast);

                    } catch (Exception e) {

                        Log.e("ERRO", "Erro ao atualizar não venda em sincronizarNaoVendas: ", e);
                        // A local update failure after an OK reply still leaves the index
                        // unchanged, so this record is sent again on the next run.
                        atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
                        if (mostrarToast) {
                            UtilActivity.makeShortToast("ERRO ao salvar Tabulação!", context);
                        }
                    }

                } else {
                    atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
                }
            }

        }.execute();
    }

    /**
     * The stored appointment is loaded and attached to the tabulation before the send, so the
     * request carries it.
     */
    private void sincronizarAgendamentos(final Tabulacao tabulacao, final boolean mostrarToast) throws Exception {

        final TabulacaoAgendamento tabulacaoAgendamento = DAOFactory.getInstance(context).getTabulacaoAgendamentoDAO().obterPorTabulacao(tabulacao);

        DAOFactory.getInstance(context).getTabulacaoDAO().inicializarParaAgendamento(tabulacao);
        tabulacao.setTabulacaoAgendamento(tabulacaoAgendamento);

        new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(Void... params) {
                try {
                    MobileEnvioTabulacao mobileEnvioTabulacao = new MobileEnvioTabulacao(mobSales, tabulacao, null);
                    return mobileEnvioServico.send(mobileEnvioTabulacao);
                } catch (Exception e) {
                    return new MobileRetornoTabulacao();
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);

                if ((retorno.getCodigoRetorno() != null) && (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo()))) {

                    try {
                        MobileRetornoTabulacao mobileRetornoTabulacao = (MobileRetornoTabulacao) retorno;

                        if (tabulacao.getIndicacaoAmigo() != null) {
                            IndicacaoAmigo indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(context).getIndicacaoAmigoDAO().obterPorId(tabulacao.getIndicacaoAmigo().getIdLocal());
                            indicacaoAmigo.setTrabalhado(EBoolean.TRUE);
                            DAOFactory.getInstance(context).getIndicacaoAmigoDAO().atualizar(indicacaoAmigo);
                        }

                        tabulacao.setId(retorno.getIntegerExtras("id_tabulacao"));
                        DAOFactory.getInstance(context).getTabulacaoDAO().atualizar(tabulacao);

                        // The appointment row takes the same server tabulation id as its
                        // tabulation.
                        tabulacaoAgendamento.setId(retorno.getIntegerExtras("id_tabulacao"));
                        DAOFactory.getInstance(context).getTabulacaoAgendamentoDAO().atualizar(tabulacaoAgendamento);

                        tabulacao.getHp().setId(retorno.getLongExtras("id_hp"));
                        DAOFactory.getInstance(context).getHpDAO().atualizar(tabulacao.getHp());

                        validarContador(mobileRetornoTabulacao, "SINCRONIZACAO_AGENDAMENTOS_CONCLUIDA", mostrarToast);

                    } catch (Exception e) {

                        Log.e("ERRO", "Erro ao atualizar agendamento em sincronizarAgendamentos: ", e);
                        atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
                        if (mostrarToast) {
                            UtilActivity.makeShortToast("ERRO ao salvar Tabulação!", context);
                        }
                    }

                } else {
                    atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
                }
            }

        }.execute();
    }

    /**
     * A sale is rebuilt for sending through montarTabulacaoVendaParaEnvioServidor and sent
     * together with its image attachments.
     */
    private void sincronizarVendas(final Tabulacao tabulacao, final boolean mostrarToast) throws Exception {

        // Loaded on the calling thread; this is null when loading fails, and then the sale is sent
        // without attachments.
        arquivos = carregarVendaImagens(tabulacao.getVenda().getId());
        // Ids from the reply are written to this rebuilt object, not to the tabulacao argument.
        final Tabulacao tabulacaoVendaAtual = DAOFactory.getInstance(context).getTabulacaoDAO().montarTabulacaoVendaParaEnvioServidor(tabulacao.getIdLocal(), mobSales);

        new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(Void... params) {
                try {
                    MobileEnvioTabulacao mobileEnvioTabulacao = new MobileEnvioTabulacao(mobSales, tabulacaoVendaAtual, arquivos);
                    return mobileEnvioServico.send(mobileEnvioTabulacao);
                } catch (Exception e) {
                    return new MobileRetornoTabulacao();
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);

                if ((retorno.getCodigoRetorno() != null) && (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo()))) {

                    MobileRetornoTabulacao mobileRetornoTabulacao = (MobileRetornoTabulacao) retorno;
                    try {
                        //Atualiza indicacao de amigo
                        if (tabulacao.getIndicacaoAmigo() != null) {
                            IndicacaoAmigo indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(context).getIndicacaoAmigoDAO().obterPorId(tabulacao.getIndicacaoAmigo().getIdLocal());
                            indicacaoAmigo.setTrabalhado(EBoolean.TRUE);
                            DAOFactory.getInstance(context).getIndicacaoAmigoDAO().atualizar(indicacaoAmigo);
                        }

                        // Attachments are marked synced only after an OK reply; after a failed
                        // send they stay unsynced and are loaded again on retry.
                        if (arquivos != null && !arquivos.isEmpty()) {
                            for (VendaImagemAnexo anexo : arquivos) {
                                anexo.setSincronizado(EBoolean.TRUE);
                                DAOFactory.getInstance(context).getVendaImagemAnexoDAO().atualizar(anexo);
                            }
                        }

                        tabulacaoVendaAtual.setId(retorno.getIntegerExtras("id_tabulacao"));
                        DAOFactory.getInstance(context).getTabulacaoDAO().atualizar(tabulacaoVendaAtual);

                        tabulacaoVendaAtual.getHp().setId(retorno.getLongExtras("id_hp"));
                        DAOFactory.getInstance(context).getHpDAO().atualizar(tabulacaoVendaAtual.getHp());

                        validarContador(mobileRetornoTabulacao, "SINCRONIZACAO_VENDAS_CONCLUIDA", mostrarToast);

                    } catch (Exception e) {
                        Log.e("ERRO", "Erro ao atualizar venda em sincronizarVendas: ", e);
                        atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
                        if (mostrarToast) {
                            UtilActivity.makeShortToast("ERRO ao salvar Tabulação!", context);
                        }
                    }

                } else {
                    // Of the four send paths, only the sales path shows a toast when the reply is
                    // not OK.
                    if (mostrarToast) {
                        UtilActivity.makeShortToast("Falha ao sincronizar Tabulação.", context);
                    }
                    atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
                }
            }

        }.execute();
    }

    /**
     * Sends one referral and, on an OK reply, stores the server id it returns against the
     * referral's local id.
     */
    private void sincronizarIndicacao(final IndicacaoAmigo indicacao, final boolean mostrarToast) throws Exception {
        new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(Void... params) {
                try {
                    MobileEnvioIndicacaoAmigo mobileEnvioIndicacaoAmigo = new MobileEnvioIndicacaoAmigo(mobSales, indicacao);
                    return mobileEnvioIndicacaoServico.send(mobileEnvioIndicacaoAmigo);
                } catch (Exception e) {
                    return new MobileRetornoIndicacaoAmigo();
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);

                if ((retorno.getCodigoRetorno() != null) && (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo()))) {

                    try {
                        // This cast matches the reply class given to mobileEnvioIndicacaoServico.
                        MobileRetornoIndicacaoAmigo mobileRetornoIndicacaoAmigo = (MobileRetornoIndicacaoAmigo) retorno;

                        //Atualiza IndicacaoAmigo
                        DAOFactory.getInstance(context).getIndicacaoAmigoDAO().atualizarIdServidor(indicacao.getIdLocal(), mobileRetornoIndicacaoAmigo.getIdIndicacao());

                        // Advances the referral index or ends the referral pass.
                        validarContadorIndicacao(mostrarToast);

                    } catch (Exception e) {

                        Log.e("ERRO", "Erro ao atualizar agendamento em sincronizarIndicacoes: ", e);
                        atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
                        if (mostrarToast) {
                            UtilActivity.makeShortToast("ERRO ao salvar indicação!", context);
                        }
                    }

                } else {
                    atualizarStatusSincronizacao(EMotivoTabulacaoTipo.SINCRONIZACAO, EBoolean.FALSE);
                }
            }

        }.execute();
    }

    /**
     * Loads the sale's attachments and converts them through
     * UtilActivity.converterArquivoParaString. It returns null rather than throwing, so a failure
     * here does not stop the send.
     */
    private List<VendaImagemAnexo> carregarVendaImagens(Integer idVenda) {
        try {
            return UtilActivity.converterArquivoParaString(context,
                    DAOFactory.getInstance(context).getVendaImagemAnexoDAO().obterPorVenda(idVenda));
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao carregar venda imagem em SincronizacaoServico: ", e);
            return null;
        }
    }

    /**
     * Answers from the in-memory snapshot, which is current only as of construction or the last
     * end-of-pass reload, not from the database.
     */
    public Boolean verificarSincronizacoesPendentes() {
        return tabulacoesNaoSincronizadas != null && !tabulacoesNaoSincronizadas.isEmpty();
    }

    /**
     * Both entry points proceed only when this returns a non-null value.
     */
    private Integer getIdUsuarioPrefs() {
        return AppPreferences.getInstance(context).getInt(AppPreferences.Key.ID_USUARIO);
    }
}
