package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Situation of an authorized agent, received in the package sync.
 */
@Table(name = "agente_autorizado_situacao")
public class AgenteAutorizadoSituacao {

    @SerializedName("id")
    @Id
    private Integer id;
}
