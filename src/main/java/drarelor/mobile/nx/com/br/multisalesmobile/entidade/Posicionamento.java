package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Device position recorded for field tracking and sent in MobileEnvioLocalizacao.
 */
@Table(name = "posicionamento")
public class Posicionamento {

    @SerializedName("id")
    @Id
    private Integer id;
}
