/*
 * JSON-only record of eight fields, each bound by Gson @SerializedName to a snake_case key. It
 * carries no table or column annotations, so nothing here maps it to local storage.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

public class VendaCancelamentoPermitidoDTO {
  
  /**
   * Long, unlike the Integer ids of the entity classes, so a value above Integer.MAX_VALUE still
   * fits.
   */
  @SerializedName("id_venda")
  private Long idVenda;
  @SerializedName("cliente")
  private String cliente;
  /**
   * Date-time values are kept as the raw text received, with no parsing or format check. A caller
   * that compares or sorts them must parse them first.
   */
  @SerializedName("data_hora_cadastro")
  private String dataHoraCadastro;
  /**
   * A single String for the value under cpf_cnpj; no formatting or check-digit validation is done
   * here.
   */
  @SerializedName("cpf_cnpj")
  private String cpfCnpj;
  @SerializedName("ultima_ocorrencia")
  private String ultimaOcorrencia;
  @SerializedName("ultimo_detalhamento")
  private String ultimoDetalhamento;
  @SerializedName("cidade")
  private String cidade;
  @SerializedName("data_chamado_em_aberto")
  private String dataChamadoEmAberto;
  
  public Long getIdVenda() {
    return idVenda;
  }
  public void setIdVenda(Long idVenda) {
    this.idVenda = idVenda;
  }
  public String getCliente() {
    return cliente;
  }
  public void setCliente(String cliente) {
    this.cliente = cliente;
  }
  public String getDataHoraCadastro() {
    return dataHoraCadastro;
  }
  public void setDataHoraCadastro(String dataHoraCadastro) {
    this.dataHoraCadastro = dataHoraCadastro;
  }
  public String getCpfCnpj() {
    return cpfCnpj;
  }
  public void setCpfCnpj(String cpfCnpj) {
    this.cpfCnpj = cpfCnpj;
  }
  public String getUltimaOcorrencia() {
    return ultimaOcorrencia;
  }
  public void setUltimaOcorrencia(String ultimaOcorrencia) {
    this.ultimaOcorrencia = ultimaOcorrencia;
  }
  public String getUltimoDetalhamento() {
    return ultimoDetalhamento;
  }
  public void setUltimoDetalhamento(String ultimoDetalhamento) {
    this.ultimoDetalhamento = ultimoDetalhamento;
  }
  public String getCidade() {
    return cidade;
  }
  public void setCidade(String cidade) {
    this.cidade = cidade;
  }
  public String getDataChamadoEmAberto() {
    return dataChamadoEmAberto;
  }
  public void setDataChamadoEmAberto(String dataChamadoEmAberto) {
    this.dataChamadoEmAberto = dataChamadoEmAberto;
  }
}
