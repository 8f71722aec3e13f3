/*
 * Shows the internet product chosen in the sale held by the host activity: type, product, payment
 * form, prices, promotion length, setup fee, loyalty, speeds and data allowances. Each update()
 * from the host runs criarCamposEntrada, which fills the values in three layers. The local
 * consolidated price table comes first, then the promotion book, then the values stored on the
 * sale's VendaInternet. Each layer overwrites the previous one, so the sale's own values win
 * wherever they differ. The method also puts the raw satellite type into the activity's intent
 * under "bookTipo".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoPromocao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ValorProdutoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInternet;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class VendaSimplificadaProdutoHughesFragment extends Fragment implements Observer {

	private RelativeLayout relativeLayout;
	private TextView tipoProdutoTV, produtoTV, formaPagamentoTV, valorCheioTV, valorPromocionalTV,
			duracaoPromocionalTV, valorAdesaoTV, fidelidadeTV, velocidadeDownloadTV, velocidadeUploadTV, franquiaPrincipalTV,
			franquiaExtraTV, franquiaTotalTV, horarioFranquiaExtraTV, comFidelidadeTV;
	/**
	 * Row for the full price. It is hidden when the promotional price equals the full price, and
	 * nothing in this class makes it visible again.
	 */
	private RelativeLayout valorCheioRL;
	private Observable observable;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host must implement Observable or this cast throws ClassCastException; it then
		// notifies this fragment until onDetach unregisters it.
		observable = (Observable) activity;
		observable.addObserver(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_simplificada_produto_hughes, container, false);

		criarCampos();

		return relativeLayout;
	}

	@Override
	public void onDetach() {
		observable.removeObserver(this);
		super.onDetach();
	}

	/**
	 * Looks up every view once. update() must not arrive before this runs, since the view fields
	 * are null until then.
	 */
	private void criarCampos() {

		valorCheioRL = (RelativeLayout) relativeLayout.findViewById(R.id.valorCheioRL);
		tipoProdutoTV = (TextView) relativeLayout.findViewById(R.id.tipoProdutoTV);
		produtoTV = (TextView) relativeLayout.findViewById(R.id.produtoTV);
		formaPagamentoTV = (TextView) relativeLayout.findViewById(R.id.formaPagamentoTV);
		valorCheioTV = (TextView) relativeLayout.findViewById(R.id.valorCheioTV);
		valorPromocionalTV = (TextView) relativeLayout.findViewById(R.id.valorPromocionalTV);
		duracaoPromocionalTV = (TextView) relativeLayout.findViewById(R.id.duracaoPromocionalTV);
		valorAdesaoTV = (TextView) relativeLayout.findViewById(R.id.valorAdesaoTV);
		fidelidadeTV = (TextView) relativeLayout.findViewById(R.id.fidelidadeTV);
		velocidadeDownloadTV = (TextView) relativeLayout.findViewById(R.id.velocidadeDownloadTV);
		velocidadeUploadTV = (TextView) relativeLayout.findViewById(R.id.velocidadeUploadTV);
		franquiaPrincipalTV = (TextView) relativeLayout.findViewById(R.id.franquiaPrincipalTV);
		franquiaExtraTV = (TextView) relativeLayout.findViewById(R.id.franquiaExtraTV);
		franquiaTotalTV = (TextView) relativeLayout.findViewById(R.id.franquiaTotalTV);
		horarioFranquiaExtraTV = (TextView) relativeLayout.findViewById(R.id.horarioFranquiaExtraTV);
		comFidelidadeTV = (TextView) relativeLayout.findViewById(R.id.comFidelidadeTV);
	}

	/**
	 * Does nothing unless the sale and its VendaInternet exist; in that case the views keep their
	 * layout or earlier text. The inner null checks repeat what this outer check already
	 * guarantees.
	 */
	public void criarCamposEntrada() {

		Venda venda  = ((VendaSimplificadaDetalhesHughesActivity)getActivity()).getVenda();

		if(venda!=null && venda.getVendaInternet() != null) {
			// A sale with no loyalty choice is labelled as TRUE here. The fee lookups below treat
			// null as "without loyalty", though.
			if (venda.getFidelidade() != null) {

				comFidelidadeTV.setText(venda.getFidelidade().getLabel());
			} else {
				comFidelidadeTV.setText(EBoolean.TRUE.getLabel());
			}

			if (venda != null && venda.getVendaInternet() != null && venda.getVendaInternet().getProdutoTipoSatelite() != null) {
				tipoProdutoTV.setText(venda.getVendaInternet().getProdutoTipoSatelite().getDescricaoExibicao());
				// Other readers of the activity's intent get the raw type description under
				// "bookTipo", while the screen shows the display description.
				getActivity().getIntent().putExtra("bookTipo", venda.getVendaInternet().getProdutoTipoSatelite().getDescricao());
				// An empty or null extra-allowance schedule is shown as "N/A".
				if ((venda != null && venda.getVendaInternet() != null && venda.getVendaInternet().getHorarioFranquiaExtra() != null) && !venda.getVendaInternet().getHorarioFranquiaExtra().isEmpty()) {
					horarioFranquiaExtraTV.setText(venda.getVendaInternet().getHorarioFranquiaExtra());
				} else {
					horarioFranquiaExtraTV.setText("N/A");
				}
			}

			if (venda != null && venda.getVendaFormaPagamento() != null && venda.getVendaFormaPagamento().getFormaPagamento() != null) {
				formaPagamentoTV.setText(venda.getVendaFormaPagamento().getFormaPagamento().getDescricao());

			}

			// The order matters: the promotion book overrides the consolidated values, and the
			// sale's own values override both.
			if (venda != null && venda.getVendaInternet() != null && venda.getVendaInternet().getProduto() != null) {
				produtoTV.setText(venda.getVendaInternet().getProduto().getDescricao());

				validarValorProdutoConsolidado(venda);

				validarBookGrupoPromocao(venda);

				validarAlteracaoConsolidado(venda.getVendaInternet());
			}
		}
	}

	/**
	 * Looks up price rows by product, satellite type, payment form and client city.
	 */
	private void validarValorProdutoConsolidado(Venda venda){
		try {

				DAOFactory daoFactory = DAOFactory.getInstance(getActivity());
				List<ValorProdutoConsolidado> consolidados = daoFactory.getValorProdutoConsolidadoDAO().consultarValorProdutoConsolidadeo(
						venda.getVendaInternet().getProduto(),
						venda.getVendaInternet().getProdutoTipoSatelite(),
						venda.getVendaFormaPagamento().getFormaPagamento(),
						venda.getCliente().getEndereco().getCidade());

			if(UtilActivity.isNotEmpty(consolidados)){
				// Each row overwrites the views, so with several rows the last non-null value of
				// each field is what remains.
				for(ValorProdutoConsolidado p : consolidados) {
					if (p.getValorCheio() != null) {
						valorCheioTV.setText(UtilMask.formatarTextoMoeda(p.getValorCheio()));
					}
					if (p.getValorPromocional() != null) {
						valorPromocionalTV.setText(UtilMask.formatarTextoMoeda(p.getValorPromocional()));
						// If promotional and full price match, the full-price row is hidden so
						// only one price is shown.
						if (p.getValorPromocional().equals(p.getValorCheio()))
							valorCheioRL.setVisibility(View.GONE);
					}
					if (p.getDuracaoPromocao() != null) {
						duracaoPromocionalTV.setText(
								UtilActivity.validarDuracaoPromocao(p.getDuracaoPromocao())
						);
					}
					// Only an explicit TRUE loyalty picks the loyalty setup fee. Null or any other
					// value uses the fee without loyalty.
					if (EBoolean.TRUE.equals(venda.getFidelidade())) {
						if (p.getValorAdesao() != null) {
							valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(p.getValorAdesao()));
						}
					} else {
						if (p.getValorAdesaoSemFidelidade() != null) {
							valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(p.getValorAdesaoSemFidelidade()));
						}
					}
					if (p.getFidelidade() != null) {
						fidelidadeTV.setText(p.getFidelidade().toString());
					}

					// Speeds and allowances are copied from every row with no null check.
					velocidadeDownloadTV.setText(p.getVelocidadeDownload());
					velocidadeUploadTV.setText(p.getVelocidadeUpload());
					franquiaPrincipalTV.setText(p.getFranquia());
					franquiaExtraTV.setText(p.getFranquiaExtra());
					franquiaTotalTV.setText(p.getFranquiaTotal());
				}
			}
		} catch(DataBaseException e) {
			// Any other exception is also only logged, including a NullPointerException from a
			// missing client address or payment form. Views already filled before the failure keep
			// their values.
			Log.e("ERRO", "Erro ao carregar detalhes do produto:", e);
		} catch (Exception e) {
			Log.e("ERRO", "Erro ao detalhar produto:", e);
		}

	}

	/**
	 * Looks up promotion rows by client CEP, product, satellite type and payment form. Only the
	 * promotional price, its duration and the setup fee are overwritten; full price, speeds and
	 * allowances stay as the consolidated step left them.
	 */
	private void validarBookGrupoPromocao(Venda venda){
		try {

			DAOFactory daoFactory = DAOFactory.getInstance(getActivity());
			List<BookGrupoPromocao> promocaoList = daoFactory.getBookGrupoPromocaoDAO().consultarPromocao(venda.getCliente().getEndereco().getCep(),
					venda.getVendaInternet().getProduto(), venda.getVendaInternet().getProdutoTipoSatelite(),
					venda.getVendaFormaPagamento().getFormaPagamento());

			if(UtilActivity.isNotEmpty(promocaoList)){
				for(BookGrupoPromocao p : promocaoList) {
					if (p.getValor() != null) {
						valorPromocionalTV.setText(UtilMask.formatarTextoMoeda(p.getValor()));
					}

					if (p.getDuracaoPromocao() != null) {
						duracaoPromocionalTV.setText(UtilActivity.validarDuracaoPromocao(p.getDuracaoPromocao()));
					}

					// Same loyalty rule as the consolidated step: only TRUE selects the fee with
					// loyalty.
					if (EBoolean.TRUE.equals(venda.getFidelidade())) {
						if (p.getValorAdesaoComFidelidade() != null) {
							valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(p.getValorAdesaoComFidelidade()));
						}
					} else {
						if (p.getValorAdesaoSemFidelidade() != null) {
							valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(p.getValorAdesaoSemFidelidade()));
						}
					}
				}
			}
		} catch(DataBaseException e) {
			Log.e("ERRO", "Erro ao carregar detalhes do book de promocao:", e);
		} catch (Exception e) {
			Log.e("ERRO", "Erro ao detalhar book de promocao:", e);
		}

	}

	/**
	 * Final layer: each view is compared with the sale's stored value, formatted the same way, and
	 * replaced when they differ. The shown values therefore end up matching the sale rather than
	 * the tables.
	 */
	private void validarAlteracaoConsolidado(final  VendaInternet vendaInternet){

		// The full-price field receives the sale's post-promotion value.
		if(!valorCheioTV.getText().toString().equals(UtilMask.formatarTextoMoeda(vendaInternet.getValorPosPromocao()))){
			valorCheioTV.setText(UtilMask.formatarTextoMoeda(vendaInternet.getValorPosPromocao()));
		}

		if(!valorPromocionalTV.getText().toString().equals(UtilMask.formatarTextoMoeda(vendaInternet.getValorPromocional()))){
			valorPromocionalTV.setText(UtilMask.formatarTextoMoeda(vendaInternet.getValorPromocional()));
		}

		// Duration and loyalty are left alone when the sale has none; the other fields have no
		// such check.
		if(vendaInternet.getDuracaoPromocao() != null && !duracaoPromocionalTV.getText().toString().equals(vendaInternet.getDuracaoPromocao().toString())){
			duracaoPromocionalTV.setText(UtilActivity.validarDuracaoPromocao(vendaInternet.getDuracaoPromocao()));
		}

		if(!valorAdesaoTV.getText().toString().equals(UtilMask.formatarTextoMoeda(vendaInternet.getValorTotalAdesao()))){
			valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(vendaInternet.getValorTotalAdesao()));
		}

		if(vendaInternet.getFidelidade() != null &&!fidelidadeTV.getText().toString().equals(vendaInternet.getFidelidade().toString())){
			fidelidadeTV.setText(vendaInternet.getFidelidade().toString());
		}

		// Speeds and allowances are compared as plain strings and replaced whenever they differ.
		if(!velocidadeDownloadTV.getText().toString().equals(vendaInternet.getVelocidadeDownload())){
			velocidadeDownloadTV.setText(vendaInternet.getVelocidadeDownload());
		}
		if(!velocidadeUploadTV.getText().toString().equals(vendaInternet.getVelocidadeUpload())){
			velocidadeUploadTV.setText(vendaInternet.getVelocidadeUpload());
		}
		if(!franquiaPrincipalTV.getText().toString().equals(vendaInternet.getFranquiaPrincipal())){
			franquiaPrincipalTV.setText(vendaInternet.getFranquiaPrincipal());
		}
		if(!franquiaExtraTV.getText().toString().equals(vendaInternet.getFranquiaExtra())){
			franquiaExtraTV.setText(vendaInternet.getFranquiaExtra());
		}
		if(!franquiaTotalTV.getText().toString().equals(vendaInternet.getFranquiaTotal())){
			franquiaTotalTV.setText(vendaInternet.getFranquiaTotal());
		}

	}

	@Override
	public void update() {
		criarCamposEntrada();
	}
}
