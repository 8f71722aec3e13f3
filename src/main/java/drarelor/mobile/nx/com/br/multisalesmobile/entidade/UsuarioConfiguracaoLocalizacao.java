/*
 * Holds a user's location settings: accuracy, capture interval, sending interval and whether
 * tracking is on, each named alike for JSON and the usuario_configuracao_localizacao table.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.ESituacao;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "usuario_configuracao_localizacao")
public class UsuarioConfiguracaoLocalizacao {

    /**
     * Unlike the keys in TaxaAtivacao and Usuario, this key also declares an explicit column name,
     * id.
     */
    @SerializedName("id")
    @Column(name = "id")
    @Id
    private Integer id;

    /**
     * The three numeric settings have no defaults and stay null until set; this class fixes no
     * unit or range for them.
     */
    @SerializedName("localizacao_precisao")
    @Column(name = "localizacao_precisao")
    private Integer localizacaoPrecisao;

    @SerializedName("localizacao_intervalo")
    @Column(name = "localizacao_intervalo")
    private Integer localizacaoIntervalo;

    @SerializedName("envio_intervalo")
    @Column(name = "envio_intervalo")
    private Integer envioIntervalo;

    /**
     * Tracking starts as INATIVO, so a configuration built without a rastreamento value leaves
     * tracking off.
     */
    @SerializedName("rastreamento")
    @Column(name = "rastreamento")
    private ESituacao rastreamento = ESituacao.INATIVO;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLocalizacaoPrecisao() {
        return localizacaoPrecisao;
    }

    public void setLocalizacaoPrecisao(Integer localizacaoPrecisao) {
        this.localizacaoPrecisao = localizacaoPrecisao;
    }

    public Integer getLocalizacaoIntervalo() {
        return localizacaoIntervalo;
    }

    public void setLocalizacaoIntervalo(Integer localizacaoIntervalo) {
        this.localizacaoIntervalo = localizacaoIntervalo;
    }

    public Integer getEnvioIntervalo() {
        return envioIntervalo;
    }

    public void setEnvioIntervalo(Integer envioIntervalo) {
        this.envioIntervalo = envioIntervalo;
    }

    public ESituacao getRastreamento() {
        return rastreamento;
    }

    public void setRastreamento(ESituacao rastreamento) {
        this.rastreamento = rastreamento;
    }
}
