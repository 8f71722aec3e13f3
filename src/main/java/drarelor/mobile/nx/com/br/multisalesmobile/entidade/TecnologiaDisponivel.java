package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Telephone technology available, received in the package sync; referenced by id.
 */
@Table(name = "tecnologia_disponivel")
public class TecnologiaDisponivel {

    @SerializedName("id")
    @Id
    private Integer id;
}
