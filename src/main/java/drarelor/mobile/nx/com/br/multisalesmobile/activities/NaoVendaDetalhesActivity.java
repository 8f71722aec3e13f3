/*
 * Shows the full record of one non-sale (Tabulacao), looked up by the local id passed in the
 * "idNaoVenda" extra, and lets the user dial the lead's phones. onCreate resolves the id from
 * saved state first and the launching intent otherwise, then binds every view in
 * atribuirComponentes. consultarDadosCompleto then loads the record through the DAO and fills one
 * of two sections: the standard section with address, CEP, phones and competitor data, or the
 * community section with viability, visit and locality data. The id is written back in
 * onSaveInstanceState so a recreated activity reloads the same record, and discar reads its phone
 * numbers from the tabulacao loaded here.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoNaoVendaViabilidade;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class NaoVendaDetalhesActivity extends AppCompatActivity {
    private RelativeLayout concorrenteRL;
    private RelativeLayout motivoConcorrenteRL;
    private RelativeLayout nomeConcorrenteRL;

    private LinearLayout naoVendaPadraoLL;
    private LinearLayout naoVendaComunidadeLL;

    private TextView nomeHpTV;
    private TextView dataNaoVendaTV;
    private TextView motivoNaoVendaTV;
    private TextView enderecoTV;
    private TextView cidadeEstadoTV;
    private TextView cepTV;
    private TextView residencialTV;
    private TextView comercialTV;
    private TextView celularTV;
    private TextView concorrenteTV;
    private TextView motivoMigracaoTV;
    private TextView viabilidadeComunidadeTV;
    private TextView celularVendedorComunidadeTV;
    private TextView dataVisitaComunidadeTV;
    private TextView nomeComercioComunidadeTV;
    private TextView nomeResponsavelComunidadeTV;
    private TextView telefoneComunidadeTV;
    private TextView nomeLocalidadeComunidadeTV;
    private TextView codigoLocalidadeComunidadeTV;
    private TextView quantidadeCasasLocalidadeComunidadeTV;
    private TextView latitudeComunidadeTV;
    private TextView longitudeComunidadeTV;
    private TextView indicacaoTipoComunidadeTV;
    private TextView resultadoVisitaComunidadeTV;
    private TextView resultadoVisitaOutrosComunidadeTV;

    /**
     * Local id of the record to show, and the key passed to obterCompletoParaNaoVenda; it is 0
     * when the intent carries no "idNaoVenda" extra.
     */
    private Integer idNaoVenda;
    private Tabulacao tabulacao;
    /**
     * Copied from the loaded record. Only EBoolean.TRUE selects the community section; any other
     * value, FALSE or null, selects the standard one.
     */
    private EBoolean comunidade = EBoolean.FALSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nao_venda_detalhes);

        // Saved state takes priority over the intent, so after recreation the id comes from the
        // bundle that onSaveInstanceState writes under the same key.
        if (savedInstanceState != null)
            this.idNaoVenda = savedInstanceState.getInt("idNaoVenda");
        else
            this.idNaoVenda = getIntent().getIntExtra("idNaoVenda", 0);

        // Views must be bound before the query, because consultarDadosCompleto writes straight
        // into these fields.
        atribuirComponentes();
        consultarDadosCompleto();
        // The subtitle uses the record's getId, not the local id used for the lookup. When that id
        // is null, no subtitle is set.
        if(tabulacao != null && tabulacao.getId() != null)
            getSupportActionBar().setSubtitle("Não Venda: " + tabulacao.getId());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Unboxes idNaoVenda, which onCreate always assigns, so it is non-null by the time state
        // is saved.
        outState.putInt("idNaoVenda", idNaoVenda);
        super.onSaveInstanceState(outState);
    }

    private void atribuirComponentes() {
        //Não Venda Padrão
        naoVendaPadraoLL = (LinearLayout) findViewById(R.id.naoVendaPadraoLL);
        // Both sections start hidden and consultarDadosCompleto reveals one of them. If the lookup
        // throws, the screen shows neither.
        naoVendaPadraoLL.setVisibility(View.GONE);

        //Não Venda Comunidade
        naoVendaComunidadeLL = (LinearLayout) findViewById(R.id.naoVendaComunidadeLL);
        naoVendaComunidadeLL.setVisibility(View.GONE);

        viabilidadeComunidadeTV = (TextView) findViewById(R.id.viabilidadeComunidadeTV);
        celularVendedorComunidadeTV = (TextView) findViewById(R.id.celularVendedorComunidadeTV);

        dataVisitaComunidadeTV = (TextView) findViewById(R.id.dataVisitaComunidadeTV);
        nomeComercioComunidadeTV = (TextView) findViewById(R.id.nomeComercioComunidadeTV);
        nomeResponsavelComunidadeTV = (TextView) findViewById(R.id.nomeResponsavelComunidadeTV);
        telefoneComunidadeTV = (TextView) findViewById(R.id.telefoneComunidadeTV);
        nomeLocalidadeComunidadeTV = (TextView) findViewById(R.id.nomeLocalidadeComunidadeTV);
        codigoLocalidadeComunidadeTV = (TextView) findViewById(R.id.codigoLocalidadeComunidadeTV);
        quantidadeCasasLocalidadeComunidadeTV = (TextView) findViewById(R.id.quantidadeCasasLocalidadeComunidadeTV);
        latitudeComunidadeTV = (TextView) findViewById(R.id.latitudeComunidadeTV);
        longitudeComunidadeTV = (TextView) findViewById(R.id.longitudeComunidadeTV);
        indicacaoTipoComunidadeTV = (TextView) findViewById(R.id.indicacaoTipoComunidadeTV);
        resultadoVisitaComunidadeTV =(TextView) findViewById(R.id.resultadoVisitaComunidadeTV);
        resultadoVisitaOutrosComunidadeTV = (TextView) findViewById(R.id.resultadoVisitaOutrosComunidadeTV);

        // These competitor rows are never hidden here; consultarDadosCompleto only makes them
        // visible when the matching sub-reason or detail exists.
        concorrenteRL = (RelativeLayout) findViewById(R.id.concorrenteRL);
        nomeConcorrenteRL = (RelativeLayout) findViewById(R.id.nomeConcorrenteRL);
        motivoConcorrenteRL = (RelativeLayout) findViewById(R.id.motivoConcorrenteRL);
        nomeHpTV = (TextView) findViewById(R.id.nomeHpTV);
        dataNaoVendaTV = (TextView) findViewById(R.id.dataNaoVendaTV);
        motivoNaoVendaTV = (TextView) findViewById(R.id.motivoNaoVendaTV);
        enderecoTV = (TextView) findViewById(R.id.enderecoTV);
        cidadeEstadoTV = (TextView) findViewById(R.id.cidadeEstadoTV);
        cepTV = (TextView) findViewById(R.id.cepTV);
        residencialTV = (TextView) findViewById(R.id.residencialTV);
        comercialTV = (TextView) findViewById(R.id.comercialTV);
        celularTV = (TextView) findViewById(R.id.celularTV);
        concorrenteTV = (TextView) findViewById(R.id.concorrenteTV);
        motivoMigracaoTV = (TextView) findViewById(R.id.motivoMigracaoTV);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_nao_venda_detalhes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up navigation just closes this screen. The event is still passed to super
                // afterwards.
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the complete record and fills the views. The header fields (name, date, reason) are
     * filled for both kinds, then the comunidade flag picks which section is shown and filled. A
     * DataBaseException from the DAO is caught, shown as a short toast and logged, which leaves
     * both sections hidden.
     */
    private void consultarDadosCompleto() {
        try {
            tabulacao = DAOFactory.getInstance(NaoVendaDetalhesActivity.this).getTabulacaoDAO().obterCompletoParaNaoVenda(idNaoVenda);

            comunidade = tabulacao.getComunidade();

            nomeHpTV.setText(tabulacao.getHp().getNome());
            // Registration date, formatted with the Brazilian date pattern from EFormatoData.
            dataNaoVendaTV.setText(DataUtil.formatarData(tabulacao.getDataCadastro(), EFormatoData.BRASILEIRO_DATA));
            motivoNaoVendaTV.setText(tabulacao.getMotivoTabulacao().getDescricao());
            String cep;

            if(!EBoolean.TRUE.equals(comunidade)) {
                naoVendaComunidadeLL.setVisibility(View.GONE);
                naoVendaPadraoLL.setVisibility(View.VISIBLE);

                enderecoTV.setText(UtilActivity.montarEndereco(tabulacao.getHp()));
                String cidade = tabulacao.getHp().getCidade().getNome();
                String estado = tabulacao.getHp().getCidade().getEstado().getUf();
                cidadeEstadoTV.setText(cidade + "/" + estado);
                cep = tabulacao.getHp().getCep();

                // A CEP of 8 or more characters is shown as the first five, a hyphen and the next
                // three. For example, "12345678" becomes "12345-678", and any characters past the
                // eighth are dropped. Shorter values are shown unchanged, and a null or empty CEP
                // shows "N/D".
                if (tabulacao.getHp().getCep() != null && !tabulacao.getHp().getCep().isEmpty()) {
                    if (cep != null && !cep.isEmpty() && cep.length() > 7)
                        cep = cep.substring(0, 5) + "-" + cep.substring(5, 8);
                    else
                        cep = tabulacao.getHp().getCep().toString();

                    cepTV.setText(cep);
                } else {
                    cepTV.setText("N/D");
                }

                // Each phone is formatted by UtilActivity.formatarTelefone before display. When a
                // phone is empty, its text is left as it was and the view is made non-clickable,
                // so tapping it does not fire its click handler.
                if (UtilActivity.isNotEmpty(tabulacao.getHp().getTelefone1())) {
                    SpannableString spanString = new SpannableString(tabulacao.getHp().getTelefone1());
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    residencialTV.setText(UtilActivity.formatarTelefone(spanString.toString()));
                } else {
                    residencialTV.setClickable(false);
                }
                if (UtilActivity.isNotEmpty(tabulacao.getHp().getTelefone2())) {
                    SpannableString spanString = new SpannableString(tabulacao.getHp().getTelefone2());
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    comercialTV.setText(UtilActivity.formatarTelefone(spanString.toString()));
                } else {
                    comercialTV.setClickable(false);
                }
                if (UtilActivity.isNotEmpty(tabulacao.getHp().getTelefone3())) {
                    SpannableString spanString = new SpannableString(tabulacao.getHp().getTelefone3());
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    celularTV.setText(UtilActivity.formatarTelefone(spanString.toString()));
                } else {
                    celularTV.setClickable(false);
                }

                // The competitor name and reason rows are only made visible when the sub-reason or
                // its detail exists. Otherwise their text is "N/D" and their visibility is left
                // unchanged.
                if (tabulacao.getSubMotivoTabulacao() != null) {
                    concorrenteRL.setVisibility(View.VISIBLE);
                    nomeConcorrenteRL.setVisibility(View.VISIBLE);
                    concorrenteTV.setText(tabulacao.getSubMotivoTabulacao().getDescricao());
                } else {
                    concorrenteTV.setText("N/D");
                }
                if (tabulacao.getSubMotivoTabulacaoDetalhamento() != null) {
                    motivoConcorrenteRL.setVisibility(View.VISIBLE);
                    motivoMigracaoTV.setText(tabulacao.getSubMotivoTabulacaoDetalhamento().getDescricao());
                } else {
                    motivoMigracaoTV.setText("N/D");
                }

            } else {

                naoVendaPadraoLL.setVisibility(View.GONE);
                naoVendaComunidadeLL.setVisibility(View.VISIBLE);

                // Only EBoolean.TRUE gives the viable label; FALSE and null both show the
                // not-viable description.
                viabilidadeComunidadeTV.setText(EBoolean.TRUE.equals(tabulacao.getLocalViavel()) ? ETabulacaoNaoVendaViabilidade.VIAVEL.getDescricao() : ETabulacaoNaoVendaViabilidade.INVIAVEL.getDescricao());

                if (UtilActivity.isNotEmpty(tabulacao.getCelularVendedor())) {
                    SpannableString spanString = new SpannableString(tabulacao.getCelularVendedor());
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    celularVendedorComunidadeTV.setText(UtilActivity.formatarTelefone(spanString.toString()));
                } else {
                    celularVendedorComunidadeTV.setClickable(false);
                }

                dataVisitaComunidadeTV.setText(tabulacao.getDataVisitaMobile());
                nomeComercioComunidadeTV.setText(tabulacao.getHp().getNome());
                nomeResponsavelComunidadeTV.setText(tabulacao.getHp().getNomeResponsavel());
                // The raw phone is written first so the field is always set. When it is non-empty,
                // it is replaced just below by the formatted version; when empty, the view is made
                // non-clickable.
                telefoneComunidadeTV.setText(tabulacao.getHp().getTelefone1());

                if (UtilActivity.isNotEmpty(tabulacao.getHp().getTelefone1())) {
                    SpannableString spanString = new SpannableString(tabulacao.getHp().getTelefone1());
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    telefoneComunidadeTV.setText(UtilActivity.formatarTelefone(spanString.toString()));
                } else {
                    telefoneComunidadeTV.setClickable(false);
                }

                // The locality fields, coordinates, indication type and visit results are only
                // written when present. Otherwise each view keeps its current text.
                if (UtilActivity.isNotEmpty(tabulacao.getHp().getNomeLocalidade()))
                    nomeLocalidadeComunidadeTV.setText(tabulacao.getHp().getNomeLocalidade());

                if (UtilActivity.isNotEmpty(tabulacao.getHp().getCodigoLocalidade()))
                    codigoLocalidadeComunidadeTV.setText(tabulacao.getHp().getCodigoLocalidade());

                if (UtilActivity.isNotEmpty(tabulacao.getHp().getQuantidadeCasasLocalidade()))
                    quantidadeCasasLocalidadeComunidadeTV.setText(tabulacao.getHp().getQuantidadeCasasLocalidade().toString());

                if (tabulacao.getHp().getLatitude() != null)
                    latitudeComunidadeTV.setText(tabulacao.getHp().getLatitude().toString());

                if (tabulacao.getHp().getLongitude() != null)
                    longitudeComunidadeTV.setText(tabulacao.getHp().getLongitude().toString());

                if (tabulacao.getIndicacaoTipo() != null)
                    indicacaoTipoComunidadeTV.setText(tabulacao.getIndicacaoTipo().getDescricao());

                // The visit result description needs both the result object and a non-empty
                // description. The free-text resultadoVisita goes to its own separate view.
                if(tabulacao.getTabulacaoResultadoVisita() != null && UtilActivity.isNotEmpty(tabulacao.getTabulacaoResultadoVisita().getDescricao()))
                    resultadoVisitaComunidadeTV.setText(tabulacao.getTabulacaoResultadoVisita().getDescricao());

                if(UtilActivity.isNotEmpty(tabulacao.getResultadoVisita()))
                    resultadoVisitaOutrosComunidadeTV.setText(tabulacao.getResultadoVisita());
            }
        } catch (DataBaseException ex) {
            UtilActivity.makeShortToast("Erro ao popular dados.", getApplicationContext());
            Log.e("ERROR", "consultarDadosCompleto: ", ex);
        }
    }

    /**
     * Click handler for the standard section's three phone views. It picks the stored number by
     * which view was tapped and opens the dialer with ACTION_DIAL, so the user still confirms the
     * call. The raw stored number is used, not the formatted text shown, and any other view is
     * ignored.
     */
    public void discar(View v) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        if (v.equals(residencialTV)) {
            i.setData(Uri.parse("tel:" + tabulacao.getHp().getTelefone1()));
            startActivity(i);
        } else if (v.equals(comercialTV)) {
            i.setData(Uri.parse("tel:" + tabulacao.getHp().getTelefone2()));
            startActivity(i);
        } else if (v.equals(celularTV)) {
            i.setData(Uri.parse("tel:" + tabulacao.getHp().getTelefone3()));
            startActivity(i);
        }
    }

}
