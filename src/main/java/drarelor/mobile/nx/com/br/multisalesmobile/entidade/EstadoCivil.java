package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Marital status, received in the package sync; a client stores only its id.
 */
@Table(name = "estado_civil")
public class EstadoCivil {

    @SerializedName("id")
    @Id
    private Integer id;
}
