/*
 * Tracks friend referrals in indicacao_amigo by id_local, with id left null until the server
 * assigns one. Unsynced referrals are found by their null id. atualizarIdServidor writes the
 * server id back, which removes the row from that list.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class IndicacaoAmigoDAO extends BaseDAO<IndicacaoAmigo> {

    public IndicacaoAmigoDAO(Context context) {
        super(context);
    }

    public IndicacaoAmigo obterPorIndicacao(IndicacaoAmigo indicacaoAmigoLocal) throws DataBaseException {
        // Matches by the local id only and returns null when nothing matches.
        List<IndicacaoAmigo> indicacoes = this.getEntityManager().getByWhere(IndicacaoAmigo.class,"id_local = " + indicacaoAmigoLocal.getIdLocal(),null);
        if (!indicacoes.isEmpty()) {
            return indicacoes.get(0);
        }
        return null;
    }

    public List<IndicacaoAmigo> obterIndicacoesAmigoNaoSincronizadas() throws DataBaseException {
        List<IndicacaoAmigo> indicacaoAmigos = new ArrayList<IndicacaoAmigo>();
        List<IndicacaoAmigo> indicacaoAmigosLocais = this.getEntityManager().getAll(IndicacaoAmigo.class);
        // Loads every referral and filters in memory; a null id marks one not yet sent.
        for (IndicacaoAmigo indicacaoAmigoAux : indicacaoAmigosLocais) {
            if (indicacaoAmigoAux.getId() == null) {
                indicacaoAmigos.add(indicacaoAmigoAux);
            }
        }
        return indicacaoAmigos;
    }

    public void atualizarIdServidor(Integer idLocal, Integer idServidor) throws DataBaseException {
        this.getEntityManager().executeNativeQuery("UPDATE indicacao_amigo SET id = " + idServidor +" WHERE id_local = " + idLocal);
    }

    public List<IndicacaoAmigo> obterNaoTrabalhado() {
        try {
        	// trabalhado is compared to the text 'FALSE', with the newest id_local first. Null is
        	// returned if the query throws.
        	return this.getEntityManager().getByWhere(IndicacaoAmigo.class, "trabalhado = 'FALSE'", "id_local desc");
        } catch (Exception e) {
           Log.e("ERRO", e.getMessage(), e);
        }
        return null;
    }
}
