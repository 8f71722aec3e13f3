/*
 * Looks up consolidated address data for a postal code (CEP), first in the local store and then
 * through the remote service, and reports the outcome to a listener. executar reads the local
 * cache; only on a miss while online does it start the AsyncTask. The task sends the request in
 * doInBackground and then, on the UI thread in onPostExecute, saves a successful response locally
 * before notifying the listener.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CepEnderecoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioVerificarCep;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoVerificarCep;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * An AsyncTask instance can be executed only once, so callers need a new instance for each call to
 * executar that may reach the network.
 */
public class ConsultaCepConsolidadoAsyncTask extends AsyncTask<String, Void, MobileRetorno> {

    private Context context;
    private OnExecuteListener listener;

    public ConsultaCepConsolidadoAsyncTask(Context context, OnExecuteListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected MobileRetorno doInBackground(String... params) {
        MobileRetorno retorno = null;

        try {

            MobileEnvioServico servico = new MobileEnvioServico(MobileRetornoVerificarCep.class);
            MobileEnvioVerificarCep envio = new MobileEnvioVerificarCep(context, params[0]);
            retorno = servico.send(envio);

        } catch (Exception e) {
            Log.e("ERRO", "Erro ao consultar consultarCepRemoto:", e);
        }

        return retorno;
    }

    @Override
    protected void onPostExecute(MobileRetorno mobileRetorno) {

        CepEnderecoConsolidado result = null;

        if(mobileRetorno != null){
            try {
                MobileRetornoVerificarCep retorno = (MobileRetornoVerificarCep) mobileRetorno;
                // The response is saved through the DAO before the entity is handed back, so a
                // later executar for the same CEP finds it in the cache.
                if(ED2DCodigoResponse.OK.getCodigo().equals(retorno.getCodigoRetorno())) {
                    DAOFactory.getInstance(this.context).getCepEnderecoConsolidadoDAO().salvar(retorno);
                    result = retorno.getCepEnderecoConsolidado();
                }else{
                    // A non-OK code shows the server's message, and the listener still receives
                    // null.
                    UtilActivity.makeLongToast(retorno.getMensagem(), this.context);
                }
            }
            catch(Exception ex){
                Log.e("ERRO", "", ex);
                UtilActivity.makeLongToast("Erro na consulta.", this.context);
            }
        }

        this.listener.onRequestCepConsolidadoResult(result);
    }


    public void executar(String cep){
        // A cache hit skips the network even when the device is online.
        CepEnderecoConsolidado cepCache = DAOFactory.getInstance(context).getCepEnderecoConsolidadoDAO().consultarCepLocal(cep);
        if(cepCache == null && UtilActivity.isOnline(context)){
            this.execute(cep);
        }else{
            // This branch also covers a cache miss while offline, so the listener gets null
            // synchronously, before executar returns.
            this.listener.onRequestCepConsolidadoResult(cepCache);
        }
    }


    public interface OnExecuteListener{
        void onRequestCepConsolidadoResult(CepEnderecoConsolidado result);
    }

}
