/*
 * Persistence access for Ocorrencia entities, relying entirely on the inherited BaseDAO
 * operations.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Ocorrencia;

public class OcorrenciaDAO extends BaseDAO<Ocorrencia> {

    public OcorrenciaDAO(Context context) {
        super(context);
    }
}
