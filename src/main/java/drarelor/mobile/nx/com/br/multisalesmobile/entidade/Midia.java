package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Mídia of a sale, received in the package sync; the sale stores only its id.
 */
@Table(name = "midia")
public class Midia {

    @SerializedName("id")
    @Id
    private Integer id;
}
