/*
 * Holds one comerciante_comunidade record as a plain data bean. Each private field pairs a Gson
 * @SerializedName key with a @Column name of the same snake_case text, and each field has a getter
 * and a setter that store and return the reference unchanged. Yes/no answers are typed as
 * EBoolean, while free-text answers, including possuiCnpj, are Strings. Nothing checks that
 * related answers agree with each other, and setNullId clears the identifier alongside the
 * ordinary setId.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Implements Serializable, so every field type must be serializable too. Integer, String and the
 * EBoolean enum all are, because Java enums are always serializable.
 */
@Table(name = "comerciante_comunidade")
public class ComercianteComunidade implements Serializable {

    @Id
    private Integer id;

    @SerializedName("nome_comercio")
    @Column(name = "nome_comercio")
    private String nomeComercio;

    @SerializedName("dia_horario_funcionamento")
    @Column(name = "dia_horario_funcionamento")
    private String diaHorarioFuncionamento;

    /**
     * Kept as a String rather than EBoolean, so its value is whatever text the caller or the JSON
     * supplies. No conversion to the yes/no enum happens here.
     */
    @SerializedName("possui_cnpj")
    @Column(name = "possui_cnpj")
    private String possuiCnpj;

    /**
     * Like every EBoolean field here, it stays null until it is set or read from JSON, so callers
     * must handle null as well as the enum's constants.
     */
    @SerializedName("usa_smartphone")
    @Column(name = "usa_smartphone")
    private EBoolean usaSmartphone;

    @SerializedName("local_movimentado")
    @Column(name = "local_movimentado")
    private EBoolean localMovimentado;

    @SerializedName("funcionario_celular_internet")
    @Column(name = "funcionario_celular_internet")
    private EBoolean funcionarioCelularInternet;

    @SerializedName("possui_conta_banco")
    @Column(name = "possui_conta_banco")
    private EBoolean possuiContaBanco;

    @SerializedName("possui_acesso_banco_internet")
    @Column(name = "possui_acesso_banco_internet")
    private EBoolean possuiAcessoBancoInternet;

    @SerializedName("ramo_negocio")
    @Column(name = "ramo_negocio")
    private String ramoNegocio;

    /**
     * concorrenciaLocal and nomeConcorrenciaLocal are stored independently. A name may be kept
     * while the flag is unset, and the class never clears one when the other changes.
     */
    @SerializedName("concorrencia_local")
    @Column(name = "concorrencia_local")
    private EBoolean concorrenciaLocal;

    @SerializedName("nome_concorrencia_local")
    @Column(name = "nome_concorrencia_local")
    private String nomeConcorrenciaLocal;

    @SerializedName("energia_local_24_horas")
    @Column(name = "energia_local_24_horas")
    private EBoolean energiaLocal24Horas;

    /**
     * faltaLuzComFrequencia and tempoFaltaLuz are also independent of each other. tempoFaltaLuz is
     * free text, so a duration in any format is stored exactly as given.
     */
    @SerializedName("falta_luz_com_frequencia")
    @Column(name = "falta_luz_com_frequencia")
    private EBoolean faltaLuzComFrequencia;

    @SerializedName("tempo_falta_luz")
    @Column(name = "tempo_falta_luz")
    private String tempoFaltaLuz;

    @SerializedName("tipo_energia_local")
    @Column(name = "tipo_energia_local")
    private String tipoEnergiaLocal;

    @SerializedName("tomada_disponivel_modem")
    @Column(name = "tomada_disponivel_modem")
    private EBoolean tomadaDisponivelModem;

    @SerializedName("necessidade_especial_instalacao")
    @Column(name = "necessidade_especial_instalacao")
    private EBoolean necessidadeEspecialInstalacao;

    /**
     * The JSON key and the column name spell the suffix in lower case, e65w, while the Java field
     * ends in E65W. The annotations, not the field name, set the external name.
     */
    @SerializedName("tem_visibilidade_satelite_e65w")
    @Column(name = "tem_visibilidade_satelite_e65w")
    private EBoolean temVisibilidadeSateliteE65W;

    @SerializedName("informacoes_adicionais")
    @Column(name = "informacoes_adicionais")
    private String informacoesAdicionais;

    /**
     * Getters return the field reference directly, so null means the value was never set or was
     * absent from the JSON.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which clears the identifier the same way setNullId does.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getNomeComercio() {
        return nomeComercio;
    }

    public void setNomeComercio(String nomeComercio) {
        this.nomeComercio = nomeComercio;
    }

    public String getDiaHorarioFuncionamento() {
        return diaHorarioFuncionamento;
    }

    public void setDiaHorarioFuncionamento(String diaHorarioFuncionamento) {
        this.diaHorarioFuncionamento = diaHorarioFuncionamento;
    }

    public String getPossuiCnpj() {
        return possuiCnpj;
    }

    public void setPossuiCnpj(String possuiCnpj) {
        this.possuiCnpj = possuiCnpj;
    }

    public EBoolean getUsaSmartphone() {
        return usaSmartphone;
    }

    public void setUsaSmartphone(EBoolean usaSmartphone) {
        this.usaSmartphone = usaSmartphone;
    }

    public EBoolean getLocalMovimentado() {
        return localMovimentado;
    }

    public void setLocalMovimentado(EBoolean localMovimentado) {
        this.localMovimentado = localMovimentado;
    }

    public EBoolean getFuncionarioCelularInternet() {
        return funcionarioCelularInternet;
    }

    public void setFuncionarioCelularInternet(EBoolean funcionarioCelularInternet) {
        this.funcionarioCelularInternet = funcionarioCelularInternet;
    }

    public EBoolean getPossuiContaBanco() {
        return possuiContaBanco;
    }

    public void setPossuiContaBanco(EBoolean possuiContaBanco) {
        this.possuiContaBanco = possuiContaBanco;
    }

    public EBoolean getPossuiAcessoBancoInternet() {
        return possuiAcessoBancoInternet;
    }

    public void setPossuiAcessoBancoInternet(EBoolean possuiAcessoBancoInternet) {
        this.possuiAcessoBancoInternet = possuiAcessoBancoInternet;
    }

    public String getRamoNegocio() {
        return ramoNegocio;
    }

    public void setRamoNegocio(String ramoNegocio) {
        this.ramoNegocio = ramoNegocio;
    }

    public EBoolean getConcorrenciaLocal() {
        return concorrenciaLocal;
    }

    public void setConcorrenciaLocal(EBoolean concorrenciaLocal) {
        this.concorrenciaLocal = concorrenciaLocal;
    }

    public String getNomeConcorrenciaLocal() {
        return nomeConcorrenciaLocal;
    }

    public void setNomeConcorrenciaLocal(String nomeConcorrenciaLocal) {
        this.nomeConcorrenciaLocal = nomeConcorrenciaLocal;
    }

    public EBoolean getEnergiaLocal24Horas() {
        return energiaLocal24Horas;
    }

    public void setEnergiaLocal24Horas(EBoolean energiaLocal24Horas) {
        this.energiaLocal24Horas = energiaLocal24Horas;
    }

    public EBoolean getFaltaLuzComFrequencia() {
        return faltaLuzComFrequencia;
    }

    public void setFaltaLuzComFrequencia(EBoolean faltaLuzComFrequencia) {
        this.faltaLuzComFrequencia = faltaLuzComFrequencia;
    }

    public String getTempoFaltaLuz() {
        return tempoFaltaLuz;
    }

    public void setTempoFaltaLuz(String tempoFaltaLuz) {
        this.tempoFaltaLuz = tempoFaltaLuz;
    }

    public String getTipoEnergiaLocal() {
        return tipoEnergiaLocal;
    }

    public void setTipoEnergiaLocal(String tipoEnergiaLocal) {
        this.tipoEnergiaLocal = tipoEnergiaLocal;
    }

    public EBoolean getTomadaDisponivelModem() {
        return tomadaDisponivelModem;
    }

    public void setTomadaDisponivelModem(EBoolean tomadaDisponivelModem) {
        this.tomadaDisponivelModem = tomadaDisponivelModem;
    }

    public EBoolean getNecessidadeEspecialInstalacao() {
        return necessidadeEspecialInstalacao;
    }

    public void setNecessidadeEspecialInstalacao(EBoolean necessidadeEspecialInstalacao) {
        this.necessidadeEspecialInstalacao = necessidadeEspecialInstalacao;
    }

    public EBoolean getTemVisibilidadeSateliteE65W() {
        return temVisibilidadeSateliteE65W;
    }

    public void setTemVisibilidadeSateliteE65W(EBoolean temVisibilidadeSateliteE65W) {
        this.temVisibilidadeSateliteE65W = temVisibilidadeSateliteE65W;
    }

    public String getInformacoesAdicionais() {
        return informacoesAdicionais;
    }

    public void setInformacoesAdicionais(String informacoesAdicionais) {
        this.informacoesAdicionais = informacoesAdicionais;
    }

    /**
     * Clears only the identifier and leaves every other answer untouched; the effect is the same
     * as setId(null).
     */
    public void setNullId() {
        id = null;
    }
}
