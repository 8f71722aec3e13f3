package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Education level, received in the package sync; a client stores only its id.
 */
@Table(name = "escolaridade")
public class Escolaridade {

    @SerializedName("id")
    @Id
    private Integer id;
}
