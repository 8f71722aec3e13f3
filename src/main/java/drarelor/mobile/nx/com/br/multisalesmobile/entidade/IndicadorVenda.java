/*
 * Holds one sales-indicator record mapped to the table indicador_venda through the app's Table,
 * Id, Column and JoinColumn annotations. Plain getters and setters read and write each field
 * without checks. Two fields hold whole related objects, a Detalhamento and an
 * IndicadorOcorrencia, instead of raw keys. A record can be built empty or with only its id.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "indicador_venda")
public class IndicadorVenda {

    /**
     * The identifier is the only field here with no column name given.
     */
    @Id
    private Integer id;

    @Column(name = "nome_cliente")
    private String nomeCliente;

    @Column(name = "cpf_cnpj")
    private String cpfCnpj;

    @Column(name = "contrato")
    private String contrato;

    /**
     * The registration date is a Calendar, while the open-ticket date below is kept as a String,
     * so the two need different handling when compared or formatted.
     */
    @Column(name = "data_cadastro")
    private Calendar dataCadastro;

    @Column(name = "descricao_combinacao_produto_tipo")
    private String descricaoCombinacaoProdutoTipo;

    @Column(name = "observacao_ultima_interacao")
    private String observacaoUltimaInteracao;

    @Column(name = "data_chamado_em_aberto")
    private String dataChamadoEmAberto;

    /**
     * Both join fields start null and are filled only through their setters.
     */
    @JoinColumn(name = "detalhamento")
    private Detalhamento detalhamento;

    /**
     * This join column name starts with an underscore, unlike every other column here; keep it
     * exactly as written.
     */
    @JoinColumn(name = "_indicador_ocorrencia")
    private IndicadorOcorrencia indicadorOcorrencia;

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public IndicadorOcorrencia getIndicadorOcorrencia() {
        return indicadorOcorrencia;
    }

    public void setIndicadorOcorrencia(IndicadorOcorrencia indicadorOcorrencia) {
        this.indicadorOcorrencia = indicadorOcorrencia;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getContrato() {
        return contrato;
    }

    public void setContrato(String contrato) {
        this.contrato = contrato;
    }

    public Calendar getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Calendar dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public String getDescricaoCombinacaoProdutoTipo() {
        return descricaoCombinacaoProdutoTipo;
    }

    public void setDescricaoCombinacaoProdutoTipo(String descricaoCombinacaoProdutoTipo) {
        this.descricaoCombinacaoProdutoTipo = descricaoCombinacaoProdutoTipo;
    }

    public Detalhamento getDetalhamento() {
        return detalhamento;
    }

    public void setDetalhamento(Detalhamento detalhamento) {
        this.detalhamento = detalhamento;
    }

    public String getDataChamadoEmAberto() {
        return dataChamadoEmAberto;
    }

    public void setDataChamadoEmAberto(String dataChamadoEmAberto) {
        this.dataChamadoEmAberto = dataChamadoEmAberto;
    }

    public String getObservacaoUltimaInteracao() {
        return observacaoUltimaInteracao;
    }

    public void setObservacaoUltimaInteracao(String observacaoUltimaInteracao) {
        this.observacaoUltimaInteracao = observacaoUltimaInteracao;
    }

    /**
     * All fields start null.
     */
    public IndicadorVenda() {

    }

    /**
     * Sets only the id and leaves every other field null; for example, new IndicadorVenda(7) gives
     * an instance whose getNomeCliente() returns null.
     */
    public IndicadorVenda(Integer id) {
        this.id = id;
    }
}
