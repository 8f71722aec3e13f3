/*
 * A reply carrying a list of Tabulacao records read from the "agendamentos" key, alongside the
 * message, code and extras inherited from MobileRetorno.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;

public class MobileRetornoAgendamentoRecuperacao extends MobileRetorno {

    @SerializedName("agendamentos")
    private List<Tabulacao> agendamentos;

    public List<Tabulacao> getAgendamentos() {
        return agendamentos;
    }
    
}
