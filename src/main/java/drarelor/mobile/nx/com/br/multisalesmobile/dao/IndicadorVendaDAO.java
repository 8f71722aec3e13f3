/*
 * Fetches the sales linked to one occurrence indicator through the inherited entity manager, then
 * runs initialize on each sale's detalhamento before handing the list back.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorOcorrencia;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

/**
 * DAO for IndicadorVenda; its only query is obterPorOcorrencia, which looks sales up by occurrence indicator.
 */
public class IndicadorVendaDAO extends BaseDAO<IndicadorVenda> {

    public IndicadorVendaDAO(Context context) {
        super(context);
    }

    public List<IndicadorVenda> obterPorOcorrencia(IndicadorOcorrencia indicador){
        try {
            String idIndicadorOcorrencia = String.valueOf(indicador.getIdOcorrencia());
            // The filter uses the indicator's getIdOcorrencia value as text, with nome_cliente as
            // the ordering argument. A null indicador throws NullPointerException, which the catch
            // does not cover, while a DataBaseException is logged and gives null.
            List<IndicadorVenda> vendas = super.getEntityManager().getByWhere(IndicadorVenda.class, "_indicador_ocorrencia = " + idIndicadorOcorrencia, "nome_cliente");
            for (IndicadorVenda venda : vendas) {
                getEntityManager().initialize(venda.getDetalhamento());
            }
            return vendas;
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        return null;
    }
}
