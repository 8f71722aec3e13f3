package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Reason for a lost sale, received in the package sync; referenced by id from VendaMotivoNaoVendaPk.
 */
@Table(name = "motivo_nao_venda")
public class MotivoNaoVenda {

    @SerializedName("id")
    @Id
    private Integer id;
}
