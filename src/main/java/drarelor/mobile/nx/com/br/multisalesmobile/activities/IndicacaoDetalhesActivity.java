/*
 * Detail screen for one friend referral. onCreate reads the local id from saved state or from the
 * intent, loads the record through the DAO and fills the views, hiding empty optional rows. The
 * tabulate item appears only for a loaded, unworked referral. It sends an intent whose action
 * begins with TABULACAO_ into a bottom-sheet chooser, which is kept for later taps. The dial
 * button passes the stored phone number to the dialer.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Shows one friend referral, loaded by its local id, and lets the user dial the referred person
 * or tabulate the referral as a sale, non-sale or appointment.
 */
public class IndicacaoDetalhesActivity extends AppCompatActivity {

    private BottomSheetDialog mBottomSheetDialog;
    private IndicacaoAmigo indicacaoAmigo;
    /**
     * This is the local id, not the server id. It is saved across recreation so the same record is
     * loaded again.
     */
    private Integer idIndicacaoAmigo;
    private TextView nomeIndicadoTV;
    private TextView telIndicadoTV;
    private TextView quemIndicouTV;
    private TextView dataTV;
    private TextView observacaoTV;
    private RelativeLayout quemIndicouRL;
    private RelativeLayout observacaoRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicacao_detalhes);
        if (savedInstanceState != null) {
            // After recreation the saved id takes priority over the intent extra.
            idIndicacaoAmigo = savedInstanceState.getInt("idIndicacaoAmigo");
        } else {
            // A missing extra gives 0, which is passed to obterPorId unchanged.
            idIndicacaoAmigo = getIntent().getIntExtra("idIndicacaoAmigo", 0);
        }

        atribuirComponentes();
        // Must run after atribuirComponentes, because it writes into the views found there.
        carregarDados();

        // Referrals not yet synced have no server id and get no subtitle.
        if (indicacaoAmigo != null && indicacaoAmigo.getId() != null) {
            getSupportActionBar().setSubtitle("Indicação: " + indicacaoAmigo.getId());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is always set in onCreate, from saved state or from the extra, before it is
        // unboxed here.
        outState.putInt("idIndicacaoAmigo", idIndicacaoAmigo);
        super.onSaveInstanceState(outState);
    }

    private void atribuirComponentes() {
        nomeIndicadoTV = (TextView) findViewById(R.id.nomeIndicadoTV);
        telIndicadoTV = (TextView) findViewById(R.id.telIndicadoTV);
        quemIndicouTV = (TextView) findViewById(R.id.quemIndicouTV);
        dataTV = (TextView) findViewById(R.id.dataTV);
        observacaoTV = (TextView) findViewById(R.id.observacaoTV);
        quemIndicouRL = (RelativeLayout) findViewById(R.id.quemIndicouRL);
        observacaoRL = (RelativeLayout) findViewById(R.id.observacaoRL);
    }

    private void carregarDados() {
        try {
            // On DataBaseException the error is only logged. indicacaoAmigo stays null, so the
            // subtitle and the tabulate item are left out, and the views keep their layout text.
            indicacaoAmigo = DAOFactory.getInstance(this).getIndicacaoAmigoDAO().obterPorId(idIndicacaoAmigo);

            nomeIndicadoTV.setText(indicacaoAmigo.getNomePessoaIndicada());
            // IndicacaoActivity stores the number unmasked, so it is formatted here for display.
            telIndicadoTV.setText(UtilActivity.formatarTelefone(indicacaoAmigo.getTelefonePessoaIndicada()));
            dataTV.setText(DataUtil.formatarData(indicacaoAmigo.getDataIndicacao(), EFormatoData.BRASILEIRO_DATA_HORA));

            // Optional fields hide their whole row when empty.
            if (UtilActivity.isNotEmpty(indicacaoAmigo.getNomePessoaQuemIndicou())) {
                quemIndicouTV.setText(indicacaoAmigo.getNomePessoaQuemIndicou());
            } else {
                quemIndicouRL.setVisibility(View.GONE);
            }
            if (UtilActivity.isNotEmpty(indicacaoAmigo.getObservacao())) {
                observacaoTV.setText(indicacaoAmigo.getObservacao());
            } else {
                observacaoRL.setVisibility(View.GONE);
            }
        } catch (DataBaseException e) {
            Log.e("ERRO", "Erro ao carregar indicação: ", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_indicacao_detalhes, menu);
        // A referral already worked cannot be tabulated again.
        if (indicacaoAmigo == null || indicacaoAmigo.getTrabalhado() == EBoolean.TRUE) {
            // Also hidden when the load failed and indicacaoAmigo is null, so escolherComoTabular
            // is never reached from this menu with a null referral.
            menu.findItem(R.id.tabular).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            case R.id.tabular:
                escolherComoTabular();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same chooser as AgendamentoDetalhesActivity. The receivers read idIndicacaoAmigo as a String
     * and mark the referral worked once the tabulation is sent.
     */
    private void escolherComoTabular() {
        // The action is "TABULACAO_" followed by the text of APLICACAO_MOCK.
        Intent intent = new Intent("TABULACAO_" + MobileEnvioServico.APLICACAO_MOCK.toString());
        // getIdLocal is used rather than getId, because referrals that are not yet synced have no
        // server id.
        intent.putExtra("idIndicacaoAmigo", indicacaoAmigo.getIdLocal().toString());
        // The first tap creates the dialog; later taps show the same instance again, which still
        // holds the intent built on the first tap.
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = UtilActivity.createChooser(this, intent, true, true);
        } else {
            mBottomSheetDialog.show();
        }
    }

    /**
     * The public method with a single View parameter matches the signature of a layout onClick
     * handler.
     */
    public void discar(View view) {
        // ACTION_DIAL only fills in the dialer with the stored number.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Uses the stored, unmasked number, not the formatted text shown on screen.
        intent.setData(Uri.parse("tel:" + indicacaoAmigo.getTelefonePessoaIndicada()));
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        // Dismissed when the screen pauses, but the instance is kept, so the next tap shows it
        // again.
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
        super.onPause();
    }
}
