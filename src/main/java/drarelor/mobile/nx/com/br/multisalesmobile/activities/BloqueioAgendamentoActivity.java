/*
 * On every resume, checks a local store for overdue scheduled tabulations that were never worked
 * and blocks the screen with a non-cancelable dialog showing the first one. It then asks a service
 * for mandatory notifications and opens a detail screen for each one not yet agreed to. The
 * dialog's only button builds an intent from the shown record and opens a chooser bottom sheet.
 * Both dialogs are dismissed on pause, so the next resume rebuilds them from fresh data.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConsultarNotificacoesObrigatorias;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.NotificacaoService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Abstract, so it is only used through subclasses, which get the overdue check on resume and the
 * parent's permission checks on start.
 */
public abstract class BloqueioAgendamentoActivity extends BloqueioPermissaoActivity {

    /**
     * Assigned in onResume before either check runs; verificarNotificacoesObrigatorias passes it
     * to the service, so calling it earlier would pass null.
     */
    private MobSales mobSales;
    /**
     * Kept only so onPause can dismiss it.
     */
    private AlertDialog agendamentoDialog;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * The overdue record shown in the dialog; escolherComoTabular reads its ids, so it must be set
     * before the button can be pressed.
     */
    private TabulacaoAgendamento agendamentoAlerta;

    @Override
    protected void onResume() {
        super.onResume();
        // A failure in the overdue check is only logged, and it also skips the notification check
        // because both calls share this try.
        try {
            mobSales = ((MobSales) getApplication());
            // The overdue dialog is built first; the notification screens are started afterwards,
            // in the callback.
            verificarAgendamentosVencidos();
            verificarNotificacoesObrigatorias();
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    public void verificarNotificacoesObrigatorias() {
        NotificacaoService.consultarNotificacoesObrigatorias(mobSales, new NotificacaoService.OnNotificacoesObrigatoriasCarregadasListener() {
            @Override
            public void onNotificacoesCarregadasObrigatorias(MobileRetornoConsultarNotificacoesObrigatorias response) {
                // Any return code other than OK is ignored without logging.
                if (response.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                    List<Notificacao> notificacoes = response.getNotificacoesPush();

                    if (notificacoes != null && !notificacoes.isEmpty()) {
                        // Starts one detail screen per qualifying notification, so three pending
                        // ones push three screens.
                        for (Notificacao notificacao : notificacoes) {
                            // Only notifications that demand viewing and are not yet agreed to are
                            // opened.
                            if (notificacao.getVisualizacaoObrigatoria() && !notificacao.getDeAcordo()) {
                                Intent intent = new Intent(BloqueioAgendamentoActivity.this, NotificacaoDetalhesActivity.class);
                                NotificacaoService.popularIntentComNotificacao(intent, notificacao);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }

            @Override
            public void onErroCarregarNotificacoesObrigatorias(String error) {
                Log.e("BloqueioAgendamento", "onErroCarregarNotificacoes: " + error);
            }
        });
    }

    public void verificarAgendamentosVencidos() throws Exception {
        // Valida se existe agendamentos vencidos e a listagem nao foi acessada (nao trabalhado)
        List<TabulacaoAgendamento> agendamentosVencidos = DAOFactory.getInstance(BloqueioAgendamentoActivity.this).getTabulacaoAgendamentoDAO().obterTabulacoesVencidasNaoTrabalhadas();
        // Only the first overdue record is shown; the others come up on later resumes once this
        // one no longer counts as overdue and unworked.
        if (agendamentosVencidos.size() > 0) {
            // Se existir vencidos, pega o primeiro e exibe para o usuário.
            this.agendamentoAlerta = agendamentosVencidos.get(0);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Agendamento vencido");
            builder.setMessage("Para continuar, realize a tabula\u00e7\u00e3o deste agendamento.");
            // Back and outside taps do not close it; the only way out is the Tabular button.
            builder.setCancelable(false);

            LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent because the builder attaches the view itself.
            LinearLayout logTabulacaoLL = (LinearLayout) inflater.inflate(R.layout.dialog_agendamento_vencido, null);
            TextView tvDataHora = (TextView) logTabulacaoLL.findViewById(R.id.dataHoraTV);
            tvDataHora.setText(DataUtil.formatarData(agendamentoAlerta.getDataRetorno().getTime(), EFormatoData.BRASILEIRO_DATA_HORA));
            TextView tvNome = (TextView) logTabulacaoLL.findViewById(R.id.nomeTV);
            TextView tvMotivo = (TextView) logTabulacaoLL.findViewById(R.id.motivoTV);

            tvNome.setText(agendamentoAlerta.getTabulacao().getHp().getNome());
            tvMotivo.setText(agendamentoAlerta.getTabulacao().getMotivoTabulacao().getDescricao());

            // The positive button closes the dialog, then opens the chooser.
            builder.setView(logTabulacaoLL).setPositiveButton("Tabular", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    escolherComoTabular();
                }
            });
            agendamentoDialog = builder.create();
            agendamentoDialog.show();
        }
    }

    private void escolherComoTabular() {
        // The action is the fixed prefix followed by the service's constant.
        Intent tabularIntent = new Intent("TABULACAO_" + MobileEnvioServico.APLICACAO_MOCK);
        // idTab is passed as returned, while idHp is converted to a String.
        tabularIntent.putExtra("idTab", this.agendamentoAlerta.getTabulacao().getIdLocal());
        tabularIntent.putExtra("idHp", this.agendamentoAlerta.getTabulacao().getHp().getIdLocal().toString());
        // The reference is kept so onPause can close the sheet.
        this.mBottomSheetDialog = UtilActivity.createChooser(this, tabularIntent, false, false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both dialogs close when the screen leaves the foreground; the overdue one is shown again
        // on the next resume if the record is still overdue and unworked.
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()){
            mBottomSheetDialog.dismiss();
        }

        if (agendamentoDialog != null && agendamentoDialog.isShowing()) {
            agendamentoDialog.dismiss();
        }
    }

}
