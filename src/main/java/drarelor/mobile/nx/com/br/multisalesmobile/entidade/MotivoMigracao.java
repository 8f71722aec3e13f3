package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Reason for migrating from a competitor, received in the package sync; sale products store only its id.
 */
@Table(name = "motivo_migracao")
public class MotivoMigracao {

    @SerializedName("id")
    @Id
    private Integer id;
}
