/*
 * Asks the user for a CEP, runs a viability lookup through ConsultaViabilidadeCepDelegate with
 * this class as its callback, and on a sellable result fills the caller's form and starts a
 * promotion lookup for the same CEP. Input is checked before any lookup, and a result carrying a
 * message is shown in an alert first. A non-sellable result reopens the CEP dialog so another CEP
 * can be tried. The progressDialog field is shared by both lookups: each lookup shows it and its
 * result hides it.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import drarelor.mobile.nx.com.br.multisalesmobile.delegate.ConsultaViabilidadeCepDelegate;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICepConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.task.ConsultaCepPromocaoAsyncTask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.CepText;

public class DialogViabilidadeCep implements ConsultaViabilidadeCepDelegate.OnListener  {

    private OnListener listener;
    private Context context;
    /**
     * Holds the overlay of the lookup in progress; each lookup replaces it.
     */
    private ProgressDialog progressDialog;

    public DialogViabilidadeCep(OnListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void exibirDialogCep() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Informe o CEP");
        alert.setCancelable(false);
        // The builder gets null listeners and the real ones are attached in onShow, so a tap on
        // Verificar with bad input keeps the dialog open instead of closing it automatically.
        alert.setPositiveButton("Verificar", null);
        alert.setNegativeButton("Cancelar", null);

        final CepText cepText = new CepText(context);

        alert.setView(cepText);

        final AlertDialog alertDialog = alert.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (UtilActivity.isEmpty(cepText)) {
                            cepText.setError("Informe o CEP.");
                            return;
                        }else if(cepText.getTextSemFormatacao().length() < 8 ){
                            cepText.setError("Informe um cep válido.");
                            return;
                        }
                        // The lookup starts before the dialog closes; its answer comes back
                        // through validarRetornoViabilidadeCepDelegate.
                        consultarCep(cepText.getTextSemFormatacao());
                        dialog.dismiss();

                    }

                });
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        // Only Cancelar reports closing to the listener; a successful Verificar
                        // does not.
                        listener.fecharDialogViabilidadeCep();
                    }
                });

            }
        });

        alertDialog.show();
    }

    private void consultarCep(String cep) {
        progressDialog = UtilActivity.mostrarOverlayPadrao(context);
        new ConsultaViabilidadeCepDelegate(this, context)
                .consultarCep(cep);
    }

    @Override
    public void validarRetornoViabilidadeCepDelegate(ICepConsolidado cepConsolidado, Spanned mensagem, boolean podeVender) {
        try {
            UtilActivity.esconderOverlay(progressDialog);

            // Sellable with no message goes straight on to the form. A message, or a result that
            // isn't sellable, shows the alert, and its OK button then either goes on to the form
            // or reopens the CEP dialog.
            if (mensagem == null && podeVender) {
                listener.popularFormulario(cepConsolidado);
                consultarCepPromocao(cepConsolidado.getCep());
            }else{
                exibirAlertaCepViabilidade(cepConsolidado, mensagem, podeVender);
            }
        } catch (Exception ex) {
            Log.e("ERRO", "", ex);
        }
    }

    private void exibirAlertaCepViabilidade(final ICepConsolidado cepConsolidado, Spanned mensagem, final boolean podeVender) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setMessage(mensagem).setTitle("Verificação");

        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(podeVender) {
                    listener.popularFormulario(cepConsolidado);
                    consultarCepPromocao(cepConsolidado.getCep());
                } else {
                    exibirDialogCep();
                }
            }

        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void consultarCepPromocao(String cep) {
        // The previous overlay was already hidden in the viability callback before this one
        // replaces it.
        progressDialog = UtilActivity.mostrarOverlayPadrao(context);
        new ConsultaCepPromocaoAsyncTask(context, new ConsultaCepPromocaoAsyncTask.OnExecuteListener() {
            @Override
            public void OnRequestCepPromocaoResult() {
                // The promotion result only hides the overlay; nothing is passed back to the
                // listener.
                UtilActivity.esconderOverlay(progressDialog);
            }
        }).executar(cep);
    }

    /**
     * popularFormulario receives each sellable result; fecharDialogViabilidadeCep is called only
     * on Cancelar.
     */
    public interface OnListener {

        void popularFormulario(ICepConsolidado cepConsolidado);

        void fecharDialogViabilidadeCep();

    }
}
