/*
 * Looks up tabulation reasons by description, by type, by parent and by community flag, and
 * inserts one whose id is not yet stored. The type-based queries first turn the enum into a stored
 * MotivoTabulacaoTipo through DAOFactory and MotivoTabulacaoTipoDAO, then filter on the first
 * match's id. The type and parent queries keep only rows with situacao ATIVO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ESituacao;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class MotivoTabulacaoDAO extends BaseDAO<MotivoTabulacao> {

    /**
     * Kept so the type-based queries can reach the factory's MotivoTabulacaoTipoDAO.
     */
    private Context context;

    public MotivoTabulacaoDAO(Context context) {
        super(context);
        this.context = context;
    }

    public MotivoTabulacao merge(MotivoTabulacao motivoTabulacao) {
        MotivoTabulacao motivoTabulacaoEN = null;
        try {
            // Any failure in this lookup is swallowed and treated like a missing row, which leads
            // to an insert attempt.
            motivoTabulacaoEN = this.getEntityManager().getById(MotivoTabulacao.class, motivoTabulacao.getId());
        } catch (Exception e) {
        }

        // An existing row is returned as stored, without the incoming object's values; only a
        // missing one is saved, and a failed save leaves the result null.
        if (motivoTabulacaoEN == null) {
            try {
                motivoTabulacaoEN = this.salvar(motivoTabulacao);
            } catch (Exception e) {
                Log.e("ERRO", e.getMessage(), e);
            }
        }

        return motivoTabulacaoEN;
    }

    public List<MotivoTabulacao> obterPorDescricao(String descricao) throws DataBaseException {
        // Escapa aspas simples para não quebrar a consulta
        String descricaoSegura = descricao == null ? null : descricao.replace("'", "''");
        String where = "descricao = '" +  descricaoSegura + "'";
        return this.getEntityManager().getByWhere(MotivoTabulacao.class, where, null);
    }


    public List<MotivoTabulacao> obterMotivoTabulacaoPaiPorEMotivoTabulacaoTipo(EMotivoTabulacaoTipo eMotivoTabulacaoTipo) throws DataBaseException {
        try {
            String where;
            List<MotivoTabulacaoTipo> motivoTabulacaoTipos = DAOFactory.getInstance(this.context).getMotivoTabulacaoTipoDAO().obterPorDescricao(eMotivoTabulacaoTipo);
            // With no matching type the result is an empty list, not null, and a logged
            // DataBaseException also ends in an empty list.
            if (UtilActivity.isNotEmpty(motivoTabulacaoTipos)) {
                where = "_motivo_tabulacao_tipo = " + String.valueOf(motivoTabulacaoTipos.get(0).getId()) + " AND _motivo_tabulacao_pai IS NULL AND situacao = '" + ESituacao.ATIVO.name() + "' AND comunidade = '" + EBoolean.FALSE.name() + "'";
                // Keeps top-level reasons only (no parent), active and with comunidade FALSE,
                // sorted by descricao.
                return this.getEntityManager().getByWhere(MotivoTabulacao.class, where, "descricao");
            }
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }

        return new ArrayList<>();
    }

    public List<MotivoTabulacao> obterMotivoTabulacaoPorEMotivoTabulacaoTipoComunidade(EMotivoTabulacaoTipo eMotivoTabulacaoTipo, EBoolean comunidade) throws DataBaseException {
        try {
            List<MotivoTabulacaoTipo> motivoTabulacaoTipos = DAOFactory.getInstance(this.context).getMotivoTabulacaoTipoDAO().obterPorDescricao(eMotivoTabulacaoTipo);

            if (UtilActivity.isNotEmpty(motivoTabulacaoTipos)) {
                StringBuilder sql = new StringBuilder();
                sql.append("SELECT mt.* FROM motivo_tabulacao mt");
                // Unlike the parent query, reasons at every level are returned, and the community
                // filter comes from the argument's name, TRUE or FALSE.
                sql.append(" WHERE mt._motivo_tabulacao_tipo = ").append(String.valueOf(motivoTabulacaoTipos.get(0).getId()));
                sql.append(" AND mt.situacao = '").append(ESituacao.ATIVO.name()).append("'");
                sql.append(" AND mt.comunidade = '").append(comunidade.name()).append("'");
                sql.append(" ORDER BY mt.descricao ");
                return this.getEntityManager().select(MotivoTabulacao.class, sql.toString());
            }
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }

        return new ArrayList<>();
    }

    public List<MotivoTabulacao> obterMotivoTabulacaoFilho(MotivoTabulacao motivoTabulacaoPai) throws DataBaseException {
        try {
            // Direct children of the given reason, under the same active and non-community filters
            // as the top-level query.
            String where = "_motivo_tabulacao_pai = " + String.valueOf(motivoTabulacaoPai.getId()) + " AND situacao = '" + ESituacao.ATIVO.name() + "' AND comunidade = '" + EBoolean.FALSE.name() + "'";
            return this.getEntityManager().getByWhere(MotivoTabulacao.class, where, "descricao");
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        return new ArrayList<>();
    }
}
