/*
 * Reads, inserts and prunes hp rows, which have an id_local column and a separate id column that
 * obterPorIdServidor queries. merge inserts an hp only when a lookup by its id fails.
 * obterParaTabulacaoPorId returns an hp with its related records initialized. limparHps deletes
 * each hp that no tabulacao references.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class HpDAO extends BaseDAO<Hp> {

    public HpDAO(Context context) {
        super(context);
    }

    public Hp merge(Hp hpMobile) {
        Hp hp = null;
        try {
            // Any exception, including a failed lookup, is swallowed and leaves hp null, which
            // leads to the save below.
            hp = (Hp) this.getEntityManager().getById(Hp.class, hpMobile.getId());
        }
        catch(Exception e) {
            // tratado posteriormente
        }
        if(hp == null) {
            try {
                // Returns whatever salvar returns. If saving also fails, the error is logged and
                // null is returned.
                hp = this.salvar(hpMobile);
            }
            catch(Exception e) {
                Log.e("ERRO", e.getMessage(), e);
            }
        }
        return hp;
    }

    public Hp obterParaTabulacaoPorId(Long sequence) throws DataBaseException {
        Hp hp = this.obterPorId(sequence);

        // hp must be non-null here. Each reference is initialized only when present, and the state
        // only inside a present city.
        if(hp.getTipoLogradouroCadastro() != null) {
            this.getEntityManager().initialize(hp.getTipoLogradouroCadastro());
        }
        if(hp.getCidade() != null) {
            this.getEntityManager().initialize(hp.getCidade());
            if(hp.getCidade().getEstado() != null) {
                this.getEntityManager().initialize(hp.getCidade().getEstado());
            }
        }

        return hp;
    }

    public void limparHps() throws DataBaseException {
        try {
            // Selects only id_local for each hp whose id_local matches no tabulacao._hp. These
            // partially filled objects are what deletar receives.
            List<Hp> hps = this.getEntityManager().select(Hp.class, "SELECT hp.id_local FROM hp hp " +
                    "WHERE hp.id_local NOT IN (SELECT tab._hp FROM tabulacao tab WHERE tab._hp = hp.id_local)");
            if(!UtilActivity.isNotEmpty(hps)) {
                return;
            }

            Log.d("debug", "limparHps");

            for(Hp hp : hps) {
                this.deletar(hp);
            }
        }catch (DataBaseException e ){
            Log.e("ERRO", "Erro ao limparHps: ", e);
            // Rethrown after logging so the caller sees the failure.
            throw e;
        }
    }

	public Hp obterPorIdServidor(Long idServidor) throws DataBaseException {
		List<Hp> hps = this.getEntityManager().select(Hp.class, "SELECT * FROM hp WHERE id = "+ idServidor);
		if(UtilActivity.isNotEmpty(hps)) {
			return hps.get(0);
		}
		return null;
	}

}
