/*
 * Uploads locally edited treatment sales to the server one at a time, and deletes each local sale
 * once the server accepts it. The constructor loads the pending tabulations once. Each call to
 * sincronizarTratamentoPendente sends the entry at contadorSincronizacao on an AsyncTask. After an
 * OK or INFO reply, onPostExecute advances the counter and calls the method again with forcar
 * true, until the list is used up. A persisted StatusSincronizacao flag of type
 * ENVIAR_VENDA_TRATAMENTO marks a run as active; it is set before each send and cleared when the
 * run finishes, fails or throws.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MensagemNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.StatusSincronizacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioEditarVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoEditarVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class SincronizacaoVendaTratamentoOfflineServico {

    /**
     * Loaded in the constructor and reloaded only after the last entry has been sent, so
     * tabulations created mid-run wait for the next run.
     */
    private List<Tabulacao> tabulacoesNaoSincronizadas;
    private Context context;
    private MobileEnvioServico mobileEnvioServico;
    private MobSales mobSales;
    private List<VendaImagemAnexo> arquivos;
    /**
     * Index of the next tabulation to send, shared by the chained calls; reset to 0 only when a
     * run completes.
     */
    private int contadorSincronizacao = 0;
    /**
     * Becomes true when any reply in the run is INFO, and then selects the final toast; it stays
     * true across runs until a reload finds nothing pending.
     */
    private boolean possuirNotificacao = false;

    /**
     * The context must be the MobSales application, because it is cast to that type; if any step
     * throws, the error is only logged and the remaining fields stay unset.
     */
    public SincronizacaoVendaTratamentoOfflineServico(Context context){
        try{
            this.context = context;
            this.mobSales = (MobSales) this.context;
            this.mobileEnvioServico = new MobileEnvioServico(MobileRetornoEditarVenda.class);
            this.tabulacoesNaoSincronizadas = DAOFactory.getInstance(this.context).getTabulacaoDAO().listarTabulacaoDeTratamentoVendaNaoSincronizadas();
        }catch (Exception e){
            Log.e("ERRO","Erro ao construir SincronizacaoServico: ",e);
        }

    }

    /**
     * Runs silently and respects the in-progress flag, so it does nothing while a run is already
     * marked active.
     */
    public void sincronizarTodosTratamentosPendentes(){
        sincronizarTratamentoPendente(false,false);
    }

    /**
     * forcar bypasses the in-progress flag; the chained calls need it because the flag is still
     * TRUE from the previous send.
     */
    public void sincronizarTratamentoPendente(final boolean showToasts,final boolean forcar){

        if (showToasts)
            UtilActivity.makeShortToast("Sincronização será executada em segundo plano.", this.context);

        try{
            StatusSincronizacao statusSincronizacao =  DAOFactory.getInstance(this.context).getStatusSincronizacaoDAO().obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.ENVIAR_VENDA_TRATAMENTO);
            // Proceeds only when no run is marked active (or forcar is set) and a user id is
            // stored; an empty pending list leaves the flag untouched.
            if ((statusSincronizacao.getEmSincronizacao().equals(EBoolean.FALSE) || forcar) && getIdUsuarioPrefs() != null){

                if (!this.tabulacoesNaoSincronizadas.isEmpty()) {

                    // Set before the async send, so that a second caller in the meantime sees a
                    // run in progress.
                    atualizarStatusSincronizacao(EBoolean.TRUE);

                    // With three pending entries, calls run with counter 0, 1 and 2; after the
                    // third success the counter equals the size 3, and the run ends.
                    Tabulacao tabulacao = this.tabulacoesNaoSincronizadas.get(this.contadorSincronizacao);

                    final Tabulacao tabulacaoVendaAtual = DAOFactory.getInstance(this.context).getTabulacaoDAO().montarTabulacaoVendaParaEnvioServidor(tabulacao.getIdLocal(), this.mobSales);

                    // Attachments are converted to strings for the request; this becomes null if
                    // loading fails.
                    this.arquivos = carregarVendaImagens(tabulacaoVendaAtual.getVenda().getId());

                    new AsyncTask<Void, Void, MobileRetorno>() {
                        @Override
                        protected MobileRetorno doInBackground(Void... arg0) {
                            try {
                                // Any exception becomes an empty reply object, so onPostExecute
                                // always gets a non-null value and judges failure only by its
                                // return code.
                                return mobileEnvioServico.send(new MobileEnvioEditarVenda(mobSales, tabulacaoVendaAtual, arquivos));
                            }catch(Exception erro) {
                                return new MobileRetornoEditarVenda();
                            }
                        }

                        @Override
                        protected void onPostExecute(MobileRetorno mobileRetorno) {
                            super.onPostExecute(mobileRetorno);

                            if(mobileRetorno.getCodigoRetorno() != null && (mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo()) || mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.INFO.getCodigo()))) {
                                try{

                                    // INFO still counts as accepted; the server's message is saved
                                    // as an alert, and the run is flagged so the final toast
                                    // differs.
                                    if (mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.INFO.getCodigo())){

                                        possuirNotificacao = true;

                                        MensagemNotificacao mensagemNotificacao = new MensagemNotificacao();

                                        mensagemNotificacao.setExibirAlerta(EBoolean.TRUE);
                                        mensagemNotificacao.setMensagem(mobileRetorno.getMensagem());

                                        DAOFactory.getInstance(context).getMensagemNotificacaoDAO().salvarSemRetorno(mensagemNotificacao);
                                    }

                                    // Deletes the sale by the local id of the built tabulation
                                    // only after the server accepted it.
                                    DAOFactory.getInstance(context).getVendaDAO().deletarPoridLocal(tabulacaoVendaAtual.getIdLocal());

                                    UtilActivity.sendBroadcast(context, "SINCRONIZACAO_VENDAS_CONCLUIDA");

                                    contadorSincronizacao++;

                                    // envia a próxima tabulação pendente, ignorando o status em sincronização
                                    if (tabulacoesNaoSincronizadas.size() != contadorSincronizacao){
                                        sincronizarTratamentoPendente(showToasts,true);
                                    }else{
                                        // End of the list: the flag is cleared, the list is
                                        // reloaded and the counter is reset, so this instance can
                                        // serve later runs.
                                        atualizarStatusSincronizacao(EBoolean.FALSE);
                                        tabulacoesNaoSincronizadas = DAOFactory.getInstance(context).getTabulacaoDAO().listarTabulacaoDeTratamentoVendaNaoSincronizadas();
                                        contadorSincronizacao = 0;

                                        if (tabulacoesNaoSincronizadas.size() == 0){
                                            if (showToasts){
                                                if (possuirNotificacao){
                                                    UtilActivity.makeLongToast("Alguns tratamentos já foram tratados pelo seu login via WEB!",context);
                                                }else{
                                                    UtilActivity.makeShortToast("Todos os tratamentos sincronizados com sucesso!",context);
                                                }
                                            }

                                            // The notice flag is reset only when nothing
                                            // remains pending.
                                            possuirNotificacao = false;
                                        }
                                    }

                                }catch (Exception e){
                                    Log.e("ERRO", "Erro ao atualizar tratamento em SincronizacaoVendaTratamentoOfflineServico: ", e);
                                    // A local error stops the chain without advancing the counter,
                                    // so the next run resends the same entry.
                                    atualizarStatusSincronizacao(EBoolean.FALSE);
                                    if (showToasts)
                                        UtilActivity.makeShortToast("ERRO ao salvar tratamento!", context);
                                }

                            }else{

                                if (showToasts)
                                    UtilActivity.makeShortToast("Falha ao sincronizar tratamento.", context);

                                // A rejected or failed send also leaves the counter unchanged, and
                                // the chain stops here.
                                atualizarStatusSincronizacao(EBoolean.FALSE);
                            }
                        }
                    }.execute();
                }

            }else if (showToasts){
                UtilActivity.makeShortToast("Sincronização em andamento", this.context);
            }

        }catch(Exception e){
            atualizarStatusSincronizacao(EBoolean.FALSE);
            Log.e("ERRO", "Erro no método sincronizarTratamentoPendente: ", e);
        }
    }

    /**
     * Reads the persisted status row, then writes it back with the new flag; errors are only
     * logged, so the flag may stay set.
     */
    private void atualizarStatusSincronizacao(EBoolean emSincronizacao){
        try{
            StatusSincronizacao statusSincronizacao = DAOFactory.getInstance(this.context).getStatusSincronizacaoDAO().obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.ENVIAR_VENDA_TRATAMENTO);
            statusSincronizacao.setEmSincronizacao(emSincronizacao);
            DAOFactory.getInstance(this.context).getStatusSincronizacaoDAO().atualizar(statusSincronizacao);
        }catch(Exception e){
            Log.e("ERRO","Erro ao atualizarStatusSincronizacao: ",e);
        }
    }

    /**
     * Returns the sale's attachments converted by UtilActivity, or null if either step throws.
     */
    private List<VendaImagemAnexo> carregarVendaImagens(Integer idVenda){
        List<VendaImagemAnexo> result = null;
        try{
            result = DAOFactory.getInstance(this.context).getVendaImagemAnexoDAO().obterPorVenda(idVenda);
            result = UtilActivity.converterArquivoParaString(this.context,result);
        }catch (Exception e){
            Log.e("ERRO","Erro ao carregar venda imagem em SincronizacaoServico: ",e);
            result = null;
        }
        return result;
    }

    /**
     * A null id means no user is stored, which blocks synchronization.
     */
    private Integer getIdUsuarioPrefs() {
        return AppPreferences.getInstance(this.context).getInt(AppPreferences.Key.ID_USUARIO);
    }
}
