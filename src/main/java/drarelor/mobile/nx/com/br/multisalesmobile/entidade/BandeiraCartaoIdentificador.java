/*
 * Holds one row of "bandeira_cartao_identificador", linking a BandeiraCartao entity to an Integer
 * identifier digit. The class has getters only, so its fields are filled from outside its public
 * methods, for example by Gson deserialization.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "bandeira_cartao_identificador")
public class BandeiraCartaoIdentificador {

    public BandeiraCartaoIdentificador() {
    }

    /**
     * Has no Column or SerializedName annotation, so Gson reads it from the JSON key "id", its
     * field name.
     */
    @Id
    private Integer id;

    @JoinColumn(name = "_bandeira_cartao")
    @SerializedName("bandeira_cartao")
    private BandeiraCartao bandeiraCartao;

    @Column(name = "digito_identificador")
    @SerializedName("digito_identificador")
    private Integer digitoIdentificador;

    public Integer getId() {
        return id;
    }

    public BandeiraCartao getBandeiraCartao() {
        return bandeiraCartao;
    }

    public Integer getDigitoIdentificador() {
        return digitoIdentificador;
    }

}
