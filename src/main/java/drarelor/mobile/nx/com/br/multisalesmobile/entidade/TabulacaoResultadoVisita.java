package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Result of a visit chosen on a lost-sale tabulation. habilitaDescricao TRUE lets the user type a
 * free description with it.
 */
@Table(name = "tabulacao_resultado_visita")
public class TabulacaoResultadoVisita {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    @SerializedName("habilita_descricao")
    @Column(name = "habilita_descricao")
    private EBoolean habilitaDescricao;

    public String getDescricao() {
        return descricao;
    }

    public EBoolean getHabilitaDescricao() {
        return habilitaDescricao;
    }
}
