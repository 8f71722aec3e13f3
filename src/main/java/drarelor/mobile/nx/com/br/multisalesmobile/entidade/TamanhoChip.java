package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * SIM chip size, received in the package sync; referenced by id.
 */
@Table(name = "tamanho_chip")
public class TamanhoChip {

    @SerializedName("id")
    @Id
    private Integer id;
}
