package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Telephone carrier (number portability), received in the package sync; referenced by id.
 */
@Table(name = "operadora_telefonia")
public class OperadoraTelefonia {

    @SerializedName("id")
    @Id
    private Integer id;
}
