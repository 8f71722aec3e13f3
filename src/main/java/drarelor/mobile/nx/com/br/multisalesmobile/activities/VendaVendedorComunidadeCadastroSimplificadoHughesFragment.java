/*
 * Collects the list of community sellers for a simplified sale inside the hosting activity. It
 * seeds its working list from the sale the activity holds and masks each phone for display. It
 * lets the user add, edit or remove sellers through dialogs, rebuilding the list view after every
 * change. The host calls it through ICadastro: avancar() blocks moving on while no seller exists,
 * obterDadosDoFormulario() strips phone masks and writes the list back to the sale, and
 * salvarRascunho() copies every seller into a draft. The vendedores list is the single working
 * copy that every step reads and changes.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoVendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.VendaVendedorComunidadeRecyclerViewAdapter;

public class VendaVendedorComunidadeCadastroSimplificadoHughesFragment extends Fragment implements ICadastro, VendaVendedorComunidadeRecyclerViewAdapter.OnClickListener {

    private RelativeLayout relativeLayout;

    private Venda venda;

    private List<VendedorComunidade> vendedores;
    /**
     * Source of ids for sellers added in the dialog; starts at 0 and is pre-incremented, so new
     * sellers get 1, 2, 3 and so on.
     */
    private Integer contadorIdVendedor;

    private VendaVendedorComunidadeRecyclerViewAdapter adapter;

    private VendaSimplificadaHughesActivity activity;
    private RecyclerView recyclerView;
    private TextView listaVazia;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to VendaSimplificadaHughesActivity, whose sale and tab
        // navigation it uses throughout.
        activity = (VendaSimplificadaHughesActivity) getActivity();
        venda = activity.getVenda();
        vendedores = new ArrayList<>();
        contadorIdVendedor = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_vendedor_comunidade_cadastro_simplificado_hughes, container, false);
        recyclerView = relativeLayout.findViewById(R.id.recyclerView);
        listaVazia = relativeLayout.findViewById(R.id.listaVazia);
        // Must run after recyclerView and listaVazia are bound, because filling the list touches
        // both views.
        popularValoresCamposEntrada();
        return relativeLayout;
    }

    /**
     * Appends one seller to vendedores, then builds a fresh adapter loaded with the whole list, so
     * N calls in a row rebuild the view N times. It also swaps the empty-list message and the list
     * depending on whether anything is left to show.
     */
    private void preencherLista(VendedorComunidade vendedor) {
        adapter = new VendaVendedorComunidadeRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.clear();

        vendedores.add(vendedor);
        adapter.addAll(vendedores);

        if (adapter.isEmpty()) {
            listaVazia.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            listaVazia.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the first seller that equals vendedorAntigo and copies name, e-mail and phone from
     * vendedorNovo into it, so that entry keeps its own id. If nothing matches, the list is only
     * redrawn unchanged.
     */
    private void editarVendedorLista(VendedorComunidade vendedorAntigo, VendedorComunidade vendedorNovo) {
        adapter = new VendaVendedorComunidadeRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.clear();

        for (VendedorComunidade vendedor : vendedores) {
            if (vendedor.equals(vendedorAntigo)) {
                vendedor.setNome(vendedorNovo.getNome());
                vendedor.setEmail(vendedorNovo.getEmail());
                vendedor.setTelefoneCelular(vendedorNovo.getTelefoneCelular());
                break;
            }
        }
        adapter.addAll(vendedores);

        if (adapter.isEmpty()) {
            listaVazia.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            listaVazia.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void removerVendedorLista(VendedorComunidade vendedorRemocao) {
        adapter = new VendaVendedorComunidadeRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.clear();

        // Removes the first entry equal to the given seller; if none matches, the list stays as it
        // was.
        vendedores.remove(vendedorRemocao);
        adapter.addAll(vendedores);

        if (adapter.isEmpty()) {
            listaVazia.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            listaVazia.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the sale's sellers on first display, or the working list if it already has entries,
     * for example when the view is recreated. The source is copied before vendedores is cleared,
     * since it may be vendedores itself and clearing it would leave nothing to loop over. Each
     * phone is masked for display and re-added one by one.
     */
    private void popularValoresCamposEntrada() {
        List<VendedorComunidade> vendedoresComunidade = vendedores.isEmpty() ? venda.getVendedoresComunidade() : vendedores;
        if (UtilActivity.isNotEmpty(vendedoresComunidade)) {
            vendedoresComunidade = new ArrayList<>(vendedoresComunidade);
            vendedores.clear();
            for (VendedorComunidade vendedor : vendedoresComunidade) {
                vendedor.setTelefoneCelular(UtilMask.formatarTelefone(vendedor.getTelefoneCelular()));
                preencherLista(vendedor);
            }
        }
    }


    @Override
    public boolean avancar() {
        try {
            if (!validarCamposObrigatorios()) {
                // On failure the user is returned to the sellers tab after the toast from
                // validation.
                activity.irParaAba(EVendaFluxo.VENDEDOR);
                return false;
            }
        } catch (Exception e) {
            // An exception here is only logged, and the step is still allowed to advance.
            Log.e("ERRO", e.getMessage(), e);
        }
        return true;
    }

    private boolean validarCamposObrigatorios() {
        if (vendedores.isEmpty()) {
            UtilActivity.makeLongToast("Informe ao menos um vendedor.", activity);
            return false;
        }
        return true;
    }

    /**
     * Undoes the display masking on each phone in place, then hands the same list to the sale.
     */
    @Override
    public void obterDadosDoFormulario() {
        for (VendedorComunidade vendedor : vendedores) {
            vendedor.setTelefoneCelular(UtilMask.unmask(vendedor.getTelefoneCelular()));
        }
        venda.setVendedoresComunidade(vendedores);
    }

    private void inserirMock() {
        preencherLista(new VendedorComunidade(1, "NOME VENDEDOR 1", "EMAI@EMAIL.COM.BR", "(43)9 9999-9999"));
        preencherLista(new VendedorComunidade(2, "NOME VENDEDOR 2", "EMAI@EMAIL.COM.BR", "(43)9 9999-9999"));
        preencherLista(new VendedorComunidade(3, "NOME VENDEDOR 3", "EMAI@EMAIL.COM.BR", "(43)9 9999-9999"));
        preencherLista(new VendedorComunidade(4, "NOME VENDEDOR 4", "EMAI@EMAIL.COM.BR", "(43)9 9999-9999"));
        preencherLista(new VendedorComunidade(5, "NOME VENDEDOR 5", "EMAI@EMAIL.COM.BR", "(43)9 9999-9999"));
    }

    /**
     * Opens the seller form; a null argument means a new seller, otherwise the fields are
     * prefilled and a Remover button is added.
     */
    public void exibirModalNovoVendedor(VendedorComunidade vendedorComunidadeEdicao) {
        RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_venda_vendedor_comunidade_fragment, null);

        EditText txtNome  = layout.findViewById(R.id.txtNome);
        EditText txtEmail = layout.findViewById(R.id.txtEmail);
        EditText txtTelefone = layout.findViewById(R.id.txtTelefone);

        UtilMask.setMascaraTelefone(txtTelefone);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setView(layout);

        // Buttons get null listeners here and real ones in onShow, so a tap on Salvar with invalid
        // input leaves the dialog open instead of closing it on its own.
        builder.setPositiveButton("Salvar", null);
        builder.setNegativeButton("Cancelar", null);

        if (vendedorComunidadeEdicao != null) {
            txtNome.setText(vendedorComunidadeEdicao.getNome());
            txtEmail.setText(vendedorComunidadeEdicao.getEmail());
            txtTelefone.setText(vendedorComunidadeEdicao.getTelefoneCelular());

            builder.setNeutralButton("Remover", null);
        }

        final AlertDialog alertDialogBuntton = builder.create();

        alertDialogBuntton.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button button = alertDialogBuntton.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (validarCamposObrigatoriosVendedor(txtNome, txtEmail, txtTelefone)) {
                                if (vendedorComunidadeEdicao != null) {
                                    // The new object only carries the typed values; its null id is
                                    // never stored, because only name, e-mail and phone are copied
                                    // into the existing entry.
                                    editarVendedorLista(vendedorComunidadeEdicao, new VendedorComunidade(null, txtNome.getText().toString(), txtEmail.getText().toString(), txtTelefone.getText().toString()));
                                } else {
                                    // Pre-incrementing gives the first seller added here the id 1.
                                    preencherLista(new VendedorComunidade(++contadorIdVendedor, txtNome.getText().toString(), txtEmail.getText().toString(), txtTelefone.getText().toString()));
                                }
                                // The dialog closes only after a seller was validated and saved.
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            Log.e("ERRO", "Adicionar arquivo:", e);
                        }
                    }
                });

                button = alertDialogBuntton.getButton(AlertDialog.BUTTON_NEGATIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                button = alertDialogBuntton.getButton(AlertDialog.BUTTON_NEUTRAL);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Used when editing: opens the removal confirmation for this seller and
                        // closes the form.
                        abrirConfirmacaoRemoverVendedor(vendedorComunidadeEdicao);
                        dialog.dismiss();
                    }
                });
            }
        });

        alertDialogBuntton.show();
    }

    @Override
    public void onItemClick(VendedorComunidade vendedor) {
        exibirModalNovoVendedor(vendedor);
        onResume();
    }

    /**
     * Asks for confirmation with the seller's name in the title; only Sim removes it from the
     * list.
     */
    public void abrirConfirmacaoRemoverVendedor(VendedorComunidade vendedorComunidade) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Deseja realmente remover o vendedor " + vendedorComunidade.getNome() + "?");
        builder.setCancelable(false);
        builder.setPositiveButton("Sim", null);
        builder.setNegativeButton("Não", null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        removerVendedorLista(vendedorComunidade);
                    }
                });

                button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Checks name, e-mail presence, e-mail format, phone presence and phone format in that order.
     * It shows a toast for the first check that fails and returns false there, so at most one
     * message is shown per tap.
     */
    private boolean validarCamposObrigatoriosVendedor(EditText txtNome, EditText txtEmail, EditText txtTelefone) {
        if (UtilActivity.isEmpty(txtNome)) {
            UtilActivity.makeLongToast("Informe o nome do vendedor.", activity);
            return false;
        }
        if (UtilActivity.isEmpty(txtEmail)) {
            UtilActivity.makeLongToast("Informe o e-mail do vendedor.", activity);
            return false;
        }
        if (!UtilMask.isEmail(txtEmail.getText().toString())) {
            UtilActivity.makeLongToast("E-mail inválido.", activity);
            return false;
        }
        if (UtilActivity.isEmpty(txtTelefone)) {
            UtilActivity.makeLongToast("Informe o celular com whatsapp do vendedor.", activity);
            return false;
        }
        if (!UtilMask.isTelefone(txtTelefone.getText().toString())) {
            UtilActivity.makeLongToast("Telefone inválido.", activity);
            return false;
        }
        return true;
    }

    @Override
    public void salvarRascunho(Rascunho rascunho) throws Exception {
        RascunhoVendedorComunidade rascunhoVendedorComunidade = new RascunhoVendedorComunidade();
        rascunho.setRascunhoVendedoresComunidade(new ArrayList<>());
        for (VendedorComunidade vendedor : vendedores) {
            rascunhoVendedorComunidade = new RascunhoVendedorComunidade(vendedor);
            rascunho.getRascunhoVendedoresComunidade().add(rascunhoVendedorComunidade);
        }
    }
}
