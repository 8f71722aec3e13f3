/*
 * Checks the Android runtime permissions that a feature needs and drives the dialogs around them.
 * validarPermissoes collects the missing permissions for an EFuncionalidadeMobile and either
 * requests them directly or first explains them in an "Ativar" dialog; it returns true only when
 * nothing is missing. After a denial, permissaoPermanente passes the denied list to gerarMensagem
 * and, depending on its answer, asks again, points the user to the app's settings page, or closes
 * the open dialog. Every dialog goes through the single static alertDialog, which each new dialog
 * replaces and liberarDialogoAoDestruir clears when its Activity is destroyed; that Activity must
 * also be a LifecycleOwner.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFuncionalidadeMobile;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EPermissaoMobile;

public class UtilPermissaoMobile {

    public static final int CAMERA_PERMISSAO_REQUEST = 1000;
    public static final int POSICIONAMENTO_PERMISSAO_REQUEST = 1001;
    public static final int NOTIFICACAO_PERMISSAO_REQUEST = 1002;

    /**
     * One dialog is shared across all calls and Activities. A showing one is dismissed before a
     * new one is built, and the reference is reset to null when the dialog's own Activity is
     * destroyed.
     */
    public static AlertDialog alertDialog;

    /**
     * Método para verificação das permissões
     */
    private static boolean validarPermissoes(final Activity activity, final EFuncionalidadeMobile funcionalidadeMobile, boolean permanente) {
        // Empty when every permission the feature lists is already granted, which is the only case
        // that returns true.
        String[] permissoesFaltantes = permissaoDesabilitada(activity, funcionalidadeMobile);

        if (permissoesFaltantes.length > 0) {
            // True when the user has denied at least one of these before and Android still allows
            // asking, so an explanation is shown before the system prompt.
            if (permissaoJaFoiNegada(activity, permissoesFaltantes)) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Atenção");
                // Permanent mode leaves out the "O que deseja fazer?" question and the Cancel
                // button; with setCancelable(false) the dialog can then end only through "Ativar".
                if (permanente) {
                    alertDialog.setMessage(UtilActivity.converteHtmlEmString(funcionalidadeMobile.getMensagem()));
                } else {
                    alertDialog.setMessage(UtilActivity.converteHtmlEmString(funcionalidadeMobile.getMensagem() + "<br/>O que deseja fazer?"));
                }
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ativar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Uses the feature's own request code, so the Activity's permission-result
                        // callback can tell which feature asked.
                        ActivityCompat.requestPermissions(activity, permissoesFaltantes, funcionalidadeMobile.getRequestCode());
                        dialog.dismiss();
                    }
                });
                if (!permanente) {
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                }
                alertDialog.show();
                // Ties this dialog to the Activity, so it is dismissed on destroy instead of
                // outliving its window.
                liberarDialogoAoDestruir(activity, alertDialog);
            } else {
                ActivityCompat.requestPermissions(activity, permissoesFaltantes, funcionalidadeMobile.getRequestCode());
            }
            // False means the request is pending or has been explained; the outcome arrives later
            // in the Activity's permission-result callback, not here.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Método para verificação das permissões
     */
    public static boolean validarPermissoes(final Activity activity, final EFuncionalidadeMobile funcionalidadeMobile) {
        return validarPermissoes(activity, funcionalidadeMobile, false);
    }

    /**
     * Método para verificação das permissões
     */
    public static boolean validarPermissoesPermanentes(final Activity activity, final EFuncionalidadeMobile funcionalidadeMobile) {
        return validarPermissoes(activity, funcionalidadeMobile, true);
    }

    /**
     * Verificar quais permissões ainda não foram habilitadas
     */
    public static String[] permissaoDesabilitada(Context context, EFuncionalidadeMobile funcionalidadeMobile) {
        List<String> permissoesFaltantes = new ArrayList<>();

        // Keeps the order of EPermissaoMobile.getPermissoes and returns a plain array, the form
        // requestPermissions expects.
        for (EPermissaoMobile ePermissaoMobile : EPermissaoMobile.getPermissoes(funcionalidadeMobile)) {

            if (ContextCompat.checkSelfPermission(context, ePermissaoMobile.getPermissao()) != PackageManager.PERMISSION_GRANTED) {
                permissoesFaltantes.add(ePermissaoMobile.getPermissao());
            }
        }

        return permissoesFaltantes.toArray(new String[0]);
    }

    /**
     * Identificar se o usuário já recusou as permissões alguma vez em cada uma das permissões
     * solicitadas
     */
    private static boolean permissaoJaFoiNegada(Activity activity, String... permissoes) {
        // Stops at the first permission that needs a rationale. A permission never asked for, or
        // one marked "don't ask again", gives false.
        for (String permissao : permissoes) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissao)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Método para gerar mensagem de alerta do Android Settings para as permissões recusadas
     */
    public static String gerarMensagem(Activity activity, EFuncionalidadeMobile funcionalidadeMobile, String[] permissoesNegadas) {
        // Sorts the denied permissions into those Android still lets the app ask for and those
        // that are not granted and get no rationale, which can only be turned on in Settings. If
        // any of the second kind exist, it builds the Settings text, listing groups for both
        // kinds. If only the first kind exist, it returns "". If none are still denied, it returns
        // null; permissaoPermanente branches on these three results.
        StringBuilder stringBuilder;
        List<String> permissoes = new ArrayList<>();
        boolean isReadSettings = false;
        for (String permissao : permissoesNegadas) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissao)) {
                permissoes.add(permissao);
            } else if (ContextCompat.checkSelfPermission(activity, permissao) != PackageManager.PERMISSION_GRANTED) {
                permissoes.add(permissao);
                isReadSettings = true;
            }

        }

        if (isReadSettings) {

            stringBuilder = new StringBuilder("Em Configurações, toque em Permissões e ative ");

            for (String s : permissoes) {
                // Adds each group name once, opening "(" before the first and ", " before later
                // ones: permissions in groups G1, G1 and G2 give "... ative (G1, G2).". A group
                // that is not found comes back as "", which contains always matches, so nothing is
                // added for it.
                String grupoPermissao = obterGrupoPermissao(s, EPermissaoMobile.getPermissoes(funcionalidadeMobile));
                if (!stringBuilder.toString().contains("(")) {
                    stringBuilder.append("(");
                } else {
                    if (!stringBuilder.toString().contains(grupoPermissao)) {
                        stringBuilder.append(", ");
                    }
                }
                if (!stringBuilder.toString().contains(grupoPermissao)) {
                    stringBuilder.append(grupoPermissao);
                }

            }

            // Closes the list opened in the loop.
            if (stringBuilder.toString().contains("(")) {
                stringBuilder.append(")");
            }

            stringBuilder.append(".");

        } else if (UtilActivity.isNotEmpty(permissoes)) {

            return "";

        } else {

            return null;

        }
        return stringBuilder.toString();
    }

    private static String obterGrupoPermissao(String permissao, List<EPermissaoMobile> permissoesEnumMobiles) {
        // Linear search for the first enum entry with the same permission string; returns "" when
        // none matches.
        String grupoPermissao = "";
        for (EPermissaoMobile ePermissaoMobile : permissoesEnumMobiles) {
            if (ePermissaoMobile.getPermissao().equals(permissao)) {
                grupoPermissao = ePermissaoMobile.getGrupoPermissao();
                break;
            }
        }
        return grupoPermissao;
    }

    /**
     * Apresentar mensagem de gerarMensagem() caso exista permissão negadas, caso contrário, nenhuma.
     */

    public static void permissaoPermanente(Activity activity, EFuncionalidadeMobile funcionalidadeMobile, String[] negadas) {

        // null means nothing is still denied, so the shared dialog is closed. "" means every
        // denied permission can still be requested, so the permanent explain-and-ask flow runs
        // again. Any other text opens the Settings dialog without a Cancel button.
        String mensagem = gerarMensagem(activity, funcionalidadeMobile, negadas);
        if (mensagem != null) {
            if (UtilActivity.isEmpty(mensagem)) {
                validarPermissoesPermanentes(activity, funcionalidadeMobile);
            } else {
                alertaConfiguracaoPermanente(activity, mensagem);
            }
        } else {
            // The shared reference is not cleared here; liberarDialogoAoDestruir does that when
            // the Activity is destroyed.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Exibe um diálogo de alerta com a mensagem informada,
     *
     * @param activity Activity usada como refência do contexto e destino do intent
     * @param message  Mensagem para o alerta
     */
    private static void alertaConfiguracao(final Activity activity, String message, boolean permanent) {

        // Replaces any showing shared dialog, so only one is on screen at a time.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Atenção");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Configurações", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Opens this app's details page in system settings, where the user can turn the
                // permissions on.
                detalharConfiguracaoAplicacao(activity);
                dialog.dismiss();
            }
        });

        // Without Cancel and with setCancelable(false), a permanent dialog can only be closed by
        // going to Settings.
        if (!permanent) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    dialog.dismiss();
                }
            });
        }
        alertDialog.show();
        liberarDialogoAoDestruir(activity, alertDialog);
    }

    public static void alertaConfiguracao(final Activity activity, String message) {
        alertaConfiguracao(activity, message, false);
    }

    public static void alertaConfiguracaoPermanente(final Activity activity, String message) {
        alertaConfiguracao(activity, message, true);
    }

    /**
     * Método para direcionar para a tela de configurações da aplicação
     */
    private static void detalharConfiguracaoAplicacao(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // "package:" followed by this app's package name selects the settings page for this app.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * The cast needs an Activity that implements LifecycleOwner, such as an AppCompatActivity; any
     * other Activity throws ClassCastException here.
     */
    private static void liberarDialogoAoDestruir(final Activity activity, final AlertDialog dialogo) {
        ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner origem, Lifecycle.Event evento) {
                // Only the destroy event matters; every other event is ignored, and the observer
                // stays registered.
                if (evento != Lifecycle.Event.ON_DESTROY) {
                    return;
                }
                // The observer removes itself, so it runs once per dialog.
                origem.getLifecycle().removeObserver(this);
                // Dismissing before the Activity's window goes away avoids a leaked-window error.
                if (dialogo.isShowing()) {
                    dialogo.dismiss();
                }
                // Cleared only if the shared field still points at this dialog, so a newer dialog
                // shown by another Activity is not dropped.
                if (alertDialog == dialogo) {
                    alertDialog = null;
                }
            }
        });
    }
}
