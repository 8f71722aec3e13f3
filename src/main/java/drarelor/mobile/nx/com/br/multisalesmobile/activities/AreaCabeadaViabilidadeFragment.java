/*
 * Shows which products and prices are viable at a CEP for a plan type. In the background it reads
 * ValorProdutoConsolidado rows twice, once for the regular payment form and once for the sign-up
 * fee form, and merges them with UtilActivity.atualizarValoresProdutos. It keeps products by
 * whether their plan is exclusive, compared with whether the fee is paid at installation
 * (INSTALACAO). Each kept product is given promotion values from BookGrupoPromocao and shown in a
 * ListView through ViabilidadeListAdapter. The host must be a ClientesActivity, and onCreateView
 * must have run before results arrive.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoPromocao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ItemViabilidadeDTO;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ValorProdutoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ViabilidadeListAdapter;

public class AreaCabeadaViabilidadeFragment extends Fragment {

    private ClientesActivity activity;
    private ListView listView;
    private RelativeLayout relativeLayout;
    private boolean camposCarregados = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }
        // As in the other fragments, the layout and ListView are built once and the same view is
        // returned on later calls.
        if (!camposCarregados) {
            // The host is cast to ClientesActivity. The reference is used as the context for DAO
            // access and for the adapter.
            this.activity = ((ClientesActivity) getActivity());

            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_area_cabeada_viabilidade, container, false);
            listView = (ListView) relativeLayout.findViewById(R.id.listView);

            // The list stays hidden until a non-empty result arrives.
            listView.setVisibility(View.GONE);

            camposCarregados = true;
        }

        return relativeLayout;
    }

    /**
     * Each call starts a new AsyncTask. The list shows the result of whichever call finishes last.
     */
    public void validarValorProdutoConsolidado(final ProdutoTipoSatelite produtoTipoSatelite, final EFormaPagamento formaPagamento,
                                               final EFormaPagamento formaPagamentoAdesao, final String cep, final boolean temFidelidade) {

        new AsyncTask<Void, Void, List<ItemViabilidadeDTO>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<ItemViabilidadeDTO> doInBackground(Void... params) {
                try {
                    // Both queries use the same plan type and CEP and differ only in payment form;
                    // the fee query's rows are then merged into the main list.
                    List<ValorProdutoConsolidado> lista = DAOFactory.getInstance(activity).getValorProdutoConsolidadoDAO().consultarValorProdutoConsolidadeo(produtoTipoSatelite, formaPagamento, cep);
                    List<ValorProdutoConsolidado> listaAdesao = DAOFactory.getInstance(activity).getValorProdutoConsolidadoDAO().consultarValorProdutoConsolidadeo(produtoTipoSatelite, formaPagamentoAdesao, cep);

                    lista = UtilActivity.atualizarValoresProdutos(lista, listaAdesao);

                    if (UtilActivity.isNotEmpty(lista)) {
                        List<ItemViabilidadeDTO> retorno = new ArrayList<>();

                        for (ValorProdutoConsolidado valorProdutoConsolidado : lista) {

                            // Exclusive plans are kept only when the fee form is INSTALACAO, and
                            // other plans only when it is not. With a null fee form every product
                            // is kept: non-exclusive ones by the second branch and exclusive ones
                            // by the third. An exclusive plan with a non-null fee form other than
                            // INSTALACAO is dropped.
                            if (valorProdutoConsolidado.getProduto().getPlanoExclusivo() != null &&
                                    valorProdutoConsolidado.getProduto().getPlanoExclusivo().getBoolean() && formaPagamentoAdesao == EFormaPagamento.INSTALACAO) {

                                ItemViabilidadeDTO itemViabilidade = validarBookGrupoPromocao(valorProdutoConsolidado, cep, temFidelidade);

                                retorno.add(itemViabilidade);
                            } else if ((valorProdutoConsolidado.getProduto().getPlanoExclusivo() == null ||
                                    !valorProdutoConsolidado.getProduto().getPlanoExclusivo().getBoolean()) && formaPagamentoAdesao != EFormaPagamento.INSTALACAO) {

                                ItemViabilidadeDTO itemViabilidade = validarBookGrupoPromocao(valorProdutoConsolidado, cep, temFidelidade);

                                retorno.add(itemViabilidade);
                            } else if (formaPagamentoAdesao == null) {

                                ItemViabilidadeDTO itemViabilidade = validarBookGrupoPromocao(valorProdutoConsolidado, cep, temFidelidade);

                                retorno.add(itemViabilidade);
                            }
                        }

                        return retorno;
                    }

                } catch (DataBaseException ex) {
                    // Database errors and other errors are logged under different messages; both
                    // then fall through to the null return.
                    Log.e("ERRO", "Erro ao carregar detalhes do produto:", ex);
                } catch (Exception ex) {
                    Log.e("ERRO", "Erro ao detalhar produto:", ex);
                }
                // Reached on an empty product list and on any error. The null result hides and
                // clears the list.
                return null;
            }

            @Override
            protected void onPostExecute(List<ItemViabilidadeDTO> retono) {
                super.onPostExecute(retono);

                // An empty or null result hides and clears the list, so results from an earlier
                // call do not remain on screen.
                if (UtilActivity.isNotEmpty(retono)) {
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(new ViabilidadeListAdapter(activity, retono));
                } else {
                    listView.setVisibility(View.GONE);
                    listView.setAdapter(null);
                }

            }

        }.execute();
    }

    /**
     * Wraps one product price in an ItemViabilidadeDTO and copies promotion data for its CEP,
     * product, plan type and payment form. Each promotion row overwrites only the fields it has
     * non-null, so with several rows the last non-null value per field wins. For example, values
     * 50, null and 40 leave 40. Without any rows the DTO keeps only what its constructor set.
     */
    private ItemViabilidadeDTO validarBookGrupoPromocao(ValorProdutoConsolidado valorProdutoConsolidado,
                                                        String cep, boolean temFidelidade) throws DataBaseException {

        ItemViabilidadeDTO retorno = new ItemViabilidadeDTO(valorProdutoConsolidado, temFidelidade);

        List<BookGrupoPromocao> listaPromocao =
                DAOFactory.getInstance(activity).getBookGrupoPromocaoDAO()
                        .consultarPromocao(cep,
                                valorProdutoConsolidado.getProduto(),
                                valorProdutoConsolidado.getProdutoTipoSatelite(),
                                valorProdutoConsolidado.getFormaPagamento());

        if (UtilActivity.isNotEmpty(listaPromocao)) {

            for (BookGrupoPromocao bookGrupoPromocao : listaPromocao) {
                if (bookGrupoPromocao.getValor() != null) {
                    retorno.setValorPromocional(bookGrupoPromocao.getValor());
                }

                if (bookGrupoPromocao.getDuracaoPromocao() != null) {
                    retorno.setDuracaoPromocao(bookGrupoPromocao.getDuracaoPromocao());
                }

                // The loyalty flag chooses which fee column is read, and each column goes to its
                // own setter: with loyalty the with-loyalty fee sets valorAdesao, otherwise the
                // without-loyalty fee sets valorAdesaoSemFidelidade.
                if (temFidelidade) {
                    if (bookGrupoPromocao.getValorAdesaoComFidelidade() != null) {
                        retorno.setValorAdesao(bookGrupoPromocao.getValorAdesaoComFidelidade());
                    }
                } else {
                    if (bookGrupoPromocao.getValorAdesaoSemFidelidade() != null) {
                        retorno.setValorAdesaoSemFidelidade(bookGrupoPromocao.getValorAdesaoSemFidelidade());
                    }
                }
            }
        }

        return retorno;
    }
}
