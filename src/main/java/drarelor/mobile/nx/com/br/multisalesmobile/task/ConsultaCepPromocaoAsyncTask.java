/*
 * Makes sure promotion group links (BookGrupoCep) for a postal code are stored locally, asking the
 * remote service when none are found. executar checks the local DAO and either notifies the
 * listener at once or runs the AsyncTask. onPostExecute saves the returned links, and the listener
 * callback carries no data. After the callback, the caller must read the links from the DAO
 * itself.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoCep;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioVerificarPromocaoCep;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoVerificarPromocaoCep;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class ConsultaCepPromocaoAsyncTask extends AsyncTask<String, Void, MobileRetorno> {

    private Context context;
    private OnExecuteListener listener;

    public ConsultaCepPromocaoAsyncTask(Context context, OnExecuteListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected MobileRetorno doInBackground(String... params) {
        MobileRetorno retorno = null;

        try {

            MobileEnvioServico servico = new MobileEnvioServico(MobileRetornoVerificarPromocaoCep.class);
            MobileEnvioVerificarPromocaoCep envio = new MobileEnvioVerificarPromocaoCep(context, params[0]);
            retorno = servico.send(envio);

        } catch (Exception e) {
            Log.e("ERRO", "Erro ao consultar cep promocao remoto:", e);
        }

        return retorno;
    }

    @Override
    protected void onPostExecute(MobileRetorno mobileRetorno) {
        super.onPostExecute(mobileRetorno);

        if(mobileRetorno != null){
            try {
                MobileRetornoVerificarPromocaoCep retorno = (MobileRetornoVerificarPromocaoCep) mobileRetorno;
                if(retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())){
                    // A non-OK code or an empty list stores nothing and shows no message, unlike
                    // the consolidated CEP lookup.
                    if(UtilActivity.isNotEmpty(retorno.getBookGrupoCeps())){
                        for(BookGrupoCep bookGrupoCep : retorno.getBookGrupoCeps()) {
                            // A link is kept only when its BookGrupo already exists locally by id;
                            // links to unknown groups are dropped. Two DAO lookups run for each
                            // element.
                            if(DAOFactory.getInstance(context).getBookGrupoDAO().obterPorId(bookGrupoCep.getBookGrupo().getId()) != null) {
                                DAOFactory.getInstance(context).getBookGrupoCepDAO().salvarSemRetorno(bookGrupoCep);
                            }
                        }
                    }
                }
            }
            catch(Exception ex){
                Log.e("ERRO", "", ex);
                UtilActivity.makeLongToast("Erro na consulta.", this.context);
            }
        }

        // Reached on every path, including a null response and a caught exception.
        this.listener.OnRequestCepPromocaoResult();
    }

    /**
     * Returns null when the DAO throws DataBaseException, after logging the error.
     */
    private List<BookGrupoCep> consultarPromocaoLocal(String cep){

        List<BookGrupoCep> bookGrupoCepList = null;
        try {
             bookGrupoCepList = DAOFactory.getInstance(context).getBookGrupoCepDAO().obterPorCep(cep);
        } catch (DataBaseException e) {
            Log.e("ERRO", "Erro ao consultar cep promocao local: ", e);
        }

        return bookGrupoCepList;
    }

    public void executar(String cep){
        List<BookGrupoCep> bookGrupoCepList = consultarPromocaoLocal(cep);
        // Any locally stored link counts as up to date, so the remote service is not asked again.
        if(UtilActivity.isNotEmpty(bookGrupoCepList)){
            this.listener.OnRequestCepPromocaoResult();
        }else{
            // There is no connectivity check here; when offline the request fails inside
            // doInBackground, and the listener is still called from onPostExecute.
            this.execute(cep);
        }
    }

    public interface OnExecuteListener{
        void OnRequestCepPromocaoResult();
    }

}
