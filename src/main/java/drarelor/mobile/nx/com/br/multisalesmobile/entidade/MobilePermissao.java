package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Entry of the side menu granted to the user: activity is the Intent action to start, icone the
 * drawable name, label the text; entries are shown in sequencia order.
 */
@Table(name = "mobile_permissao")
public class MobilePermissao {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("activity")
    @Column(name = "activity")
    private String activity;

    @SerializedName("icone")
    @Column(name = "icone")
    private String icone;

    @SerializedName("label")
    @Column(name = "label")
    private String label;

    @SerializedName("sequencia")
    @Column(name = "sequencia")
    private Integer sequencia;

    public String getActivity() {
        return activity;
    }

    public String getIcone() {
        return icone;
    }

    public String getLabel() {
        return label;
    }
}
