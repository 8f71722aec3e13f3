/*
 * Decides whether a CEP can be served and reports the result to an OnListener. Each check fills
 * the cepConsolidadoDTO field. A CEP with no range in the local book table is reported as
 * unavailable. A CEP on the blocked list is reported as blocked. Any other CEP starts an
 * asynchronous consolidated lookup, and its callback fills the same field and reports the CEP as
 * available. Because the callback reads the field, it fills whichever DTO the most recent
 * consultarCep call created.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.delegate;

import android.content.Context;
import android.text.Spanned;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoCepRange;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CepConsolidadoDTO;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CepEnderecoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICepConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.task.ConsultaCepConsolidadoAsyncTask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Responsável por verificar a viabilidade do CEP
 */
public class ConsultaViabilidadeCepDelegate implements ConsultaCepConsolidadoAsyncTask.OnExecuteListener {

    private OnListener         listener;
    private Context            context;
    private CepConsolidadoDTO cepConsolidadoDTO;

    public ConsultaViabilidadeCepDelegate(OnListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * A new DTO is built for every call and replaces the previous one.
     */
    public void consultarCep(String cep) {
        cepConsolidadoDTO = new CepConsolidadoDTO(cep);
        // This fixed CEP value skips every lookup and is reported with no message and the flag
        // true.
        if ("00000000".equals(cep)) {
            listener.validarRetornoViabilidadeCepDelegate(cepConsolidadoDTO, null, true);
            return;
        }
        BookGrupoCepRange bookGrupoCepRange = DAOFactory.getInstance(context).getBookGrupoCepRangeDAO().consultarPorCep(cep);
        // The DTO is filled from the range before the null check, so on the unavailable path it
        // receives null.
        cepConsolidadoDTO.popularPorBookGrupoCepRange(bookGrupoCepRange);
        if (bookGrupoCepRange == null) {
            exibirCepIndisponivel();
        } else if (DAOFactory.getInstance(context).getBookCepBloqueadoDAO().cepEstaBloquado(cep)) {
            exibirCepBloqueado();
        } else {
            consultarCepConsolidado(cep);
        }
    }

    protected void consultarCepConsolidado(String cep) {
        ConsultaCepConsolidadoAsyncTask task = new ConsultaCepConsolidadoAsyncTask(context, this);
        task.executar(cep);
    }

    @Override
    public void onRequestCepConsolidadoResult(CepEnderecoConsolidado cepEnderecoConsolidado) {
        cepConsolidadoDTO.popularPorCepEnderecoConsolidado(cepEnderecoConsolidado);
        exibirCepDisponivel();
    }

    private Spanned gerarMensagem(int idMensagem) {
        return gerarMensagem(idMensagem, null);
    }

    /**
     * An empty colour falls back to red #CC0000. For example, green #008000 gives "<b><font
     * color='#008000'>text</font></b>" before it is converted to a Spanned.
     */
    private Spanned gerarMensagem(int idMensagem, String cor) {
        if (UtilActivity.isEmpty(cor)) {
            cor = "#CC0000";
        }
        String htmlMensagem = String.format("<b><font color='%s'>%s</font></b>", cor, context.getString(idMensagem));
        return UtilActivity.converteHtmlEmString(htmlMensagem);
    }

    /**
     * Exibe o indicativo de CEP viável
     */
    private void exibirCepDisponivel() {
        Spanned mensagem = gerarMensagem(R.string.msg_cep_disponivel, "#008000");
        listener.validarRetornoViabilidadeCepDelegate(cepConsolidadoDTO, mensagem, true);
    }

    /**
     * Exibe o indicativo de CEP inviável
     */
    private void exibirCepIndisponivel() {
        listener.validarRetornoViabilidadeCepDelegate(cepConsolidadoDTO, gerarMensagem(R.string.msg_cep_indisponivel), false);
    }

    /**
     * Exibe o indicativo de CEP bloqueado
     */
    private void exibirCepBloqueado() {
        listener.validarRetornoViabilidadeCepDelegate(cepConsolidadoDTO, gerarMensagem(R.string.msg_cep_bloqueado), false);
    }

    /**
     * The flag is true for the fixed CEP and for available CEPs, and false for unavailable and
     * blocked ones.
     */
    public interface OnListener {
        void validarRetornoViabilidadeCepDelegate(ICepConsolidado cepConsolidado, Spanned mensagem, boolean habilitarBotaoIrParaEndereco);
    }
}
