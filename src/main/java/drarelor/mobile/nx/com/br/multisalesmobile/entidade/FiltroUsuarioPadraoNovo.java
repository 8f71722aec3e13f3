/*
 * Carries a filter made of usuarios, equipes_venda and agentes_autorizados lists under those Gson
 * keys. Each one-argument constructor builds a new ArrayList holding that single element for its
 * own list. The other two lists are left null, not empty, and the no-argument constructor leaves
 * all three null.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FiltroUsuarioPadraoNovo {

    @SerializedName("usuarios")
    private List<Usuario> usuarios;

    @SerializedName("equipes_venda")
    private List<EquipeVenda> equipesVenda;

    @SerializedName("agentes_autorizados")
    private List<AgenteAutorizado> agentesAutorizados;

    public List<AgenteAutorizado> getAgentesAutorizados() {
        return agentesAutorizados;
    }

    public void setAgentesAutorizados(List<AgenteAutorizado> agentesAutorizados) {
        this.agentesAutorizados = agentesAutorizados;
    }

    public List<EquipeVenda> getEquipesVenda() {
        return equipesVenda;
    }

    public void setEquipesVenda(List<EquipeVenda> equipesVenda) {
        this.equipesVenda = equipesVenda;
    }

    public List<Usuario> getUsuarios() {
        return usuarios;
    }

    /**
     * Stores the caller's list reference, so later changes to that list appear in this filter.
     * Getters likewise hand back the same live list.
     */
    public void setUsuarios(List<Usuario> usuarios) {
        this.usuarios = usuarios;
    }

    public FiltroUsuarioPadraoNovo() {
    }

    /**
     * A null argument still produces a one-element list that contains null.
     */
    public FiltroUsuarioPadraoNovo(Usuario usuario) {
        usuarios = new ArrayList<>();
        usuarios.add(usuario);
    }

    public FiltroUsuarioPadraoNovo(EquipeVenda equipeVenda) {
        equipesVenda = new ArrayList<>();
        equipesVenda.add(equipeVenda);
    }

    public FiltroUsuarioPadraoNovo(AgenteAutorizado agenteAutorizado) {
        agentesAutorizados = new ArrayList<>();
        agentesAutorizados.add(agenteAutorizado);
    }
}
