/*
 * Persists, reloads and deletes a sale (Venda) with its whole object graph in the local database,
 * working through DAOFactory to reach one DAO per related entity. Saving runs in one pass: it
 * checks whether the sale was already stored, opens a new Tabulacao whose local id becomes the
 * sale's id, then stores the address, client, sale and each child row, and finally re-saves the
 * sale and the Tabulacao with their links. Reference rows such as city, state, product, card
 * brand, occurrence, user or detail are looked up first and inserted only when that lookup throws.
 * Deleting walks the same graph from a Tabulacao, and reading initializes its lazy references.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ComercianteComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LocalidadeComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Produto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaCelular;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFone;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFoneLinha;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBanco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBancoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartaoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracaoDetalhamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInternet;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaMotivoNaoVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaTv;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Each save and delete reaches other tables through DAOFactory.getInstance(context), so the
 * context passed at construction must stay valid for every call.
 */
public class VendaDAO extends BaseDAO<Venda>{
	/**
	 * Held separately from the copy given to BaseDAO so the private helpers can ask DAOFactory for
	 * sibling DAOs.
	 */
	private Context context;
	
	public VendaDAO(Context contexto) {
		super(contexto);
		context = contexto;
	}
	
	/**
	 * Returns false only when salvarCompleto skips the sale as a repeat and returns null; any
	 * failure while saving is thrown, not returned as false.
	 */
	public boolean salvarVendaCompleta(Venda venda, EBoolean completa) throws Exception {
		return salvarCompleto(venda, completa) != null;
	}
	
	/**
	 * Key steps: the incoming ids are server ids, and each saved row gets a fresh local id through
	 * setNullId before salvar. The sale itself takes the local id of the new Tabulacao, so
	 * Tabulacao and Venda share one local key. Returns null when the same sale with the same last
	 * occurrence is already stored.
	 */
	public Venda salvarCompleto(Venda venda, EBoolean completa) throws Exception {
		
		// Verificando se é uma venda duplicada.
		Tabulacao tab = DAOFactory.getInstance(context).getTabulacaoDAO().obterPorIdServicor(venda.getId());
		// Matching by server id comes first; the hash is the fallback for a sale that has no
		// server match, for instance one recorded offline.
		if(tab == null) {
			tab = DAOFactory.getInstance(context).getTabulacaoDAO().obterPorHash(venda.getHashTabulacao());
		}
		
		// A match with a local id means a copy is already stored; its last occurrence is
		// initialized so the id comparison below can read it from the lazy reference.
		if(tab != null && tab.getIdLocal() != null){
			Venda vendaAnterior = obterPorId(tab.getVenda().getId());
			getEntityManager().initialize(vendaAnterior.getUltimaOcorrencia());
			
			// A sale flagged as a pending boleto report always replaces the stored copy, whatever
			// its occurrence.
			if(EBoolean.TRUE.equals(venda.getRelatorioBoletoPendente())){
				DAOFactory.getInstance(context).getVendaDAO().deletarPoridLocal(tab.getIdLocal());
			}else if(vendaAnterior.getUltimaOcorrencia() != null && venda.getUltimaOcorrencia().getId().equals(vendaAnterior.getUltimaOcorrencia().getId())){
				// Same last occurrence id on both copies: nothing has changed, so nothing is
				// written. When the stored copy has a different, non-null occurrence, none of
				// these branches runs and a second copy is saved beside it.
				return null;
			}else if(vendaAnterior.getUltimaOcorrencia() == null){
				DAOFactory.getInstance(context).getVendaDAO().deletarPoridLocal(tab.getIdLocal());
			}
		}
		
		// The occurrence row must exist before the sale refers to it; an exception from obterPorId
		// is treated as "not stored yet" and triggers the insert.
		if(venda.getUltimaOcorrencia() != null){
			try {
				DAOFactory.getInstance(context).getOcorrenciaDAO().obterPorId(venda.getUltimaOcorrencia().getId());
			} catch (Exception e) {
				DAOFactory.getInstance(context).getOcorrenciaDAO().salvarSemRetorno(venda.getUltimaOcorrencia());
			}
		}
		
		// The Tabulacao keeps the server id in its id field, and its local id is generated when it
		// is saved.
		Tabulacao tabulacao = new Tabulacao();
		tabulacao.setCompleta(completa);
		tabulacao.setId(venda.getId());
		tabulacao.setDataCadastro(venda.getDataCadastro());
		List<MotivoTabulacao> listMtv = DAOFactory.getInstance(context).getMotivoTabulacaoDAO().obterPorDescricao("VENDA");
		// When more than one reason matches "VENDA", the first one returned is used; with none,
		// the Tabulacao is saved without a reason.
		if(UtilActivity.isNotEmpty(listMtv)){
			tabulacao.setMotivoTabulacao(listMtv.get(0));
		}
		// Reassigned because salvar returns the stored entity whose local id is needed further
		// down.
		tabulacao = DAOFactory.getInstance(context).getTabulacaoDAO().salvar(tabulacao);
		
		
		if(venda.getCombinacaoProdutoTipo() != null 
				&& venda.getCombinacaoProdutoTipo().getId() != null) {
			try{
				DAOFactory.getInstance(context).getCombinacaoProdutoTipoDAO().obterPorId(venda.getCombinacaoProdutoTipo().getId());
			}catch(DataBaseException e){
				// A product combination missing from local data is inserted with tratamento set to
				// TRUE, which marks rows that arrived this way rather than through the normal
				// reference load.
				venda.getCombinacaoProdutoTipo().setTratamento(EBoolean.TRUE);
				DAOFactory.getInstance(context).getCombinacaoProdutoTipoDAO().salvarSemRetorno(venda.getCombinacaoProdutoTipo());
			}
		}
		

		// The address is always stored as a new row, so it is never shared with a sale saved
		// earlier; its city and state are ensured first so the address can refer to them.
		venda.getCliente().getEndereco().setNullId();
		validarCidadeEstadoAntigo(venda.getCliente().getEndereco());
		venda.getCliente().setEndereco(DAOFactory.getInstance(context).getEnderecoDAO().salvar(venda.getCliente().getEndereco()));
		
		// A billing address is copied only when it carries an id, and in that case the client is
		// marked as having a separate billing address.
		if(venda.getCliente().getEnderecoCobranca() != null && venda.getCliente().getEnderecoCobranca().getId() != null){
			venda.getCliente().getEnderecoCobranca().setNullId();
			validarCidadeEstadoAntigo(venda.getCliente().getEnderecoCobranca());
			venda.getCliente().setEnderecoCobranca(DAOFactory.getInstance(context).getEnderecoDAO().salvar(venda.getCliente().getEnderecoCobranca()));
			venda.getCliente().setCobranca(EBoolean.TRUE);
		}
		
		// The client is also inserted as a new row and must be saved after both addresses so it
		// holds their new local ids.
		venda.getCliente().setNullId();
		venda.setCliente((Cliente) DAOFactory.getInstance(context).getClienteDAO().salvar(venda.getCliente()));
		
		// This ties the sale's key to the Tabulacao. For example, a Tabulacao saved with local id
		// 42 gives a Venda stored under id 42, and deletarPoridLocal(42) later finds both.
		venda.setId(tabulacao.getIdLocal());
		Venda vendaSalva = salvar(venda);
		
		// Community location and merchant are saved after the sale and attached to vendaSalva; the
		// final atualizar at the end writes these links.
		if(venda.getLocalidadeComunidade() != null) {
			venda.getLocalidadeComunidade().setNullId();
			vendaSalva.setLocalidadeComunidade(DAOFactory.getInstance(context).getLocalidadeComunidadeDAO().salvar(venda.getLocalidadeComunidade()));
		}
		
		if(venda.getComercianteComunidade() != null) {
			venda.getComercianteComunidade().setNullId();
			vendaSalva.setComercianteComunidade(DAOFactory.getInstance(context).getComercianteComunidadeDAO().salvar(venda.getComercianteComunidade()));
		}
		
		// The back reference from Tabulacao to sale can only be set now that the sale row exists.
		tabulacao.setVenda(vendaSalva);
		DAOFactory.getInstance(context).getTabulacaoDAO().atualizar(tabulacao);
		
		// The product and payment references copied from the input are cleared so that vendaSalva
		// points only at the rows saved below; a branch that is skipped leaves its reference null.
		vendaSalva.setVendaCelular(null);
		vendaSalva.setVendaTv(null);
		vendaSalva.setVendaFone(null);
		vendaSalva.setVendaInternet(null);
		vendaSalva.setVendaFormaPagamento(null);
		
		if(venda.getVendaMotivosNaoVenda() != null){
			for(VendaMotivoNaoVenda vendaMotivos : venda.getVendaMotivosNaoVenda()){
				// The reason row uses a composite id, and its sale part must be the new local id,
				// not the server id.
				vendaMotivos.getId().setVenda(vendaSalva.getId());
				DAOFactory.getInstance(context).getVendaMotivoNaoVendaDAO().salvarSemRetorno(vendaMotivos);
			}
		}
		
		
		
		// Only the first item of each list is kept. For instance, three entries in
		// getVendasCelular leave only the first one saved, and the other two are ignored.
		if(UtilActivity.isNotEmpty(venda.getVendasCelular())){
			venda.setVendaCelular(venda.getVendasCelular().get(0));
		}
		// vendas
		if(venda.getVendaCelular() != null && venda.getVendaCelular().getProduto() != null){
			validarProdutoAntigo(venda.getVendaCelular().getProduto());
			venda.getVendaCelular().setNullId();
			vendaSalva.setVendaCelular((VendaCelular) DAOFactory.getInstance(context).getVendaCelularDAO().salvar(venda.getVendaCelular()));
		}
		
		if(UtilActivity.isNotEmpty(venda.getVendasTv())){
			venda.setVendaTv(venda.getVendasTv().get(0));
		}
		if(venda.getVendaTv() != null && venda.getVendaTv().getProduto() != null){
			validarProdutoAntigo(venda.getVendaTv().getProduto());
			venda.getVendaTv().setNullId();
			VendaTv vendaTv = (VendaTv) DAOFactory.getInstance(context).getVendaTvDAO().salvar(venda.getVendaTv());
			vendaSalva.setVendaTv(vendaTv);
			// After saving, the TV row is updated again, and the sale is flagged as including TV.
			vendaSalva.setAdicionarTv(EBoolean.TRUE);
			DAOFactory.getInstance(context).getVendaTvDAO().atualizar(vendaTv);
		}
		
		if(UtilActivity.isNotEmpty(venda.getVendasFone())){
			venda.setVendaFone(venda.getVendasFone().get(0));
		}
		// A landline sale is stored only when it has at least one line; without lines it is
		// dropped even if the object exists.
		if(venda.getVendaFone() != null && UtilActivity.isNotEmpty(venda.getVendaFone().getVendaFoneLinhas())){
			venda.getVendaFone().setNullId();
			VendaFone vendaFone = (VendaFone) DAOFactory.getInstance(context).getVendaFoneDAO().salvar(venda.getVendaFone());
			vendaSalva.setVendaFone(vendaFone);

			// Each line becomes a new row pointing at the freshly saved parent, and its product is
			// ensured before the line is saved.
			for(VendaFoneLinha linha : venda.getVendaFone().getVendaFoneLinhas()){
				linha.setNullId();
				validarProdutoAntigo(linha.getProduto());
				linha.setVendaFone(vendaFone);
				
				DAOFactory.getInstance(context).getVendaFoneLinhaDAO().salvarSemRetorno(linha);
			}
		}
		
		if(UtilActivity.isNotEmpty(venda.getVendasInternet())){
			venda.setVendaInternet(venda.getVendasInternet().get(0));
		}
		if(venda.getVendaInternet() != null && venda.getVendaInternet().getProduto() != null){
			validarProdutoAntigo(venda.getVendaInternet().getProduto());
			venda.getVendaInternet().setNullId();
			vendaSalva.setVendaInternet((VendaInternet) DAOFactory.getInstance(context).getVendaInternetDAO().salvar(venda.getVendaInternet()));
			// As with TV, the sale is flagged as including internet once the internet row is
			// saved.
			vendaSalva.setAdicionarInternet(EBoolean.TRUE);
		}
		
		if(UtilActivity.isNotEmpty(venda.getVendaFormasPagamento())){
			venda.setVendaFormaPagamento(venda.getVendaFormasPagamento().get(0));
		}
		// The payment method is saved before its bank or card detail, and the method is updated
		// after each detail so that it stores the new detail reference.
		if(venda.getVendaFormaPagamento() != null){
			venda.getVendaFormaPagamento().setNullId();
			
			vendaSalva.setVendaFormaPagamento((VendaFormaPagamento) DAOFactory.getInstance(context).getVendaFormaPagamentoDAO().salvar(venda.getVendaFormaPagamento()));
			
			if(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco() != null) {
				// A bank detail is copied only when it has an id and a bank. Otherwise the method
				// is still updated, with the detail object taken from the input.
				if(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getId() != null
						&& venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getBanco() != null) {
					venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().setNullId();
					vendaSalva.getVendaFormaPagamento().setVendaFormaPagamentoBanco((VendaFormaPagamentoBanco)
							DAOFactory.getInstance(context).getVendaFormaPagamentoBancoDAO().salvar(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco()));
				}
				
				DAOFactory.getInstance(context).getVendaFormaPagamentoDAO().atualizar(vendaSalva.getVendaFormaPagamento());
			}
			
			if(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao() != null) {
				// A card detail is copied only when it has an id, and its card brand is ensured
				// locally first.
				if(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getId() != null) {
					venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().setNullId();
					validarBandeiraCartaoAntigo(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getBandeiraCartao());
					vendaSalva.getVendaFormaPagamento().setVendaFormaPagamentoCartao((VendaFormaPagamentoCartao)
							DAOFactory.getInstance(context).getVendaFormaPagamentoCartaoDAO().salvar(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao()));
				}
				
				DAOFactory.getInstance(context).getVendaFormaPagamentoDAO().atualizar(vendaSalva.getVendaFormaPagamento());
			}
		}
		
		
		
		if(UtilActivity.isNotEmpty(venda.getVendaFormasPagamentoAdesao())){
			venda.setVendaFormaPagamentoAdesao(venda.getVendaFormasPagamentoAdesao().get(0));
		}
		// Same order as the main payment method: save the adesao method, then its bank and card
		// details, updating the method after each one, using the adesao DAOs and types.
		if(venda.getVendaFormaPagamentoAdesao() != null){
			venda.getVendaFormaPagamentoAdesao().setNullId();
			
			vendaSalva.setVendaFormaPagamentoAdesao((VendaFormaPagamentoAdesao) 
					DAOFactory.getInstance(context).getVendaFormaPagamentoAdesaoDAO().salvar(venda.getVendaFormaPagamentoAdesao()));
			
			if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco() != null) {
				// The rule matches the main payment method: an id and a bank are required before
				// the bank detail is copied.
				if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco().getId() != null
						&& venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco().getBanco() != null) {
					venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco().setNullId();
					vendaSalva.getVendaFormaPagamentoAdesao().setVendaFormaPagamentoBanco((VendaFormaPagamentoBancoAdesao)
							DAOFactory.getInstance(context).getVendaFormaPagamentoBancoAdesaoDAO().salvar(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco()));
				}
				
				DAOFactory.getInstance(context).getVendaFormaPagamentoAdesaoDAO().atualizar(vendaSalva.getVendaFormaPagamentoAdesao());
			}
			
			if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() != null) {
				// An id is needed before the card detail is copied; its brand is inserted locally
				// if it is missing.
				if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getId() != null) {
					venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().setNullId();
					validarBandeiraCartaoAntigo(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao());
					vendaSalva.getVendaFormaPagamentoAdesao().setVendaFormaPagamentoCartao((VendaFormaPagamentoCartaoAdesao)
							DAOFactory.getInstance(context).getVendaFormaPagamentoCartaoAdesaoDAO().salvar(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao()));
				}
				
				DAOFactory.getInstance(context).getVendaFormaPagamentoAdesaoDAO().atualizar(vendaSalva.getVendaFormaPagamentoAdesao());
			}
		}
		
		if(UtilActivity.isNotEmpty(venda.getVendasInteracao())){
			for (VendaInteracao vendasInteracao: venda.getVendasInteracao()) {
				
				// A null id lets salvar generate a local key; the saved copy supplies that key to
				// the detail rows below.
				vendasInteracao.setId(null);
				//salvar interacao
				vendasInteracao.setVenda(vendaSalva);
				VendaInteracao vendaInteracaoSalva = DAOFactory.getInstance(context).getVendaInteracaoDAO().salvar(vendasInteracao);
				
				// The user is inserted only if it carries both an id and a name and is not found
				// locally; the lookup throwing an exception counts as not found.
				if(vendasInteracao.getUsuario() != null 
						&& vendasInteracao.getUsuario().getId() != null
						&& vendasInteracao.getUsuario().getNome() != null){
					// salvar usuario se nao existir no banco
					try{
						DAOFactory.getInstance(context).getUsuarioDAO().obterPorId(vendasInteracao.getUsuario().getId());
					}catch(Exception e){
						DAOFactory.getInstance(context).getUsuarioDAO().salvarSemRetorno(vendasInteracao.getUsuario());
					}
				}
				
				if(vendasInteracao.getVendasInteracaoDetalhamento() != null){
					for(VendaInteracaoDetalhamento vendaIntDetalhamento : vendasInteracao.getVendasInteracaoDetalhamento()){

						// Detail rows have a composite id whose interaction part must be the local
						// id of the interaction just saved.
						vendaIntDetalhamento.getId().setVendaInteracao(vendaInteracaoSalva.getId());
						
						DAOFactory.getInstance(context).getVendaInteracaoDetalhamentoDAO().salvarSemRetorno(vendaIntDetalhamento);
						
						//salvar detalhamento se nao existir no banco
						try{
							DAOFactory.getInstance(context).getDetalhamentoDAO().obterPorId(vendaIntDetalhamento.getDetalhamento().getId());
						}catch(Exception e){
							DAOFactory.getInstance(context).getDetalhamentoDAO().salvarSemRetorno(vendaIntDetalhamento.getDetalhamento());
						}
						
						
						//salvar ocorrencia se nao existir no banco
						try{
							DAOFactory.getInstance(context).getOcorrenciaDAO().obterPorId(vendaIntDetalhamento.getDetalhamento().getOcorrencia().getId());
						}catch(Exception e){
							DAOFactory.getInstance(context).getOcorrenciaDAO().salvarSemRetorno(vendaIntDetalhamento.getDetalhamento().getOcorrencia());
						}
					}
				}
			}
		}
		

		// Attachments and community sellers are inserted as new rows linked to the saved sale;
		// deletarVenda removes them by sale id.
		if(UtilActivity.isNotEmpty(venda.getVendaImagemAnexos())){
			for (VendaImagemAnexo vendaImagemAnexo: venda.getVendaImagemAnexos()) {
				vendaImagemAnexo.setId(null);
				vendaImagemAnexo.setVenda(vendaSalva);
				DAOFactory.getInstance(context).getVendaImagemAnexoDAO().salvar(vendaImagemAnexo);
			}
		}
		
		if(UtilActivity.isNotEmpty(venda.getVendedoresComunidade())){
			for (VendedorComunidade vendedorComunidade: venda.getVendedoresComunidade()) {
				vendedorComunidade.setNullId();
				vendedorComunidade.setVenda(vendaSalva);
				DAOFactory.getInstance(context).getVendedorComunidadeDAO().salvar(vendedorComunidade);
			}
		}

		// The final update writes every reference set on vendaSalva since its first insert:
		// community data, products and payment methods.
		atualizar(vendaSalva);
		
		return vendaSalva;
	}
	
	/**
	 * Makes sure the address's city, and when needed its state, exist locally. Nothing happens
	 * when the city or its id is null. When the city lookup throws, the state (keyed by UF) is
	 * checked and inserted first with tratamento TRUE, and then the city is inserted with the same
	 * flag, so the state row exists before the city that refers to it.
	 */
	private void validarCidadeEstadoAntigo(Endereco endereco) throws DataBaseException{
		if(endereco.getCidade() != null && endereco.getCidade().getId() != null) {
			try {
				DAOFactory.getInstance(context).getCidadeDAO().obterPorId(endereco.getCidade().getId());
			} catch (DataBaseException e) {
				if(endereco.getCidade().getEstado() != null && endereco.getCidade().getEstado().getUf() != null){
					try {
						DAOFactory.getInstance(context).getEstadoDAO().obterPorId(endereco.getCidade().getEstado().getUf());
					} catch (DataBaseException e1) {
						endereco.getCidade().getEstado().setTratamento(EBoolean.TRUE);
						DAOFactory.getInstance(context).getEstadoDAO().salvarSemRetorno(endereco.getCidade().getEstado());
					}
				}
				
				endereco.getCidade().setTratamento(EBoolean.TRUE);
				DAOFactory.getInstance(context).getCidadeDAO().salvarSemRetorno(endereco.getCidade());
			}
		}
	}
	
	/**
	 * Inserts the card brand with tratamento TRUE when it has an id but the local lookup throws; a
	 * null brand or null id is ignored.
	 */
	private void validarBandeiraCartaoAntigo(BandeiraCartao bandeiraCartao) throws DataBaseException{
		if(bandeiraCartao != null && bandeiraCartao.getId() != null){
			try{
				DAOFactory.getInstance(context).getBandeiraCartaoDAO().obterPorId(bandeiraCartao.getId());
			}catch(DataBaseException e){
				bandeiraCartao.setTratamento(EBoolean.TRUE);
				DAOFactory.getInstance(context).getBandeiraCartaoDAO().salvarSemRetorno(bandeiraCartao);
			}
		}
	}
	
	/**
	 * Does the same for a product: a non-null id that is not found locally leads to an insert
	 * flagged with tratamento TRUE, while a null product or id is skipped.
	 */
	private void validarProdutoAntigo(Produto produto) throws DataBaseException{
		if(produto != null && produto.getId() != null){
			try{
				DAOFactory.getInstance(context).getProdutoDAO().obterPorId(produto.getId());
			}catch(DataBaseException e){
				produto.setTratamento(EBoolean.TRUE);
				DAOFactory.getInstance(context).getProdutoDAO().salvarSemRetorno(produto);
			}
		}
	}

	/**
	 * The local id is shared by the Tabulacao and its sale, so one lookup finds the whole graph to
	 * delete.
	 */
	public void deletarPoridLocal(Integer idLocal) throws Exception {
		Tabulacao tabulacao = DAOFactory.getInstance(context).getTabulacaoDAO().obterPorId(idLocal);
		deletarVenda(tabulacao);
	}
	
	/**
	 * Finds the Tabulacao by the server id stored in its id field, then deletes the same graph.
	 */
	public void deletarPoridServidor(Integer idServidor) throws Exception {
		Tabulacao tabulacao = DAOFactory.getInstance(context).getTabulacaoDAO().obterPorIdServicor(idServidor);
		deletarVenda(tabulacao);
	}
	
	/**
	 * The Tabulacao row is deleted first, but its in-memory Venda reference still gives the sale
	 * id used to load the rest. Dependents are deleted next, and the sale row itself goes last.
	 */
	private void deletarVenda(Tabulacao tabulacao) throws Exception {
		DAOFactory.getInstance(context).getTabulacaoDAO().deletar(tabulacao);
		Venda venda = obterPorId(tabulacao.getVenda().getId());
		
		//deletar endereco
		DAOFactory.getInstance(context).getEntityManager().initialize(venda.getCliente());
		if(venda.getCliente().getEndereco() != null){
			DAOFactory.getInstance(context).getEnderecoDAO().deletar(venda.getCliente().getEndereco());
		}
		
		if(venda.getCliente().getEnderecoCobranca() != null){
			DAOFactory.getInstance(context).getEnderecoDAO().deletar(venda.getCliente().getEnderecoCobranca());
		}
		//deletar cliente
		DAOFactory.getInstance(context).getClienteDAO().deletar(venda.getCliente());
		
		// Each product-specific DAO removes its own rows by id, for example the landline together
		// with its lines, so only non-null children with ids are passed on.
		if(venda.getVendaTv() != null && venda.getVendaTv().getId() != null){
			DAOFactory.getInstance(context).getVendaTvDAO().deletarTv(venda.getVendaTv().getId());
		}
		
		if(venda.getVendaCelular() != null && venda.getVendaCelular().getId() != null){
			DAOFactory.getInstance(context).getVendaCelularDAO().deletarCelular(venda.getVendaCelular().getId());
		}
		
		if(venda.getVendaFone() != null && venda.getVendaFone().getId() != null){
			DAOFactory.getInstance(context).getVendaFoneDAO().deletarFone(venda.getVendaFone().getId());
		}
		
		if(venda.getVendaInternet() != null && venda.getVendaInternet().getId() != null){
			DAOFactory.getInstance(context).getVendaInternetDAO().deletarInternet(venda.getVendaInternet().getId());
		}
		
		// Reason rows are removed by sale id, which also covers a sale that has none.
		DAOFactory.getInstance(context).getVendaMotivoNaoVendaDAO().deletarPorVenda(venda.getId());
		
		if(venda.getVendaFormaPagamento() != null) {
			deletarFormaPagamento(venda);
		}
		
		if(venda.getVendaFormaPagamentoAdesao() != null) {
			deletarFormaPagamentoAdesao(venda);
		}
		
		if(venda.getLocalidadeComunidade() != null) {
			DAOFactory.getInstance(context).getLocalidadeComunidadeDAO().deletar(venda.getLocalidadeComunidade());
		}
		
		if(venda.getComercianteComunidade() != null) {
			DAOFactory.getInstance(context).getComercianteComunidadeDAO().deletar(venda.getComercianteComunidade());
		}
		
		deletarVendedorComunidade(venda.getId());
		
		// Interaction details are removed before the interactions they point to.
		deletarVendaInteracoes(venda.getId());
		
		deletarAnexo(venda.getId());
		
		deletar(venda);
	}
	
	private void deletarVendedorComunidade(Integer idVenda) throws DataBaseException {
		DAOFactory.getInstance(context).getVendedorComunidadeDAO().deletarPorVenda(idVenda);
	}
	
	private void deletarVendaInteracoes(Integer vendaId) throws DataBaseException {
		DAOFactory.getInstance(context).getVendaInteracaoDetalhamentoDAO().deletarPorVenda(vendaId);
		DAOFactory.getInstance(context).getVendaInteracaoDAO().deletarPorVenda(vendaId);
	}
	
	/**
	 * The method and its bank and card details are initialized before the method row is deleted,
	 * so the detail ids can still be read to delete those rows afterwards.
	 */
	public void deletarFormaPagamento(Venda venda) throws Exception {
		
		getEntityManager().initialize(venda.getVendaFormaPagamento());
		
		if(venda.getVendaFormaPagamento() != null && venda.getVendaFormaPagamento().getId() != null) {
			getEntityManager().initialize(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco());
			getEntityManager().initialize(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao());
			
			DAOFactory.getInstance(context).getVendaFormaPagamentoDAO().deletar(venda.getVendaFormaPagamento());
			
			if(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco() != null
					&& venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getId() != null) {
				DAOFactory.getInstance(context).getVendaFormaPagamentoBancoDAO().deletar(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco());
			}
			
			if(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao() != null
					&& venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getId() != null) {
				DAOFactory.getInstance(context).getVendaFormaPagamentoCartaoDAO().deletar(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao());
			}
		}
	}
	
	/**
	 * Works the same way for the adesao payment method, using the adesao bank and card DAOs.
	 */
	public void deletarFormaPagamentoAdesao(Venda venda) throws Exception {
		
		getEntityManager().initialize(venda.getVendaFormaPagamentoAdesao());
		
		if(venda.getVendaFormaPagamentoAdesao() != null && venda.getVendaFormaPagamentoAdesao().getId() != null) {
			getEntityManager().initialize(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco());
			getEntityManager().initialize(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao());
			
			DAOFactory.getInstance(context).getVendaFormaPagamentoAdesaoDAO().deletar(venda.getVendaFormaPagamentoAdesao());
			
			if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco() != null
					&& venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco().getId() != null) {
				DAOFactory.getInstance(context).getVendaFormaPagamentoBancoAdesaoDAO().deletar(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco());
			}
			
			if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() != null
					&& venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getId() != null) {
				DAOFactory.getInstance(context).getVendaFormaPagamentoCartaoAdesaoDAO().deletar(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao());
			}
		}
	}
	
	/**
	 * Removes every image attachment row stored for the given sale id.
	 */
	public void deletarAnexo(Integer vendaId) throws Exception {

		DAOFactory.getInstance(context).getVendaImagemAnexoDAO().deletarPorVenda(vendaId);
	}
	
	/**
	 * Loads a sale and initializes the lazy references a screen needs to show it. Any exception
	 * raised during initialization is printed and swallowed, so the caller can receive a sale
	 * whose graph is only partly loaded; only a failure in obterPorId itself reaches the caller.
	 */
	public Venda obterVendaCompleta(Integer id) throws DataBaseException{
		Venda venda = obterPorId(id);
		
		try {
			getEntityManager().initialize(venda.getTipoContrato());
			getEntityManager().initialize(venda.getCombinacaoProdutoTipo());
			getEntityManager().initialize(venda.getUltimaOcorrencia());
			
			if(venda.getLocalidadeComunidade() != null) {
				getEntityManager().initialize(venda.getLocalidadeComunidade());
			}
			
			if(venda.getComercianteComunidade() != null) {
				getEntityManager().initialize(venda.getComercianteComunidade());
			}
			
			getEntityManager().initialize(venda.getCliente());
			getEntityManager().initialize(venda.getCliente().getEstadoCivil());
			getEntityManager().initialize(venda.getCliente().getEscolaridade());
			getEntityManager().initialize(venda.getCliente().getAtividadeEmpresarial());
			getEntityManager().initialize(venda.getCliente().getEndereco());
			getEntityManager().initialize(venda.getCliente().getEndereco().getTipoLogradouroCadastro());
			getEntityManager().initialize(venda.getCliente().getEndereco().getCidade());
			getEntityManager().initialize(venda.getCliente().getEndereco().getCidade().getEstado());
			// The billing address is loaded only when the client is marked as not using the same
			// address; otherwise it stays an uninitialized reference.
			if(venda.getCliente().getEnderecoCobranca() != null && venda.getCliente().getMesmoEndereco() == EBoolean.FALSE){
				getEntityManager().initialize(venda.getCliente().getEnderecoCobranca());
				getEntityManager().initialize(venda.getCliente().getEnderecoCobranca().getTipoLogradouroCadastro());
				getEntityManager().initialize(venda.getCliente().getEnderecoCobranca().getCidade());
				getEntityManager().initialize(venda.getCliente().getEnderecoCobranca().getCidade().getEstado());
			}
			
			if(venda.getVendaInternet() != null && venda.getVendaInternet().getId() != null){
				getEntityManager().initialize(venda.getVendaInternet());
				getEntityManager().initialize(venda.getVendaInternet().getProduto());
				getEntityManager().initialize(venda.getVendaInternet().getProdutoTipoSatelite());
			}
			
			if(venda.getVendaTv() != null){
				getEntityManager().initialize(venda.getVendaTv());
				getEntityManager().initialize(venda.getVendaTv().getProduto());
			}
			
			if(venda.getVendaFone() != null){
				getEntityManager().initialize(venda.getVendaFone());
				// Landline lines are not part of the lazy graph; they are fetched by a separate
				// query on the landline id, and only the first line's product is initialized.
				venda.getVendaFone().setVendaFoneLinhas(DAOFactory.getInstance(context).getVendaFoneLinhaDAO().obterPorVendaFone(venda.getVendaFone().getId()));  
				if(venda.getVendaFone().getVendaFoneLinhas() != null && venda.getVendaFone().getVendaFoneLinhas().size() > 0){
					getEntityManager().initialize(venda.getVendaFone().getVendaFoneLinhas().get(0).getProduto());
				}
			}
			if(venda.getVendaCelular() != null){
				getEntityManager().initialize(venda.getVendaCelular());
				getEntityManager().initialize(venda.getVendaCelular().getProduto());
			}
			if(venda.getVendaFormaPagamento() != null && venda.getVendaFormaPagamento().getId() != null){
				getEntityManager().initialize(venda.getVendaFormaPagamento());
				if(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco() != null
						&& venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getId() != null){
					
					getEntityManager().initialize(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco());
					getEntityManager().initialize(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getBanco());
				}
				
				if(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao() != null
						&& venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getId() != null){
					
					getEntityManager().initialize(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao());
					getEntityManager().initialize(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getBandeiraCartao());
				}
			}
			if(venda.getVendaFormaPagamentoAdesao() != null && venda.getVendaFormaPagamentoAdesao().getId() != null){
				getEntityManager().initialize(venda.getVendaFormaPagamentoAdesao());
				if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco() != null
						&& venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco().getId() != null){
					
					getEntityManager().initialize(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco());
				}
				
				if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() != null
						&& venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getId() != null){
					
					getEntityManager().initialize(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao());
					getEntityManager().initialize(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao());
				}
			}
			
			// Interactions and community sellers are also queried by sale id and set on the
			// entity, replacing whatever lists it held.
			venda.setVendasInteracao(DAOFactory.getInstance(context).getVendaInteracaoDAO().obterPorVenda(venda.getId()));
			venda.setVendedoresComunidade(DAOFactory.getInstance(context).getVendedorComunidadeDAO().obterPorVenda(venda.getId()));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return venda;
	}
	
	/**
	 * A lighter read that initializes only the internet sale, its product and its satellite
	 * product type, printing and swallowing any error in the same way.
	 */
	public Venda obterVendaVendaInternet(Integer id) throws DataBaseException{
		Venda venda = obterPorId(id);
		
		try {
			if(venda.getVendaInternet() != null && venda.getVendaInternet().getId() != null){
				getEntityManager().initialize(venda.getVendaInternet());
				getEntityManager().initialize(venda.getVendaInternet().getProduto());
				getEntityManager().initialize(venda.getVendaInternet().getProdutoTipoSatelite());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return venda;
	}
	
	public void atualizarColunaTratamentoSincronizacao(EBoolean tratamento,Integer idVendaLocal) throws DataBaseException{
		// The flag's string form is placed in quotes inside a native UPDATE, and the local id is
		// appended as a number; the row whose id is idVendaLocal is the only one changed.
		getEntityManager().executeNativeQuery("UPDATE venda SET tratamento_sincronizado = '" + tratamento + "' WHERE id = " + idVendaLocal);
	}
	
	/**
	 * Deletes the whole graph of each Tabulacao reported as a pending boleto; an empty or null
	 * list does nothing.
	 */
	public void deletarBoletosPendentes() throws Exception{
		List<Tabulacao> listaBoletoPendentes = DAOFactory.getInstance(context).getTabulacaoDAO().obterBoletosPendentes();
		if(UtilActivity.isNotEmpty(listaBoletoPendentes)){
			for(Tabulacao tabulacao : listaBoletoPendentes){
				deletarVenda(tabulacao);
			}
		}
	}
}
