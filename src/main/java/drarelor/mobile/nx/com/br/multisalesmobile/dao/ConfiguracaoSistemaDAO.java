/*
 * Stores named settings in configuracao_sistema, one row per EConfiguracaoSistema description,
 * with the value kept as text. The timestamp methods format a Calendar as BRASILEIRO_DATA_HORA,
 * then insert or update the row depending on whether obterPorDescricao finds it, and the getter
 * returns that stored text. Most public methods log failures and return null or nothing instead of
 * throwing.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class ConfiguracaoSistemaDAO extends BaseDAO<ConfiguracaoSistema> {

    public ConfiguracaoSistemaDAO (Context context) {
        super(context);
    }

    /**
     * Returns the first row whose descricao equals the enum's description. It returns null when no
     * row exists or the query throws DataBaseException. The description goes into the literal as
     * is.
     */
    public ConfiguracaoSistema obterPorDescricao(EConfiguracaoSistema configSistema) {
        try {
            EntityManager em = this.getEntityManager();
	        String where = "descricao = '" + configSistema.getDescricao() +"'";
	        List<ConfiguracaoSistema> configuracoes = em.getByWhere(ConfiguracaoSistema.class, where, null);
	        if(!UtilActivity.isNotEmpty(configuracoes)) {
                return null;
            }
            return configuracoes.get(0);

        }catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        return null;
    }


    @Override
    public ConfiguracaoSistema salvar(ConfiguracaoSistema entidade) throws DataBaseException {
        return super.salvar(entidade);
    }

    /**
     * Returns the stored text as written, or null when no row exists or the lookup fails.
     */
    public String obterDataUltimaAtualizacao(EConfiguracaoSistema configSistema) {
        try {
            ConfiguracaoSistema conf = this.obterPorDescricao(configSistema);

            if(conf != null) {
            	return conf.getValor();
            }

        }catch (Exception e){
            Log.e("ERRO", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Stamps the setting with the current moment and returns the formatted value, or null on
     * failure.
     */
    public String atualizarDataUltimaAtualizacao(EConfiguracaoSistema configSistema) {
        String data = null;
        try {
        	data = this.atualizarDataUltimaAtualizacao(Calendar.getInstance(), configSistema);
        }catch (Exception e){
            Log.e("ERRO", e.getMessage(), e);
        }
        return data;
    }
    
    /**
     * Agenda a próxima limpeza de tabulação para as 2h00min do dia seguinte.
     */
    public String atualizarUltimaAtualizacaoLimpezaTabulacao() {
        try {
        	Calendar cMeiaNoite = Calendar.getInstance();
        	// Adding one to DAY_OF_MONTH relies on Calendar's lenient rollover. On day 31 the
        	// field becomes 32 and resolves to the 1st of the next month, then the time is set to
        	// 02:00:00.000.
        	cMeiaNoite.set(Calendar.DAY_OF_MONTH, cMeiaNoite.get(Calendar.DAY_OF_MONTH)+1);
        	cMeiaNoite.set(Calendar.HOUR_OF_DAY, 2);
        	cMeiaNoite.set(Calendar.MINUTE, 0);
        	cMeiaNoite.set(Calendar.SECOND, 0);
			cMeiaNoite.set(Calendar.MILLISECOND, 0);
        	return this.atualizarDataUltimaAtualizacao(cMeiaNoite, EConfiguracaoSistema.ULTIMA_LIMPEZA_TABULACAO);
        }catch (Exception e){
            Log.e("ERRO", e.getMessage(), e);
        }
        return null;
    }

    public String atualizarDataUltimaAtualizacao(Calendar data, EConfiguracaoSistema configSistema) {
        ConfiguracaoSistema dataAtualizacao;
        try {
            // obterPorDescricao also returns null on a query error, so a failed lookup leads to
            // the insert branch. Both branches build the same object; only salvarSemRetorno versus
            // atualizar differs.
            if (this.obterPorDescricao(configSistema) == null) {
                dataAtualizacao = new ConfiguracaoSistema(configSistema.getDescricao(), DataUtil.formatarData(data, EFormatoData.BRASILEIRO_DATA_HORA));
                this.salvarSemRetorno(dataAtualizacao);
            } else {
                dataAtualizacao = new ConfiguracaoSistema(configSistema.getDescricao(), DataUtil.formatarData(data, EFormatoData.BRASILEIRO_DATA_HORA));
                this.atualizar(dataAtualizacao);
            }
            return dataAtualizacao.getValor();
        }catch (Exception e){
            Log.e("ERRO", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Removes this setting's row, so obterDataUltimaAtualizacao returns null until the value is
     * written again. Errors are only logged.
     */
    public void deletar(EConfiguracaoSistema configSistema) {
        try {
            this.getEntityManager().executeNativeQuery("DELETE FROM configuracao_sistema WHERE descricao = '" + configSistema.getDescricao() +"'");
        }catch (Exception e){
            Log.e("ERRO", e.getMessage(), e);
        }
    }

}
