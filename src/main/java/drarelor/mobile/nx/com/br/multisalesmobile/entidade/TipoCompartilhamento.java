package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Sharing type of a dependent mobile line, received in the package sync; referenced by id.
 */
@Table(name = "tipo_compartilhamento")
public class TipoCompartilhamento {

    @SerializedName("id")
    @Id
    private Integer id;
}
