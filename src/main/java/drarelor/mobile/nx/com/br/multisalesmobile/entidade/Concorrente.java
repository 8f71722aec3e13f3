package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Competitor the client migrates from, received in the package sync; sale products store only its id.
 */
@Table(name = "concorrente")
public class Concorrente {

    @SerializedName("id")
    @Id
    private Integer id;
}
