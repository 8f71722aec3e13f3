/*
 * Shows the customer of a sale in a read-only layout, switching between an individual-person
 * section and a company section. The fragment casts its host activity to Observable and registers
 * with it when attached, then unregisters on detach. Each update() call reads the Cliente from the
 * host's current Venda and refills the views. Both sections start hidden in onCreateView, and a
 * load makes visible only the one that matches the customer's person type. While filling the name
 * fields, it also stores a display name in the host activity's Intent under the extra
 * "nomeCliente".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class VendaSimplificadaClienteHughesFragment extends Fragment implements Observer {

    private RelativeLayout relativeLayout;
    private RelativeLayout pessoaFisicaRL;
    private RelativeLayout pessoaJuridicaRL;
    private TextView tipoPessoaPfTV;
    private TextView nomeTV;
    private TextView cpfTV;
    private TextView rgTV;
    private TextView emissorRgTV;
    private TextView emissorUfTV;
    private TextView dataEmissaoTV;
    private TextView maeTV;
    private TextView dataNascimentoTV;
    private TextView sexoTV;
    private TextView tipoPessoaPjTV;
    private TextView razaoSocialTV;
    private TextView nomeFantasiaTV;
    private TextView cnpjTV;
    private TextView cnpjSocial1TV;
    private TextView cnpjSocial2TV;
    private TextView cnpjSocial3TV;
    private TextView atividadeTV;
    private TextView inscricaoMunicipalTV;
    private TextView inscricaoEstadualTV;
    private TextView emailTV;
    private TextView residencialTV;
    private TextView celularTV;
    private TextView whatsappTV;
    private TextView aceitaWhatsappTV;
    /**
     * Host activity seen as the Observable, kept so onDetach unregisters from the same object it
     * registered with in onAttach.
     */
    private Observable observable;
    /**
     * Customer read from the host on each update(); it is null until the first update, and every
     * load method dereferences it, so they must only run after update() has set it.
     */
    private Cliente cliente;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement Observable, otherwise this cast fails with a
        // ClassCastException while attaching.
        observable = (Observable) context;
        observable.addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_simplificada_cliente_hughes, container, false);
        criarCamposEntrada();
        return relativeLayout;
    }

    @Override
    public void onDetach() {
        // Unregistering before super.onDetach stops further update() calls, which would otherwise
        // call getActivity() once it returns null after detach.
        observable.removeObserver(this);
        super.onDetach();
    }

    private void criarCamposEntrada() {
        pessoaFisicaRL = (RelativeLayout) relativeLayout.findViewById(R.id.pessoaFisicaRL);
        // Both sections start hidden. A load reveals one only when the customer has a person type,
        // so a customer with a null type shows neither.
        pessoaFisicaRL.setVisibility(View.GONE);
        pessoaJuridicaRL = (RelativeLayout) relativeLayout.findViewById(R.id.pessoaJuridicaRL);
        pessoaJuridicaRL.setVisibility(View.GONE);
    }

    private void carregarDadosCamposEntrada() {
        // Only ETipoPessoa.PF selects the individual section; any other non-null type falls
        // through to the company section.
        if(cliente.getTipoPessoa() != null) {
            if(ETipoPessoa.PF.equals(cliente.getTipoPessoa())) {
                carregarDadosPF();
            } else {
                carregarDadosPJ();
            }
        }

        emailTV = (TextView) relativeLayout.findViewById(R.id.emailTV);
        // Empty values are skipped rather than written, so the view keeps the text it already had,
        // whether from the layout or from an earlier update().
        if(UtilActivity.isNotEmpty(cliente.getEmail())) {
            emailTV.setText(cliente.getEmail());
        }

        residencialTV = (TextView) relativeLayout.findViewById(R.id.residencialTV);
        if(UtilActivity.isNotEmpty(cliente.getTelefoneResidencial())) {
            residencialTV.setText(UtilActivity.formatarTelefone(cliente.getTelefoneResidencial()));
        } else {
            // Without a number the view is made unclickable, since there is nothing to dial for
            // it.
            residencialTV.setClickable(false);
        }
        celularTV = (TextView) relativeLayout.findViewById(R.id.celularTV);
        if(UtilActivity.isNotEmpty(cliente.getTelefoneCelular())) {
            celularTV.setText(UtilActivity.formatarTelefone(cliente.getTelefoneCelular()));
        } else {
            celularTV.setClickable(false);
        }

        aceitaWhatsappTV = (TextView) relativeLayout.findViewById(R.id.aceitaWhatsappTV);
        // A missing acceptance flag counts as refusal: null and getBoolean() false both display
        // NÃO, and only true displays SIM.
        if(cliente.getAceitaWhatsapp() != null) {
            aceitaWhatsappTV.setText(cliente.getAceitaWhatsapp().getBoolean() ? "SIM" : "NÃO");
        } else {
            aceitaWhatsappTV.setText("NÃO");
        }

        whatsappTV = (TextView) relativeLayout.findViewById(R.id.whatsappTV);
        if(UtilActivity.isNotEmpty(cliente.getTelefoneWhatsapp())) {
            whatsappTV.setText(UtilActivity.formatarTelefone(cliente.getTelefoneWhatsapp()));
        }
    }

    private void carregarDadosPF() {
        pessoaFisicaRL.setVisibility(View.VISIBLE);
        tipoPessoaPfTV = (TextView) relativeLayout.findViewById(R.id.tipoPessoaPfTV);
        if (cliente.getTipoPessoa() != null) {
            tipoPessoaPfTV.setText(cliente.getTipoPessoa().getDescricao());
            // "nomeCliente" is first set to the type description as a fallback. If the name below
            // is non-empty, the same extra is overwritten with it. An empty name therefore leaves
            // the type description, while any non-empty name replaces it.
            getActivity().getIntent().putExtra("nomeCliente", cliente.getTipoPessoa().getDescricao());
        }
        nomeTV = (TextView) relativeLayout.findViewById(R.id.nomeTV);
        if(UtilActivity.isNotEmpty(cliente.getNome())) {
            nomeTV.setText(cliente.getNome());
            getActivity().getIntent().putExtra("nomeCliente", cliente.getNome());
        }
        cpfTV = (TextView) relativeLayout.findViewById(R.id.cpfTV);
        if(UtilActivity.isNotEmpty(cliente.getCpfCnpj())) {
            cpfTV.setText(UtilMask.formatarCpfCnpj(cliente.getCpfCnpj()));
        }
        rgTV = (TextView) relativeLayout.findViewById(R.id.rgTV);
        if(UtilActivity.isNotEmpty(cliente.getRgInscricaoEstadual())) {
            // The same Cliente field holds the RG here and the state registration in
            // carregarDadosPJ.
            rgTV.setText(cliente.getRgInscricaoEstadual());
        }
        emissorRgTV = (TextView) relativeLayout.findViewById(R.id.emissorRgTV);
        if(UtilActivity.isNotEmpty(cliente.getEmissor())) {
            emissorRgTV.setText(cliente.getEmissor());
        }
        emissorUfTV = (TextView) relativeLayout.findViewById(R.id.emissorUfTV);
        if(UtilActivity.isNotEmpty(cliente.getUfEmissor())) {
            emissorUfTV.setText(cliente.getUfEmissor());
        }
        dataEmissaoTV = (TextView) relativeLayout.findViewById(R.id.dataEmissaoTV);
        if(UtilActivity.isNotEmpty(cliente.getDataEmissaoMobile())) {
            dataEmissaoTV.setText(cliente.getDataEmissaoMobile());
        }
        maeTV = (TextView) relativeLayout.findViewById(R.id.maeTV);
        if(UtilActivity.isNotEmpty(cliente.getNomeMae())) {
            maeTV.setText(cliente.getNomeMae());
        }
        dataNascimentoTV = (TextView) relativeLayout.findViewById(R.id.dataNascimentoTV);
        // Unlike the other fields, the birth date is written without an emptiness check.
        dataNascimentoTV.setText(cliente.getDataNascimentoMobile());
        sexoTV = (TextView) relativeLayout.findViewById(R.id.sexoTV);
        if (cliente.getSexo() != null) {
            sexoTV.setText(cliente.getSexo().getDescricao());
        }
    }

    private void carregarDadosPJ() {
        pessoaJuridicaRL.setVisibility(View.VISIBLE);
        tipoPessoaPjTV = (TextView) relativeLayout.findViewById(R.id.tipoPessoaPjTV);
        if(cliente.getTipoPessoa() != null) {
            tipoPessoaPjTV.setText(cliente.getTipoPessoa().getDescricao());
        }
        razaoSocialTV = (TextView) relativeLayout.findViewById(R.id.razaoSocialTV);
        if(UtilActivity.isNotEmpty(cliente.getRazaoSocial()))
        {
            razaoSocialTV.setText(cliente.getRazaoSocial());
            // For companies only the corporate name sets "nomeCliente"; if it is empty this method
            // does not write the extra, and the Intent keeps whatever value it already carried.
            getActivity().getIntent().putExtra("nomeCliente", cliente.getRazaoSocial());
        }
        nomeFantasiaTV = (TextView) relativeLayout.findViewById(R.id.nomeFantasiaTV);
        if(UtilActivity.isNotEmpty(cliente.getNomeFantasia())) {
            nomeFantasiaTV.setText(cliente.getNomeFantasia());
        }
        cnpjTV = (TextView) relativeLayout.findViewById(R.id.cnpjTV);
        if(UtilActivity.isNotEmpty(cliente.getCpfCnpj())) {
            // The company's own document and the partner documents below all go through
            // UtilMask.formatarCpfCnpj, the same formatter used for the CPF.
            cnpjTV.setText(UtilMask.formatarCpfCnpj(cliente.getCpfCnpj()));
        }
        cnpjSocial1TV = (TextView) relativeLayout.findViewById(R.id.cnpjSocial1TV);
        if(UtilActivity.isNotEmpty(cliente.getCpfCnpjSocio1())) {
            cnpjSocial1TV.setText(UtilMask.formatarCpfCnpj(cliente.getCpfCnpjSocio1()));
        }
        cnpjSocial2TV = (TextView) relativeLayout.findViewById(R.id.cnpjSocial2TV);
        if(UtilActivity.isNotEmpty(cliente.getCpfCnpjSocio2())) {
            cnpjSocial2TV.setText(UtilMask.formatarCpfCnpj(cliente.getCpfCnpjSocio2()));
        }
        cnpjSocial3TV = (TextView) relativeLayout.findViewById(R.id.cnpjSocial3TV);
        if(UtilActivity.isNotEmpty(cliente.getCpfCnpjSocio3())) {
            cnpjSocial3TV.setText(UtilMask.formatarCpfCnpj(cliente.getCpfCnpjSocio3()));
        }
        atividadeTV = (TextView) relativeLayout.findViewById(R.id.atividadeTV);
        if (cliente.getAtividadeEmpresarial() != null) {
            atividadeTV.setText(cliente.getAtividadeEmpresarial().getDescricao());
        }
        inscricaoMunicipalTV = (TextView) relativeLayout.findViewById(R.id.inscricaoMunicipalTV);
        if(UtilActivity.isNotEmpty(cliente.getInscricaoMunicipal())) {
            inscricaoMunicipalTV.setText(cliente.getInscricaoMunicipal());
        }
        inscricaoEstadualTV = (TextView) relativeLayout.findViewById(R.id.inscricaoEstadualTV);
        if(UtilActivity.isNotEmpty(cliente.getRgInscricaoEstadual())) {
            inscricaoEstadualTV.setText(cliente.getRgInscricaoEstadual());
        }
    }
    /**
     * Builds an ACTION_DIAL intent, which opens the dialer with the number filled in rather than
     * placing the call. The raw stored number goes into the tel: URI, not the formatted text on
     * screen. The given view is compared with residencialTV and celularTV, which are only assigned
     * by a load, so any other view, including whatsappTV, does nothing.
     */
    public void discar(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);

        if(view.equals(residencialTV)) {
            intent.setData(Uri.parse("tel:" + cliente.getTelefoneResidencial()));
            startActivity(intent);
        } else if(view.equals(celularTV)) {
            intent.setData(Uri.parse("tel:" + cliente.getTelefoneCelular()));
            startActivity(intent);
        }
    }

    @Override
    public void update() {
        // Reads the customer from the host's current sale on every notification, so the views
        // follow the latest Venda. The view hierarchy must already exist, since the load methods
        // look views up in relativeLayout.
        cliente = ((VendaSimplificadaDetalhesHughesActivity) getActivity()).getVenda().getCliente();
        carregarDadosCamposEntrada();
    }
}
