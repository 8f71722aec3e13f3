/*
 * Stores a flat set of yes/no flags and free-text fields about a business site, plus an id. Yes/no
 * values are EBoolean and text values are Strings, each tied to a snake_case column name through
 * @Column, while the id uses @Id. No field has a default, so anything not given through its setter
 * stays null, and no getter or setter checks or relates one field to another.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "rascunho_comerciante_comunidade")
public class RascunhoComercianteComunidade {

    /**
     * concorrenciaLocal and nomeConcorrenciaLocal are set independently; a name can be stored
     * while the flag is null or FALSE, so any consistency between them is up to the callers.
     */
    @Column(name = "concorrencia_local")
    private EBoolean concorrenciaLocal;

    @Column(name = "dia_horario_funcionamento")
    private String diaHorarioFuncionamento;

    @Column(name = "energia_local_24_horas")
    private EBoolean energiaLocal24Horas;

    /**
     * faltaLuzComFrequencia and tempoFaltaLuz are likewise independent; a duration can be kept
     * while the flag says otherwise.
     */
    @Column(name = "falta_luz_com_frequencia")
    private EBoolean faltaLuzComFrequencia;

    @Column(name = "funcionario_celular_internet")
    private EBoolean funcionarioCelularInternet;

    @Id
    private Integer id;

    @Column(name = "informacoes_adicionais")
    private String informacoesAdicionais;

    @Column(name = "local_movimentado")
    private EBoolean localMovimentado;

    @Column(name = "necessidade_especial_instalacao")
    private EBoolean necessidadeEspecialInstalacao;

    @Column(name = "nome_comercio")
    private String nomeComercio;

    @Column(name = "nome_concorrencia_local")
    private String nomeConcorrenciaLocal;

    @Column(name = "possui_acesso_banco_internet")
    private EBoolean possuiAcessoBancoInternet;

    /**
     * Held as free text, not as EBoolean like the other possui* fields, so any string is accepted.
     */
    @Column(name = "possui_cnpj")
    private String possuiCnpj;

    @Column(name = "possui_conta_banco")
    private EBoolean possuiContaBanco;

    @Column(name = "ramo_negocio")
    private String ramoNegocio;

    @Column(name = "tem_visibilidade_satelite_e65w")
    private EBoolean temVisibilidadeSateliteE65W;

    @Column(name = "tempo_falta_luz")
    private String tempoFaltaLuz;

    /**
     * Free text, whereas the related energiaLocal24Horas is an EBoolean flag.
     */
    @Column(name = "tipo_energia_local")
    private String tipoEnergiaLocal;

    @Column(name = "tomada_disponivel_modem")
    private EBoolean tomadaDisponivelModem;

    @Column(name = "usa_smartphone")
    private EBoolean usaSmartphone;

    public Integer getId() {
        return id;
    }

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

    public String getRamoNegocio() {
        return ramoNegocio;
    }

    public void setRamoNegocio(String ramoNegocio) {
        this.ramoNegocio = ramoNegocio;
    }

    public String getPossuiCnpj() {
        return possuiCnpj;
    }

    public void setPossuiCnpj(String possuiCnpj) {
        this.possuiCnpj = possuiCnpj;
    }

    /**
     * EBoolean getters return the raw value, which is null for anything never set, so a comparison
     * should call equals on the EBoolean constant or check for null first.
     */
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

    /**
     * Stored as given; nothing here trims, validates or limits the length of the text.
     */
    public void setInformacoesAdicionais(String informacoesAdicionais) {
        this.informacoesAdicionais = informacoesAdicionais;
    }

}
