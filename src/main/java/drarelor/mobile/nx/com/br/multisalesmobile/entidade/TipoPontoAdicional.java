package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Type of additional TV point, received in the package sync; referenced by id.
 */
@Table(name = "tipo_ponto_adicional")
public class TipoPontoAdicional {

    @SerializedName("id")
    @Id
    private Integer id;
}
