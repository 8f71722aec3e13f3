package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Contract type, received in the package sync; a sale stores only its id.
 */
@Table(name = "tipo_contrato")
public class TipoContrato {

    @SerializedName("id")
    @Id
    private Integer id;

    public Integer getId() {
        return id;
    }
}
