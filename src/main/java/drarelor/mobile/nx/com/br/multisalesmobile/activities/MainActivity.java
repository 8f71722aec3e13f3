/*
 * Runs the home screen: the user's profile and photo, a left drawer menu built from stored
 * permissions, a right drawer of per-tabulation counters with a total row, and badges for sync
 * state and notifications. onCreate binds the views and registers the local notification-badge
 * receiver. onResume re-checks login, unread messages, the product book version and pending syncs,
 * then rebuilds the menu and counters from the local database. Counters are refreshed from the
 * server on a background task and written through the DAO before the list is reloaded. Profile
 * photos come from the camera or gallery through onActivityResult, and are resized,
 * orientation-corrected and saved for the stored login.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import br.com.nx.mobile.library.exception.ArquivoException;
import br.com.nx.mobile.library.util.UtilArquivo;
import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FiltroUsuarioPadraoNovo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FotoPerfilUsuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MensagemNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MobilePermissao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContador;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Usuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioRelatorioTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioVersaoBook;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoRelatorioTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoVersaoBook;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFuncionalidadeMobile;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.NotificacaoService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.SistemaConstantes;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilPermissaoMobile;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.MenuLateralListAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabulacaoContadorListAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.MenuLateralItem;

public class MainActivity extends BloqueioAgendamentoActivity {

	/**
	 * HTML text for the book-update dialog; gerarAlertaAtualizacaoBook converts it with
	 * converteHtmlEmString before showing it. The local variable of the same name in onCreate
	 * shadows this field.
	 */
	private static final String mensagem = "Novo book de produtos. Deseja atualizar agora? <br><br><b>IMPORTANTE</b>: Atualize de preferência em <i><b>redes WI-FI</b></i> para não consumir sua franquia de internet móvel.";

	/**
	 * Request codes passed to startActivityForResult and switched on in onActivityResult: 0 routes
	 * to the camera handler and 1 to the gallery handler, so the two values must stay distinct.
	 */
	protected static final int CAMERA_REQUEST = 0;
	protected static final int GALLERY_PICTURE = 1;
	private ImageView botaoSyncIV;
	private RelativeLayout menuDireitoRL;
	private RelativeLayout menuEsquerdoRL;
	private ListView mDrawerList;
	private TextView nomeUsuarioTV;
	private ImageView imageView;
	private ListView listView;
	private TextView listaVazia;
	private TextView dataTV;
	private DrawerLayout mDrawerLayout;
	private ArrayList<MenuLateralItem> navDrawerItems;
	/**
	 * Created once in onCreate and reused by every atualizarContadores call; it decodes replies as
	 * MobileRetornoRelatorioTabulacao, the type onPostExecute casts OK replies to.
	 */
	private MobileEnvioServico mobileEnvioServicoContador;
	private MobSales mobSales;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * A new instance is registered in each onResume and unregistered in onPause, so each
	 * registration is paired with exactly one removal.
	 */
	private BroadcastReceiver mReceiver;
	private TextView nomeUsuarioMainTV;
	private TextView nomeAgenteAutorizadoMainTV;
	private TextView nomeDistribuidorMainTV;
	/**
	 * Loaded in preencherPerfilDoUsuario; salvarFotoUsuario updates this row when it has an id,
	 * otherwise inserts a new one and keeps the returned instance.
	 */
	FotoPerfilUsuario fotoPerfilUsuario;

	// File
	private File imageFile;
	/**
	 * Either the camera output target set in startDialog or the URI picked from the gallery;
	 * redimensionarFoto reads orientation from it, so it must point at the image being processed.
	 */
	private Uri imageUri;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Objects.requireNonNull(getSupportActionBar()).hide();
		setContentView(R.layout.activity_main);
		mobSales = (MobSales) getApplication();
		mobileEnvioServicoContador = new MobileEnvioServico(MobileRetornoRelatorioTabulacao.class);

		// Views must be bound before preencherPerfilDoUsuario writes the names and photo into
		// them.
		instanciarComponentes();
		preencherPerfilDoUsuario();
		
		// Optional toast text supplied by the launching intent; an empty or absent extra shows
		// nothing.
		String mensagem = getIntent().getStringExtra("mensagem");
		if (UtilActivity.isNotEmpty(mensagem)) {
			UtilActivity.makeShortToast(mensagem, this);
		}

		// Pull-to-refresh asks the server for fresh counters; atualizarContadores turns the
		// spinner off in its onPostExecute.
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				atualizarContadores();
			}
		});


		// Registered here and removed in onDestroy, so badge updates keep arriving while the
		// activity is paused, unlike mReceiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("UPDATE_NOTIFICATIONS_BADGE"));

		// Opens the notification detail screen when the launching intent carries a notification.
		verificarOrigemNotificacao();

	}

	private void instanciarComponentes() {
		menuEsquerdoRL = (RelativeLayout) findViewById(R.id.menuEsquerdoRL);
		menuDireitoRL = (RelativeLayout) findViewById(R.id.menuDireitoRL);
		nomeUsuarioTV = (TextView) findViewById(R.id.nomeUsuarioTV);
		nomeUsuarioMainTV = (TextView) findViewById(R.id.txtNomeUsuario);
		nomeAgenteAutorizadoMainTV = (TextView) findViewById(R.id.txtAgenteAutorizado);
		nomeDistribuidorMainTV = (TextView) findViewById(R.id.txtDistribuidor);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
		botaoSyncIV = (ImageView) findViewById(R.id.botaoSyncIV);

		imageView = (ImageView) findViewById(R.id.fotoUsuario);

		listaVazia = (TextView) findViewById(R.id.listaVazia);
		listView = (ListView) findViewById(R.id.listView);

		dataTV = (TextView) findViewById(R.id.dataTV);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

		TextView c = findViewById(R.id.txtClockMainData);
		// Formatted once at creation with the device's default locale.
		SimpleDateFormat df = new SimpleDateFormat("EEE, dd 'de' MMM");
		String formattedDate = df.format(Calendar.getInstance().getTime());
		c.setText(formattedDate);

	}

	@Override
	protected void onResume() {
		super.onResume();

		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				atualizarIconeSincr();
			}
		};

		// On API 26 and later the flags overload is used with RECEIVER_NOT_EXPORTED, so only
		// broadcasts from this app reach the receiver; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(mReceiver, new IntentFilter("SINCRONIZACAO_CONCLUIDA"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, new IntentFilter("SINCRONIZACAO_CONCLUIDA"));
		}

		// Without the LOGADO flag, the login screen is started and this activity finishes.
		if (!AppPreferences.getInstance(getApplicationContext()).getBoolean(AppPreferences.Key.LOGADO)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}

		// Each resume re-checks unread messages, the book version and pending syncs, then rebuilds
		// the drawer and counters, so changes made in other screens show on return.
		verificarNotificoes();
		verificarAtualizacaoBook();
		atualizarIconeSincr();

		gerarMenuEsquerdo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration made in onResume.
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);

	}

	/**
	 * Rebuilds navDrawerItems from the stored permissions in sequence order. The adapter is built
	 * from this same list, so a list position maps straight to its intent in displayView.
	 */
	private void gerarMenuEsquerdo() {
		mDrawerLayout.closeDrawer(menuEsquerdoRL);
		navDrawerItems = new ArrayList<MenuLateralItem>();

		List<MobilePermissao> permissoes = DAOFactory.getInstance(this).getMobilePermissaoDAO().obterTodosOrdenadoPorSequencia();
		if (UtilActivity.isNotEmpty(permissoes)) {
			for (MobilePermissao permissao : permissoes) {
				// Permissions with no activity action get no menu entry, so adapter positions
				// count only the kept items.
				if(permissao.getActivity() != null) {
					Intent menuIntent;
					// The intent action is the stored name with "_" and APLICACAO_MOCK appended,
					// unless the name already contains that value. For example, name A and value M
					// give action A_M, while a name already containing M is used as is.
					if(permissao.getActivity().contains(MobileEnvioServico.APLICACAO_MOCK.toString()))
						menuIntent = new Intent(permissao.getActivity());
					else
						menuIntent = new Intent(permissao.getActivity() + "_" + MobileEnvioServico.APLICACAO_MOCK);

					// Restricting the implicit action to this package keeps it from resolving to
					// another app's activity.
					menuIntent.setPackage(this.getPackageName());

					// The icon is looked up by drawable name; getIdentifier returns 0 when no
					// drawable has that name.
					navDrawerItems.add(new MenuLateralItem(permissao.getLabel(),
					getResources().getIdentifier(permissao.getIcone(), "drawable",
							this.getPackageName()),"", menuIntent));
				}
			}
		}

		// The counter panel's date and list are loaded here from local storage, with no server
		// call.
		String dataUltimaAtualizacao = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO()
				.obterDataUltimaAtualizacao(EConfiguracaoSistema.DATA_ATUALIZACAO_TABULACAO_CONTADOR_VENDEDOR);
		carregarDataUltimaAtualizacao(dataUltimaAtualizacao);
		carregarContadores();

		MenuLateralListAdapter adapter = new MenuLateralListAdapter(getApplicationContext(), navDrawerItems);
		adapter.notifyDataSetChanged();
		mDrawerList.setAdapter(adapter);

		
		
	}

	
	/**
	 * The position indexes navDrawerItems directly, which holds the same items in the same order
	 * as the adapter.
	 */
	private void displayView(int position) {
		mDrawerLayout.closeDrawer(menuEsquerdoRL);
		startActivity(navDrawerItems.get(position).getIntent());
	}

	private class SlideMenuClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			displayView(position);
		}
	}

    public void abrirNotificacoes(View v) {
		startActivity(new Intent(this, NotificacoesListagemActivity.class));
	}

	/**
	 * Handles the local UPDATE_NOTIFICATIONS_BADGE broadcast; a missing count extra defaults to 0,
	 * which hides the badge.
	 */
	private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && Objects.equals(intent.getAction(), "UPDATE_NOTIFICATIONS_BADGE")) {
				int totalNaoVisualizado = intent.getIntExtra("totalNaoVisualizado", 0);
				updateNotificationBadge(totalNaoVisualizado);
			}
		}
	};

	/**
	 * A count of zero or less hides the badge instead of showing the number.
	 */
	private void updateNotificationBadge(int totalNaoVisualizado) {
		TextView notificacoesNaoVisualizadasTV = findViewById(R.id.notificacoesNaoVisualizadasTV);
		if (totalNaoVisualizado > 0) {
			notificacoesNaoVisualizadasTV.setText(String.valueOf(totalNaoVisualizado));
			notificacoesNaoVisualizadasTV.setVisibility(View.VISIBLE);
		} else {
			notificacoesNaoVisualizadasTV.setVisibility(View.GONE);
		}
	}

	/**
	 * popularNotificacaoDeIntent yields null when the launch intent carries no notification;
	 * otherwise its data is copied into a new intent for the detail screen.
	 */
	private void verificarOrigemNotificacao() {
		Notificacao notificacao = NotificacaoService.popularNotificacaoDeIntent(getIntent());

		if (notificacao != null) {

			Intent intent = new Intent(getApplicationContext(), NotificacaoDetalhesActivity.class);

			NotificacaoService.popularIntentComNotificacao(intent, notificacao);
			startActivity(intent);
		}
	}

	public void abrirClientes(View v) {
		startActivity(new Intent(this, ClientesActivity.class));
	}

	public void abrirAgendamentos(View v) {
		startActivity(new Intent(this, AgendamentosActivity.class));
	}

	/**
	 * Shows the "to sync" icon when the service reports pending synchronizations, and the "synced"
	 * icon otherwise. Called on resume and on each SINCRONIZACAO_CONCLUIDA broadcast.
	 */
	public void atualizarIconeSincr() {
		SincronizacaoServico sincronizacaoServico = new SincronizacaoServico(getApplication());

		if (sincronizacaoServico.verificarSincronizacoesPendentes()) {
			botaoSyncIV.setImageResource(R.drawable.ic_sincronizacao_sincronizar_branco);
		} else {
			botaoSyncIV.setImageResource(R.drawable.ic_sincronizacao_sincronizado_branco);
		}
	}

	/**
	 * Fetches counters for the stored user id on a background thread, then applies the reply on
	 * the UI thread.
	 */
	public void atualizarContadores() {
		new AsyncTask<Void, Void, MobileRetorno>() {
			@Override
			protected MobileRetorno doInBackground(Void... params) {
				try {
					Usuario usuario = new Usuario(AppPreferences.getInstance(getApplicationContext()).getInt(AppPreferences.Key.ID_USUARIO));
					FiltroUsuarioPadraoNovo filtroGenerico = new FiltroUsuarioPadraoNovo(usuario);
					MobileEnvioRelatorioTabulacao envio = new MobileEnvioRelatorioTabulacao(mobSales, filtroGenerico);

					return mobileEnvioServicoContador.send(envio);
				} catch (Exception e) {
					return new MobileRetornoTabulacao();
				}
			}

			protected void onPostExecute(MobileRetorno retorno) {
				super.onPostExecute(retorno);
				// Only the OK code leads to the cast and the local save; any other reply shows its
				// message as a toast.
				if (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
					MobileRetornoRelatorioTabulacao mobileRetorno = (MobileRetornoRelatorioTabulacao) retorno;
					try {
						// Saves the counters, stamps a new update date, then reloads the label and
						// list from storage, so the screen reflects what was stored.
						DAOFactory.getInstance(MainActivity.this).getTabulacaoContadorDAO().atualizarContadores(mobileRetorno.getContadores());

						String dataUltimaAtualizacao = DAOFactory.getInstance(MainActivity.this).getConfiguracaoSistemaDAO()
								.atualizarDataUltimaAtualizacao(EConfiguracaoSistema.DATA_ATUALIZACAO_TABULACAO_CONTADOR_VENDEDOR);
						carregarDataUltimaAtualizacao(dataUltimaAtualizacao);
						carregarContadores();
						
					} catch (DataBaseException e) {
						Log.e("ERRO", "", e);
					}
				} else {
					UtilActivity.makeShortToast(retorno.getMensagem(), MainActivity.this);
				}

				// Stops the spinner on every branch, including errors.
				swipeRefresh.setRefreshing(false);
			}
		}.execute();
	}

	/**
	 * Reads the counters without an authorized agent and appends the total row built by
	 * obterContadorTotal. When the list has no items, the empty label is shown instead.
	 */
	private void carregarContadores() {
		try {
			List<TabulacaoContador> tabulacaoContadores = DAOFactory.getInstance(this).getTabulacaoContadorDAO().obterTodosSemAgenteAutorizado();
			if (UtilActivity.isNotEmpty(tabulacaoContadores)) {
				TabulacaoContador tabulacaoContadorTotal = TabulacaoContador.obterContadorTotal(tabulacaoContadores);
				// Added after the others, so the total row is always the last item in the adapter.
				tabulacaoContadores.add(tabulacaoContadorTotal);

				listView.setVisibility(View.VISIBLE);
				listaVazia.setVisibility(View.GONE);

				listView.setAdapter(new TabulacaoContadorListAdapter(this, tabulacaoContadores, true));
			} else {
				listView.setVisibility(View.GONE);
				listaVazia.setVisibility(View.VISIBLE);
			}
		} catch (DataBaseException e) {
			Log.e("ERRO", e.getMessage(), e);
		}
	}

	/**
	 * A null date shows a dash.
	 */
	private void carregarDataUltimaAtualizacao(String dataUltimaAtualizacao) {
		if(dataUltimaAtualizacao != null)
			dataTV.setText("Última Atualização: " + dataUltimaAtualizacao);
		else
			dataTV.setText("Última Atualização: -");
	}

	/**
	 * Runs only when online. If a pending-book timestamp exists, the alert is shown again once
	 * getDiferencaDeHoras reports more than 2 (so at 3 hours, but not at 2). With no timestamp,
	 * the server is asked whether a new book exists for the installed package version.
	 */
	public void verificarAtualizacaoBook() {
		if (UtilActivity.isOnline(getApplicationContext())) {
			Calendar data = AppPreferences.getInstance(getApplicationContext()).getDate(AppPreferences.Key.DATA_ATT_BOOK_PENDENTE);

			if (data != null) {
				if (DataUtil.getDiferencaDeHoras(data) > 2) {
					gerarAlertaAtualizacaoBook();
				}
			} else {
				new AsyncTask<Void, Void, MobileRetorno>() {
					@Override
					protected MobileRetorno doInBackground(Void... params) {
						try {
							MobileEnvioVersaoBook envioVersaoBook = new MobileEnvioVersaoBook(mobSales, UtilActivity.obterVersaoPacoteAtual(getApplicationContext()));
							return new MobileEnvioServico(MobileRetornoVersaoBook.class).send(envioVersaoBook);

						} catch (Exception e) {
							Log.e("ERRO", "Erro ao consultar versao do book:", e);
							// null marks a failure; onPostExecute handles it like any non-OK reply
							// and shows the error toast.
							return null;
						}
					}

					protected void onPostExecute(MobileRetorno retorno) {
						super.onPostExecute(retorno);

						// The constant is on the left of equals, so a null code in the reply
						// yields false rather than an exception.
						if (retorno != null && ED2DCodigoResponse.OK.getCodigo().equals(retorno.getCodigoRetorno())) {
							if (((MobileRetornoVersaoBook) retorno).getNovaVersao()) {
								gerarAlertaAtualizacaoBook();
							}
						} else {
							UtilActivity.makeShortToast("Erro ao consultar atualização de book.", MainActivity.this);
						}
					}
				}.execute();

			}
		}
	}

	/**
	 * Shows one dialog per unread message. The dialogs cannot be cancelled, so each message is
	 * marked read only through its Ok button; unread messages are shown again on the next resume.
	 */
	public void verificarNotificoes() {
		try {
			List<MensagemNotificacao> mensagemNotificacoes = DAOFactory.getInstance(this).getMensagemNotificacaoDAO().obterTodosNaoLidos();
			if (UtilActivity.isNotEmpty(mensagemNotificacoes)) {
				for (MensagemNotificacao mensagemNotificacao : mensagemNotificacoes) {
					gerarAlertaMensagemNotificacao(mensagemNotificacao);
				}
			}
		} catch (DataBaseException e) {
			Log.e("ERRO", "Erro ao consultar mensagens notificação: ", e);
		}
	}

	private void gerarAlertaMensagemNotificacao(final MensagemNotificacao mensagemNotificacao) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("Atenção");
		ad.setMessage(mensagemNotificacao.getMensagem());
		ad.setCancelable(false);

		ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				atualizarMensagemNotificacao(mensagemNotificacao);
				dialog.dismiss();
			}
		});

		ad.show();
	}

	/**
	 * Stamps the read date with the current time and persists it. A failed update is only logged,
	 * so the message is still read as unread next time.
	 */
	private void atualizarMensagemNotificacao(MensagemNotificacao mensagemNotificacao) {
		mensagemNotificacao.setDataLeitura(Calendar.getInstance());
		try {
			DAOFactory.getInstance(this).getMensagemNotificacaoDAO().atualizar(mensagemNotificacao);
		} catch (DataBaseException e) {
			Log.e("ERRO", "Erro ao atualizar mensagens notificação: ", e);
		}
	}

	/**
	 * Storing the current time first means verificarAtualizacaoBook skips the server call while
	 * the stamp exists, and re-alerts only after more than 2 hours.
	 */
	private void gerarAlertaAtualizacaoBook() {
		AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.DATA_ATT_BOOK_PENDENTE, Calendar.getInstance());

		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle("Atenção");
		ad.setMessage(UtilActivity.converteHtmlEmString(mensagem));
		ad.setCancelable(false);

		ad.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				startActivity(new Intent(MainActivity.this, ConfiguracoesActivity.class));
				dialog.dismiss();
			}
		});

		ad.setNegativeButton("Não", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});

		ad.show();
	}

	/**
	 * Looks up the photo by stored login. Any failure, including image decoding, is only logged
	 * and the default image stays; the name fields are filled either way.
	 */
	private void preencherPerfilDoUsuario() {
		try {
			fotoPerfilUsuario = DAOFactory.getInstance(this).getFotoPerfilUsuarioDAO()
					.obterPorLogin(AppPreferences.getInstance(getApplicationContext()).getString(AppPreferences.Key.LOGIN));
			if (fotoPerfilUsuario != null) {
				imageView.setImageBitmap(UtilActivity.deserializarImagem(fotoPerfilUsuario.getImagem()));
			}
		} catch (Exception e) {
			Log.e("ERRO", e.getMessage(), e);
		}

		// The same stored user name fills both the drawer header and the main header.
		nomeUsuarioTV.setText(UtilActivity.abreviar(AppPreferences.getInstance(getApplicationContext()).getString(AppPreferences.Key.NOME_USUARIO)));
		nomeUsuarioMainTV.setText(UtilActivity.abreviar(AppPreferences.getInstance(getApplicationContext()).getString(AppPreferences.Key.NOME_USUARIO)));
		nomeAgenteAutorizadoMainTV .setText(UtilActivity.abreviar(AppPreferences.getInstance(getApplicationContext()).getString(AppPreferences.Key.NOME_AGENTE_AUTORIZADO)));

		nomeDistribuidorMainTV.setText(UtilActivity.abreviar(AppPreferences.getInstance(getApplicationContext()).getString(AppPreferences.Key.NOME_DISTRIBUIDOR)));
	}
	
	/**
	 * Opens the photo-source dialog right away when validarPermissoes reports the camera
	 * permission as granted.
	 */
	public void carregarImagemUsuario(View v) {
		if(UtilPermissaoMobile.validarPermissoes(this, EFuncionalidadeMobile.CAMERA)) {
			startDialog();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// For request 1000, a null message from gerarMensagem opens the photo dialog, a non-empty
		// one shows the settings alert, and an empty one does nothing.
		if (requestCode == 1000) {

			String msg = UtilPermissaoMobile.gerarMensagem(this, EFuncionalidadeMobile.CAMERA, permissions);

			if (msg == null) {
				startDialog();
			} else if (UtilActivity.isNotEmpty(msg)) {
				UtilPermissaoMobile.alertaConfiguracao(this, msg);
			}
		}
	}


	/**
	 * Offers a gallery pick, a camera capture into a new file, or cancel. The dialog is not
	 * cancelable, so Cancelar is the only way to leave without choosing.
	 */
	private void startDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Definir uma foto do perfil");

		alertDialog.setMessage("Como deseja adicionar sua foto?");
		alertDialog.setPositiveButton("Galeria",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface arg0, final int arg1) {
						// The picked content URI comes back as the result intent's data, which
						// activityResultGaleria reads.
						startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
								GALLERY_PICTURE);
					}
				});

		alertDialog.setNegativeButton("Câmera", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					// The camera writes the image to imageUri, a FileProvider URI for a new file;
					// activityResultCamera reads it back from that URI, not from the result
					// intent.
					imageFile = UtilActivity.novoArquivoImagem(MainActivity.this);
					imageUri = FileProvider.getUriForFile(MainActivity.this, SistemaConstantes.ARQUIVO.getFileProvider(), imageFile);
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

					startActivityForResult(takePictureIntent, CAMERA_REQUEST);
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, "Não foi possível inicializar a câmera", Toast.LENGTH_SHORT).show();
					Log.e("ERRO", e.getMessage(), e);
				}
			}
		});

		alertDialog.setNeutralButton("Cancelar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Bitmap bitmap = null;

		// Unknown request codes and failed reads leave bitmap null; salvarFotoUsuario then only
		// logs the error and shows the failure toast.
		switch (requestCode) {
			case CAMERA_REQUEST:
				bitmap = activityResultCamera(resultCode, data);
				break;

			case GALLERY_PICTURE:
				bitmap = activityResultGaleria(resultCode, data);
				break;
		}
		salvarFotoUsuario(bitmap);
	}

	/**
	 * Serializes the bitmap, then updates the existing row when it has an id, or inserts one for
	 * the stored login and keeps the saved instance so the next save updates it. The view changes
	 * only after the write succeeds.
	 */
	private void salvarFotoUsuario(Bitmap bitmap) {
		try {
			if (bitmap == null) {
				throw new Exception("Bitmap NULL");
			}

			String imageSerializada = UtilActivity.serializarImagem(bitmap);
			if (fotoPerfilUsuario != null && fotoPerfilUsuario.getId() != null) {
				fotoPerfilUsuario.setImagem(imageSerializada);
				DAOFactory.getInstance(this).getFotoPerfilUsuarioDAO().atualizar(fotoPerfilUsuario);
			} else {
				fotoPerfilUsuario = new FotoPerfilUsuario();
				fotoPerfilUsuario.setImagem(imageSerializada);
				fotoPerfilUsuario.setLogin(AppPreferences.getInstance(getApplicationContext()).getString(AppPreferences.Key.LOGIN));
				fotoPerfilUsuario = DAOFactory.getInstance(this).getFotoPerfilUsuarioDAO().salvar(fotoPerfilUsuario);
			}
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			Log.e("ERRO", e.getMessage(), e);
			Toast.makeText(this, "Falha ao atualizar foto de perfil.", Toast.LENGTH_SHORT).show();
		}
	}

	private Bitmap activityResultCamera(int resultCode, Intent data) {
		try {
			// Any exception, including a cancelled capture rejected by validar, makes this return
			// null.
			validar(resultCode, data);
			Bitmap imageBitmap = UtilActivity.getBitmapFromUri(this, imageUri);
			return redimensionarFoto(imageBitmap);
		} catch (Exception e) {
			Log.e("ERRO_EVIDENCIA", "Erro ao recuperar foto camera", e);
			return null;
		}
	}

	private Bitmap activityResultGaleria(int resultCode, Intent data) {
		try {
			validar(resultCode, data);

			// redimensionarFoto reads the orientation from imageUri, the picked image.
			imageUri = data.getData();
			
			Bitmap imageBitmap = UtilActivity.getBitmapFromUri(this, imageUri);
			return redimensionarFoto(imageBitmap);
		} catch (Exception e) {
			Log.e("ERRO_EVIDENCIA", "Erro ao recuperar foto galeria", e);
		}
		return null;
	}

	private Bitmap redimensionarFoto(Bitmap bitmap) throws ArquivoException {
		// Redimencionar para 640px e realizar correçao de orientaçao com base
		// no arquivo
		Bitmap imagemRedimensionada = UtilActivity.redimensionarImagem(bitmap, 640.0F, false);
		// Resizing comes first, then orientation correction on the smaller bitmap, from the EXIF
		// data of the image at imageUri. A null imageUri throws here, and the callers catch it and
		// return null.
		return UtilArquivo.corrigirOrientacaoSeNecessario(getContentResolver(), imagemRedimensionada, imageUri);
	}

	/**
	 * A non-OK result shows the mensagem_erro extra when present, or a generic text otherwise,
	 * then throws so the caller drops the image. RESULT_OK passes even when data is null.
	 */
	private void validar(int resultCode, Intent data) throws IllegalStateException {
		if (RESULT_OK != resultCode) {
			if (data != null && UtilActivity.isNotEmpty(data.getStringExtra("mensagem_erro"))) {
				Toast.makeText(this, data.getStringExtra("mensagem_erro"), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Erro ao recuperar imagem", Toast.LENGTH_SHORT).show();
			}
			throw new IllegalStateException("Erro ao recuperar imagem, resultCode != RESULT_OK");
		}
	}

	public void acionarMenu(View v) {
		if (mDrawerLayout.isDrawerOpen(menuEsquerdoRL)) {
			mDrawerLayout.closeDrawer(menuEsquerdoRL);
		} else {
			mDrawerLayout.openDrawer(menuEsquerdoRL);
		}
	}

	public void acionarMenuDireito(View v) {
		if (mDrawerLayout.isDrawerOpen(menuDireitoRL)) {
			mDrawerLayout.closeDrawer(menuDireitoRL);
		} else {
			// The spinner is set and cleared around openDrawer, so it ends up off until
			// atualizarContadores runs; that call clears it again when the reply arrives.
			swipeRefresh.setRefreshing(true);
			mDrawerLayout.openDrawer(menuDireitoRL);
			swipeRefresh.setRefreshing(false);
			atualizarContadores();
		}
	}

	public void abrirConfiguracoes(View v) {
		startActivity(new Intent(this, ConfiguracoesActivity.class));
		// This activity finishes as settings opens, so it does not stay on the back stack.
		finish();
	}

	@Override
	public void onBackPressed() {

		// Back closes the left drawer first, then the right one, and asks to log off only when
		// both are closed.
		if (mDrawerLayout.isDrawerOpen(menuEsquerdoRL)) {
			mDrawerLayout.closeDrawer(menuEsquerdoRL);
			return;
		}

		if (mDrawerLayout.isDrawerOpen(menuDireitoRL)) {
			mDrawerLayout.closeDrawer(menuDireitoRL);
			return;
		}

		logoff(null);
	}

	public void logoff(View v) {
		// Both buttons share one listener; only the positive button logs off.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE)
					fazerLogoff();
			}
		};

		new AlertDialog.Builder(this).setMessage("Deseja realmente sair do sistema?").setPositiveButton("Sair", dialogClickListener)
				.setNegativeButton("Cancelar", dialogClickListener).show();
	}

	/**
	 * Resets the session with resetarLogoff, then opens login and finishes. If any step throws,
	 * the user stays here and sees a toast.
	 */
	private void fazerLogoff() {
		try {
			mobSales.resetarLogoff();
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			finish();
		} catch (Exception e) {
			UtilActivity.makeShortToast("Não foi possível sair do sistema.", this);
		}
	}
}
