/*
 * Android permissions the app can request, each pairing a Manifest.permission string with a
 * Portuguese group label. Several constants share a label, such as both location permissions under
 * "Local". getPermissoes turns an EFuncionalidadeMobile feature into the constants to request. The
 * notification list depends on the running SDK level, so the same feature can yield different
 * lists on different devices.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum EPermissaoMobile {
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, "Local"),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "Local"),
    ADD_VOICEMAIL(Manifest.permission.ADD_VOICEMAIL, "Telefone"),
    BODY_SENSORS(Manifest.permission.BODY_SENSORS, "Sensores corporais"),
    CALL_PHONE(Manifest.permission.CALL_PHONE, "Telefone"),
    CAMERA(Manifest.permission.CAMERA, "Câmera"),
    GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS, "Contatos"),
    PROCESS_OUTGOING_CALLS(Manifest.permission.PROCESS_OUTGOING_CALLS, "Telefone"),
    READ_CALENDAR(Manifest.permission.READ_CALENDAR, "Agenda"),
    READ_CALL_LOG(Manifest.permission.READ_CALL_LOG, "Telefone"),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS, "Contatos"),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, "Telefone"),
    READ_SMS(Manifest.permission.READ_SMS, "SMS"),
    RECEIVE_MMS(Manifest.permission.RECEIVE_MMS, "SMS"),
    RECEIVE_SMS(Manifest.permission.RECEIVE_SMS, "SMS"),
    RECEIVE_WAP_PUSH(Manifest.permission.RECEIVE_WAP_PUSH, "SMS"),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, "Microfone"),
    SEND_SMS(Manifest.permission.SEND_SMS, "SMS"),
    USE_SIP(Manifest.permission.USE_SIP, "Telefone"),
    WRITE_CALENDAR(Manifest.permission.WRITE_CALENDAR, "Agenda"),
    WRITE_CALL_LOG(Manifest.permission.WRITE_CALL_LOG, "Telefone"),
    WRITE_CONTACTS(Manifest.permission.WRITE_CONTACTS, "Contatos"),
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS, "Notificações");

    private final String permissao;
    private final String grupoPermissao;

    public String getPermissao() {
        return permissao;
    }

    public String getGrupoPermissao() {
        return grupoPermissao;
    }

    EPermissaoMobile(String permissao, String grupoPermissao) {
        this.permissao = permissao;
        this.grupoPermissao = grupoPermissao;
    }

    /**
     * Returns an empty mutable ArrayList for null input or for any feature without a case. Each
     * feature case instead returns one of the lists built below, which are immutable or
     * fixed-size, so callers must not add to the result.
     */
    public static List<EPermissaoMobile> getPermissoes(EFuncionalidadeMobile mobile) {
        if (mobile != null) {
            switch (mobile) {
                case CAMERA:
                    return getPermissoesParaCamera();
                case POSICIONAMENTO:
                    return getPermissoesParaPosicionamento();
                case NOTIFICACAO:
                    return getPermissoesParaNotificacao();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Immutable one-element list holding only CAMERA.
     */
    private static List<EPermissaoMobile> getPermissoesParaCamera() {
        return Collections.singletonList(EPermissaoMobile.CAMERA);
    }

    /**
     * Positioning needs both location precisions plus READ_PHONE_STATE, in this order.
     * Arrays.asList gives a fixed-size list.
     */
    private static List<EPermissaoMobile> getPermissoesParaPosicionamento() {
        return Arrays.asList(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE);
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that the list
     * is empty, so nothing is requested for NOTIFICACAO on older devices.
     */
    private static List<EPermissaoMobile> getPermissoesParaNotificacao() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Collections.singletonList(EPermissaoMobile.POST_NOTIFICATIONS);
        } else {
            return new ArrayList<>();
        }
    }
}
