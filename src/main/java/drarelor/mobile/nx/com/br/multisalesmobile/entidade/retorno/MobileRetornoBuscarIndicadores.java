/*
 * A reply whose only addition is the "indicadores" list of IndicadorVendaPorOcorrenciaDTO items.
 * getIndicadores returns the decoded list itself, or null when the key was missing.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorVendaPorOcorrenciaDTO;

public class MobileRetornoBuscarIndicadores extends MobileRetorno {

    @SerializedName("indicadores")
    private List<IndicadorVendaPorOcorrenciaDTO> indicadores;

    public List<IndicadorVendaPorOcorrenciaDTO> getIndicadores() {
        return indicadores;
    }

}
