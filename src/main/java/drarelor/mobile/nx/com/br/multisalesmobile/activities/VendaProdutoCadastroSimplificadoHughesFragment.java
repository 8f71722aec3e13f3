/*
 * Drives the package step of a simplified sale: the user picks a satellite product type, a plan, a
 * monthly payment method, a setup-fee (adesão) payment method and whether the sale carries
 * fidelity, and the screen shows prices and plan details read through the DAOs. The spinners form
 * a cascade: a type selection reloads the plan list, a plan selection reloads both payment lists,
 * and a payment or fidelity change recomputes the details through detalharDadosProduto. Every
 * spinner starts with a placeholder at position 0, so each backing list is read at position minus
 * one. For a saved sale or draft, popularValoresCamposEntrada replays the stored choices. The
 * ICadastro methods avancar, obterDadosDoFormulario and salvarRascunho then validate the choices,
 * copy them into the Venda and store them in a draft.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoPromocao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Produto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ValorProdutoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInternet;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class VendaProdutoCadastroSimplificadoHughesFragment extends Fragment implements ICadastro {

    private RelativeLayout relativeLayout;
    /**
     * Set once the layout has been inflated and filled, so onCreateView returns the same view on
     * later calls instead of rebuilding it and losing the current selections.
     */
    private boolean camposCarregados = false;
    private VendaSimplificadaHughesActivity activity;
    private Venda venda;

    private TextView valorCheioTV;
    private TextView valorPromocionalTV;
    private TextView duracaoPromocionalTV;
    private TextView valorAdesaoTV;
    private TextView fidelidadeTV;

    private TextView velocidadeDownloadTV;
    private TextView velocidadeUploadTV;
    private TextView franquiaPrincipalTV;
    private TextView franquiaExtraTV;
    private TextView franquiaTotalTV;
    private TextView horarioFranquiaExtraTV;

    private Spinner produtoTipoSateliteSP;
    private Spinner produtoSP;
    private Spinner formaPagamentoSP;
    private Spinner formaPagamentoAdesaoSP;

    /**
     * Discount for the chosen monthly payment method, taken from the consolidated values last
     * shown and copied into the VendaInternet by obterDadosDoFormulario.
     */
    private BigDecimal descontoFormaPagamento;
    /**
     * Price from the promotion book; reset to null on every promotion lookup, so it is non-null
     * only when a promotion with a value matched the current selection.
     */
    private BigDecimal valorPromocional;
    /**
     * Promotional price from the consolidated values; obterDadosDoFormulario subtracts
     * valorPromocional from it to get the promotional discount.
     */
    private BigDecimal valorMensalComDesconto;

    /**
     * Monthly payment methods in spinner order with the placeholder excluded, so spinner position
     * p maps to index p - 1.
     */
    private List<EFormaPagamento> formaPagamentos;
    /**
     * Setup-fee payment methods in spinner order, aligned with their spinner the same way as
     * formaPagamentos.
     */
    private List<EFormaPagamento> formasPagamentosAdesao;
    private EFormaPagamento formaPagamento;
    private EFormaPagamento formaPagamentoAdesao;

    private Produto produto;
    /**
     * Old plan entry that validarProdutoAntigo moved away from; kept so that entry can be selected
     * again when payment and fidelity return to the saved ones.
     */
    private Produto produtoAux;

    private ProdutoTipoSatelite produtoTipoSatelite;

    private List<ProdutoTipoSatelite> produtosTipoSatelite;
    private List<ValorProdutoConsolidado> valorProdutoConsolidados;

    private RelativeLayout valorCheioRL;
    private RelativeLayout fidelidadeRL;
    private RelativeLayout produtoValorDetalheRL;
    private RelativeLayout produtoDetalheRL;

    private CheckBox comFidadelidadeCB;

    /**
     * True when the values recorded on the saved sale differ from the current consolidated values;
     * carregarProdutos then appends the saved plan as an extra "(Antigo)" entry at the end of the
     * plan list.
     */
    private boolean possuiProdutoAntigo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a VendaSimplificadaHughesActivity; the cast throws ClassCastException
        // otherwise.
        activity = (VendaSimplificadaHughesActivity) getActivity();

        venda = activity.getVenda();
        // Guarantees a VendaInternet exists, so the many venda.getVendaInternet() calls below can
        // dereference it without a null check.
        if (venda.getVendaInternet() == null) {
            venda.setVendaInternet(new VendaInternet());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup run once per fragment instance; later calls hand back the kept
        // layout with its current selections.
        if (!camposCarregados) {
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_produto_cadastro_simplificado_hughes, container, false);

            criarCamposEntrada();
            // Listeners are attached before the initial values are populated, so the selections
            // set while populating go through the same cascade as user choices.
            setarEventosComponente();
            popularValoresCamposEntrada();

            camposCarregados = true;
        }
        return relativeLayout;
    }

    private void criarCamposEntrada() {
        this.valorCheioTV = relativeLayout.findViewById(R.id.valorCheioTV);
        this.valorPromocionalTV = relativeLayout.findViewById(R.id.valorPromocionalTV);
        this.duracaoPromocionalTV = relativeLayout.findViewById(R.id.duracaoPromocionalTV);
        this.valorAdesaoTV = relativeLayout.findViewById(R.id.valorAdesaoTV);
        this.fidelidadeTV = relativeLayout.findViewById(R.id.fidelidadeTV);
        this.velocidadeDownloadTV = relativeLayout.findViewById(R.id.velocidadeDownloadTV);
        this.velocidadeUploadTV = relativeLayout.findViewById(R.id.velocidadeUploadTV);
        this.franquiaPrincipalTV = relativeLayout.findViewById(R.id.franquiaPrincipalTV);
        this.franquiaExtraTV = relativeLayout.findViewById(R.id.franquiaExtraTV);
        this.franquiaTotalTV = relativeLayout.findViewById(R.id.franquiaTotalTV);
        this.horarioFranquiaExtraTV = relativeLayout.findViewById(R.id.horarioFranquiaExtraTV);

        this.produtoTipoSateliteSP = relativeLayout.findViewById(R.id.produtoTipoSateliteSP);
        this.produtoSP = relativeLayout.findViewById(R.id.produtoSP);
        this.formaPagamentoSP = relativeLayout.findViewById(R.id.formaPagamentoSP);
        this.formaPagamentoAdesaoSP = relativeLayout.findViewById(R.id.spinnerFormaPagamentoAdesao);

        this.valorCheioRL = relativeLayout.findViewById(R.id.valorCheioRL);
        this.produtoValorDetalheRL = relativeLayout.findViewById(R.id.produtoValorDetalheRL);
        // Both detail panels start hidden and become visible only when
        // validarValorProdutoConsolidado finds values for a complete selection.
        this.produtoValorDetalheRL.setVisibility(View.GONE);
        this.produtoDetalheRL = relativeLayout.findViewById(R.id.produtoDetalheRL);
        this.produtoDetalheRL.setVisibility(View.GONE);
        this.fidelidadeRL = relativeLayout.findViewById(R.id.fidelidadeRL);
        this.comFidadelidadeCB = relativeLayout.findViewById(R.id.comFidadelidadeCB);
    }

    private void setarEventosComponente() {
        produtoTipoSateliteSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and leaves the type null; any other position maps
                // to produtosTipoSatelite at position - 1.
                produtoTipoSatelite = null;
                if (position > 0) {
                    produtoTipoSatelite = produtosTipoSatelite.get(position - 1);
                    if (activity.isAbaPacote()) {
                        activity.atualizarAbas(EVendaFluxo.PACOTE);
                    }
                }
                // Reloads the plans for the new type, or disables the plan spinner when the type
                // was cleared.
                carregarProdutos();
                // For a community type on the package tab, the first listed plan is chosen
                // automatically with boleto for both payments and fidelity off. The plan spinner
                // goes to position 1 to match index 0 of valorProdutoConsolidados, and both
                // payment lists are loaded before their spinners are set, so the indexOf lookups
                // can find the boleto entry.
                if ((activity.isAbaPacote() && isComunidade()) && UtilActivity.isNotEmpty(valorProdutoConsolidados)) {
                    produto = valorProdutoConsolidados.get(0).getProduto();
                    carregarFormaPagamento();
                    carregarFormaPagamentoAdesao();
                    produtoSP.setSelection(1);
                    formaPagamentoAdesao = EFormaPagamento.BOLETO;
                    formaPagamento = EFormaPagamento.BOLETO;
                    formaPagamentoSP.setSelection(formaPagamentos.indexOf(formaPagamento) + 1);
                    formaPagamentoAdesaoSP.setSelection(formasPagamentosAdesao.indexOf(formaPagamentoAdesao) + 1);
                    comFidadelidadeCB.setChecked(false);
                }

                activity.getVendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment().setarFaturaDigitalPadrao();

            }

            @Override
            public void onNothingSelected(
                    AdapterView<?> parent) {
            }
        });

        produtoSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The details are hidden on every plan change and come back only when a payment
                // selection recomputes them; position p maps to valorProdutoConsolidados at p - 1.
                produtoValorDetalheRL.setVisibility(View.GONE);
                produtoDetalheRL.setVisibility(View.GONE);
                produto = null;
                if (position > 0) {
                    produto = valorProdutoConsolidados.get(position - 1).getProduto();
                    try {
                        // Re-reads the plan by id through the product DAO, so the checks below,
                        // such as isProdutoAntigo, use the stored record rather than the list
                        // entry; a database error is rethrown unchecked.
                        produto = (Produto) DAOFactory.getInstance(activity).getProdutoDAO().obterPorId(produto.getId());
                    } catch (DataBaseException e) {
                        throw new RuntimeException(e);
                    }

                    // Clearing formaPagamento makes carregarFormaPagamento fall back to the saved
                    // method or the default instead of reselecting the previous one.
                    if (produto.isProdutoAntigo()) {
                        formaPagamento = null;
                    }
                    // produtoAux is kept only while the same plan stays selected, so
                    // validarProdutoAntigo switches back to the old entry only for the plan it
                    // moved away from.
                    if (!produto.equals(produtoAux)) {
                        produtoAux = null;
                    }
                }

                // Both payment lists depend on the plan; with no plan each spinner gets only a
                // "SELECIONE O PRODUTO" item and is disabled.
                carregarFormaPagamento();
                carregarFormaPagamentoAdesao();
            }

            @Override
            public void onNothingSelected(
                    AdapterView<?> parent) {
            }
        });

        formaPagamentoAdesaoSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The setup-fee method is passed to the host activity and the details are
                // recomputed, since the fee values shown depend on this method.
                formaPagamentoAdesao = null;
                if (position > 0) {
                    formaPagamentoAdesao = formasPagamentosAdesao.get(position - 1);
                }

                activity.carregarFormaPagamentoAdesao(formaPagamentoAdesao);
                detalharDadosProduto();
            }

            @Override
            public void onNothingSelected(
                    AdapterView<?> parent) {
            }
        });

        formaPagamentoSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                formaPagamento = null;
                // The fidelity checkbox can be toggled only while a monthly payment method is
                // selected.
                comFidadelidadeCB.setClickable(false);
                if (position > 0) {
                    comFidadelidadeCB.setClickable(true);
                    formaPagamento = formaPagamentos.get(position - 1);
                    // Runs before the activity is told about the method, so any switch between the
                    // saved plan's entries happens first; the same-card check then uses the
                    // setup-fee method the activity holds.
                    validarProdutoAntigo();
                    activity.carregarFormaPagamentoMensalidade(formaPagamento);
                    activity.validarCampoMesmoCartao(activity.getFormaPagamentoAdesao());

                }

                // Runs for every selection, including the placeholder, so the panels are hidden
                // when the method is cleared.
                detalharDadosProduto();

            }

            @Override
            public void onNothingSelected(
                    AdapterView<?> parent) {
            }
        });

        comFidadelidadeCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick runs after the box has already toggled, so isChecked gives the new
                // state.
                if (comFidadelidadeCB.isChecked()) {
                    validarProdutoAntigo();
                    detalharDadosProduto();
                } else {
                    // Unchecking must be confirmed in a dialog that cannot be dismissed without a
                    // choice: "Sim" keeps the box unchecked and recomputes with the no-fidelity
                    // fee, while "Não" re-checks it and leaves the shown values as they were
                    // computed for the checked state.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle("Alerta");
                    builder.setMessage("Remover a fidelidade irá alterar o valor da adesão. Deseja realmente remover?");
                    builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            validarProdutoAntigo();
                            detalharDadosProduto();
                        }
                    });
                    builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            comFidadelidadeCB.setChecked(true);
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    private void validarProdutoAntigo() {
        // Applies only to a sale that was already saved (id neither null nor 0). When the monthly
        // method and fidelity flag match the saved ones and the user had been moved off the saved
        // plan's old entry, it reselects that entry and forgets produtoAux. Otherwise, if the
        // current plan is an old one, it remembers it and moves to the regular entry of the saved
        // plan, since validarAlteracaoConsolidado restores saved values only for the saved
        // combination.
        if (venda.getId() != null && venda.getId() != 0) {
            if (formaPagamento.equals(venda.getVendaFormaPagamento().getFormaPagamento()) && (comFidadelidadeCB.isChecked() ? EBoolean.TRUE : EBoolean.FALSE).equals(venda.getFidelidade())) {
                if (produtoAux != null && produtoAux.equals(venda.getVendaInternet().getProduto())) {
                    // Position size() is the last spinner item: with 4 entries in
                    // valorProdutoConsolidados the spinner has positions 0 to 4, and 4 holds the
                    // last entry, where carregarProdutos appends the old plan.
                    produtoSP.setSelection(valorProdutoConsolidados.size(), false);
                    produtoAux = null;
                }
            } else if (produto.isProdutoAntigo()) {
                // The entry at the current spinner position is remembered before
                // selecionarProdutoDoValorProdutoConsolidado moves to the first entry equal to the
                // saved plan.
                produtoAux = valorProdutoConsolidados.get(produtoSP.getSelectedItemPosition() - 1).getProduto();
                selecionarProdutoDoValorProdutoConsolidado();
            }
        }

    }

    public EFormaPagamento getFormaPagamentoSelecionada() {
        // Reads the method shown at the spinner position minus one, not the formaPagamento field.
        // Precondition: a method must be selected, because position 0 maps to index -1, which
        // List.get rejects.
        return formaPagamentos != null && this.formaPagamentoSP != null ? formaPagamentos.get(this.formaPagamentoSP.getSelectedItemPosition() - 1) : null;
    }

    public EFormaPagamento getFormaPagamentoAdesaoSelecionada() {
        return this.formaPagamentoAdesao;
    }

    public ProdutoTipoSatelite getProdutoTipoSatelite() {
        return produtoTipoSatelite;
    }

    public boolean isComunidade() {
        // True only for a type whose description equals the name of COMUNIDADE or COMUNIDADE_PJ; a
        // null type gives false.
        return this.produtoTipoSatelite != null &&
                (EProdutoTipoSatelite.COMUNIDADE.name().equals(this.produtoTipoSatelite.getDescricao()) ||
                        EProdutoTipoSatelite.COMUNIDADE_PJ.name().equals(this.produtoTipoSatelite.getDescricao())
                );
    }

    private void popularValoresCamposEntrada() {
        // Fidelity defaults to checked for a sale with no stored choice.
        if (this.venda.getFidelidade() != null) {
            this.comFidadelidadeCB.setChecked(EBoolean.TRUE.equals(this.venda.getFidelidade()));
        } else {
            this.comFidadelidadeCB.setChecked(true);
        }

        // For a saved sale or a draft, the stored plan, type and payment methods are restored and
        // the price fields are filled for them. validarAlteracaoConsolidado must run last, because
        // it compares the text just written by the two lookups with the values recorded on the
        // sale, and it must set possuiProdutoAntigo before carregarProdutos builds the plan list.
        if ((this.venda.getId() != null && this.venda.getId() != 0) || activity.isRascunho()) {
            this.produto = this.venda.getVendaInternet().getProduto();
            this.produtoTipoSatelite = this.venda.getVendaInternet().getProdutoTipoSatelite();
            this.formaPagamento = this.venda.getVendaFormaPagamento().getFormaPagamento();
            this.formaPagamentoAdesao = this.venda.getVendaFormaPagamentoAdesao().getFormaPagamento(this.produto.getPlanoExclusivo());

            validarValorProdutoConsolidado(this.produto, this.produtoTipoSatelite, this.formaPagamento, this.formaPagamentoAdesao);
            validarBookGrupoPromocao(this.produto, this.produtoTipoSatelite, this.formaPagamento);
            this.possuiProdutoAntigo = validarAlteracaoConsolidado(venda.getVendaInternet());

        }

        // The type list is loaded for ETipoPessoa.PF here; carregarProdutoTipoSatelite selects the
        // saved type, and the position it set is read back to drive the plan list directly.
        this.carregarProdutoTipoSatelite(ETipoPessoa.PF);
        if (UtilActivity.isNotEmpty(this.produtosTipoSatelite) && this.venda.getVendaInternet().getProdutoTipoSatelite() != null && this.produtoTipoSateliteSP.getSelectedItemPosition() > 0) {
            this.produtoTipoSatelite = this.produtosTipoSatelite.get(this.produtoTipoSateliteSP.getSelectedItemPosition() - 1);
            this.carregarProdutos();
        }

        // Same pattern one level down: the plan chosen by carregarProdutos is read back, re-read
        // by id, and used to load both payment lists.
        if (UtilActivity.isNotEmpty(this.valorProdutoConsolidados) && this.venda.getVendaInternet().getProduto() != null && this.produtoSP.getSelectedItemPosition() > 0) {
            this.produto = this.valorProdutoConsolidados.get(this.produtoSP.getSelectedItemPosition() - 1).getProduto();
            try {
                this.produto = (Produto) DAOFactory.getInstance(activity).getProdutoDAO().obterPorId(produto.getId());
            } catch (DataBaseException e) {
                throw new RuntimeException(e);
            }
            this.carregarFormaPagamento();
            this.carregarFormaPagamentoAdesao();
        }
        // The setup-fee method is derived from the stored payment data: an exclusive plan uses
        // INSTALACAO, bank data gives DEBITO, card data gives CARTAO, and anything else gives
        // BOLETO.
        if (UtilActivity.isNotEmpty(this.formasPagamentosAdesao) && venda.getVendaFormaPagamentoAdesao() != null) {
            if (this.produto.getPlanoExclusivo() != null && this.produto.getPlanoExclusivo().getBoolean()) {
                this.formaPagamentoAdesao = EFormaPagamento.INSTALACAO;
            } else {
                if (venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco() != null) {
                    formaPagamentoAdesao = EFormaPagamento.DEBITO;
                } else if (venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() != null) {
                    formaPagamentoAdesao = EFormaPagamento.CARTAO;
                } else {
                    formaPagamentoAdesao = EFormaPagamento.BOLETO;
                }
            }
            activity.carregarFormaPagamentoAdesao(this.formaPagamentoAdesao);
            // indexOf returns -1 for a method missing from the list, so the +1 then selects the
            // placeholder at 0.
            this.formaPagamentoAdesaoSP.setSelection(this.formasPagamentosAdesao.indexOf(this.formaPagamentoAdesao) + 1);
        }
        // With the monthly method restored by carregarFormaPagamento, the details are computed
        // once for the full restored selection.
        if (UtilActivity.isNotEmpty(this.formaPagamentos) && this.venda.getVendaFormaPagamento() != null && this.venda.getVendaFormaPagamento().getFormaPagamento() != null && this.formaPagamentoSP.getSelectedItemPosition() > 0) {
            this.formaPagamento = this.formaPagamentos.get(this.formaPagamentoSP.getSelectedItemPosition() - 1);
            this.detalharDadosProduto();
        }
    }

    @Override
    public boolean avancar() {
        // Returns true when every required choice is made; otherwise it switches to the package
        // tab and returns false. An exception during validation is only logged, and the method
        // then returns true.
        try {

            if (validarCamposObrigatorios()) {
                return true;
            } else {
                activity.irParaAba(EVendaFluxo.PACOTE);
                return false;
            }
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }

        return true;
    }

    private boolean validarCamposObrigatorios() {

        // Checks the four spinners in screen order and stops at the first one still on its
        // placeholder, showing a short toast for it.
        if (this.produtoTipoSateliteSP.getSelectedItemPosition() == 0) {
            UtilActivity.makeShortToast("Informe o tipo de produto.", this.activity);
            return false;
        }

        if (this.produtoSP.getSelectedItemPosition() == 0) {
            UtilActivity.makeShortToast("Informe o plano.", this.activity);
            return false;
        }

        if (this.formaPagamentoSP.getSelectedItemPosition() == 0) {
            UtilActivity.makeShortToast("Informe a forma de pagamento.", this.activity);
            return false;
        }

        if (this.formaPagamentoAdesaoSP.getSelectedItemPosition() == 0) {
            UtilActivity.makeShortToast("Informe a forma de pagamento da adesão.", this.activity);
            return false;
        }

        // On success the selected type's description is stored as the "produtoTipoSatelite" extra
        // on the host activity's intent.
        putProdutoTipoSatelite(this.produtosTipoSatelite.get(this.produtoTipoSateliteSP.getSelectedItemPosition() - 1).getDescricao());

        return true;
    }

    private void putProdutoTipoSatelite(String descricao) {
        this.getActivity().getIntent().putExtra("produtoTipoSatelite", descricao);
    }

    @Override
    public void obterDadosDoFormulario() {
        // Builds a new VendaInternet from the current selection and the shown text, then makes it
        // the sale's only internet item.
        VendaInternet vendaInternet = new VendaInternet();

        vendaInternet.setProduto(this.produto);
        vendaInternet.setProdutoTipoSatelite(this.produtoTipoSatelite);
        vendaInternet.setDescontoFormaPagamento(this.descontoFormaPagamento);
        // The promotional discount is the consolidated promotional price minus the promotion-book
        // price, e.g. 199.90 - 149.90 = 50.00; it is set only when the last promotion lookup
        // supplied a value.
        if (this.valorPromocional != null) {
            vendaInternet.setDescontoPromocional(this.valorMensalComDesconto.subtract(this.valorPromocional));
        }

        if (UtilActivity.isNotEmpty(this.valorCheioTV)) {
            vendaInternet.setValorPosPromocao(UtilMask.converterStringEmBigDecimal(this.valorCheioTV.getText().toString()));
        }
        if (UtilActivity.isNotEmpty(this.valorPromocionalTV)) {
            vendaInternet.setValorPromocional(UtilMask.converterStringEmBigDecimal(this.valorPromocionalTV.getText().toString()));
        }

        if (UtilActivity.isNotEmpty(this.valorAdesaoTV)) {
            vendaInternet.setValorTotalAdesao(UtilMask.converterStringEmBigDecimal(this.valorAdesaoTV.getText().toString()));
        }
        // Duration and fidelity months are parsed as integers; text that is not a plain number
        // raises an exception that is swallowed, leaving the field unset.
        if (UtilActivity.isNotEmpty(this.duracaoPromocionalTV.getText().toString())) {
            try {
                vendaInternet.setDuracaoPromocao(Integer.valueOf(this.duracaoPromocionalTV.getText().toString()));
            } catch (Exception ignored) {
            }
        }

        if (UtilActivity.isNotEmpty(this.franquiaPrincipalTV)) {
            vendaInternet.setFranquiaPrincipal(this.franquiaPrincipalTV.getText().toString());
        }
        if (UtilActivity.isNotEmpty(this.franquiaExtraTV)) {
            vendaInternet.setFranquiaExtra(this.franquiaExtraTV.getText().toString());
        }
        if (UtilActivity.isNotEmpty(this.franquiaTotalTV)) {
            vendaInternet.setFranquiaTotal(this.franquiaTotalTV.getText().toString());
        }
        if (UtilActivity.isNotEmpty(this.horarioFranquiaExtraTV)) {
            vendaInternet.setHorarioFranquiaExtra(this.horarioFranquiaExtraTV.getText().toString());
        }

        // Without fidelity the months are stored as null even if fidelidadeTV still shows a number
        // from an earlier lookup.
        if (comFidadelidadeCB.isChecked()) {
            if (UtilActivity.isNotEmpty(this.fidelidadeTV.getText().toString())) {
                try {
                    vendaInternet.setFidelidade(Integer.valueOf(this.fidelidadeTV.getText().toString()));
                } catch (Exception ignored) {
                }
            }
        } else {
            vendaInternet.setFidelidade(null);
        }

        if (UtilActivity.isNotEmpty(this.velocidadeDownloadTV)) {
            vendaInternet.setVelocidadeDownload(this.velocidadeDownloadTV.getText().toString());
        }
        if (UtilActivity.isNotEmpty(this.velocidadeUploadTV)) {
            vendaInternet.setVelocidadeUpload(this.velocidadeUploadTV.getText().toString());
        }

        // The sale-level flag mirrors the checkbox and is what validarProdutoAntigo and
        // validarAlteracaoConsolidado compare against.
        this.venda.setFidelidade(comFidadelidadeCB.isChecked() ? EBoolean.TRUE : EBoolean.FALSE);
        // A fresh single-element list replaces any previous one, and vendaInternet and
        // vendasInternet then refer to the same object.
        this.venda.setVendasInternet(new ArrayList<VendaInternet>());
        this.venda.getVendasInternet().add(vendaInternet);
        this.venda.setVendaInternet(vendaInternet);
    }

    public void carregarProdutoTipoSatelite(ETipoPessoa tipoPessoa) {
        // A null person type does nothing; on a load failure a toast is shown and the spinner is
        // left unchanged.
        if (tipoPessoa != null) {
            try {
                this.produtosTipoSatelite = DAOFactory.getInstance(activity).getProdutoTipoSateliteDAO().obterPorEtipoPessoa(tipoPessoa);
            } catch (Exception e) {
                UtilActivity.makeLongToast("Erro ao carregar os produtos tipos satelite: ", activity);
                return;
            }

            // The items are the placeholder followed by each type's display text in list order,
            // keeping position p aligned with index p - 1.
            List<String> items = new ArrayList<>();
            items.add("SELECIONE");

            for (ProdutoTipoSatelite produtoTipoSatelite : this.produtosTipoSatelite) {
                items.add(produtoTipoSatelite.getDescricaoExibicao());
            }

            UtilActivity.setAdapter(activity, this.produtoTipoSateliteSP, items);

            if (UtilActivity.isNotEmpty(this.produtosTipoSatelite) && this.venda.getVendaInternet().getProdutoTipoSatelite() != null) {
                // Selects the saved type without animation; a saved type absent from the list
                // makes indexOf return -1, which lands on the placeholder.
                this.produtoTipoSateliteSP.setSelection(this.produtosTipoSatelite.indexOf(this.venda.getVendaInternet().getProdutoTipoSatelite()) + 1, false);
            }
        }
    }

    private void carregarProdutos() {
        // Fills the plan spinner for the current type and the client's city. A type with no plans
        // gives only "SELECIONE", a database error gives a toast and an empty list, and no type
        // gives a disabled spinner showing "SELECIONE O TIPO DE PRODUTO".
        List<String> items = new ArrayList<>();

        if (this.produtoTipoSatelite != null) {
            try {

                this.valorProdutoConsolidados = DAOFactory.getInstance(activity).getProdutoDAO().obterPorProdutoTipoSateliteCidade(this.produtoTipoSatelite, this.venda.getCliente().getEndereco().getCidade());
                // When the saved sale's recorded values differ from the current ones and the saved
                // type is selected again, the saved plan is appended as the last entry, labelled
                // "(Antigo)" and built from the saved plan's id and description.
                if (possuiProdutoAntigo && venda.getVendaInternet().getProdutoTipoSatelite().equals(produtoTipoSatelite)) {
                    Produto produto = new Produto(this.venda.getVendaInternet().getProduto().getId(), this.venda.getVendaInternet().getProduto().getDescricao(), true);
                    String produtoLabel = UtilActivity.formatarCamelCase(venda
                            .getVendaInternet()
                            .getProdutoTipoSatelite().getDescricaoExibicao() + " " + produto.getDescricao());
                    this.valorProdutoConsolidados.add(new ValorProdutoConsolidado(produtoLabel + " (Antigo)", produto));
                }

                items.add("SELECIONE");

                if (UtilActivity.isNotEmpty(this.valorProdutoConsolidados)) {
                    for (ValorProdutoConsolidado valorProdutoConsolidado : this.valorProdutoConsolidados) {
                        // Labels are uppercased for display, including the "(Antigo)" suffix.
                        items.add(valorProdutoConsolidado.getProdutoLabel().toUpperCase());
                    }
                }

                this.produtoSP.setEnabled(true);

            } catch (DataBaseException e) {
                Log.e("ERRO", "Erro ao carregar produtos.", e);
                UtilActivity.makeShortToast("Não foi possível listar as produtos.", this.activity);
                this.valorProdutoConsolidados = new ArrayList<>();
            }
        } else {
            items.add("SELECIONE O TIPO DE PRODUTO");
            this.produtoSP.setEnabled(false);
            this.valorProdutoConsolidados = new ArrayList<>();
        }

        UtilActivity.setAdapter(activity, this.produtoSP, items);

        // Restores the saved plan only when the saved type is the current one: the old entry at
        // the end when possuiProdutoAntigo is set, otherwise the first regular entry equal to the
        // saved plan.
        if (UtilActivity.isNotEmpty(this.valorProdutoConsolidados) && this.venda.getVendaInternet().getProduto() != null && this.venda.getVendaInternet().getProdutoTipoSatelite().equals(this.produtoTipoSatelite)) {
            if (this.possuiProdutoAntigo) {
                this.produtoSP.setSelection(this.valorProdutoConsolidados.size(), false);
            } else {
                selecionarProdutoDoValorProdutoConsolidado();
            }
        }
    }

    private void selecionarProdutoDoValorProdutoConsolidado() {

        // Linear search with Produto.equals; the first match wins, and if none matches the
        // selection is left as it was.
        for (int i = 0; i < this.valorProdutoConsolidados.size(); i++) {
            if (this.valorProdutoConsolidados.get(i).getProduto().equals(this.venda.getVendaInternet().getProduto())) {
                this.produtoSP.setSelection(i + 1, false);
                break;
            }
        }

    }

    private void carregarFormaPagamento() {
        // Fills the monthly payment spinner with the methods available for the plan, type and
        // client's city, then chooses the selection.
        List<String> items = new ArrayList<>();

        if (this.produto != null) {
            try {
                this.formaPagamentos = DAOFactory
                        .getInstance(activity)
                        .getValorProdutoConsolidadoDAO()
                        .obterFormaPagamento(this.produto, this.produtoTipoSatelite, this.venda.getCliente().getEndereco().getCidade());
                items.add("SELECIONE");

                if (UtilActivity.isNotEmpty(this.formaPagamentos)) {
                    List<EFormaPagamento> formasExibidas = new ArrayList<>();
                    for (EFormaPagamento formaPagamento : this.formaPagamentos) {
                        // INSTALACAO is never shown for the monthly payment, so it is also left
                        // out of formaPagamentos to keep the list aligned with the spinner.
                        if (!formaPagamento.equals(EFormaPagamento.INSTALACAO)) {
                            items.add(formaPagamento.getDescricao());
                            formasExibidas.add(formaPagamento);
                        }
                    }
                    this.formaPagamentos = formasExibidas;
                }

                this.formaPagamentoSP.setEnabled(true);
            } catch (DataBaseException e) {
                Log.e("ERRO", "Erro ao carregar forma de pagamento.", e);
                UtilActivity.makeShortToast("Não foi possível listar as formas de pagamentos.", this.activity);
                this.formaPagamentos = new ArrayList<>();
            }
        } else {
            items.add("SELECIONE O PRODUTO");
            this.formaPagamentoSP.setEnabled(false);
            this.formaPagamentos = new ArrayList<>();
        }
        UtilActivity.setAdapter(activity, this.formaPagamentoSP, items);

        // Without a current method, the saved one is restored only when the saved plan and type
        // equal the current ones. With a current method, that method is reselected; if the new
        // plan does not offer it, indexOf gives -1 and the spinner goes to position 0.
        if (this.formaPagamento == null) {
            if (UtilActivity.isNotEmpty(this.formaPagamentos) && this.venda.getVendaFormaPagamento() != null && this.venda.getVendaFormaPagamento().getFormaPagamento() != null &&
                    this.venda.getVendaInternet().getProduto() != null && this.venda.getVendaInternet().getProduto().equals(this.produto) &&
                    this.venda.getVendaInternet().getProdutoTipoSatelite() != null && this.venda.getVendaInternet().getProdutoTipoSatelite().equals(this.produtoTipoSatelite)) {
                this.formaPagamentoSP.setSelection(this.formaPagamentos.indexOf(this.venda.getVendaFormaPagamento().getFormaPagamento()) + 1, false);
            }
        } else {
            this.formaPagamentoSP.setSelection(this.formaPagamentos.indexOf(this.formaPagamento) + 1, false);
        }

        // A new sale (id null or 0) with nothing chosen defaults to DEBITO when it is offered,
        // e.g. [BOLETO, DEBITO, CARTAO] selects position 2.
        if ((this.venda.getId() == null || this.venda.getId() == 0) && this.formaPagamento == null && this.formaPagamentos.contains(EFormaPagamento.DEBITO)) {
            this.formaPagamentoSP.setSelection(this.formaPagamentos.indexOf(EFormaPagamento.DEBITO) + 1);
        }
    }

    private void carregarFormaPagamentoAdesao() {
        // Fills the setup-fee spinner from the same payment query as the monthly list; any error
        // is caught and reported with a toast.
        try {
            List<String> items = new ArrayList<>();
            if (this.produto != null) {
                this.formasPagamentosAdesao = DAOFactory.getInstance(activity)
                        .getValorProdutoConsolidadoDAO()
                        .obterFormaPagamento(this.produto, this.produtoTipoSatelite, this.venda.getCliente().getEndereco().getCidade());

                items.add("SELECIONE");
                // An exclusive plan (planoExclusivo true) offers only INSTALACAO; any other plan
                // offers the queried methods except DEBITO, and the list is rebuilt so it stays
                // aligned with the spinner.
                if (produto.getPlanoExclusivo() != null && produto.getPlanoExclusivo().getBoolean()) {
                    this.formasPagamentosAdesao = new ArrayList<>();
                    this.formasPagamentosAdesao.add(EFormaPagamento.INSTALACAO);
                    items.add(EFormaPagamento.INSTALACAO.getDescricao());
                } else {
                    List<EFormaPagamento> formasExibidas = new ArrayList<>();
                    for (EFormaPagamento formaPagamento : this.formasPagamentosAdesao) {
                        if (!formaPagamento.equals(EFormaPagamento.DEBITO)) {
                            items.add(formaPagamento.getDescricao());
                            formasExibidas.add(formaPagamento);
                        }
                    }
                    this.formasPagamentosAdesao = formasExibidas;
                }
                this.formaPagamentoAdesaoSP.setEnabled(true);
            } else {
                items.add("SELECIONE O PRODUTO");
                this.formaPagamentoAdesaoSP.setEnabled(false);
                this.formasPagamentosAdesao = new ArrayList<>();
            }
            UtilActivity.setAdapter(activity, this.formaPagamentoAdesaoSP, items);

            // On the package tab or for a community type, the current setup-fee method is
            // reselected if it is set and listed; otherwise the spinner is reset to the
            // placeholder.
            if (activity.isAbaPacote() || isComunidade()) {
                if (UtilActivity.isNotEmpty(this.formasPagamentosAdesao) && this.formaPagamentoAdesao != null) {
                    this.formaPagamentoAdesaoSP.setSelection(this.formasPagamentosAdesao.indexOf(this.formaPagamentoAdesao) + 1);

                }
            } else {
                this.formaPagamentoAdesaoSP.setSelection(0);
            }

        } catch (Exception e) {
            Log.e("Erro", "", e);
            UtilActivity.makeShortToast("Não foi possível listar as formas de pagamento.", this.activity);
        }
    }

    private void detalharDadosProduto() {
        // Hides both panels and recomputes only when plan, type and both payment methods are set;
        // the panels reappear only if the consolidated lookup returns values.
        this.produtoValorDetalheRL.setVisibility(View.GONE);
        this.produtoDetalheRL.setVisibility(View.GONE);

        if (this.produto != null && this.produtoTipoSatelite != null && this.formaPagamento != null && this.formaPagamentoAdesao != null) {
            // Order matters: consolidated values come first, then the promotion book overrides the
            // promotional price, duration and fee, and for an old plan the saved sale's values are
            // written over both.
            this.validarValorProdutoConsolidado(this.produto, this.produtoTipoSatelite, this.formaPagamento, this.formaPagamentoAdesao);
            this.validarBookGrupoPromocao(this.produto, this.produtoTipoSatelite, this.formaPagamento);
            if (this.produto.isProdutoAntigo()) {
                validarAlteracaoConsolidado(venda.getVendaInternet());
            }
        }
    }

    private void validarValorProdutoConsolidado(Produto produto, ProdutoTipoSatelite produtoTipoSatelite, EFormaPagamento formaPagamento, EFormaPagamento formaPagamentoAdesao) {
        try {
            // Queries consolidated values twice, once for the monthly method and once for the
            // setup-fee method, and merges the two results with
            // UtilActivity.atualizarValoresProdutos before filling the views.
            List<ValorProdutoConsolidado> valorProdutoConsolidadas = DAOFactory
                    .getInstance(activity)
                    .getValorProdutoConsolidadoDAO()
                    .consultarValorProdutoConsolidadeo(produto, produtoTipoSatelite, formaPagamento, this.venda.getCliente().getEndereco().getCidade());

            List<ValorProdutoConsolidado> valorProdutoConsolidadosAdesao = DAOFactory
                    .getInstance(activity)
                    .getValorProdutoConsolidadoDAO()
                    .consultarValorProdutoConsolidadeo(produto, produtoTipoSatelite, formaPagamentoAdesao, this.venda.getCliente().getEndereco().getCidade());

            List<ValorProdutoConsolidado> valorProdutoConsolidadas1 = UtilActivity.atualizarValoresProdutos(valorProdutoConsolidadas, valorProdutoConsolidadosAdesao);
            if (UtilActivity.isNotEmpty(valorProdutoConsolidadas1)) {
                // Each entry overwrites the fields set by the previous one except where its value
                // is null, so with several entries the last non-null values are shown.
                for (ValorProdutoConsolidado valorProdutoConsolidado : valorProdutoConsolidadas1) {
                    this.produtoValorDetalheRL.setVisibility(View.VISIBLE);
                    this.produtoDetalheRL.setVisibility(View.VISIBLE);
                    this.valorCheioRL.setVisibility(View.VISIBLE);

                    this.descontoFormaPagamento = valorProdutoConsolidado.getDescontoFormaPagamento();

                    if (valorProdutoConsolidado.getValorCheio() != null) {
                        this.valorCheioTV.setText(UtilMask.formatarTextoMoeda(valorProdutoConsolidado.getValorCheio()));
                    }
                    if (valorProdutoConsolidado.getValorPromocional() != null) {
                        valorMensalComDesconto = valorProdutoConsolidado.getValorPromocional();
                        this.valorPromocionalTV.setText(UtilMask.formatarTextoMoeda(valorProdutoConsolidado.getValorPromocional()));

                        // The full-price row is hidden when it equals the promotional price;
                        // BigDecimal.equals also compares scale, so 99.9 and 99.90 count as
                        // different and the row stays visible.
                        if (valorProdutoConsolidado.getValorPromocional().equals(valorProdutoConsolidado.getValorCheio())) {
                            this.valorCheioRL.setVisibility(View.GONE);
                        }
                    }

                    if (valorProdutoConsolidado.getDuracaoPromocao() != null) {
                        this.duracaoPromocionalTV.setText(UtilActivity.validarDuracaoPromocao(valorProdutoConsolidado.getDuracaoPromocao()));
                    }

                    // The fee shown follows the checkbox: with fidelity the regular setup fee,
                    // without it the no-fidelity fee.
                    if (this.comFidadelidadeCB.isChecked()) {
                        if (valorProdutoConsolidado.getValorAdesao() != null) {
                            this.valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(valorProdutoConsolidado.getValorAdesao()));
                        }
                    } else {
                        if (valorProdutoConsolidado.getValorAdesaoSemFidelidade() != null) {
                            this.valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(valorProdutoConsolidado.getValorAdesaoSemFidelidade()));
                        }
                    }

                    if (this.comFidadelidadeCB.isChecked()) {
                        this.fidelidadeRL.setVisibility(View.VISIBLE);
                        if (valorProdutoConsolidado.getFidelidade() != null) {
                            this.fidelidadeTV.setText(valorProdutoConsolidado.getFidelidade().toString());
                        }
                    } else {
                        this.fidelidadeRL.setVisibility(View.GONE);
                    }

                    this.velocidadeDownloadTV.setText(valorProdutoConsolidado.getVelocidadeDownload());
                    this.velocidadeUploadTV.setText(valorProdutoConsolidado.getVelocidadeUpload());

                    this.franquiaPrincipalTV.setText(valorProdutoConsolidado.getFranquia());
                    this.franquiaExtraTV.setText(valorProdutoConsolidado.getFranquiaExtra());
                    this.franquiaTotalTV.setText(valorProdutoConsolidado.getFranquiaTotal());

                    // A missing or empty extra-franchise time is shown as "N/A".
                    if (valorProdutoConsolidado.getHorarioFranquiaExtra() == null || valorProdutoConsolidado.getHorarioFranquiaExtra().isEmpty()) {
                        this.horarioFranquiaExtraTV.setText("N/A");
                    } else {
                        this.horarioFranquiaExtraTV.setText(valorProdutoConsolidado.getHorarioFranquiaExtra());
                    }
                }
            }
        } catch (DataBaseException e) {

            // Lookup errors are only logged, so the panels may keep values from an earlier
            // selection or stay hidden.
            Log.e("ERRO", "Erro ao carregar detalhes do produto:", e);
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao detalhar produto:", e);
        }

    }

    private void validarBookGrupoPromocao(Produto produto, ProdutoTipoSatelite produtoTipoSatelite, EFormaPagamento formaPagamento) {
        // Resets valorPromocional first, then applies each promotion found for the client's postal
        // code, plan, type and monthly method; the setup-fee method plays no part in this lookup.
        this.valorPromocional = null;
        try {
            List<BookGrupoPromocao> bookGrupoPromocaos = DAOFactory.getInstance(activity).getBookGrupoPromocaoDAO().consultarPromocao(this.venda.getCliente().getEndereco().getCep(), produto, produtoTipoSatelite, formaPagamento);
            if (UtilActivity.isNotEmpty(bookGrupoPromocaos)) {
                for (BookGrupoPromocao bookGrupoPromocao : bookGrupoPromocaos) {
                    if (bookGrupoPromocao.getValor() != null) {
                        this.valorPromocional = bookGrupoPromocao.getValor();
                        this.valorPromocionalTV.setText(UtilMask.formatarTextoMoeda(bookGrupoPromocao.getValor()));
                    }
                    if (bookGrupoPromocao.getDuracaoPromocao() != null) {
                        this.duracaoPromocionalTV.setText(UtilActivity.validarDuracaoPromocao(bookGrupoPromocao.getDuracaoPromocao()));
                    }
                    // As with the consolidated values, the promotion's setup fee is chosen by the
                    // fidelity checkbox and replaces the fee already shown.
                    if (comFidadelidadeCB.isChecked()) {
                        if (bookGrupoPromocao.getValorAdesaoComFidelidade() != null) {
                            this.valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(bookGrupoPromocao.getValorAdesaoComFidelidade()));
                        }
                    } else {
                        if (bookGrupoPromocao.getValorAdesaoSemFidelidade() != null) {
                            this.valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(bookGrupoPromocao.getValorAdesaoSemFidelidade()));
                        }
                    }
                }
            }
        } catch (DataBaseException e) {
            Log.e("ERRO", "Erro ao carregar detalhes do book de promocao:", e);
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao detalhar book de promocao:", e);
        }
    }

    private boolean validarAlteracaoConsolidado(VendaInternet vendaInternet) {
        // Applies only to a saved sale whose plan, type, monthly method and fidelity flag all
        // equal the current ones. Each shown value is compared with the one recorded on the given
        // VendaInternet, with money formatted the same way, and where they differ the recorded
        // value is written back. Returns true if any field was replaced. Duration and fidelity
        // months are compared only when recorded.
        boolean teveAlteracao = false;
        if (this.venda.getId() != null && this.venda.getId() != 0 &&
                (vendaInternet.getProduto().equals(this.produto) && vendaInternet.getProdutoTipoSatelite().equals(this.produtoTipoSatelite) &&
                        this.venda.getVendaFormaPagamento().getFormaPagamento().equals(this.formaPagamento) &&
                        (comFidadelidadeCB.isChecked() ? EBoolean.TRUE : EBoolean.FALSE).equals(this.venda.getFidelidade()))) {
            if (!this.valorCheioTV.getText().toString().equals(UtilMask.formatarTextoMoeda(vendaInternet.getValorPosPromocao()))) {
                teveAlteracao = true;
                this.valorCheioTV.setText(UtilMask.formatarTextoMoeda(vendaInternet.getValorPosPromocao()));
            }
            if (!this.valorPromocionalTV.getText().toString().equals(UtilMask.formatarTextoMoeda(vendaInternet.getValorPromocional()))) {
                teveAlteracao = true;
                this.valorPromocionalTV.setText(UtilMask.formatarTextoMoeda(vendaInternet.getValorPromocional()));
            }
            if (vendaInternet.getDuracaoPromocao() != null && !this.duracaoPromocionalTV.getText().toString().equals(vendaInternet.getDuracaoPromocao().toString())) {
                teveAlteracao = true;
                this.duracaoPromocionalTV.setText(UtilActivity.validarDuracaoPromocao(vendaInternet.getDuracaoPromocao()));
            }
            if (!this.valorAdesaoTV.getText().toString().equals(UtilMask.formatarTextoMoeda(vendaInternet.getValorTotalAdesao()))) {
                teveAlteracao = true;
                this.valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(vendaInternet.getValorTotalAdesao()));
            }
            if (vendaInternet.getFidelidade() != null && !this.fidelidadeTV.getText().toString().equals(vendaInternet.getFidelidade().toString())) {
                teveAlteracao = true;
                this.fidelidadeTV.setText(vendaInternet.getFidelidade().toString());
            }
            if (!this.velocidadeDownloadTV.getText().toString().equals(vendaInternet.getVelocidadeDownload())) {
                teveAlteracao = true;
                this.velocidadeDownloadTV.setText(vendaInternet.getVelocidadeDownload());
            }
            if (!this.velocidadeUploadTV.getText().toString().equals(vendaInternet.getVelocidadeUpload())) {
                teveAlteracao = true;
                this.velocidadeUploadTV.setText(vendaInternet.getVelocidadeUpload());
            }
            if (!this.franquiaPrincipalTV.getText().toString().equals(vendaInternet.getFranquiaPrincipal())) {
                teveAlteracao = true;
                this.franquiaPrincipalTV.setText(vendaInternet.getFranquiaPrincipal());
            }
            if (!this.franquiaExtraTV.getText().toString().equals(vendaInternet.getFranquiaExtra())) {
                teveAlteracao = true;
                this.franquiaExtraTV.setText(vendaInternet.getFranquiaExtra());
            }
            if (!this.franquiaTotalTV.getText().toString().equals(vendaInternet.getFranquiaTotal())) {
                teveAlteracao = true;
                this.franquiaTotalTV.setText(vendaInternet.getFranquiaTotal());
            }
        }
        return teveAlteracao;
    }

    @Override
    public void salvarRascunho(Rascunho rascunho) throws Exception {
        // Stores only the type, plan and fidelity flag in a new RascunhoPacote; the payment
        // methods are not part of it. The object returned by the DAO's save is attached to the
        // draft, and a failure propagates to the caller.
        RascunhoPacote rascunhoPacote = new RascunhoPacote();
        rascunhoPacote.setProdutoTipoSatelite(this.produtoTipoSatelite);
        rascunhoPacote.setProduto(this.produto);
        rascunhoPacote.setFidelidade(comFidadelidadeCB.isChecked() ? EBoolean.TRUE : EBoolean.FALSE);
        rascunho.setRascunhoPacote((RascunhoPacote) DAOFactory.getInstance(activity).getRascunhoPacoteDAO().salvar(rascunhoPacote));
    }
}
