package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;

public class VersaoPacote {

    /**
     * Identificador.
     */
    @SerializedName("id")
    private Integer id;

    /**
     * Versão.
     */
    @SerializedName("versao")
    private Float versao;

    /**
     * Data cadastro da versão.
     */
    @SerializedName("data_cadastro")
    private Calendar dataCadastro;

    /**
     * Descrição.
     */
    @SerializedName("descricao")
    private String descricao;

    /**
     * Coleção de mídia.
     */
    @SerializedName("midias")
    private List<Midia> midias;

    /**
     * Coleção de motivos de tabulação.
     */
    @SerializedName("motivos_tabulacao")
    private List<MotivoTabulacao> motivosTabulacao;

    /**
     * Coleção de tipos de motivos de tabulação.
     */
    @SerializedName("motivos_tabulacao_tipos")
    private List<MotivoTabulacaoTipo> motivoTabulacaoTipos;

    /**
     * Coleção de concorrentes.
     */
    @SerializedName("concorrentes")
    private List<Concorrente> concorrentes;

    /**
     * Coleção de motivos de migração.
     */
    @SerializedName("motivos_migracao")
    private List<MotivoMigracao> motivosMigracao;

    /**
     * Coleção de cidades.
     */
    @SerializedName("cidades")
    private List<Cidade> cidades;

    /**
     * Coleção de estados.
     */
    @SerializedName("estados")
    private List<Estado> estados;

    /**
     * Coleção de estados civis.
     */
    @SerializedName("estados_civil")
    private List<EstadoCivil> estadosCivil;

    /**
     * Coleção de escolaridades.
     */
    @SerializedName("escolaridades")
    private List<Escolaridade> escolaridades;

    /**
     * Coleção de motivos de não venda.
     */
    @SerializedName("motivos_nao_venda")
    private List<MotivoNaoVenda> motivosNaoVenda;

    /**
     * Coleção de tipos de contrato.
     */
    @SerializedName("tipos_contratos")
    private List<TipoContrato> tiposContratos;

    /**
     * Coleção de combinação de produto tipo.
     */
    @SerializedName("combinacoes_produto_tipo")
    private List<CombinacaoProdutoTipo> combinacoesProdutoTipo;

    /**
     * Coleção de combinação de produto tipo com produto tipo.
     */
    @SerializedName("combinacoes_produto_tipo_produto_tipo")
    private List<CombinacaoProdutoTipoProdutoTipo> combinacoesProdutoTipoProdutoTipo;

    /**
     * Coleção de tipos de contrato e combinação de produto tipo.
     */
    @SerializedName("tipos_contrato_combinacao_produto_tipo")
    private List<TipoContratoCombinacaoProdutoTipo> tiposContratoCombinacaoProdutoTipo;

    /**
     * Coleção de bandeiras do sistema.
     */
    @SerializedName("bandeiras_sistema")
    private List<BandeiraSistema> bandeirasSistema;

    /**
     * Coleção de bandeiras do sistema e produto.
     */
    @SerializedName("bandeiras_sistema_produtos")
    private List<BandeiraSistemaProduto> bandeirasSistemaProdutos;

    /**
     * Coleção de tipos de pontos adicionais.
     */
    @SerializedName("tipos_pontos_adicionais")
    private List<TipoPontoAdicional> tiposPontosAdicionais;

    /**
     * Coleção de operadoras de telefonia.
     */
    @SerializedName("operadoras_telefonia")
    private List<OperadoraTelefonia> operadorasTelefonia;

    /**
     * Coleção de tamanhos de chip.
     */
    @SerializedName("tamanhos_chip")
    private List<TamanhoChip> tamanhosChip;

    /**
     * Coleção de tipos de compartilhamento.
     */
    @SerializedName("tipos_compartilhamento")
    private List<TipoCompartilhamento> tiposCompartilhamento;

    /**
     * Coleção de vencimentos de faturas.
     */
    @SerializedName("vencimentos_fatura")
    private List<VencimentoFatura> vencimentosFatura;

    /**
     * Coleção de bancos.
     */
    @SerializedName("bancos")
    private List<Banco> bancos;

    /**
     * Coleção de bandeiras de cartão.
     */
    @SerializedName("bandeiras_cartao")
    private List<BandeiraCartao> bandeirasCartao;

    /**
     * Coleção de tecnologias disponíveis.
     */
    @SerializedName("tecnologias_disponiveis")
    private List<TecnologiaDisponivel> tecnologiasDisponiveis;

    /**
     * Coleção de ocorrências.
     */
    @SerializedName("ocorrencias")
    private List<Ocorrencia> ocorrencias;

    /**
     * Coleção de detalhamentos.
     */
    @SerializedName("detalhamentos")
    private List<Detalhamento> detalhamentos;

    /**
     * indica se venda será simplificada ou não.
     */
    @SerializedName("venda_simplificada")
    private EBoolean vendaSimplificada;

    /**
     * Coleção de equipes de venda.
     */
    @SerializedName("equipes_venda")
    private List<EquipeVenda> equipesVenda;

    /**
     * Coleção de permissões mobile.
     */
    @SerializedName("mobile_permissoes")
    private List<MobilePermissao> mobilePermissoes;

    /**
     * Coleção de agentes autorizados.
     */
    @SerializedName("agentes_autorizados")
    private List<AgenteAutorizado> agentesAutorizados;

    /**
     * Coleção de situações de agente autorizado.
     */
    @SerializedName("agente_autorizado_situacoes")
    private List<AgenteAutorizadoSituacao> agenteAutorizadoSituacoes;

    /**
     * Coleção de detalhamentos de situação de agente autorizado.
     */
    @SerializedName("agente_autorizado_situacao_detalhamentos")
    private List<AgenteAutorizadoSituacaoDetalhamento> agenteAutorizadoSituacaoDetalhamentos;

    /**
     * Contador geral de tabulação.
     */
    @SerializedName("tabulacao_contador_geral")
    private TabulacaoContadorGeral tabulacaoContadorGeral;

    /**
     * Coleção de contadores de tabulação por agente autorizado.
     */
    @SerializedName("tabulacao_contador_agentes_autorizados")
    private List<TabulacaoContadorAgenteAutorizado> tabulacaoContadorAgentesAutorizados;

    /**
     * Book de produtos por bandeira.
     */
    @SerializedName("bandeira_sistema_book_tipo_produto")
    private List<BandeiraSistemaBookTipoProduto> bandeiraSistemaBookTipoProdutos;

    /**
     * Coleção de vencimentos de fatura por forma de pagamento.
     */
    @SerializedName("forma_pagamento_vencimento_fatura")
    private List<FormaPagamentoVencimentoFatura> formaPagamentoVencimentoFaturas;

    /**
     * Coleção de identificadores de cartão da bandeira.
     */
    @SerializedName("bandeira_cartao_identificadores")
    private List<BandeiraCartaoIdentificador> BandeiraCartaoIdentificadores;

    /**
     * Coleção de tipos de logradouros.
     */
    @SerializedName("tipo_logradouros")
    private List<TipoLogradouro> tiposLogradouros;

    /**
     * Coleção de atividades empresariais da Hughes.
     */
    @SerializedName("atividade_empresariais_hughes")
    private List<AtividadeEmpresarialHughes> atividadeEmpresariaisHughes;

    /**
     * Indica se o pacote completo é requerido.
     */
    @SerializedName("requer_pacote_completo")
    private Boolean requerPacoteCompleto;

    /**
     * Coleção de books da Hughes.
     */
    @SerializedName("books_hughes")
    private List<BookHughes> booksHughes;

    /**
     * Coleção com os Grupos
     */
    @SerializedName("grupos")
    private List<Grupo> grupos;

    /**
     * Coleção com Books de cada Grupo
     */
    @SerializedName("books_grupo")
    private List<BookGrupo> booksGrupo;

    /**
     * Coleção que relaciona CEP com Book de Grupo
     */
    @SerializedName("books_grupo_cep")
    private List<BookGrupoCep> booksGrupoCep;

    /**
     * Coleção que relaciona BookGrupo com Promoção
     */
    @SerializedName("books_grupo_promocao")
    private List<BookGrupoPromocao> booksGrupoPromocao;

    /**
     * Coleção com os tipos de produtos.
     */
    @SerializedName("produtos_tipos")
    private List<ProdutoTipo> produtosTipos;

    /**
     * Coleção com os produtos;
     */
    @SerializedName("produtos")
    private List<Produto> produtos;

    /**
     * Coleção com os produtos de tipo satélite
     */
    @SerializedName("produtos_tipo_satelite")
    private List<ProdutoTipoSatelite> produtosTipoSatelite;

    /**
     * Lista de ValorProdutoConsolidado
     */
    @SerializedName("valores_produto_consolidado")
    private List<ValorProdutoConsolidado> valoresProdutoConsolidado;

    /**
     * Lista de TabulacaoResultadoVisita
     */
    @SerializedName("tabulacao_resultados_visita")
    private List<TabulacaoResultadoVisita> tabulacaoResultadosVisita;

    public Integer getId() {
        return id;
    }

    /**
     * Float keeps the version at binary float precision: 1.1 is stored as about 1.10000002.
     * Version comparisons must allow for that.
     */
    public Float getVersao() {
        return versao;
    }

    /**
     * Returns the stored Calendar, which is mutable. Changing it changes this object's date.
     */
    public Calendar getDataCadastro() {
        return dataCadastro;
    }

    public String getDescricao() {
        return descricao;
    }

    public List<Midia> getMidias() {
        return midias;
    }

    public List<MotivoTabulacao> getMotivosTabulacao() {
        return motivosTabulacao;
    }

    /**
     * The field is motivoTabulacaoTipos but the JSON key is motivos_tabulacao_tipos.
     */
    public List<MotivoTabulacaoTipo> getMotivoTabulacaoTipos() {
        return motivoTabulacaoTipos;
    }

    public List<Concorrente> getConcorrentes() {
        return concorrentes;
    }

    public List<MotivoMigracao> getMotivosMigracao() {
        return motivosMigracao;
    }

    public List<Cidade> getCidades() {
        return cidades;
    }

    public List<Estado> getEstados() {
        return estados;
    }

    public List<EstadoCivil> getEstadosCivil() {
        return estadosCivil;
    }

    public List<Escolaridade> getEscolaridades() {
        return escolaridades;
    }

    public List<MotivoNaoVenda> getMotivosNaoVenda() {
        return motivosNaoVenda;
    }

    public List<TipoContrato> getTiposContratos() {
        return tiposContratos;
    }

    public List<CombinacaoProdutoTipo> getCombinacoesProdutoTipo() {
        return combinacoesProdutoTipo;
    }

    public List<CombinacaoProdutoTipoProdutoTipo> getCombinacoesProdutoTipoProdutoTipo() {
        return combinacoesProdutoTipoProdutoTipo;
    }

    public List<TipoContratoCombinacaoProdutoTipo> getTiposContratoCombinacaoProdutoTipo() {
        return tiposContratoCombinacaoProdutoTipo;
    }

    public List<BandeiraSistema> getBandeirasSistema() {
        return bandeirasSistema;
    }

    public List<BandeiraSistemaProduto> getBandeirasSistemaProdutos() {
        return bandeirasSistemaProdutos;
    }

    public List<TipoPontoAdicional> getTiposPontosAdicionais() {
        return tiposPontosAdicionais;
    }

    public List<OperadoraTelefonia> getOperadorasTelefonia() {
        return operadorasTelefonia;
    }

    public List<TamanhoChip> getTamanhosChip() {
        return tamanhosChip;
    }

    public List<TipoCompartilhamento> getTiposCompartilhamento() {
        return tiposCompartilhamento;
    }

    public List<VencimentoFatura> getVencimentosFatura() {
        return vencimentosFatura;
    }

    public List<Banco> getBancos() {
        return bancos;
    }

    public List<BandeiraCartao> getBandeirasCartao() {
        return bandeirasCartao;
    }

    public List<TecnologiaDisponivel> getTecnologiasDisponiveis() {
        return tecnologiasDisponiveis;
    }

    public List<Ocorrencia> getOcorrencias() {
        return ocorrencias;
    }

    public List<Detalhamento> getDetalhamentos() {
        return detalhamentos;
    }

    /**
     * An EBoolean enum rather than a boolean, so null means the key was absent, which is distinct
     * from either constant.
     */
    public EBoolean getVendaSimplificada() {
        return vendaSimplificada;
    }

    public List<EquipeVenda> getEquipesVenda() {
        return equipesVenda;
    }

    public List<MobilePermissao> getMobilePermissoes() {
        return mobilePermissoes;
    }

    public List<AgenteAutorizado> getAgentesAutorizados() {
        return agentesAutorizados;
    }

    public List<AgenteAutorizadoSituacao> getAgenteAutorizadoSituacoes() {
        return agenteAutorizadoSituacoes;
    }

    public List<AgenteAutorizadoSituacaoDetalhamento> getAgenteAutorizadoSituacaoDetalhamentos() {
        return agenteAutorizadoSituacaoDetalhamentos;
    }

    /**
     * A single object, not a list like the collections around it. It is null when the key is
     * absent.
     */
    public TabulacaoContadorGeral getTabulacaoContadorGeral() {
        return tabulacaoContadorGeral;
    }

    public List<TabulacaoContadorAgenteAutorizado> getTabulacaoContadorAgentesAutorizados() {
        return tabulacaoContadorAgentesAutorizados;
    }

    /**
     * Read from the singular key bandeira_sistema_book_tipo_produto although it holds a list.
     */
    public List<BandeiraSistemaBookTipoProduto> getBandeiraSistemaBookTipoProdutos() {
        return bandeiraSistemaBookTipoProdutos;
    }

    /**
     * Read from the singular key forma_pagamento_vencimento_fatura although it holds a list.
     */
    public List<FormaPagamentoVencimentoFatura> getFormaPagamentoVencimentoFaturas() {
        return formaPagamentoVencimentoFaturas;
    }

    /**
     * The backing field name starts with a capital letter; the JSON key is still
     * bandeira_cartao_identificadores.
     */
    public List<BandeiraCartaoIdentificador> getBandeiraCartaoIdentificadores() {
        return BandeiraCartaoIdentificadores;
    }

    public List<TipoLogradouro> getTiposLogradouros() {
        return tiposLogradouros;
    }

    public List<AtividadeEmpresarialHughes> getAtividadeEmpresariaisHughes() {
        return atividadeEmpresariaisHughes;
    }

    /**
     * Null when the key is missing. Unboxing it into a boolean then throws NullPointerException.
     */
    public Boolean getRequerPacoteCompleto() {
        return requerPacoteCompleto;
    }

    public List<BookHughes> getBooksHughes() {
        return booksHughes;
    }

    public List<Grupo> getGrupos() {
        return grupos;
    }

    public List<BookGrupo> getBooksGrupo() {
        return booksGrupo;
    }

    public List<BookGrupoCep> getBooksGrupoCep() {
        return booksGrupoCep;
    }

    public List<BookGrupoPromocao> getBooksGrupoPromocao() {
        return booksGrupoPromocao;
    }

    public List<ProdutoTipo> getProdutosTipos() {
        return produtosTipos;
    }

    public List<Produto> getProdutos() {
        return produtos;
    }

    public List<ProdutoTipoSatelite> getProdutosTipoSatelite() {
        return produtosTipoSatelite;
    }

    public List<ValorProdutoConsolidado> getValoresProdutoConsolidado() {
        return valoresProdutoConsolidado;
    }

    public List<TabulacaoResultadoVisita> getTabulacaoResultadosVisita() {
        return tabulacaoResultadosVisita;
    }
}
