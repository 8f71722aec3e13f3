/*
 * Lets the user enter a CEP, a satellite product type, a loyalty flag and a setup payment form in
 * a side drawer, then checks viability. consultarCep validates the CEP, shows an overlay and
 * starts a delegate, which calls back validarRetornoViabilidadeCepDelegate. The callback loads the
 * payment forms for that CEP, rebuilds the tabs (a result tab, plus one tab per payment form when
 * priced by plans), fills the fragments, toggles the drawer and hides the overlay. The fragment
 * instances are created once and reused on every tab rebuild. formaPagamentos is shared, so
 * carregarFormaPagamento must run before atualizarAbas.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.delegate.ConsultaViabilidadeCepDelegate;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.SlidingTabConsultarViabilidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ValorProdutoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConsultarViabilidadeFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICepConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.SlidingTabLayout;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.GenericSpinnerAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.CepText;

public class ClientesActivity extends AppCompatActivity implements ConsultaViabilidadeCepDelegate.OnListener {

	private CepText cepET;
	private CheckBox comFidadelidadeCB;
	private Spinner produtoTipoSateliteSP;
	private ProgressDialog progressDialog;
	private DrawerLayout mDrawerLayout;
	private AreaCabeadaFragment areaCabeadaFragment;
	/**
	 * The three payment fragments are created once in onCreate and put back into each new tab
	 * adapter.
	 */
	private AreaCabeadaViabilidadeFragment boletoFragment;
	private AreaCabeadaViabilidadeFragment cartaoFragment;
	private AreaCabeadaViabilidadeFragment debitoFragment;
	private Spinner spinnerFormaPagamentoAdesao;
	private RelativeLayout menuEsquerdoRL;
	/**
	 * Written only by carregarFormaPagamento; it never holds INSTALACAO, and its order sets the
	 * order of the payment tabs.
	 */
	private List<EFormaPagamento> formaPagamentos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true );
		setContentView(R.layout.activity_clientes);

		// Must run before atualizarAbas, which puts these instances into the tabs.
		inicializarFragments();

		cepET = (CepText) findViewById(R.id.cepET);
		comFidadelidadeCB = (CheckBox) findViewById(R.id.comFidadelidadeCB);
		produtoTipoSateliteSP = (Spinner) findViewById(R.id.produtoTipoSateliteSP);
		// Starts empty; carregarProdutoTipoSatelite fills it at the end of onCreate.
		produtoTipoSateliteSP.setAdapter(new GenericSpinnerAdapter<ProdutoTipoSatelite>(this, new ArrayList<ProdutoTipoSatelite>()) {
			@Override
			public String getItemLabel(ProdutoTipoSatelite item) {
				return item.getDescricaoExibicao();
			}

			@Override
			public int getColor( ProdutoTipoSatelite item, boolean isSelected) {
				return alterarCorLabel(item, isSelected);
			}
		});

		spinnerFormaPagamentoAdesao = (Spinner) findViewById(R.id.formaPagamentoAdesaoSP);
		spinnerFormaPagamentoAdesao.setAdapter( new GenericSpinnerAdapter<EFormaPagamento>(this, new ArrayList<EFormaPagamento>()) {
			@Override
			public String getItemLabel(EFormaPagamento formaPagamento) {
				return formaPagamento.getDescricao();
			}
			@Override
			public int getColor(EFormaPagamento formaPagamento, boolean isSelected) {
				return alterarCorLabel(formaPagamento, isSelected);
			}
		});
		// Must come after setAdapter, because it casts the spinner's adapter to
		// GenericSpinnerAdapter.
		carregarFormasPagamentoAdesao();


		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed, so swiping cannot open the drawer; only abrirFecharDrawerLayout moves it.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		menuEsquerdoRL = (RelativeLayout) findViewById(R.id.menuEsquerdoRL);
		// The drawer starts closed, so this toggle opens the filter panel when the screen first
		// shows.
		abrirFecharDrawerLayout();

		// Starts with only the result tab, because no payment forms are loaded yet.
		atualizarAbas(false);
		carregarProdutoTipoSatelite();
	}

	private void inicializarFragments() {
		areaCabeadaFragment = new AreaCabeadaFragment();
		boletoFragment = new AreaCabeadaViabilidadeFragment();
		cartaoFragment = new AreaCabeadaViabilidadeFragment();
		debitoFragment = new AreaCabeadaViabilidadeFragment();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_clientes, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();

		// Home finishes the screen, but the keyboard is still hidden and the item still goes to
		// super.
		if(id==android.R.id.home){
			finish();
		}

		UtilActivity.ocultarTeclado(this);

		if (id == R.id.menu_consultar) {
			// Abre ou fecha o drawer, conforme o estados dele atualmente
			// Se estiver aberto (drawer visível), fecha
			abrirFecharDrawerLayout();
		}

		return super.onOptionsItemSelected(item);
	}

	private void carregarProdutoTipoSatelite() {

		// The cast relies on the adapter that onCreate set on this spinner.
		GenericSpinnerAdapter<ProdutoTipoSatelite> adapter = ((GenericSpinnerAdapter<ProdutoTipoSatelite>) produtoTipoSateliteSP.getAdapter());
		adapter.clear();

		produtoTipoSateliteSP.setSelection(0);

		try {
			// Only products for individuals (PF) are listed.
			List<ProdutoTipoSatelite> itens = DAOFactory.getInstance(this).getProdutoTipoSateliteDAO().obterPorEtipoPessoa(ETipoPessoa.PF);
			adapter.addAll(itens);
		} catch (Exception e) {
			Log.e("ERRO", e.getMessage(), e);
			UtilActivity.makeLongToast("Erro ao carregar os produtos tipos satelite: ", ClientesActivity.this);
		}

	}

	/**
	 * The result tab always comes first. For example, porPlanos true with formaPagamentos [BOLETO,
	 * CARTAO] gives RESULTADO, BOLETO, CARTAO.
	 */
	private List<SlidingTabConsultarViabilidade> obterAbas(boolean porPlanos) {
		List<SlidingTabConsultarViabilidade> slidingTabs = new ArrayList<SlidingTabConsultarViabilidade> ();
		SlidingTabConsultarViabilidade slidingTab = new SlidingTabConsultarViabilidade(EConsultarViabilidadeFluxo.RESULTADO, this.areaCabeadaFragment);
		slidingTabs.add(slidingTab);

		// When porPlanos is false, or no payment forms are loaded, the list holds only the result
		// tab.
		if( porPlanos && UtilActivity.isNotEmpty(formaPagamentos) ){
			for(EFormaPagamento formaPagamento : formaPagamentos) {
				switch (formaPagamento) {
					case CARTAO:
						slidingTab = new SlidingTabConsultarViabilidade(EConsultarViabilidadeFluxo.CARTAO, cartaoFragment);
						break;
					case BOLETO:
						slidingTab = new SlidingTabConsultarViabilidade(EConsultarViabilidadeFluxo.BOLETO, boletoFragment);
						break;
					case DEBITO:
						slidingTab = new SlidingTabConsultarViabilidade(EConsultarViabilidadeFluxo.DEBITO, debitoFragment);
						break;

					default:
						break;
				}
				slidingTabs.add(slidingTab);
			}
		}
		return slidingTabs;
	}

	/**
	 * Builds a new TabAdapter on each call and binds it to the pager and the tab strip.
	 */
	public void atualizarAbas(boolean porPlanos) {
		try{

			List<SlidingTabConsultarViabilidade> slidingTabs = this.obterAbas(porPlanos);

			List<EConsultarViabilidadeFluxo> listaFluxos = new ArrayList<EConsultarViabilidadeFluxo> ();
			List<String> listaTitulos = new ArrayList<String>();
			List<Fragment> listFragments = new ArrayList<Fragment>();

			for( SlidingTabConsultarViabilidade tab : slidingTabs ){
				listaFluxos.add(tab.getConsultarViabilidadeFluxo());
				listaTitulos.add(tab.getConsultarViabilidadeFluxo().getTitulo());
				listFragments.add(tab.getFragment());
			}

			TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), listaTitulos , listFragments );
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			// The limit equals the tab count, so every page stays loaded; with three tabs the
			// limit is 3.
			pager.setOffscreenPageLimit(listaFluxos.size());
			pager.setAdapter(tabAdapter);


			SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
			tabs.setDistributeEvenly(false);
			// Every tab position uses the same highlight color.
			tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
				@Override
				public int getIndicatorColor(int position) {
					return getResources().getColor(R.color.cor_destaque);
				}
			});
			tabs.setViewPager(pager);

		} catch (Exception e) {
			Log.e("ERRO", "Erro ao atualizar abas: ", e);
		}
	}

	public void consultarCep(View view) {

		// Hides the keyboard even when validation then fails.
		UtilActivity.ocultarTeclado(this);

		//Valida os filtros informados para permitir a busca.
		if (validarFiltros(true)) {
			// Hidden at the end of validarRetornoViabilidadeCepDelegate.
			progressDialog = UtilActivity.mostrarOverlayPadrao(this);

			ConsultaViabilidadeCepDelegate consultaViabilidadeCepDelegate = new ConsultaViabilidadeCepDelegate(this, getApplicationContext());
			// The CEP is sent without mask characters.
			consultaViabilidadeCepDelegate.consultarCep(cepET.getTextSemFormatacao());
		}
	}

	@Override
	public void validarRetornoViabilidadeCepDelegate(ICepConsolidado iCepConsolidado, Spanned txtPrecoFatura, boolean porPlanos) {
		try {
			String cep = cepET.getTextSemFormatacao();
			// Must come before atualizarAbas, because obterAbas reads the formaPagamentos list
			// that this call fills.
			carregarFormaPagamento(cep);
			atualizarAbas(porPlanos);
			// The result fragment gets the current filter values together with the delegate's
			// consolidated CEP and invoice text.
			areaCabeadaFragment.setValores( iCepConsolidado, ETipoPessoa.PF, getProdutoTipoSatelite(),
											comFidadelidadeCB.isChecked(),  getFormaPagamentoAdesao(), txtPrecoFatura);


				// Each payment tab's fragment checks the consolidated value for its own payment
				// form, using the same product, setup form, CEP and loyalty flag.
				if(porPlanos && UtilActivity.isNotEmpty(formaPagamentos) ){
					for(EFormaPagamento formaPagamento : formaPagamentos) {
						switch (formaPagamento) {
							case CARTAO:
								cartaoFragment.validarValorProdutoConsolidado(getProdutoTipoSatelite(), formaPagamento, getFormaPagamentoAdesao(), cep , comFidadelidadeCB.isChecked());
								break;
							case BOLETO:
								boletoFragment.validarValorProdutoConsolidado(getProdutoTipoSatelite(), formaPagamento, getFormaPagamentoAdesao(), cep , comFidadelidadeCB.isChecked());
								break;
							case DEBITO:
								debitoFragment.validarValorProdutoConsolidado(getProdutoTipoSatelite(), formaPagamento, getFormaPagamentoAdesao(), cep , comFidadelidadeCB.isChecked());
								break;
							default:
								break;
						}
					}
				}
				// Toggles the drawer, which closes it if it is open so the results are visible.
				abrirFecharDrawerLayout();
		} catch (Exception e) {
			Log.e("ERRO", "", e);
		}

		// Outside the try, so the overlay is hidden even when the steps above throw.
		UtilActivity.esconderOverlay(progressDialog);
	}

	/**
	 * Rejects an empty CEP. It also rejects a CEP whose length validarTamanhoCep refuses, and "00000000".
	 */
	private boolean validarFiltros(boolean exibirMensagem) {

		String cep = cepET.getTextSemFormatacao();
		// The emptiness check reads the widget itself, while the next check uses the unmasked
		// text.
		if (UtilActivity.isEmpty(cepET)) {
			if (exibirMensagem) {
				cepET.setError("Informe o Cep.");
			}
			return false;
		} else if (!UtilMask.validarTamanhoCep(cep) || "00000000".equals(cep)) {
			if (exibirMensagem) {
				cepET.setError("Informe um cep v\u00e1lido.");
			}
			return false;
		}

		return true;
	}

	private ProdutoTipoSatelite getProdutoTipoSatelite() {
		// Returns null when the spinner has no items, for example when loading products failed.
		return (ProdutoTipoSatelite) this.produtoTipoSateliteSP.getSelectedItem();
	}

	private EFormaPagamento getFormaPagamentoAdesao() {
		return (EFormaPagamento) this.spinnerFormaPagamentoAdesao.getSelectedItem();
	}

	private void abrirFecharDrawerLayout() {
		if (mDrawerLayout.isDrawerOpen(menuEsquerdoRL)) {
			mDrawerLayout.closeDrawer(menuEsquerdoRL);
		} else {
			mDrawerLayout.openDrawer(menuEsquerdoRL);
		}
	}

	private void carregarFormasPagamentoAdesao() {
		// The cast relies on the adapter set in onCreate.
		GenericSpinnerAdapter<EFormaPagamento> adapter = ((GenericSpinnerAdapter<EFormaPagamento>) spinnerFormaPagamentoAdesao.getAdapter());
		adapter.clear();
		List<ValorProdutoConsolidado> itens = null;

		try {
			itens = DAOFactory.getInstance(this).getValorProdutoConsolidadoDAO().obterFormasPagamento();
		} catch (DataBaseException e) {
			// A database error is rethrown unchecked and propagates out of onCreate.
			throw new RuntimeException(e);
		}

		List<EFormaPagamento> listAdesao = new ArrayList<EFormaPagamento>();
		// If any row uses INSTALACAO, it becomes the only setup option; the loop stops at the
		// first match.
		if (UtilActivity.isNotEmpty(itens)) {
			for (ValorProdutoConsolidado i : itens) {
				if (i.getFormaPagamento().equals(EFormaPagamento.INSTALACAO)) {
					listAdesao.add(EFormaPagamento.INSTALACAO);
					break;
				}
			}
		}

		// With no INSTALACAO row (or no rows), the options fall back to BOLETO then CARTAO.
		if (UtilActivity.isEmpty(listAdesao)) {
			listAdesao.add(EFormaPagamento.BOLETO);
			listAdesao.add(EFormaPagamento.CARTAO);
		}

		adapter.addAll(listAdesao);
	}

	private void carregarFormaPagamento(String cep) {
		// Reset on each call, so payment forms from an earlier CEP never carry over. The list
		// stays empty when the CEP is empty or no product is selected.
		this.formaPagamentos = new ArrayList<EFormaPagamento>();

		if ( UtilActivity.isNotEmpty(cep) && getProdutoTipoSatelite() != null) {

			try {
				List<ValorProdutoConsolidado> itens = DAOFactory.getInstance(this).getValorProdutoConsolidadoDAO()
						.obterPorProdutoTipoSateliteCidade(getProdutoTipoSatelite(), cep);

				if (UtilActivity.isNotEmpty(itens)) {
					for (ValorProdutoConsolidado i : itens) {
						// INSTALACAO is the setup form and gets no tab. Other forms are added once
						// per row, so two BOLETO rows give two BOLETO tabs.
						if (i.getFormaPagamento().equals(EFormaPagamento.INSTALACAO))
							continue;

						this.formaPagamentos.add(i.getFormaPagamento());
					}
				}

			} catch (DataBaseException e) {
				// On a database error, the list keeps whatever was added before the failure.
				Log.e("ERRO", "Erro ao carregar forma de pagamento.", e);
			}
		}
	}

	private int alterarCorLabel(Object item, boolean isSelected) {
		// Returns a color resource id: light gray for a null item, black when selected, white
		// otherwise.
		return item == null ? R.color.cor_cinza_claro : isSelected ? R.color.cor_preto : R.color.cor_branco;
	}
}
