/*
 * Records a non-sale tabulation for an HP record, optionally linked to a friend indication, in one
 * of two forms picked from a modal dialog at startup. The standard form holds name, phones,
 * address and a cascade of up to three reason levels; the community form holds visit data and GPS
 * coordinates. onCreate loads the HP and the indication from intent ids, fills the lookup adapters
 * and fields, then shows the type dialog, whose choice sets the comunidade flag that validation,
 * popularHp and popularTabulacao all branch on. Saving validates, persists the HP and tabulation
 * locally, bumps the daily counter, then sends in the background, and the response decides which
 * local records to update before moving to a list screen. Coordinates come from the GpsActivity
 * base through onLocationChanged.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Estado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LogDiario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoResultadoVisita;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoLogradouro;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENavegacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoIndicacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoNaoVendaTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoNaoVendaViabilidade;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoOrigem;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ListSeachAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.SelectDialog;

public class NaoVendaActivity extends GpsActivity {

	/**
	 * Application object, passed to the send payload built in enviarNaoVenda.
	 */
	private MobSales mobSales;

	private ProgressDialog progressDialog;
	/**
	 * Built in onCreate for MobileRetornoTabulacao responses, so a successful reply can be cast to
	 * that type in onPostExecute.
	 */
	private MobileEnvioServico mobileEnvioServico;

	/**
	 * Loaded from the local database only when the intent carries an id above zero; otherwise null
	 * until popularHp creates a new instance on save.
	 */
	private Hp hp;
	/**
	 * Starts as an empty instance, so popularValoresCampos and popularTabulacao get an object even
	 * when no indication id is passed; it is replaced only when an id above zero loads.
	 */
	private IndicacaoAmigo indicacaoAmigo = new IndicacaoAmigo();
	/**
	 * Zero means no indication; onPostExecute marks the indication as worked only when this is
	 * above zero.
	 */
	private Integer idIndicacaoAmigo;
	/**
	 * Rebuilt by popularTabulacao on each save, then replaced by the object salvarInicializar
	 * returns, which is the one the background send and onPostExecute use.
	 */
	private Tabulacao tabulacao;

	private LinearLayout naoVendaPadraoLL;
	private LinearLayout naoVendaComunidadeLL;
	private EditText txtObservacao;
	private RelativeLayout concorrenteRL;
	private SelectDialog concorrenteSD;
	private RelativeLayout motivoMigracaoRL;
	private SelectDialog motivoMigracaoSD;

	private Button consultarLocalizacaoBTN;

	/**
	 * Set only inside validarCamposObrigatorios and kept between save attempts; popularTabulacao
	 * copies it into the tabulation.
	 */
	private MotivoTabulacao motivoTabulacaoSelecionado;
	private SelectDialog motivoNaoVendaSD;
	private LinearLayout motivoNaoVendaLL;

	/**
	 * Read from the intent extra origem; decides whether the screen returns to the clients list or
	 * the non-sales list after sending.
	 */
	private ENavegacao origem;

	/**
	 * Becomes TRUE only when the community type is confirmed in the dialog; every validation and
	 * population step branches on it.
	 */
	private EBoolean comunidade = EBoolean.FALSE;

	private Spinner naoVendaTipoDialogSP;

	private EditText txtDataVisitaComunidade;
	private EditText txtCelularVendedorComunidade;
	private Spinner viabilidadeComunidadeSP;
	private Spinner indicacaoTipoComunidadeSP;
	/**
	 * Kept in step with the indication spinner by its listener; null while the placeholder at
	 * position 0 is selected.
	 */
	private ETabulacaoIndicacaoTipo indicacaoTipoSelecionado;

	private EditText txtCodigoLocalidadeComunidade;
	private TextView textViewCodigoLocalidadeComunidade;

	private EditText txtLatitudeComunidade;
	private EditText txtLongitudeComunidade;

	private Spinner resultadoVisitaComunidadeSP;
	/**
	 * Resolved by description when the visit-result spinner changes; null means no valid result,
	 * which validation rejects.
	 */
	private TabulacaoResultadoVisita tabulacaoResultadoVisitaSelecionado;

	private TextView textViewtxtResultadoVisitaOutrosComunidade;
	private EditText txtResultadoVisitaOutrosComunidade;
	private EditText txtQuantidadeCasasLocalidadeComunidade;
	private EditText txtNomeLocalidadeComunidade;
	private EditText txtTelefoneComunidade;
	private EditText txtNomeResponsavelComunidade;
	private EditText txtNomeComercioComunidade;

	private EditText txtComplemento;
	private EditText txtBairro;
	private EditText txtCep;
	private SelectDialog tipoLogradouroSD;
	private EditText txtEndereco;
	private EditText txtNumero;
	private SelectDialog estadoSD;
	private SelectDialog cidadeSD;
	private EditText txtNomeCliente;
	private EditText txtTelResidencial;
	private EditText txtTelComercial;
	private EditText txtTelCelular;

	private ScrollView scrollView;

	/**
	 * Counts GPS fixes rejected as too imprecise; reset on each button press and checked against
	 * 10 in onLocationChanged.
	 */
	private int contadorBuscaLocalizacao = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be bound before any adapter, listener or value is set, so
		// instanciarComponentes runs right after the layout is inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nao_venda);
		this.instanciarComponentes();
		mobileEnvioServico = new MobileEnvioServico(MobileRetornoTabulacao.class);
		this.mobSales = (MobSales) getApplication();

		this.origem = UtilActivity.getENavegacaoExtras(this.getIntent(), "origem");

		Long idHp = null;
		// Recuperando o ID do HP
		String id = this.getIntent().getStringExtra("idHp");
		// A missing or empty extra leaves idHp null and hp unloaded, so the form starts blank and
		// a new Hp is created on save.
		if (id != null && !id.isEmpty()) {
			idHp = Long.parseLong(id);
			// A load failure only logs and shows a toast; hp stays null and the screen continues
			// as for a new record.
			if (idHp > 0L) {
				try {
					this.hp = DAOFactory.getInstance(this).getHpDAO().obterParaTabulacaoPorId(idHp);
				} catch (Exception e) {
					Log.e("ERRO", e.getMessage(), e);
					UtilActivity.makeShortToast("Não foi possível recuperar os dados do HP: " + e.getMessage(), this);
				}
			}
		}

		// Recuperando o ID da indicação
		this.idIndicacaoAmigo = new Integer(0);
		// Same pattern as the HP id: an id above zero loads the indication, and on failure the
		// empty instance from the field initializer is kept.
		String idIndicacao = this.getIntent().getStringExtra("idIndicacaoAmigo");
		if (idIndicacao != null && !idIndicacao.isEmpty()) {
			this.idIndicacaoAmigo = Integer.parseInt(idIndicacao);
			if (this.idIndicacaoAmigo > 0) {
				try {
					this.indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(this).getIndicacaoAmigoDAO().obterPorId(this.idIndicacaoAmigo);

				} catch (Exception e) {
					Log.e("ERRO", e.getMessage(), e);
					UtilActivity.makeShortToast("Não foi possível recuperar os dados da INDICACAO: " + e.getMessage(), this);
				}
			}
		}

		// The select dialogs need their adapters before popularValoresCampos sets values on them,
		// so the three lookup loads come first.
		this.carregarTipoLogradouro();
		this.carregarEstados();
		this.carregarMotivosTabulacao();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		try {
			// The type dialog is opened inside the same try, so a DataBaseException while filling
			// the fields also skips the dialog and leaves all three sections hidden.
			this.popularValoresCampos();
			this.exibirModalNaoVendaTipo();
		} catch (DataBaseException e) {
			Log.e("ERRO", e.getMessage(), e);
			UtilActivity.makeShortToast("Não foi possível popular os dados do HP: " + e.getMessage(), this);
		}
	}

	/**
	 * Shows a non-cancelable dialog that must be answered before the form is usable. Button
	 * listeners are attached in onShow because AlertDialog buttons exist only once shown, and
	 * replacing their click listener keeps the dialog open on an invalid choice instead of closing
	 * it automatically.
	 */
	public void exibirModalNaoVendaTipo() {
		LayoutInflater inflaterCorrecao = this.getLayoutInflater();
		LinearLayout layoutNaoVenda = (LinearLayout) inflaterCorrecao.inflate(R.layout.dialog_nao_venda_tipo, null);

		// Rebinds the field to the spinner inside the dialog layout, replacing the one looked up
		// in instanciarComponentes.
		this.naoVendaTipoDialogSP = (Spinner) layoutNaoVenda.findViewById(R.id.naoVendaTipoDialogSP);
		List<String> items = new ArrayList<String>();
		// The placeholder sits at index 0, so any position below 1 means nothing was chosen.
		items.add("SELECIONE");
		items.add(ETabulacaoNaoVendaTipo.NOITE_DIA_EMPRESA.getDescricao());
		items.add(ETabulacaoNaoVendaTipo.COMUNIDADE.getDescricao());
		UtilActivity.setAdapter(this, this.naoVendaTipoDialogSP, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setView(layoutNaoVenda);
		builder.setTitle("Tipo de Não Venda");
		builder.setPositiveButton("Confirmar", null);
		builder.setNegativeButton("Cancelar", null);

		final AlertDialog alertDialogBuntton = builder.create();

		alertDialogBuntton.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(final DialogInterface dialog) {

				Button buttonConfirmar = alertDialogBuntton.getButton(AlertDialog.BUTTON_POSITIVE);
				buttonConfirmar.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						try {
							String item;
							// With the placeholder selected, only a toast appears and the dialog
							// stays open.
							if (NaoVendaActivity.this.naoVendaTipoDialogSP.getSelectedItemPosition() < 1) {
								UtilActivity.makeShortToast("Selecione um tipo.", NaoVendaActivity.this);
							} else {
								item = (String) NaoVendaActivity.this.naoVendaTipoDialogSP.getSelectedItem();
								// The choice is matched by its display text against the enum
								// descriptions. The standard type shows the standard and reason
								// sections and leaves comunidade unchanged.
								if (ETabulacaoNaoVendaTipo.NOITE_DIA_EMPRESA.getDescricao().equals(item)) {
									NaoVendaActivity.this.naoVendaPadraoLL.setVisibility(View.VISIBLE);
									NaoVendaActivity.this.naoVendaComunidadeLL.setVisibility(View.GONE);
									NaoVendaActivity.this.motivoNaoVendaLL.setVisibility(View.VISIBLE);
								} else if (ETabulacaoNaoVendaTipo.COMUNIDADE.getDescricao().equals(item)) {
									// Comunidade
									NaoVendaActivity.this.comunidade = EBoolean.TRUE;
									// The community type hides the reason section; the reason is
									// resolved automatically in validarCamposObrigatorios instead.
									NaoVendaActivity.this.naoVendaPadraoLL.setVisibility(View.GONE);
									NaoVendaActivity.this.naoVendaComunidadeLL.setVisibility(View.VISIBLE);
									NaoVendaActivity.this.motivoNaoVendaLL.setVisibility(View.GONE);
								} else {
									// Text matching neither type returns without dismissing, so
									// the dialog stays up.
									return;
								}
								dialog.dismiss();
							}
						} catch (Exception e) {
							Log.e("ERRO", "Selecionar Tipo de Não Venda:", e);
						}
					}
				});

				// Cancelling leaves for the non-sales list and finishes this screen, so no form
				// can be used without a chosen type.
				Button botaoNegativo = alertDialogBuntton.getButton(DialogInterface.BUTTON_NEGATIVE);
				botaoNegativo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dialog.dismiss();
						Intent vendasIntent = new Intent(NaoVendaActivity.this, NaoVendasActivity.class);
						NaoVendaActivity.this.startActivity(vendasIntent);
						NaoVendaActivity.this.finish();
					}
				});

			}

		});

		alertDialogBuntton.show();

	}

	/**
	 * Copies the loaded HP into both the standard and community fields, whatever type is chosen
	 * later; it needs an HP with a local id. The indication block runs afterwards, so its name and
	 * phone overwrite the HP values.
	 */
	private void popularValoresCampos() throws DataBaseException {
		if (this.hp != null && this.hp.getIdLocal() != null) {
			this.txtNomeCliente.setText(this.hp.getNome());
			this.txtTelResidencial.setText(this.hp.getTelefone1());
			this.txtTelComercial.setText(this.hp.getTelefone2());
			this.txtTelCelular.setText(this.hp.getTelefone3());
			if (this.hp.getTipoLogradouroCadastro() != null) {
				this.tipoLogradouroSD.setValue(this.hp.getTipoLogradouroCadastro());
			}
			this.txtEndereco.setText(this.hp.getLogradouro());
			this.txtNumero.setText(this.hp.getNumero());
			if (this.hp.getCidade() != null) {
				if (this.hp.getCidade().getEstado() != null) {
					this.estadoSD.setValue(this.hp.getCidade().getEstado());
					// Loads the state's cities into cidadeSD before the city value is set below.
					this.carregarCidades(this.hp.getCidade().getEstado());
				}
				this.cidadeSD.setValue(this.hp.getCidade());
			}
			this.txtComplemento.setText(this.hp.getComplemento());
			this.txtCep.setText(this.hp.getCep());
			this.txtBairro.setText(this.hp.getBairro());

			this.motivoNaoVendaSD.setValue(this.hp.getUltimoMotivoTabulacao());
			this.txtObservacao.setText(this.hp.getObservacao());

			this.txtNomeComercioComunidade.setText(this.hp.getNome());
			this.txtNomeResponsavelComunidade.setText(this.hp.getNomeResponsavel());
			this.txtTelefoneComunidade.setText(this.hp.getTelefone1());
			this.txtNomeLocalidadeComunidade.setText(this.hp.getNomeLocalidade());
			this.txtCodigoLocalidadeComunidade.setText(this.hp.getCodigoLocalidade());
			// Null numbers leave these fields without text rather than showing the string null.
			this.txtQuantidadeCasasLocalidadeComunidade.setText(this.hp.getQuantidadeCasasLocalidade() != null ? this.hp.getQuantidadeCasasLocalidade().toString() : null);
			this.txtLatitudeComunidade.setText(this.hp.getLatitude() != null ? this.hp.getLatitude().toString() : null);
			this.txtLongitudeComunidade.setText(this.hp.getLongitude() != null ? this.hp.getLongitude().toString() : null);
		}

		// Only a stored indication, with a local id above zero, overrides the client name and
		// residential phone.
		if (this.indicacaoAmigo != null && this.indicacaoAmigo.getIdLocal() != null && this.indicacaoAmigo.getIdLocal() > 0) {
			this.txtNomeCliente.setText(this.indicacaoAmigo.getNomePessoaIndicada());
			this.txtTelResidencial.setText(this.indicacaoAmigo.getTelefonePessoaIndicada());
		}

	}

	/**
	 * Binds every view and attaches masks, adapters and listeners. Each SelectDialog and Spinner
	 * is bound before the helper that configures it, since those helpers read the fields. The
	 * three section layouts end hidden until the type dialog chooses one.
	 */
	private void instanciarComponentes() {
		// Aba Tipo de Não Venda
		this.naoVendaTipoDialogSP = (Spinner) this.findViewById(R.id.naoVendaTipoDialogSP);

		// Aba Padrão
		// Tab 1
		this.txtNomeCliente = (EditText) findViewById(R.id.txtNomeCliente);
		// Phone masks are applied here; popularHp strips them with UtilMask.unmask before storing.
		this.txtTelResidencial = (EditText) findViewById(R.id.txtTelResidencial);
		UtilMask.setMascaraTelefone(this.txtTelResidencial);
		this.txtTelComercial = (EditText) findViewById(R.id.txtTelComercial);
		UtilMask.setMascaraTelefone(this.txtTelComercial);
		this.txtTelCelular = (EditText) findViewById(R.id.txtTelCelular);
		UtilMask.setMascaraTelefone(this.txtTelCelular);

		// Tipo de logradouro SD
		this.tipoLogradouroSD = (SelectDialog) findViewById(R.id.tipoLogradouroSD);
		this.txtEndereco = (EditText) findViewById(R.id.txtEndereco);
		this.txtNumero = (EditText) findViewById(R.id.txtNumero);
		this.txtComplemento = (EditText) findViewById(R.id.txtComplemento);
		this.txtCep = (EditText) findViewById(R.id.txtCep);
		UtilMask.setMascaraCep(this.txtCep);
		this.txtBairro = (EditText) findViewById(R.id.txtBairro);
		this.estadoSD = (SelectDialog) findViewById(R.id.estadoSD);
		this.cidadeSD = (SelectDialog) findViewById(R.id.cidadeSD);

		// Tab 2
		this.txtObservacao = (EditText) findViewById(R.id.txtObservacao);
		this.concorrenteRL = (RelativeLayout) findViewById(R.id.concorrenteRL);
		this.concorrenteSD = (SelectDialog) findViewById(R.id.concorrenteSD);
		// concorrenteSD must already be bound, since setarAdapterConcorrente sets its adapter and
		// listener.
		this.setarAdapterConcorrente();
		this.motivoMigracaoRL = (RelativeLayout) findViewById(R.id.motivoMigracaoRL);
		this.motivoMigracaoSD = (SelectDialog) findViewById(R.id.motivoMigracaoSD);
		this.setarAdapterMotivoMigracao();

		// Aba comunidade
		// Tab 1
		this.viabilidadeComunidadeSP = (Spinner) findViewById(R.id.viabilidadeComunidadeSP);
		// Spinner is bound just above, because setarAdapterLocalViavel uses the field directly.
		this.setarAdapterLocalViavel();
		this.txtCelularVendedorComunidade = (EditText) findViewById(R.id.txtCelularVendedorComunidade);
		UtilMask.setMascaraTelefone(this.txtCelularVendedorComunidade);
		this.txtDataVisitaComunidade = (EditText) findViewById(R.id.txtDataVisitaComunidade);
		UtilMask.setMascaraData(txtDataVisitaComunidade);
		this.txtNomeComercioComunidade = (EditText) findViewById(R.id.txtNomeComercioComunidade);
		this.txtNomeResponsavelComunidade = (EditText) findViewById(R.id.txtNomeResponsavelComunidade);
		this.txtTelefoneComunidade = (EditText) findViewById(R.id.txtTelefoneComunidade);
		UtilMask.setMascaraTelefone(this.txtTelefoneComunidade);
		this.txtNomeLocalidadeComunidade = (EditText) findViewById(R.id.txtNomeLocalidadeComunidade);

		// Aba comunidade - Tab 2
		this.indicacaoTipoComunidadeSP = (Spinner) findViewById(R.id.indicacaoTipoComunidadeSP);
		// Adapter is set before the listener so that the listener's position checks refer to the
		// placeholder-first list.
		this.setarAdapterIndicacaoTipo();
		this.setIndicacaoComunidadeTipoListener();
		this.textViewCodigoLocalidadeComunidade = (TextView) findViewById(R.id.textViewCodigoLocalidadeComunidade);
		this.txtCodigoLocalidadeComunidade = (EditText) findViewById(R.id.txtCodigoLocalidadeComunidade);
		this.txtQuantidadeCasasLocalidadeComunidade = (EditText) findViewById(R.id.txtQuantidadeCasasLocalidadeComunidade);

		this.txtLatitudeComunidade = (EditText) findViewById(R.id.txtLatitudeComunidade);
		this.txtLongitudeComunidade = (EditText) findViewById(R.id.txtLongitudeComunidade);
		// Also binds the location button, which setConsultarLocalizacaoListener looks up itself.
		this.setConsultarLocalizacaoListener();

		this.resultadoVisitaComunidadeSP = (Spinner) findViewById(R.id.resultadoVisitaComunidadeSP);
		// The adapter's database query needs the spinner bound on the line above.
		this.setResultadoVisitaComunidadeAdapter();
		this.setResultadoVisitaComunidadeListener();
		this.textViewtxtResultadoVisitaOutrosComunidade = (TextView) findViewById(R.id.textViewtxtResultadoVisitaOutrosComunidade);
		this.txtResultadoVisitaOutrosComunidade = (EditText) findViewById(R.id.txtResultadoVisitaOutrosComunidade);

		// Aba Não Venda
		this.motivoNaoVendaSD = (SelectDialog) findViewById(R.id.motivoNaoVendaSD);
		this.scrollView = (ScrollView) findViewById(R.id.scrollView);

		// Layouts de não venda
		this.naoVendaPadraoLL = (LinearLayout) findViewById(R.id.naoVendaPadraoLL);
		// Sections stay hidden until exibirModalNaoVendaTipo reveals the ones for the chosen type.
		this.naoVendaPadraoLL.setVisibility(View.GONE);
		this.naoVendaComunidadeLL = (LinearLayout) findViewById(R.id.naoVendaComunidadeLL);
		this.naoVendaComunidadeLL.setVisibility(View.GONE);
		this.motivoNaoVendaLL = (LinearLayout) findViewById(R.id.motivoNaoVendaLL);
		this.motivoNaoVendaLL.setVisibility(View.GONE);
	}

	/**
	 * On every change the label goes back to plain and the selection is cleared first, so
	 * returning to the placeholder leaves no stale result. An asterisk on the label marks the
	 * description as required, which validarCamposObrigatorios enforces using the same flag.
	 */
	private void setResultadoVisitaComunidadeListener() {
		this.resultadoVisitaComunidadeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				NaoVendaActivity.this.textViewtxtResultadoVisitaOutrosComunidade.setText("Descrição");
				NaoVendaActivity.this.tabulacaoResultadoVisitaSelecionado = null;

				if (position > 0) {
					String resultadoVisita = (String) NaoVendaActivity.this.resultadoVisitaComunidadeSP.getSelectedItem().toString();
					if (resultadoVisita != null) {
						try {
							// The result is looked up again by its display text. If this throws,
							// the selection stays null and validation later asks for a result.
							NaoVendaActivity.this.tabulacaoResultadoVisitaSelecionado = DAOFactory.getInstance(NaoVendaActivity.this).getTabulacaoResultadoVisitaDAO().obterPorDescricao(resultadoVisita);
							if (EBoolean.TRUE.equals(NaoVendaActivity.this.tabulacaoResultadoVisitaSelecionado.getHabilitaDescricao())) {
								NaoVendaActivity.this.textViewtxtResultadoVisitaOutrosComunidade.setText("Descrição*");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Fills the visit-result spinner with the placeholder followed by every stored description. On
	 * a database error the spinner keeps no adapter.
	 */
	private void setResultadoVisitaComunidadeAdapter() {
		try {
			List<TabulacaoResultadoVisita> resultadosVisita = DAOFactory.getInstance(this).getTabulacaoResultadoVisitaDAO().obterTodos();
			List<String> items = new ArrayList<String>();
			items.add("SELECIONE");
			for (TabulacaoResultadoVisita resultado : resultadosVisita) {
				items.add(resultado.getDescricao());
			}
			UtilActivity.setAdapter(this, this.resultadoVisitaComunidadeSP, items);
		} catch (DataBaseException e) {
			Log.e("ERRO", e.getMessage(), e);
		}
	}

	/**
	 * Each press resets the retry counter, so every search gets a fresh budget of rejected fixes.
	 * The overlay opened here is closed by onLocationChanged.
	 */
	private void setConsultarLocalizacaoListener() {
		this.consultarLocalizacaoBTN = (Button) this.findViewById(R.id.consultarLocalizacaoBTN);
		this.consultarLocalizacaoBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NaoVendaActivity.this.contadorBuscaLocalizacao = 0;
				NaoVendaActivity.this.iniciarGps();
				NaoVendaActivity.this.mostrarOverlay("Buscando Localização");
			}
		});
	}

	/**
	 * Placeholder first, then the two indication types; the listener maps positions above 0 back
	 * to the enum by description.
	 */
	private void setarAdapterIndicacaoTipo() {
		List<String> items = new ArrayList<String>();
		items.add("SELECIONE");
		items.add(ETabulacaoIndicacaoTipo.PARCEIRO.getDescricao());
		items.add(ETabulacaoIndicacaoTipo.HUGHES.getDescricao());
		UtilActivity.setAdapter(this, indicacaoTipoComunidadeSP, items);
	}

	/**
	 * Resets the code label and selection on every change. Only the type that appends an asterisk
	 * to the label here makes the locality code required in validation.
	 */
	private void setIndicacaoComunidadeTipoListener() {
		indicacaoTipoComunidadeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				NaoVendaActivity.this.textViewCodigoLocalidadeComunidade.setText("Código da Localidade");
				NaoVendaActivity.this.indicacaoTipoSelecionado = null;
				if (position > 0) {
					String indicacaoComunidadeTipo = (String) indicacaoTipoComunidadeSP.getSelectedItem().toString();
					if (indicacaoComunidadeTipo != null) {
						if (ETabulacaoIndicacaoTipo.HUGHES.getDescricao().equals(indicacaoComunidadeTipo)) {
							NaoVendaActivity.this.textViewCodigoLocalidadeComunidade.setText("Código da Localidade*");
						}
						// Stored as an enum so validation and popularTabulacao compare constants
						// instead of text.
						NaoVendaActivity.this.indicacaoTipoSelecionado = ETabulacaoIndicacaoTipo.obterPorDescricao(indicacaoComunidadeTipo);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Placeholder first; popularTabulacao converts the chosen description to the viability enum.
	 */
	private void setarAdapterLocalViavel() {
		List<String> items = new ArrayList<String>();
		items.add("SELECIONE");
		items.add(ETabulacaoNaoVendaViabilidade.VIAVEL.getDescricao());
		items.add(ETabulacaoNaoVendaViabilidade.INVIAVEL.getDescricao());
		UtilActivity.setAdapter(this, viabilidadeComunidadeSP, items);
	}

	// Configura o adapter de concorrentes; ao selecionar um, carrega os motivos de migração
	private void setarAdapterConcorrente() {
		// Starts with an empty list; carregarConcorrentes fills it with the children of the chosen
		// reason.
		this.concorrenteSD.setAdapter(new ListSeachAdapter<MotivoTabulacao>(this, new ArrayList<MotivoTabulacao>()) {

			@Override
			public String getItemLabel(MotivoTabulacao item) {
				return item.getDescricao();
			}
		});

		this.concorrenteSD.setOnItemSelectedListener(new SelectDialog.OnItemSelectedListener<MotivoTabulacao>() {

			@Override
			public void onItemSelected(MotivoTabulacao item) {
				// Selecting a competitor loads its children as migration reasons, the third level
				// of the cascade.
				NaoVendaActivity.this.carregarMotivosMigracao(item);
			}
		});
	}

	private void setarAdapterMotivoMigracao() {
		// Starts empty; carregarMotivosMigracao fills it.
		this.motivoMigracaoSD.setAdapter(new ListSeachAdapter<MotivoTabulacao>(this, new ArrayList<MotivoTabulacao>()) {

			@Override
			public String getItemLabel(MotivoTabulacao item) {
				return item.getDescricao();
			}
		});
	}

	/**
	 * Fills the street-type selector from the database; on error the selector keeps no adapter and
	 * popularValoresCampos cannot set a value on it.
	 */
	private void carregarTipoLogradouro() {
		try {
			List<TipoLogradouro> tiposLogradouro = DAOFactory.getInstance(this).getTipoLogradouroDAO().obterTodos();

			this.tipoLogradouroSD.setAdapter(new ListSeachAdapter<TipoLogradouro>(this, tiposLogradouro) {

				@Override
				public String getItemLabel(TipoLogradouro item) {
					return item.getDescricao();
				}
			});
		} catch (DataBaseException e) {
			Log.e("ERRO", e.getMessage(), e);
		}
	}

	private void carregarEstados() {
		try {
			// Only the states returned by obterVinculadosAoAA are offered; cities follow the same
			// filter per state.
			List<Estado> estados = DAOFactory.getInstance(this).getEstadoDAO().obterVinculadosAoAA();

			this.estadoSD.setAdapter(new ListSeachAdapter<Estado>(this, estados) {

				@Override
				public String getItemLabel(Estado item) {
					return item.getNome();
				}
			});

			// City list starts empty and is filled only through carregarCidades when a state is
			// chosen or loaded.
			this.cidadeSD.setAdapter(new ListSeachAdapter<Cidade>(this, new ArrayList<Cidade>()) {

				@Override
				public String getItemLabel(Cidade item) {
					return item.getNome();
				}
			});

			this.estadoSD.setOnItemSelectedListener(new SelectDialog.OnItemSelectedListener<Estado>() {

				@Override
				public void onItemSelected(Estado item) {
					carregarCidades(item);
				}
			});

		} catch (DataBaseException e) {
			Log.e("ERRO", e.getMessage(), e);
		}
	}

	/**
	 * Replaces the city list with the given state's cities. A null state or a database error gives
	 * an empty list, the latter also showing a toast. clear runs before addAll, so cities from a
	 * previous state do not remain.
	 */
	private void carregarCidades(Estado item) {
		List<Cidade> cidades = new ArrayList<Cidade>();
		if (item != null) {
			try {
				cidades = DAOFactory.getInstance(this).getCidadeDAO().obterVinculadosAoAA(item.getUf());
			} catch (DataBaseException e) {
				Log.e("ERRO", "Erro cao consultar cidades: ", e);
				this.makeShortToast("Não foi possível listar as cidades.");
			}
		}

		this.cidadeSD.clear();
		this.cidadeSD.getAdapter().addAll(cidades);
	}

	/**
	 * Loads only top-level reasons of type NAO_VENDA. Choosing one triggers carregarConcorrentes,
	 * the start of the reason cascade.
	 */
	private void carregarMotivosTabulacao() {
		try {
			List<MotivoTabulacao> listaMotivos = DAOFactory.getInstance(this).getMotivoTabulacaoDAO().obterMotivoTabulacaoPaiPorEMotivoTabulacaoTipo(EMotivoTabulacaoTipo.NAO_VENDA);

			this.motivoNaoVendaSD.setAdapter(new ListSeachAdapter<MotivoTabulacao>(this, listaMotivos) {

				@Override
				public String getItemLabel(MotivoTabulacao item) {
					return item.getDescricao();
				}
			});

			this.motivoNaoVendaSD.setOnItemSelectedListener(new SelectDialog.OnItemSelectedListener<MotivoTabulacao>() {

				@Override
				public void onItemSelected(MotivoTabulacao item) {
					carregarConcorrentes(item);
				}

			});
		} catch (DataBaseException e) {
			Log.e("ERRO", e.getMessage(), e);
		}
	}

	/**
	 * Hides and clears both lower levels before querying, so a competitor or migration reason from
	 * an earlier choice never survives a change of reason. Passing null to carregarMotivosMigracao
	 * gives an empty list and hides the third level.
	 */
	private void carregarConcorrentes(MotivoTabulacao motivo) {
		this.concorrenteRL.setVisibility(View.GONE);
		this.concorrenteSD.clear();
		this.carregarMotivosMigracao(null);
		List<MotivoTabulacao> motivoTabulacaoFilho = this.consultarMotivoTabulacaoFilho(motivo);
		// A level is shown only when it has children. Validation and popularTabulacao read this
		// visibility to decide whether the level is required and whether it is sent.
		if (UtilActivity.isNotEmpty(motivoTabulacaoFilho)) {
			this.concorrenteRL.setVisibility(View.VISIBLE);
			this.concorrenteSD.getAdapter().addAll(motivoTabulacaoFilho);
			// Scrolls to the newly shown selector so the next required choice is on screen.
			UtilActivity.setScrollFieldPosition(this.scrollView, this.concorrenteRL);
		}
	}

	/**
	 * Same pattern one level down: clear and hide, then show only if the competitor has children.
	 * A null competitor just hides the level.
	 */
	private void carregarMotivosMigracao(MotivoTabulacao concorrente) {
		this.motivoMigracaoRL.setVisibility(View.GONE);
		this.motivoMigracaoSD.clear();
		List<MotivoTabulacao> motivosMigracao = this.consultarMotivoTabulacaoFilho(concorrente);
		if (UtilActivity.isNotEmpty(motivosMigracao)) {
			this.motivoMigracaoRL.setVisibility(View.VISIBLE);
			this.motivoMigracaoSD.getAdapter().addAll(motivosMigracao);
			UtilActivity.setScrollFieldPosition(this.scrollView, this.motivoMigracaoRL);
		}
	}

	/**
	 * A null parent returns an empty list without a query. A database error is logged and shown as
	 * a toast.
	 */
	private List<MotivoTabulacao> consultarMotivoTabulacaoFilho(MotivoTabulacao motivoPai) {
		if (motivoPai == null) {
			return new ArrayList<MotivoTabulacao>();
		}

		try {
			return DAOFactory.getInstance(this).getMotivoTabulacaoDAO().obterMotivoTabulacaoFilho(motivoPai);
		} catch (DataBaseException e) {
			Log.e("ERRO", e.getMessage(), e);
			this.makeShortToast("Não foi possível listar os concorrentes.");
		}
		return null;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_nao_venda, menu);
		return true;
	}

	/**
	 * Home behaves like back. Save runs validation, then, in order, builds the HP and the
	 * tabulation, persists both locally, updates the daily counter and starts the send. The
	 * overlay stays up until onPostExecute hides it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		}

		if (id == R.id.action_salvar_nao_venda) {
			if (validarCamposObrigatorios()) {
				try {
					this.mostrarOverlay("Enviando não-venda");
					this.popularHp();
					this.popularTabulacao();
					// An HP with a local id is updated in place; otherwise it is inserted and the
					// returned object replaces the field, so the tabulation below points to the
					// saved record.
					if (this.hp.getIdLocal() != null) {
						DAOFactory.getInstance(this).getHpDAO().atualizar(this.hp);
					} else {
						// Salvando o HP
						this.hp = (Hp) DAOFactory.getInstance(this).getHpDAO().salvar(this.hp);
					}

					// Trabalha os agendamentos vinculados ao HP
					DAOFactory.getInstance(this).getTabulacaoAgendamentoDAO().trabalharAgendamentosHp(this.hp);

					// The tabulation is marked complete and given a hash built from the current
					// time in milliseconds before it is stored.
					this.tabulacao.setHp(this.hp);
					this.tabulacao.setCompleta(EBoolean.TRUE);
					this.tabulacao.setHashTabulacao(String.valueOf(Calendar.getInstance().getTimeInMillis()));
					// Keeps the object returned by salvarInicializar, because enviarNaoVenda and
					// onPostExecute read this field.
					this.tabulacao = DAOFactory.getInstance(this).getTabulacaoDAO().salvarInicializar(this.tabulacao);
					// A counter failure only shows a toast; the tabulation is already saved and
					// the send still runs.
					try {
						// Atualiza o contador de não-vendas no log diário
						LogDiario logDiario = DAOFactory.getInstance(this).getLogDiarioDAO().obterLogDiarioAtualPorUsuario(AppPreferences.getInstance(this.getApplicationContext()).getString(AppPreferences.Key.LOGIN));
						logDiario.setNaoVendas(logDiario.getNaoVendas() + 1);
						DAOFactory.getInstance(this).getLogDiarioDAO().atualizar(logDiario);
					} catch (Exception ex) {
						UtilActivity.makeShortToast("Não foi possível atualizar os contadores.", this);
					}

					this.enviarNaoVenda();

				} catch (Exception e) {
					this.esconderOverlay();
					Log.e("ERRO", e.getMessage(), e);
					this.makeShortToast("Não foi possível salvar a tabulação.");
					return false;
				}
				return true;
			} else {
				return false;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the saved tabulation on a background thread and handles the reply on the main thread.
	 * Each branch hides the overlay, opens the chosen list screen and finishes this one.
	 */
	private void enviarNaoVenda() {
		new AsyncTask<Void, Void, MobileRetorno>() {

			@Override
			protected MobileRetorno doInBackground(Void... voids) {
				try {
					MobileRetorno retorno = null;
					MobileEnvioTabulacao mobileEnvioTabulacao = new MobileEnvioTabulacao(mobSales, tabulacao, null);
					retorno = mobileEnvioServico.send(mobileEnvioTabulacao);
					return retorno;
				} catch (Exception e) {
					// A send exception is turned into a fresh MobileRetornoTabulacao instead of
					// propagating, so onPostExecute always receives a response object.
					return new MobileRetornoTabulacao();
				}
			}

			@Override
			protected void onPostExecute(MobileRetorno mobileRetorno) {
				super.onPostExecute(mobileRetorno);
				Intent intent;
				// Only a CLIENTES origin returns to the clients list; any other origin, including
				// null, goes to the non-sales list.
				if (ENavegacao.CLIENTES.equals(origem)) {
					intent = new Intent(NaoVendaActivity.this, ClientesActivity.class);
				} else {
					intent = new Intent(NaoVendaActivity.this, NaoVendasActivity.class);
				}

				// On OK the server ids for the tabulation and the HP are stored locally, the
				// counters are updated from the reply, and a linked indication is marked worked.
				// The success message is added only if all of these succeed.
				if (mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {

					MobileRetornoTabulacao mobileRetornoTabulacao = (MobileRetornoTabulacao) mobileRetorno;
					try {
						// Salva o ID retornado na tabulacao
						tabulacao.setId(mobileRetorno.getIntegerExtras("id_tabulacao"));
						DAOFactory.getInstance(NaoVendaActivity.this).getTabulacaoDAO().atualizar(tabulacao);
						// Salva o ID do Hp retornado na tabulacao
						tabulacao.getHp().setId(mobileRetorno.getLongExtras("id_hp"));
						DAOFactory.getInstance(NaoVendaActivity.this).getHpDAO().atualizar(tabulacao.getHp());
						// Salva o contador de não-vendas
						DAOFactory.getInstance(NaoVendaActivity.this).getTabulacaoContadorDAO().atualizarContadores(mobileRetornoTabulacao.getContadores());
						// The indication is read again by id, not taken from the field, before
						// being marked worked.
						if (idIndicacaoAmigo != null && idIndicacaoAmigo > 0) {
							// Seta como trabalhado
							indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(NaoVendaActivity.this).getIndicacaoAmigoDAO().obterPorId(idIndicacaoAmigo);
							indicacaoAmigo.setTrabalhado(EBoolean.TRUE);
							DAOFactory.getInstance(NaoVendaActivity.this).getIndicacaoAmigoDAO().atualizar(indicacaoAmigo);
						}
						intent.putExtra("mensagem", "Não-venda salva com sucesso.");
					} catch (Exception e) {
						Log.e("ERRO", e.getMessage(), e);
						UtilActivity.makeShortToast("Não foi possível salvar a não-venda.", NaoVendaActivity.this);
					}

				} else if (mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.INDICACAO_TRABALHADA.getCodigo())) {
					try {
						// Atualiza a indicacao
						indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(NaoVendaActivity.this).getIndicacaoAmigoDAO().obterPorId(idIndicacaoAmigo);
						indicacaoAmigo.setTrabalhado(EBoolean.TRUE);
						DAOFactory.getInstance(NaoVendaActivity.this).getIndicacaoAmigoDAO().atualizar(indicacaoAmigo);
						// Apaga a tabulação
						DAOFactory.getInstance(NaoVendaActivity.this).getTabulacaoDAO().deletar(tabulacao);
					} catch (Exception e) {
						Log.e("ERRO", e.getMessage(), e);
						UtilActivity.makeShortToast("Erro ao atualizar não venda!", NaoVendaActivity.this);
					}
					UtilActivity.makeShortToast(mobileRetorno.getMensagem(), NaoVendaActivity.this);
				} else {
					// Any other code keeps the local records as saved and tells the next screen
					// they are not synchronised.
					intent.putExtra("mensagem", "Não-venda salva e não sincronizada.");
				}

				esconderOverlay();
				startActivity(intent);
				finish();
			}

		}.execute();
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure with a toast, so the order
	 * decides which message the user sees. After the field checks it also resolves the reason
	 * stored in motivoTabulacaoSelecionado.
	 */
	private boolean validarCamposObrigatorios() {

		if (EBoolean.FALSE.equals(this.comunidade)) {

			if (!UtilMask.isTelefone(this.txtTelResidencial.getText().toString())) {
				UtilActivity.makeShortToast("Telefone inválido.", this);
				return false;
			}

			if (!UtilMask.isTelefone(this.txtTelComercial.getText().toString())) {
				UtilActivity.makeShortToast("Telefone comercial inválido.", this);
				return false;
			}

			if (!UtilMask.isTelefoneCelular(this.txtTelCelular.getText().toString())) {
				UtilActivity.makeShortToast("Telefone celular inválido.", this);
				return false;
			}

			if (this.estadoSD.getValue() == null) {
				this.makeShortToast("Informe o estado.");
				return false;
			}

			if (this.cidadeSD.getValue() == null) {
				this.makeShortToast("Informe a cidade.");
				return false;
			}

			if (this.motivoNaoVendaSD.getValue() == null) {
				this.makeShortToast("Informe o motivo da não-venda.");
				return false;
			}

			// Competitor and migration reason are required only when their sections are visible,
			// meaning the chosen parent had children.
			if (this.concorrenteRL.getVisibility() == View.VISIBLE) {
				if (this.concorrenteSD.getValue() == null) {
					this.makeShortToast("Informe o concorrente.");
					return false;
				}
			}

			if (this.motivoMigracaoRL.getVisibility() == View.VISIBLE) {
				if (this.motivoMigracaoSD.getValue() == null) {
					this.makeShortToast("Informe o motivo da migração.");
					return false;
				}
			}

		} else {

			if (this.viabilidadeComunidadeSP.getSelectedItemPosition() < 1) {
				UtilActivity.makeShortToast("Informe a viabilidade.", this);
				return false;
			}

			// Emptiness is checked before format, so a blank field and a malformed one get
			// different messages.
			if (UtilActivity.isEmpty(this.txtCelularVendedorComunidade)) {
				UtilActivity.makeShortToast("Informe o Celular do Vendedor.", this);
				return false;
			}
			if (!UtilMask.isTelefone(this.txtCelularVendedorComunidade.getText().toString())) {
				UtilActivity.makeShortToast("Celular do Vendedor inválido.", this);
				return false;
			}

			if (UtilActivity.isEmpty(this.txtDataVisitaComunidade)) {
				UtilActivity.makeShortToast("Informe a Data da Visita.", this);
				return false;
			}
			if (!UtilMask.isData(this.txtDataVisitaComunidade.getText().toString())) {
				UtilActivity.makeShortToast("Data da Visita inválida.", this);
				return false;
			}

			if (UtilActivity.isEmpty(this.txtNomeComercioComunidade)) {
				UtilActivity.makeShortToast("Informe o Nome do Comércio.", this);
				return false;
			}

			if (UtilActivity.isEmpty(this.txtNomeResponsavelComunidade)) {
				UtilActivity.makeShortToast("Informe o Nome do Responsável.", this);
				return false;
			}

			if (UtilActivity.isEmpty(this.txtTelefoneComunidade)) {
				UtilActivity.makeShortToast("Informe o Telefone.", this);
				return false;
			}
			if (!UtilMask.isTelefone(this.txtTelefoneComunidade.getText().toString())) {
				UtilActivity.makeShortToast("Telefone inválido.", this);
				return false;
			}

			if (UtilActivity.isEmpty(this.txtNomeLocalidadeComunidade)) {
				UtilActivity.makeShortToast("Informe o Nome da Localidade.", this);
				return false;
			}

			if (this.indicacaoTipoSelecionado == null) {
				UtilActivity.makeShortToast("Informe o Tipo de Indicação.", this);
				return false;
			}

			// The locality code is required only for the indication type whose label carries an
			// asterisk in setIndicacaoComunidadeTipoListener.
			if (ETabulacaoIndicacaoTipo.HUGHES.equals(this.indicacaoTipoSelecionado)) {
				if (UtilActivity.isEmpty(txtCodigoLocalidadeComunidade)) {
					UtilActivity.makeShortToast("Informe o Código da Localidade.", this);
					return false;
				}
			}

			if (UtilActivity.isEmpty(this.txtQuantidadeCasasLocalidadeComunidade)) {
				UtilActivity.makeShortToast("Informe a Quantidade estimada de casas.", this);
				return false;
			}

			if (UtilActivity.isEmpty(this.txtLatitudeComunidade)) {
				UtilActivity.makeShortToast("Informe a Latitude.", this);
				return false;
			}

			if (UtilActivity.isEmpty(this.txtLongitudeComunidade)) {
				UtilActivity.makeShortToast("Informe a Longitude.", this);
				return false;
			}

			// Resultado de Visita SD
			if (this.tabulacaoResultadoVisitaSelecionado == null) {
				UtilActivity.makeShortToast("Informe o Resultado da Visita.", this);
				return false;
			}
			// validar Outros
			if (this.tabulacaoResultadoVisitaSelecionado != null) {
				// The description becomes mandatory only when the chosen visit result enables it.
				if (EBoolean.TRUE.equals(this.tabulacaoResultadoVisitaSelecionado.getHabilitaDescricao())) {
					if (UtilActivity.isEmpty(this.txtResultadoVisitaOutrosComunidade)) {
						UtilActivity.makeShortToast("Informe a Descrição do Resultado da Visita.", this);
						return false;
					}
				}
			}

		}

		// In community mode the reason is not picked by the user: the first NAO_VENDA reason
		// flagged for community is taken. If the query fails or returns nothing, the value from an
		// earlier attempt, if any, is kept.
		if (EBoolean.TRUE.equals(this.comunidade)) {
			try {
				List<MotivoTabulacao> motivos = DAOFactory.getInstance(this).getMotivoTabulacaoDAO().obterMotivoTabulacaoPorEMotivoTabulacaoTipoComunidade(EMotivoTabulacaoTipo.NAO_VENDA, EBoolean.TRUE);
				if (motivos != null && !motivos.isEmpty()) {
					this.motivoTabulacaoSelecionado = motivos.get(0);
				}
			} catch (Exception ex) {
			}
		} else {
			// Motivo selecionado no tipo padrão
			if (this.motivoNaoVendaSD.getValue() != null) {
				this.motivoTabulacaoSelecionado = (MotivoTabulacao) this.motivoNaoVendaSD.getValue();
			}
		}

		// Without a reason the save fails and the reason section is shown, even in community mode
		// where it is normally hidden.
		if (this.motivoTabulacaoSelecionado == null) {
			this.makeShortToast("Informe o motivo da não-venda.");
			this.motivoNaoVendaLL.setVisibility(View.VISIBLE);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Creates a new Hp when none was loaded, then copies only the fields of the active form;
	 * fields of the other form keep their loaded values.
	 */
	private Hp popularHp() throws DataBaseException {
		if (this.hp == null) {
			this.hp = new Hp();
		}

		if (EBoolean.FALSE.equals(this.comunidade)) {
			// Tab 1
			this.hp.setNome(this.txtNomeCliente.getText().toString());
			// Masks are stripped so only the unmasked phone and postal code text is stored.
			this.hp.setTelefone1(UtilMask.unmask(this.txtTelResidencial.getText().toString()));
			this.hp.setTelefone2(UtilMask.unmask(this.txtTelComercial.getText().toString()));
			this.hp.setTelefone3(UtilMask.unmask(this.txtTelCelular.getText().toString()));
			if (this.tipoLogradouroSD.getValue() != null) {
				this.hp.setTipoLogradouroCadastro((TipoLogradouro) this.tipoLogradouroSD.getValue());
			}
			this.hp.setLogradouro(this.txtEndereco.getText().toString());
			this.hp.setNumero(this.txtNumero.getText().toString());
			this.hp.setCidade((Cidade) this.cidadeSD.getValue());
			this.hp.setComplemento(this.txtComplemento.getText().toString());
			this.hp.setCep(UtilMask.unmask(this.txtCep.getText().toString()));
			this.hp.setBairro(this.txtBairro.getText().toString());

			// Tab 2 tipo padrao
			this.hp.setUltimoMotivoTabulacao((MotivoTabulacao) this.motivoNaoVendaSD.getValue());
			this.hp.setObservacao(this.txtObservacao.getText().toString());

		} else {

			this.hp.setNome(this.txtNomeComercioComunidade.getText().toString());
			this.hp.setNomeResponsavel(this.txtNomeResponsavelComunidade.getText().toString());
			this.hp.setTelefone1(UtilMask.unmask(this.txtTelefoneComunidade.getText().toString()));
			this.hp.setNomeLocalidade(this.txtNomeLocalidadeComunidade.getText().toString());
			this.hp.setCodigoLocalidade(this.txtCodigoLocalidadeComunidade.getText().toString());
			// Quantity and coordinates are parsed here, while validation only checked that they
			// are non-empty; text that is not a number throws, and the save ends in the catch of
			// onOptionsItemSelected.
			this.hp.setQuantidadeCasasLocalidade(Integer.valueOf(this.txtQuantidadeCasasLocalidadeComunidade.getText().toString()));
			this.hp.setLatitude(Double.valueOf(this.txtLatitudeComunidade.getText().toString()));
			this.hp.setLongitude(Double.valueOf(this.txtLongitudeComunidade.getText().toString()));
		}

		return this.hp;
	}

	/**
	 * Builds a new tabulation on every save. Community data is added only in community mode, while
	 * reason, sub-reasons, date and indication are set for both types.
	 */
	private Tabulacao popularTabulacao() {
		this.tabulacao = new Tabulacao();
		this.tabulacao.setTabulacaoOrigem(ETabulacaoOrigem.ANDROID);

		if (EBoolean.TRUE.equals(this.comunidade)) {
			this.tabulacao.setComunidade(this.comunidade);
			if (viabilidadeComunidadeSP.getSelectedItemPosition() > 0) {
				// The viability description maps back to the enum: VIAVEL becomes TRUE, any other
				// value FALSE. With the placeholder selected, no viability is set.
				ETabulacaoNaoVendaViabilidade localViavel = ETabulacaoNaoVendaViabilidade.obterPorDescricao((String) viabilidadeComunidadeSP.getSelectedItem().toString());
				if (localViavel != null) {
					this.tabulacao.setLocalViavel(localViavel.equals(ETabulacaoNaoVendaViabilidade.VIAVEL) ? EBoolean.TRUE : EBoolean.FALSE);
				}
			}
			this.tabulacao.setCelularVendedor(UtilMask.unmask(this.txtCelularVendedorComunidade.getText().toString()));
			this.tabulacao.setDataVisitaMobile(this.txtDataVisitaComunidade.getText().toString());
			this.tabulacao.setIndicacaoTipo(this.indicacaoTipoSelecionado);
			this.tabulacao.setTabulacaoResultadoVisita(this.tabulacaoResultadoVisitaSelecionado);
			this.tabulacao.setResultadoVisita(this.txtResultadoVisitaOutrosComunidade.getText().toString());
		}

		this.tabulacao.setMotivoTabulacao(this.motivoTabulacaoSelecionado);
		// A sub-reason is sent only when its section is visible and a value is chosen; otherwise
		// it is set to null explicitly, so a hidden but filled selector is ignored.
		if (this.concorrenteRL.getVisibility() == View.VISIBLE && this.concorrenteSD.getValue() != null) {
			this.tabulacao.setSubMotivoTabulacao((MotivoTabulacao) this.concorrenteSD.getValue());
		} else {
			this.tabulacao.setSubMotivoTabulacao(null);
		}

		if (this.motivoMigracaoRL.getVisibility() == View.VISIBLE && this.motivoMigracaoSD.getValue() != null) {
			this.tabulacao.setSubMotivoTabulacaoDetalhamento((MotivoTabulacao) this.motivoMigracaoSD.getValue());
		} else {
			this.tabulacao.setSubMotivoTabulacaoDetalhamento(null);
		}
		this.tabulacao.setDataCadastro(Calendar.getInstance());

		// Indicacao
		this.tabulacao.setIndicacaoAmigo(this.indicacaoAmigo);
		return tabulacao;
	}

	/**
	 * Uses the application context, so the toast does not depend on this activity staying alive.
	 */
	private void makeShortToast(String texto) {
		Toast.makeText(getApplicationContext(), texto, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before finishing.
		UtilActivity.ocultarTeclado(this);
		finish();
		super.onBackPressed();
	}

	/**
	 * Creates a new non-cancelable dialog on each call and replaces the reference, so
	 * esconderOverlay closes only the most recent one.
	 */
	private void mostrarOverlay(String msg) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(msg);
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}

	private void esconderOverlay() {
		this.progressDialog.cancel();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Accepts the first fix with accuracy of 10 metres or better, fills both coordinate
		// fields, then stops GPS and closes the overlay. A null location counts as a rejected fix.
		if (location != null && location.getAccuracy() <= 10.0F) {
			this.txtLatitudeComunidade.setText(Double.toString(location.getLatitude()));
			this.txtLongitudeComunidade.setText(Double.toString(location.getLongitude()));
			this.pararGps();
			this.esconderOverlay();
		} else {

			// After a press the counter is 0; ten rejected fixes raise it to 10, and the eleventh
			// rejected fix stops GPS, closes the overlay and shows the warning.
			if (this.contadorBuscaLocalizacao == 10) {
				this.pararGps();
				this.esconderOverlay();
				exibirAvisoLocalizacao();
			} else {
				this.contadorBuscaLocalizacao++;
			}

		}
	}

	/**
	 * Non-cancelable warning that asks the user to move to an open area; the OK button only
	 * dismisses it, and a new search starts with another press of the location button.
	 */
	private void exibirAvisoLocalizacao() {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		final androidx.appcompat.app.AlertDialog alert;

		builder.setTitle("Aviso");
		builder.setMessage("Não foi possível capturar a localização. Por favor, caso esteja em local fechado, se posicione em uma área externa e tente novamente.");
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", null);
		alert = builder.create();
		alert.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				Button buttonOk = alert.getButton(DialogInterface.BUTTON_POSITIVE);
				buttonOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						alert.dismiss();
					}
				});
			}
		});

		// Exibe a mensagem
		alert.show();
	}

}
