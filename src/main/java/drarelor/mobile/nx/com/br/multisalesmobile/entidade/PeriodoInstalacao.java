package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Installation period of a sale; the sale stores only its id.
 */
@Table(name = "periodo_instalacao")
public class PeriodoInstalacao {

    @SerializedName("id")
    @Id
    private Integer id;
}
