/*
 * Downloads sales awaiting treatment from the server and stores them locally, together with server
 * notices. consultarVendaTratamento checks and sets a persisted CONSULTAR_VENDA_TRATAMENTO flag,
 * then sends the ids of the local tabulations on an AsyncTask. On the main thread, onPostExecute
 * saves or notifies each message, attaches returned image files to their sales, saves each sale,
 * and broadcasts the outcome. The flag is cleared at the end of every onPostExecute path, and also
 * when setup throws. getInstance keeps the context from the first call for the life of the
 * instance.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MensagemNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.StatusSincronizacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioObterVendasTratamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoObterVendasTratamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class SincronizacaoVendaTratamentoServico {

    /**
     * Built once from the first context passed; later calls ignore their argument and return this
     * instance.
     */
    private static SincronizacaoVendaTratamentoServico instance = null;
    private MobileEnvioServico mobileEnvioServico;
    private MobSales mobSales;
    private Context context;

    private SincronizacaoVendaTratamentoServico(Context context){
        try{
            this.context = context;
            // The context must be the MobSales application because of this cast; a failure is only
            // logged.
            this.mobSales = (MobSales) this.context;
            this.mobileEnvioServico = new MobileEnvioServico(MobileRetornoObterVendasTratamento.class);
        }catch(Exception e){
            Log.e("ERRO","Erro ao inicializar SincronizacaoVendaTratamentoServico: ",e);
        }
    }

    public static SincronizacaoVendaTratamentoServico getInstance(Context context){
        if (instance == null){
            instance = new SincronizacaoVendaTratamentoServico(context);
        }
        return instance;
    }

    public void consultarVendaTratamento(final boolean showToasts){

        try{

            StatusSincronizacao statusSincronizacao =  DAOFactory.getInstance(this.context).getStatusSincronizacaoDAO().obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.CONSULTAR_VENDA_TRATAMENTO);

            // Runs only when no consult is marked active and a user id is stored; otherwise it
            // just toasts and broadcasts when showToasts is set.
            if (statusSincronizacao.getEmSincronizacao().equals(EBoolean.FALSE) && getIdUsuarioPrefs() != null) {

                // Set before the async work so that overlapping calls are turned away.
                atualizarStatusSincronizacao(EBoolean.TRUE);

                new AsyncTask<Void, Void, MobileRetorno>() {
                    @Override
                    protected MobileRetorno doInBackground(Void... arg0) {
                        try {
                            MobileEnvioObterVendasTratamento mobileEnvioObterVendasTratamento = new MobileEnvioObterVendasTratamento(mobSales);

                            List<Tabulacao> tabulacoes = DAOFactory.getInstance(context).getTabulacaoDAO().obterParaSincronizacaoVendaTratamento();

                            if (tabulacoes != null){
                                for(Tabulacao tabulacao: tabulacoes){
                                    // The id list is created on first use, so with no tabulations
                                    // the request keeps whatever list it was built with.
                                    if (mobileEnvioObterVendasTratamento.getIdsVenda() == null){
                                        mobileEnvioObterVendasTratamento.setIdsVenda(new ArrayList<Long>());
                                    }
                                    mobileEnvioObterVendasTratamento.getIdsVenda().add(tabulacao.getId().longValue());
                                }
                            }

                            return mobileEnvioServico.send(mobileEnvioObterVendasTratamento);
                        } catch(Exception e) {
                            Log.e("ERRO", "Erro ao consultar venda para tratamento service: ", e);
                            // A null reply makes onPostExecute broadcast the in-progress event and
                            // clear the flag, without saving anything.
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(MobileRetorno mobileRetorno) {
                        super.onPostExecute(mobileRetorno);

                        if (mobileRetorno != null) {
                            List<Venda> vendas = ((MobileRetornoObterVendasTratamento) mobileRetorno).getVendas();
                            final List<MensagemNotificacao> mensagens = ((MobileRetornoObterVendasTratamento) mobileRetorno).getMensagensNotificacao();

                            if (UtilActivity.isNotEmpty(mensagens)){
                                try {

                                    for (MensagemNotificacao mensagemNotificacao: mensagens){
                                        // Each message is handled on its own flags: it is stored
                                        // as an alert, shown as a notification, both or neither.
                                        // An exception stops the remaining messages.
                                        if (EBoolean.TRUE.equals(mensagemNotificacao.getExibirAlerta())){
                                            DAOFactory.getInstance(context).getMensagemNotificacaoDAO().salvarSemRetorno(mensagemNotificacao);
                                        }
                                        if (EBoolean.TRUE.equals(mensagemNotificacao.getExibirNotificacao())){
                                            gerarNotificacao(mensagemNotificacao);
                                        }
                                    }

                                }catch (Exception e){
                                    Log.e("ERRO","Erro ao salvar mensagem notificacao: ",e);
                                }
                            }

                            if (UtilActivity.isNotEmpty(vendas)) {
                                try {

                                    boolean existeAdicionado = false;

                                    for (Venda venda : vendas) {

                                        // Every returned file is checked against every sale, so 3
                                        // sales and 4 files make 12 comparisons. A file goes to
                                        // the sale it equals, marked as synchronized.
                                        if (UtilActivity.isNotEmpty(((MobileRetornoObterVendasTratamento) mobileRetorno).getArquivos())){
                                            for (VendaImagemAnexo anexo: ((MobileRetornoObterVendasTratamento) mobileRetorno).getArquivos()){

                                                // The sale gets an empty list whenever any files
                                                // were returned, even if none match it.
                                                if (venda.getVendaImagemAnexos() == null)
                                                    venda.setVendaImagemAnexos(new ArrayList<VendaImagemAnexo>());

                                                if (venda.equals(anexo.getVenda())){
                                                    anexo.setSincronizado(EBoolean.TRUE);
                                                    venda.getVendaImagemAnexos().add(anexo);
                                                }
                                            }
                                        }

                                        // existeAdicionado ends true if any save returns true; if
                                        // none do, the "no sale" toast is shown when toasts are
                                        // on.
                                        if (DAOFactory.getInstance(context).getVendaDAO().salvarVendaCompleta(venda, EBoolean.TRUE)){
                                            existeAdicionado = true;
                                        }
                                    }

                                    if (showToasts && !existeAdicionado)
                                        UtilActivity.makeLongToast("Nenhuma venda para tratrar.", context);

                                    UtilActivity.sendBroadcast(context, "SINCRONIZACAO_VENDAS_CONCLUIDA");

                                } catch (Exception e) {
                                    // On a save error, every returned sale is deleted by its
                                    // server id, which removes a partly saved batch; a failure in
                                    // that cleanup is only logged.
                                    e.printStackTrace();

                                    atualizarStatusSincronizacao(EBoolean.FALSE);
                                    try{

                                        for (Venda venda : vendas){
                                            Log.i("DELETAR_POR_ID_SERVIDOR","idVENDA: "+ venda.getId());
                                            DAOFactory.getInstance(context).getVendaDAO().deletarPoridServidor(venda.getId());
                                        }
                                    }catch (Exception ex){
                                        Log.e("ERRO","Erro ao deletar vendas para tratamento", ex);
                                    }

                                    if (showToasts)
                                        UtilActivity.makeLongToast("Erro ao consultar para tratamento. ", context);

                                    Log.e("ERRO","Erro ao salvar vendas para tratamento", e);
                                    UtilActivity.sendBroadcast(context, "SINCRONIZACAO_VENDA_TRATAMENTO_EM_ANDAMENTO");
                                }
                            }else{
                                // An empty sale list and a null reply end with the same
                                // in-progress broadcast as a save error.
                                UtilActivity.sendBroadcast(context, "SINCRONIZACAO_VENDA_TRATAMENTO_EM_ANDAMENTO");
                            }
                        }else{
                            UtilActivity.sendBroadcast(context, "SINCRONIZACAO_VENDA_TRATAMENTO_EM_ANDAMENTO");
                        }
                        // Reached on every path of onPostExecute, so the flag is cleared even
                        // after a save error that already cleared it.
                        atualizarStatusSincronizacao(EBoolean.FALSE);
                    }
                }.execute();

            }else if(showToasts){
                UtilActivity.makeShortToast("Sincronização em andamento", context);
                UtilActivity.sendBroadcast(context, "SINCRONIZACAO_VENDA_TRATAMENTO_EM_ANDAMENTO");
            }
        }catch (Exception e){
            atualizarStatusSincronizacao(EBoolean.FALSE);
            Log.e("ERRO","Erro no método consultarVendaTratamento em SincronizacaoVendaTratamentoServico: ",e);
        }
    }

    /**
     * Same read-modify-write as in the upload service, but on the CONSULTAR_VENDA_TRATAMENTO row;
     * errors are only logged.
     */
    private void atualizarStatusSincronizacao(EBoolean emSincronizacao){
        try{
            StatusSincronizacao statusSincronizacao = DAOFactory.getInstance(context).getStatusSincronizacaoDAO().obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.CONSULTAR_VENDA_TRATAMENTO);
            statusSincronizacao.setEmSincronizacao(emSincronizacao);
            DAOFactory.getInstance(context).getStatusSincronizacaoDAO().atualizar(statusSincronizacao);
        }catch(Exception e){
            Log.e("ERRO","Erro ao atualizarStatusSincronizacao em SincronizacaoVendaTratamentoServico: ",e);
        }
    }

    private void gerarNotificacao(MensagemNotificacao mensagemNotificacao) throws Exception{
        if (mensagemNotificacao != null){

            ConfiguracaoSistema configNotificarBandeja = DAOFactory.getInstance(this.context).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.NOTIFICACOES_VENDA_TRATAMENTO);

            // A missing setting row counts as enabled; an existing row enables the feature only
            // when its value equals EBoolean.TRUE.toString(). Vibration and sound below follow the
            // same rule.
            if (configNotificarBandeja == null || configNotificarBandeja.getValor().equals(EBoolean.TRUE.toString())){

                ConfiguracaoSistema configVibrar = DAOFactory.getInstance(this.context).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.VIBRAR_VENDA_TRATAMENTO);

                if (configVibrar == null || configVibrar.getValor().equals(EBoolean.TRUE.toString()))
                    UtilActivity.vibrate(this.context,1000L);

                ConfiguracaoSistema configSom = DAOFactory.getInstance(this.context).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.SOM_VENDA_TRATAMENTO);

                if (configSom == null || configSom.getValor().equals(EBoolean.TRUE.toString()))
                    UtilActivity.alert(this.context);

                // The notification id is the base from
                // ENotificacaoCodigo.VENDAS_TRATAMENTO.getCodigoAleatorio() plus the message id.
                // With base B, messages 5 and 6 get B+5 and B+6, so each stays a separate
                // notification.
                UtilActivity.makeNotification(this.context,
                        Integer.valueOf(ENotificacaoCodigo.VENDAS_TRATAMENTO.getCodigoAleatorio().intValue() + mensagemNotificacao.getId().intValue()),
                        R.drawable.ic_stat_notify_app,
                        this.context.getResources().getString(R.string.app_name) + " - Tratamento de venda",
                        mensagemNotificacao.getMensagem(),
                        mensagemNotificacao.getMensagem(),
                        null,
                        Boolean.FALSE);
            }

        }
    }

    /**
     * A null id means no user is stored, which blocks the consult.
     */
    private Integer getIdUsuarioPrefs() {
        return AppPreferences.getInstance(this.context).getInt(AppPreferences.Key.ID_USUARIO);
    }

}
