/*
 * Venda holds one sale. Gson `@SerializedName` gives its JSON names, and the project's `@Column`,
 * `@JoinColumn`, `@Id` and `@Transient` annotations give its local storage names. Each product
 * kind (internet, TV, fone, celular) and each payment choice is held twice: as a single joined
 * reference and as a `@Transient` list under the JSON name. The lazy getters copy the first list
 * element into the single field, and the `add*` methods wrap the single field back into a new
 * one-element list. The `possui*` flags are derived lazily from the single references.
 * `prepararParaEnvio` rewrites the object in place before it is sent. Equality and hashing depend
 * on `id` alone.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

public class Venda implements Serializable {

	/**
	 * Only `id` takes part in `equals` and `hashCode`. It is null until assigned, and both
	 * `setNullId` and `prepararParaEnvio` put it back to null.
	 */
	@SerializedName("id")
	@Id
	private Integer id;

	@SerializedName("data_cadastro")
	@Column(name = "data_cadastro")
	private Calendar dataCadastro;

	@SerializedName("fidelidade")
	private EBoolean fidelidade;

	@SerializedName("observacao")
	private String observacao;

	/**
	 * The money fields start at a zero `BigDecimal`, so their getters return a non-null value
	 * unless a setter stores null.
	 */
	@SerializedName("oferta")
	private BigDecimal oferta = new BigDecimal(0);

	@SerializedName("perfil_combo")
	@Column(name = "perfil_combo")
	private String perfilCombo;

	@SerializedName("tipo_cliente")
	@Column(name = "tipo_cliente")
	private String tipoCliente;

	@SerializedName("numero_parcelas_adesao")
	@Column(name = "numero_parcelas_adesao")
	private Integer numeroParcelasAdesao;

	@SerializedName("valor")
	private BigDecimal valor = new BigDecimal(0);

	@SerializedName("valor_parcela_adesao")
	@Column(name = "valor_parcela_adesao")
	private BigDecimal valorParcelaAdesao = new BigDecimal(0);

	@SerializedName("valor_total_parcela_adesao")
	@Column(name = "valor_total_parcela_adesao")
	private BigDecimal valorTotalParcelaAdesao = new BigDecimal(0);

	@SerializedName("contrato")
	@Column(name = "contrato")
	private String contrato;

	@SerializedName("numero_contrato")
	@Column(name = "numero_contrato")
	private Long numeroContrato;

	@SerializedName("numero_proposta")
	@Column(name = "numero_proposta")
	private Long numeroProposta;

	@SerializedName("cliente")
	@JoinColumn(name = "_cliente")
	private Cliente cliente;

	@SerializedName("midia")
	@JoinColumn(name = "_midia")
	private Midia midia;

	@SerializedName("periodo_instalacao")
	@JoinColumn(name = "_periodo_instalacao")
	private PeriodoInstalacao periodoInstalacao;

	@SerializedName("combinacao_produto_tipo")
	@JoinColumn(name = "_combinacao_produto_tipo")
	private CombinacaoProdutoTipo combinacaoProdutoTipo;

	@SerializedName("tipo_contrato")
	@JoinColumn(name = "_tipo_contrato")
	private TipoContrato tipoContrato;

	@SerializedName("taxa_ativacao")
	@JoinColumn(name = "_taxa_ativacao")
	private TaxaAtivacao taxaAtivacao;

	@SerializedName("mensalidade")
	@JoinColumn(name = "_mensalidade")
	private Mensalidade mensalidade;

	@SerializedName("comerciante_comunidade")
	@JoinColumn(name = "_comerciante_comunidade")
	private ComercianteComunidade comercianteComunidade;

	/**
	 * This single internet item is what `getPossuiInternet`, `getCombinacaoProdutoDescricao` and
	 * `prepararParaEnvio` read. The JSON list named `venda_internet` lands in `vendasInternet`,
	 * and `getVendaInternet` fills this field from that list. The TV, fone and celular fields
	 * below follow the same pairing.
	 */
	@JoinColumn(name = "_venda_internet")
	private VendaInternet vendaInternet;

	@JoinColumn(name = "_venda_tv")
	private VendaTv vendaTv;

	@JoinColumn(name = "_venda_fone")
	private VendaFone vendaFone;

	@JoinColumn(name = "_venda_celular")
	private VendaCelular vendaCelular;

	@SerializedName("venda_forma_pagamento_adesao")
	@Transient
	private List<VendaFormaPagamentoAdesao> vendaFormasPagamentoAdesao;

	@SerializedName("venda_forma_pagamento")
	@Transient
	private List<VendaFormaPagamento> vendaFormasPagamento;

	@SerializedName("vendas_interacao")
	@Transient
	private List<VendaInteracao> vendasInteracao;

	@JoinColumn(name = "_venda_forma_pagamento")
	private VendaFormaPagamento vendaFormaPagamento;

	@JoinColumn(name = "_venda_forma_pagamento_adesao")
	private VendaFormaPagamentoAdesao vendaFormaPagamentoAdesao;

	@SerializedName("venda_internet")
	@Transient
	private List<VendaInternet> vendasInternet;

	@SerializedName("venda_tv")
	@Transient
	private List<VendaTv> vendasTv;

	@SerializedName("venda_fone")
	@Transient
	private List<VendaFone> vendasFone;

	@SerializedName("venda_celular")
	@Transient
	private List<VendaCelular> vendasCelular;

	@Transient
	private List<VendaMotivoNaoVenda> vendaMotivosNaoVenda;

	@Transient
	private List<VendaImagemAnexo> vendaImagemAnexos;

	@SerializedName("ultima_ocorrencia")
	@JoinColumn(name = "_ultima_ocorrencia")
	private Ocorrencia ultimaOcorrencia;

	@Transient
	@SerializedName("ultimo_detalhamento")
	private Detalhamento ultimoDetalhamento;

	/**
	 * The JSON name `ultima_alteracao` and the column name `data_ultima_alteracao` differ, so
	 * renaming either side needs care.
	 */
	@SerializedName("ultima_alteracao")
	@Column(name = "data_ultima_alteracao")
	private Calendar ultimaAlteracao;

	@SerializedName("usuario_bloqueio")
	@JoinColumn(name = "_usuario_bloqueio")
	private Usuario usuarioBloqueio;

	@SerializedName("data_hora_bloqueio")
	@Column(name = "data_hora_bloqueio")
	private Calendar dataHoraBloqueio;

	@SerializedName("hash_tabulacao")
	@Transient
	private String hashTabulacao;

	@SerializedName("numero_net_hp")
	@Column(name = "numero_net_hp")
	private String numeroNetHp;

	/**
	 * These two flags have a column but no JSON name, and they start as FALSE rather than null.
	 */
	@Column(name = "adicionar_tv")
	private EBoolean adicionarTv = EBoolean.FALSE;

	@Column(name = "adicionar_internet")
	private EBoolean adicionarInternet = EBoolean.FALSE;

	/**
	 * The four `possui*` flags stay null until a setter stores a value or the matching getter
	 * finds a single product reference and caches TRUE.
	 */
	@SerializedName("possui_tv")
	@Transient
	private EBoolean possuiTv;

	@SerializedName("possui_fone")
	@Transient
	private EBoolean possuiFone;

	@SerializedName("possui_internet")
	@Transient
	private EBoolean possuiInternet;

	@SerializedName("possui_celular")
	@Transient
	private EBoolean possuiCelular;

	/**
	 * `tratamentoSincronizado` defaults to TRUE, unlike the other stored flags, which default to
	 * FALSE.
	 */
	@Column(name = "tratamento_sincronizado")
	private EBoolean tratamentoSincronizado = EBoolean.TRUE;

	@Column(name = "relatorio_boleto_pendente")
	private EBoolean relatorioBoletoPendente = EBoolean.FALSE;

	@SerializedName("observacao_ultima_interacao")
	@Transient
	private String observacaoUltimaInteracao;

	@SerializedName("versao")
	@Column(name = "versao")
	private Integer versao;

	@SerializedName("data_chamado_em_aberto")
	@Column(name = "data_chamado_em_aberto")
	private Calendar dataChamadoEmAberto;

	@SerializedName("localidade_comunidade")
	@JoinColumn(name = "_localidade_comunidade")
	private LocalidadeComunidade localidadeComunidade;

	@SerializedName("vendedores_comunidade")
	@Transient
	private List<VendedorComunidade> vendedoresComunidade;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Calendar getDataCadastro() {
		return dataCadastro;
	}

	public void setDataCadastro(Calendar dataCadastro) {
		this.dataCadastro = dataCadastro;
	}

	public EBoolean getFidelidade() {
		return fidelidade;
	}

	public void setFidelidade(EBoolean fidelidade) {
		this.fidelidade = fidelidade;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	/**
	 * This constructor sets only `id`, which is enough for `equals` and `hashCode`. Every other
	 * field keeps its declared default.
	 */
	public Venda(Integer id) {
		super();
		this.id = id;
	}

	public Venda() {
		super();
	}

	public BigDecimal getOferta() {
		return oferta;
	}

	public void setOferta(BigDecimal oferta) {
		this.oferta = oferta;
	}

	public String getPerfilCombo() {
		return perfilCombo;
	}

	public void setPerfilCombo(String perfilCombo) {
		this.perfilCombo = perfilCombo;
	}

	public String getTipoCliente() {
		return tipoCliente;
	}

	public void setTipoCliente(String tipoCliente) {
		this.tipoCliente = tipoCliente;
	}

	public Integer getNumeroParcelasAdesao() {
		return numeroParcelasAdesao;
	}

	public void setNumeroParcelasAdesao(Integer numeroParcelasAdesao) {
		this.numeroParcelasAdesao = numeroParcelasAdesao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getValorParcelaAdesao() {
		return valorParcelaAdesao;
	}

	public void setValorParcelaAdesao(BigDecimal valorParcelaAdesao) {
		this.valorParcelaAdesao = valorParcelaAdesao;
	}

	public BigDecimal getValorTotalParcelaAdesao() {
		return valorTotalParcelaAdesao;
	}

	public void setValorTotalParcelaAdesao(BigDecimal valorTotalParcelaAdesao) {
		this.valorTotalParcelaAdesao = valorTotalParcelaAdesao;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Midia getMidia() {
		return midia;
	}

	public void setMidia(Midia midia) {
		this.midia = midia;
	}

	public PeriodoInstalacao getPeriodoInstalacao() {
		return periodoInstalacao;
	}

	public void setPeriodoInstalacao(PeriodoInstalacao periodoInstalacao) {
		this.periodoInstalacao = periodoInstalacao;
	}

	public CombinacaoProdutoTipo getCombinacaoProdutoTipo() {
		return combinacaoProdutoTipo;
	}

	public void setCombinacaoProdutoTipo(CombinacaoProdutoTipo combinacaoProdutoTipo) {
		this.combinacaoProdutoTipo = combinacaoProdutoTipo;
	}

	public TipoContrato getTipoContrato() {
		return tipoContrato;
	}

	public void setTipoContrato(TipoContrato tipoContrato) {
		this.tipoContrato = tipoContrato;
	}

	public Ocorrencia getUltimaOcorrencia() {
		return ultimaOcorrencia;
	}

	public void setUltimaOcorrencia(Ocorrencia ultimaOcorrencia) {
		this.ultimaOcorrencia = ultimaOcorrencia;
	}

	public Calendar getUltimaAlteracao() {
		return ultimaAlteracao;
	}

	public void setUltimaAlteracao(Calendar ultimaAlteracao) {
		this.ultimaAlteracao = ultimaAlteracao;
	}

	public TaxaAtivacao getTaxaAtivacao() {
		return taxaAtivacao;
	}

	public void setTaxaAtivacao(TaxaAtivacao taxaAtivacao) {
		this.taxaAtivacao = taxaAtivacao;
	}

	public Mensalidade getMensalidade() {
		return mensalidade;
	}

	public void setMensalidade(Mensalidade mensalidade) {
		this.mensalidade = mensalidade;
	}

	public List<VendaInternet> getVendasInternet() {
		return vendasInternet;
	}

	public void setVendasInternet(List<VendaInternet> vendasInternet) {
		this.vendasInternet = vendasInternet;
	}

	public void setVendaInternet(VendaInternet vendaInternet) {
		this.vendaInternet = vendaInternet;
	}

	public List<VendaTv> getVendasTv() {
		return vendasTv;
	}

	public void setVendasTv(List<VendaTv> vendasTv) {
		this.vendasTv = vendasTv;
	}

	public void setVendaTv(VendaTv vendaTv) {
		this.vendaTv = vendaTv;
	}

	public List<VendaFone> getVendasFone() {
		return vendasFone;
	}

	public void setVendasFone(List<VendaFone> vendasFone) {
		this.vendasFone = vendasFone;
	}

	public void setVendaFone(VendaFone vendaFone) {
		this.vendaFone = vendaFone;
	}

	public List<VendaCelular> getVendasCelular() {
		return vendasCelular;
	}

	public void setVendasCelular(List<VendaCelular> vendasCelular) {
		this.vendasCelular = vendasCelular;
	}

	public void setVendaCelular(VendaCelular vendaCelular) {
		this.vendaCelular = vendaCelular;
	}

	public List<VendaFormaPagamento> getVendaFormasPagamento() {
		return vendaFormasPagamento;
	}

	public void setVendaFormasPagamento(List<VendaFormaPagamento> vendaFormasPagamento) {
		this.vendaFormasPagamento = vendaFormasPagamento;
	}

	public List<VendaFormaPagamentoAdesao> getVendaFormasPagamentoAdesao() {
		return vendaFormasPagamentoAdesao;
	}

	public void setVendaFormasPagamentoAdesao(List<VendaFormaPagamentoAdesao> vendaFormasPagamentoAdesao) {
		this.vendaFormasPagamentoAdesao = vendaFormasPagamentoAdesao;
	}

	public VendaFormaPagamento getVendaFormaPagamento() {
		return vendaFormaPagamento;
	}

	public void setVendaFormaPagamento(VendaFormaPagamento vendaFormaPagamento) {
		this.vendaFormaPagamento = vendaFormaPagamento;
	}

	public VendaFormaPagamentoAdesao getVendaFormaPagamentoAdesao() {
		return vendaFormaPagamentoAdesao;
	}

	public void setVendaFormaPagamentoAdesao(VendaFormaPagamentoAdesao vendaFormaPagamentoAdesao) {
		this.vendaFormaPagamentoAdesao = vendaFormaPagamentoAdesao;
	}

	public void setVendasInteracao(List<VendaInteracao> vendasInteracao) {
		this.vendasInteracao = vendasInteracao;
	}

	public Detalhamento getUltimoDetalhamento() {
		return ultimoDetalhamento;
	}

	public void setUltimoDetalhamento(Detalhamento ultimoDetalhamento) {
		this.ultimoDetalhamento = ultimoDetalhamento;
	}

	public List<VendaMotivoNaoVenda> getVendaMotivosNaoVenda() {
		return vendaMotivosNaoVenda;
	}

	public void setVendaMotivosNaoVenda(List<VendaMotivoNaoVenda> vendaMotivosNaoVenda) {
		this.vendaMotivosNaoVenda = vendaMotivosNaoVenda;
	}

	public String getContrato() {
		return contrato;
	}

	public void setContrato(String contrato) {
		this.contrato = contrato;
	}

	public Long getNumeroContrato() {
		return numeroContrato;
	}

	public void setNumeroContrato(Long numeroContrato) {
		this.numeroContrato = numeroContrato;
	}

	public Long getNumeroProposta() {
		return numeroProposta;
	}

	public void setNumeroProposta(Long numeroProposta) {
		this.numeroProposta = numeroProposta;
	}

	public Usuario getUsuarioBloqueio() {
		return usuarioBloqueio;
	}

	public void setUsuarioBloqueio(Usuario usuarioBloqueio) {
		this.usuarioBloqueio = usuarioBloqueio;
	}

	public Calendar getDataHoraBloqueio() {
		return dataHoraBloqueio;
	}

	public void setDataHoraBloqueio(Calendar dataHoraBloqueio) {
		this.dataHoraBloqueio = dataHoraBloqueio;
	}

	public String getNumeroNetHp() {
		return numeroNetHp;
	}

	public void setNumeroNetHp(String numeroNetHp) {
		this.numeroNetHp = numeroNetHp;
	}

	public EBoolean getAdicionarTv() {
		return adicionarTv;
	}

	public void setAdicionarTv(EBoolean adicionarTv) {
		this.adicionarTv = adicionarTv;
	}

	public EBoolean getAdicionarInternet() {
		return adicionarInternet;
	}

	public void setAdicionarInternet(EBoolean adicionarInternet) {
		this.adicionarInternet = adicionarInternet;
	}

	public void setPossuiTv(EBoolean possuiTv) {
		this.possuiTv = possuiTv;
	}

	public void setPossuiFone(EBoolean possuiFone) {
		this.possuiFone = possuiFone;
	}

	public void setPossuiInternet(EBoolean possuiInternet) {
		this.possuiInternet = possuiInternet;
	}

	public void setPossuiCelular(EBoolean possuiCelular) {
		this.possuiCelular = possuiCelular;
	}

	public EBoolean getTratamentoSincronizado() {
		return tratamentoSincronizado;
	}

	public void setTratamentoSincronizado(EBoolean tratamentoSincronizado) {
		this.tratamentoSincronizado = tratamentoSincronizado;
	}

	public EBoolean getRelatorioBoletoPendente() {
		return relatorioBoletoPendente;
	}

	public void setRelatorioBoletoPendente(EBoolean relatorioBoletoPendente) {
		this.relatorioBoletoPendente = relatorioBoletoPendente;
	}

	public String getObservacaoUltimaInteracao() {
		return observacaoUltimaInteracao;
	}

	public void setObservacaoUltimaInteracao(String observacaoUltimaInteracao) {
		this.observacaoUltimaInteracao = observacaoUltimaInteracao;
	}

	public Integer getVersao() {
		return versao;
	}

	public void setVersao(Integer versao) {
		this.versao = versao;
	}

	public String getHashTabulacao() {
		return hashTabulacao;
	}

	public void setHashTabulacao(String hashTabulacao) {
		this.hashTabulacao = hashTabulacao;
	}

	public List<VendaImagemAnexo> getVendaImagemAnexos() {
		return vendaImagemAnexos;
	}

	public void setVendaImagemAnexos(List<VendaImagemAnexo> vendaImagemAnexos) {
		this.vendaImagemAnexos = vendaImagemAnexos;
	}

	public Calendar getDataChamadoEmAberto() {
		return dataChamadoEmAberto;
	}

	public void setDataChamadoEmAberto(Calendar dataChamadoEmAberto) {
		this.dataChamadoEmAberto = dataChamadoEmAberto;
	}

	public LocalidadeComunidade getLocalidadeComunidade() {
		return localidadeComunidade;
	}

	public void setLocalidadeComunidade(LocalidadeComunidade localidadeComunidade) {
		this.localidadeComunidade = localidadeComunidade;
	}

	public ComercianteComunidade getComercianteComunidade() {
		return comercianteComunidade;
	}

	public void setComercianteComunidade(ComercianteComunidade comercianteComunidade) {
		this.comercianteComunidade = comercianteComunidade;
	}

	public List<VendedorComunidade> getVendedoresComunidade() {
		return vendedoresComunidade;
	}

	public void setVendedoresComunidade(List<VendedorComunidade> vendedoresComunidade) {
		this.vendedoresComunidade = vendedoresComunidade;
	}

	/**
	 * After this call the sale equals any other `Venda` whose `id` is also null, and `hashCode`
	 * returns 31.
	 */
	public void setNullId() {
		setId(null);
	}

	/**
	 * The first list element is copied only while the single field is null. After that, later
	 * changes to `vendasCelular` are not seen until the field is set back to null. Example:
	 * `vendaCelular` is null and `vendasCelular` is `[a, b]`, so the getter stores `a` and returns
	 * `a`. If the list is null or empty, the getter returns null.
	 */
	public VendaCelular getVendaCelular() {
		if (vendaCelular == null && vendasCelular != null && !vendasCelular.isEmpty())
			vendaCelular = vendasCelular.get(0);

		return vendaCelular;
	}

	/**
	 * Same lazy copy as `getVendaCelular`, from `vendasFone` into `vendaFone`.
	 */
	public VendaFone getVendaFone() {
		if (vendaFone == null && vendasFone != null && !vendasFone.isEmpty())
			vendaFone = vendasFone.get(0);

		return vendaFone;
	}

	/**
	 * Same lazy copy, from `vendasInternet` into `vendaInternet`. `getCombinacaoProdutoDescricao`
	 * relies on this getter rather than the field.
	 */
	public VendaInternet getVendaInternet() {
		if (vendaInternet == null && vendasInternet != null && !vendasInternet.isEmpty())
			vendaInternet = vendasInternet.get(0);

		return vendaInternet;
	}

	/**
	 * A null list is replaced with an empty `ArrayList`, so callers such as
	 * `adicionarVendaInteracao` can always add. `permiteSolicitacaoCancelamento` reads the field
	 * directly and does not trigger this.
	 */
	public List<VendaInteracao> getVendasInteracao() {
		if (vendasInteracao == null)
			vendasInteracao = new ArrayList<>();

		return vendasInteracao;
	}

	public VendaTv getVendaTv() {
		if (vendaTv == null && vendasTv != null && !vendasTv.isEmpty())
			vendaTv = vendasTv.get(0);

		return vendaTv;
	}

	/**
	 * The interaction is appended first, then given its back-reference to this sale. It is
	 * returned so the call can be chained. `vi` must be non-null: a null would be added to the
	 * list before the call on it throws.
	 */
	public VendaInteracao adicionarVendaInteracao(VendaInteracao vi) {
		getVendasInteracao().add(vi);

		vi.setVenda(this);

		return vi;
	}

	/**
	 * The hash is 31 * 1 plus the hash of `id`. For example, `id` = 5 gives 36, and a null `id`
	 * gives 31. Any two unsaved sales therefore share a bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of a subclass is never equal to a plain
		// `Venda`, even with the same `id`.
		if (getClass() != obj.getClass())
			return false;

		Venda other = (Venda) obj;

		// Two sales with null ids count as equal, so unsaved sales collapse into one entry in a
		// set or map key.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;

		return true;
	}

	/**
	 * Each `add*` method discards any existing list and builds a new one holding only the current
	 * single reference. Example: `vendasCelular` is `[a, b]` and `vendaCelular` is `c`, so the
	 * list becomes `[c]`. If the single field is null, the list becomes a one-element list holding
	 * null, not an empty list.
	 */
	public void addVendaCelular() {
		vendasCelular = new ArrayList<>();
		vendasCelular.add(vendaCelular);
	}

	public void addVendaTv() {
		vendasTv = new ArrayList<>();
		vendasTv.add(vendaTv);
	}

	public void addVendaFone() {
		vendasFone = new ArrayList<>();
		vendasFone.add(vendaFone);
	}

	public void addVendaInternet() {
		vendasInternet = new ArrayList<>();
		vendasInternet.add(vendaInternet);
	}

	public void addVendaFormaPagamento() {
		vendaFormasPagamento = new ArrayList<>();
		vendaFormasPagamento.add(vendaFormaPagamento);
	}

	public void addVendaFormaPagamentoAdesao() {
		vendaFormasPagamentoAdesao = new ArrayList<>();
		vendaFormasPagamentoAdesao.add(vendaFormaPagamentoAdesao);
	}

	/**
	 * This reads the `vendaTv` field, not `getVendaTv()`. So a sale whose TV item exists only in
	 * `vendasTv` keeps a null flag until `getVendaTv` has filled the field. Once TRUE is cached it
	 * stays, even if `vendaTv` is later cleared. An explicit FALSE is never overridden.
	 */
	public EBoolean getPossuiTv() {
		if (possuiTv == null && vendaTv != null)
			possuiTv = EBoolean.TRUE;

		return possuiTv;
	}

	/**
	 * Same rule for fone: TRUE is cached only when `vendaFone` is already set.
	 */
	public EBoolean getPossuiFone() {
		if (possuiFone == null && vendaFone != null)
			possuiFone = EBoolean.TRUE;

		return possuiFone;
	}

	/**
	 * Same rule for internet, based on the `vendaInternet` field.
	 */
	public EBoolean getPossuiInternet() {
		if (possuiInternet == null && vendaInternet != null)
			possuiInternet = EBoolean.TRUE;

		return possuiInternet;
	}

	/**
	 * Same rule for celular, based on the `vendaCelular` field.
	 */
	public EBoolean getPossuiCelular() {
		if (possuiCelular == null && vendaCelular != null)
			possuiCelular = EBoolean.TRUE;

		return possuiCelular;
	}

	/**
	 * The result is a comma-separated label in the fixed order TV, FONE, internet, CELULAR, or
	 * "SEM PRODUTO" when no flag is TRUE. Because the `possui*` getters cache flags, calling this
	 * method can change the sale's state.
	 */
	public String getCombinacaoProdutoDescricao() {
		if (EBoolean.TRUE.equals(getPossuiTv()) || EBoolean.TRUE.equals(getPossuiFone())
				|| EBoolean.TRUE.equals(getPossuiInternet()) || EBoolean.TRUE.equals(getPossuiCelular())) {
			StringBuilder sb = new StringBuilder();

			if (EBoolean.TRUE.equals(getPossuiTv()))
				sb.append("TV");

			// A separator is added only when something already precedes it, so the label never
			// starts with ", ". Example: TV and celular give "TV, CELULAR".
			if (EBoolean.TRUE.equals(getPossuiFone())) {
				if (sb.length() > 0)
					sb.append(", ");

				sb.append("FONE");
			}

			if (EBoolean.TRUE.equals(getPossuiInternet())) {
				if (sb.length() > 0)
					sb.append(", ");

				// Internet uses the product's own description instead of a fixed word. When
				// `possuiInternet` is TRUE, `getVendaInternet()` must return an item with a
				// non-null product, or this line throws.
				sb.append(getVendaInternet().getProduto().getDescricao());
			}

			if (EBoolean.TRUE.equals(getPossuiCelular())) {
				if (sb.length() > 0)
					sb.append(", ");

				sb.append("CELULAR");
			}

			return sb.toString();
		} else
			return "SEM PRODUTO";
	}

	/**
	 * This rewrites the sale in place before sending: `id`, `ultimaOcorrencia` and the interaction
	 * list are cleared. Then each sub-object prepares itself and is wrapped into its one-element
	 * list, so the lists carry the prepared objects. `cliente`, `vendaInternet`,
	 * `vendaFormaPagamentoAdesao` and `vendaFormaPagamento` must all be non-null fields. If one is
	 * null, the steps already done stay applied.
	 */
	public void prepararParaEnvio() {
		id = null;

		cliente.prepararParaEnvio();
		ultimaOcorrencia = null;

		// Once this is null, a later `getVendasInteracao` returns a new empty list, and
		// `permiteSolicitacaoCancelamento` returns false.
		vendasInteracao = null;

		// The field is read directly, so an internet item present only in `vendasInternet` must
		// first be copied by `getVendaInternet`. The TV, fone and celular lists are left as they
		// are.
		vendaInternet.prepararParaEnvio();
		addVendaInternet();

		vendaFormaPagamentoAdesao.prepararParaEnvio();
		addVendaFormaPagamentoAdesao();

		vendaFormaPagamento.prepararParaEnvio();
		addVendaFormaPagamento();
	}

	/**
	 * The decision looks only at the first interaction and its first detalhamento. It returns true
	 * only when that detalhamento's `permitirCancelamento` is TRUE. A null or empty interaction
	 * list, or an interaction with no detalhamentos, gives false. The first detalhamento must have
	 * a non-null `Detalhamento` and flag, or the chained call throws.
	 */
	public boolean permiteSolicitacaoCancelamento() {
		if (vendasInteracao != null && !vendasInteracao.isEmpty()) {
			VendaInteracao vi = vendasInteracao.get(0);

			if (vi.getVendasInteracaoDetalhamento() != null && !vi.getVendasInteracaoDetalhamento().isEmpty())
				return vi.getVendasInteracaoDetalhamento().get(0).getDetalhamento().getPermitirCancelamento()
						.equals(EBoolean.TRUE);
		}

		return false;
	}
}
