package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Monthly fee of a sale, stored beside TaxaAtivacao; the sale stores only its id.
 */
@Table(name = "mensalidade")
public class Mensalidade {

    @SerializedName("id")
    @Id
    private Integer id;
}
