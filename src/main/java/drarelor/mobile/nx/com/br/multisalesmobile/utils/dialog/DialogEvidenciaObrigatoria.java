/*
 * Checks whether a sale's attachments include the evidence file types that the stored preferences
 * and the community flag require, and when they don't, shows a blocking alert listing each
 * required type. validarAnexos picks the rule set, and both it and validarEvidenciasConvencionais
 * add each attachment's type to tipoArquivoLista while scanning. getMessage later reads that set
 * to mark each listed type with a green tick or a red cross, so the alert reflects only types seen
 * by an earlier validation pass. The alert's three buttons hand control back through OnListener:
 * go to documents, go to signature, or close.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoArquivo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class DialogEvidenciaObrigatoria  {

    private OnListener listener;
    private Context context;
    /**
     * Compared with the description of ETipoPessoa.PJ; only a match adds the CNPJ requirement and
     * the CNPJ line in the message.
     */
    private String tipoPessoa;
    private boolean isComunidade;
    /**
     * Insertion-ordered and never cleared in this class, so a type seen in an earlier call on the
     * same instance stays marked as present in the alert.
     */
    private Set<ETipoArquivo> tipoArquivoLista = new LinkedHashSet<>();

    public DialogEvidenciaObrigatoria(OnListener listener, Context context, String tipoPessoa, boolean isComunidade) {
        this.listener = listener;
        this.context = context;
        this.tipoPessoa = tipoPessoa;
        this.isComunidade = isComunidade;
    }

    /**
     * In community mode an empty list fails at once; otherwise the conventional rules must pass
     * and all six store photo types must be present. Outside community mode the result is the
     * conventional check alone. Any failure shows the alert before returning false, so callers
     * only need to act on true.
     */
    public boolean validarAnexos(List<VendaImagemAnexo> vendaImagemAnexoLista) {
        boolean validado;
        if (isComunidade) {
            validado = false;
            if(UtilActivity.isNotEmpty(vendaImagemAnexoLista)) {
                // Runs before the photo loop; the photo check below can only turn a pass into a
                // failure, never the reverse.
                validado = validarEvidenciasConvencionais(vendaImagemAnexoLista);

                // Each flag starts true, meaning that photo is still missing, and is cleared by a
                // matching attachment; one flag left true fails the check, for example five photos
                // without FOTO_ESPACO_COMUM_COMERCIO.
                boolean fotoFachada = true;
                boolean fotoInterior = true;
                boolean fotoFrente = true;
                boolean fotoEsquerda = true;
                boolean fotoDireita = true;
                boolean fotoEspacoComum = true;

                for (VendaImagemAnexo vendaImagemAnexo : vendaImagemAnexoLista) {
                    tipoArquivoLista.add(vendaImagemAnexo.getETipoArquivo());
                    if (ETipoArquivo.FOTO_FACHADA_COMERCIO.equals(vendaImagemAnexo.getETipoArquivo()))
                        fotoFachada = false;
                    if (ETipoArquivo.FOTO_INTERIOR_COMERCIO.equals(vendaImagemAnexo.getETipoArquivo()))
                        fotoInterior = false;
                    if (ETipoArquivo.FOTO_FRENTE_COMERCIO.equals(vendaImagemAnexo.getETipoArquivo()))
                        fotoFrente = false;
                    if (ETipoArquivo.FOTO_ESQUERDA_COMERCIO.equals(vendaImagemAnexo.getETipoArquivo()))
                        fotoEsquerda = false;
                    if (ETipoArquivo.FOTO_DIREITA_COMERCIO.equals(vendaImagemAnexo.getETipoArquivo()))
                        fotoDireita = false;
                    if (ETipoArquivo.FOTO_ESPACO_COMUM_COMERCIO.equals(vendaImagemAnexo.getETipoArquivo()))
                        fotoEspacoComum = false;
                }
                if(fotoFachada || fotoInterior || fotoFrente ||
                        fotoEsquerda || fotoDireita || fotoEspacoComum)
                    validado = false;
            }

        } else {
            validado = validarEvidenciasConvencionais(vendaImagemAnexoLista);
        }

        if (!validado) {
            exibirNotificacaoEvidenciaObriagorias();
            return false;
        }
        return validado;
    }

    /**
     * Chooses among three rule sets by preference, in this order: EVIDENCIA_OBRIGATORIA set to
     * TRUE requires one type from each group; otherwise SEM_EVIDENCIA set to FALSE requires any
     * one of six document types; otherwise the check passes without reading the list, which leaves
     * tipoArquivoLista unchanged.
     */
    public boolean validarEvidenciasConvencionais(List<VendaImagemAnexo> vendaImagemAnexoLista) {
        boolean validado;
        if (EBoolean.TRUE.equals(AppPreferences.getInstance(context).getEnum(AppPreferences.Key.EVIDENCIA_OBRIGATORIA, EBoolean.class))) {
            validado = false;
            if(UtilActivity.isNotEmpty(vendaImagemAnexoLista)) {
                boolean isDocumento = true;
                boolean isAssinatura = true;
                boolean isContrato = true;
                for (VendaImagemAnexo vendaImagemAnexo : vendaImagemAnexoLista) {
                    tipoArquivoLista.add(vendaImagemAnexo.getETipoArquivo());
                    // Each flag starts true, meaning its group is still unmet, and is cleared by
                    // any attachment of a type in that group.
                    if (ETipoArquivo.ASSINATURA.equals(vendaImagemAnexo.getETipoArquivo()) ||
                            ETipoArquivo.WHATSAPP.equals(vendaImagemAnexo.getETipoArquivo()))
                        isAssinatura = false;
                    if (ETipoArquivo.CNH.equals(vendaImagemAnexo.getETipoArquivo()) ||
                            ETipoArquivo.RG.equals(vendaImagemAnexo.getETipoArquivo()) ||
                            ETipoArquivo.CPF.equals(vendaImagemAnexo.getETipoArquivo()))
                        isDocumento = false;
                    // For a person who is not PJ this condition holds on every attachment, so any
                    // non-empty list clears the contract flag; for PJ only a CNPJ clears it.
                    // Example: RG plus WHATSAPP passes for a non-PJ person but fails for PJ.
                    if (!ETipoPessoa.PJ.getDescricao().equals(tipoPessoa) || ETipoArquivo.CNPJ.equals(vendaImagemAnexo.getETipoArquivo()))
                        isContrato = false;
                }
                validado = !isAssinatura && !isDocumento && !isContrato;
            }else{
                validado = false;
            }
        } else if (EBoolean.FALSE.equals(AppPreferences.getInstance(context).getEnum(AppPreferences.Key.SEM_EVIDENCIA, EBoolean.class))) {
            validado = false;
            // Counts matching attachments, duplicates included; one is enough, so a single CPF
            // passes while a list holding only store photos counts 0 and fails.
            Integer quantidadeItem = 0;
            if (UtilActivity.isNotEmpty(vendaImagemAnexoLista)) {
                for (VendaImagemAnexo vendaImagemAnexo : vendaImagemAnexoLista) {
                    tipoArquivoLista.add(vendaImagemAnexo.getETipoArquivo());
                    if (ETipoArquivo.CNH.equals(vendaImagemAnexo.getETipoArquivo())) quantidadeItem++;
                    if (ETipoArquivo.RG.equals(vendaImagemAnexo.getETipoArquivo())) quantidadeItem++;
                    if (ETipoArquivo.CPF.equals(vendaImagemAnexo.getETipoArquivo())) quantidadeItem++;
                    if (ETipoArquivo.ASSINATURA.equals(vendaImagemAnexo.getETipoArquivo())) quantidadeItem++;
                    if (ETipoArquivo.WHATSAPP.equals(vendaImagemAnexo.getETipoArquivo())) quantidadeItem++;
                    if (ETipoArquivo.CNPJ.equals(vendaImagemAnexo.getETipoArquivo())) quantidadeItem++;
                }
            }
            validado = quantidadeItem >= 1;
        } else {
            validado = true;
        }
        return validado;
    }

    /**
     * Builds HTML whose sections follow the same preference branches as
     * validarEvidenciasConvencionais, then converts it to a Spanned with
     * UtilActivity.converteHtmlEmString for the alert.
     */
    private Spanned getMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        if (EBoolean.TRUE.equals(AppPreferences.getInstance(context).getEnum(AppPreferences.Key.EVIDENCIA_OBRIGATORIA, EBoolean.class))) {
            stringBuilder.append("Para transmitir a venda é preciso anexar as seguintes evidências:<br>");
            stringBuilder.append("<br><b>Obrigatório um do(s) item(s):</b> ");
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.CNH));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.RG));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.CPF));
            stringBuilder.append("<br><br><b>Obrigatório um do(s) item(s):</b> ");
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.ASSINATURA));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.WHATSAPP));
            if(ETipoPessoa.PJ.getDescricao().equals(tipoPessoa)) {
                stringBuilder.append("<br><br><b>Obrigatório um do(s) item(s):</b> ");
                stringBuilder.append(gerarMensagemPor(ETipoArquivo.CNPJ));
            }
        } else if (EBoolean.FALSE.equals(AppPreferences.getInstance(context).getEnum(AppPreferences.Key.SEM_EVIDENCIA, EBoolean.class))) {
            stringBuilder.append("Para transmitir a venda é preciso anexar ao menos uma evidência:<br>");
            stringBuilder.append("<br><b>Obrigatório um do(s) item(s):</b> ");
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.CNH));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.RG));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.CPF));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.ASSINATURA));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.WHATSAPP));
            if (ETipoPessoa.PJ.getDescricao().equals(tipoPessoa)) {
                stringBuilder.append(gerarMensagemPor(ETipoArquivo.CNPJ));
            }
        }
        // Added whatever the preference mode, so in the pass-through mode a community alert lists
        // only the store photos.
        if(isComunidade){
            stringBuilder.append("<br><b>Comunidade:</b> ");
            stringBuilder.append("<br>Para transmitir a venda é preciso anexar as seguintes evidências:");
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.FOTO_FACHADA_COMERCIO));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.FOTO_INTERIOR_COMERCIO));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.FOTO_FRENTE_COMERCIO));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.FOTO_ESQUERDA_COMERCIO));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.FOTO_DIREITA_COMERCIO));
            stringBuilder.append(gerarMensagemPor(ETipoArquivo.FOTO_ESPACO_COMUM_COMERCIO));
        }
        stringBuilder.append("<br><br>").append("Deseja anexar agora?");

        return UtilActivity.converteHtmlEmString(stringBuilder.toString());
    }

    /**
     * Each line starts with a break, then a green tick if the type was seen during validation or a
     * red cross if not, then the type's label.
     */
    private StringBuilder gerarMensagemPor(ETipoArquivo eTipoArquivo){

        return new StringBuilder()
                .append("<br>")
                .append(tipoArquivoLista.contains(eTipoArquivo) ? "<font color='#008000'>\u2713 </font>" : "<font color='#b8342e'>\u2717 </font>")
                .append(eTipoArquivo.getLabel());
    }

    private void exibirNotificacaoEvidenciaObriagorias() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Atenção");
        builder.setMessage(getMessage());
        // Not cancelable, so the alert closes only through one of the three buttons below, each of
        // which reports to the listener.
        builder.setCancelable(false);

        builder.setPositiveButton("Documento", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.redirecionarParaDocumentos();
            }
        });

        builder.setNegativeButton("Assinatura", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.redirecionarParaAssinatura();
                dialog.dismiss();
            }
        });

        builder.setNeutralButton("NÃO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.fecharDialogEvidenciaObrigatoria();
            }
        });

        builder.show();
    }

    /**
     * Receives the user's choice from the alert: close it, go to documents, or go to signature.
     */
    public interface OnListener {

        void fecharDialogEvidenciaObrigatoria();

        void redirecionarParaDocumentos();

        void redirecionarParaAssinatura();

    }
}
