/*
 * Maps Android runtime permissions to the permission group each belongs to and to a string
 * resource for that group's label. Each constant fixes its three values in the constructor, and
 * the getters only expose them. Several constants share one group, so code that groups
 * permissions, for example to show one label per group, can compare getGrupo values or
 * getGrupoLabel ids.
 */
package br.com.nx.mobile.library.model.enums;

import br.com.nx.mobile.library.R;

public enum EPermissaoMobile {

    /**
     * Constants in the same group carry the same grupoLabel, so READ_CALENDAR and WRITE_CALENDAR
     * both give R.string.permissao_grupo_calendar.
     */
    READ_CALENDAR("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR", R.string.permissao_grupo_calendar),
    WRITE_CALENDAR("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR", R.string.permissao_grupo_calendar),
    CAMERA("android.permission.CAMERA", "android.permission-group.CAMERA", R.string.permissao_grupo_camera),
    READ_CONTACTS("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS", R.string.permissao_grupo_contacts),
    WRITE_CONTACTS("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS", R.string.permissao_grupo_contacts),
    GET_ACCOUNTS("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS", R.string.permissao_grupo_contacts),
    ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION", R.string.permissao_grupo_location),
    ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION", R.string.permissao_grupo_location),
    RECORD_AUDIO("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE", R.string.permissao_grupo_microphone),
    READ_PHONE_STATE("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE", R.string.permissao_grupo_phone),
    READ_PHONE_NUMBERS("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE", R.string.permissao_grupo_phone),
    CALL_PHONE("android.permission.CALL_PHONE", "android.permission-group.PHONE", R.string.permissao_grupo_phone),
    /**
     * This permission name uses the com.android.voicemail prefix instead of android.permission,
     * but it is still listed under the PHONE group.
     */
    ADD_VOICEMAIL("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE", R.string.permissao_grupo_phone),
    READ_CALL_LOG("android.permission.READ_CALL_LOG", "android.permission-group.PHONE", R.string.permissao_grupo_phone),
    USE_SIP("android.permission.USE_SIP", "android.permission-group.PHONE", R.string.permissao_grupo_phone),
    WRITE_CALL_LOG("android.permission.WRITE_CALL_LOG", "android.permission-group.PHONE", R.string.permissao_grupo_phone),
    PROCESS_OUTGOING_CALLS("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.PHONE", R.string.permissao_grupo_phone),
    BODY_SENSORS("android.permission.BODY_SENSORS", "android.permission-group.SENSORS", R.string.permissao_grupo_sensors),
    SEND_SMS("android.permission.SEND_SMS", "android.permission-group.SMS", R.string.permissao_grupo_sms),
    RECEIVE_SMS("android.permission.RECEIVE_SMS", "android.permission-group.SMS", R.string.permissao_grupo_sms),
    READ_SMS("android.permission.READ_SMS", "android.permission-group.SMS", R.string.permissao_grupo_sms),
    RECEIVE_WAP_PUSH("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS", R.string.permissao_grupo_sms),
    RECEIVE_MMS("android.permission.RECEIVE_MMS", "android.permission-group.SMS", R.string.permissao_grupo_sms),
    READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE", R.string.permissao_grupo_storage),
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE", R.string.permissao_grupo_storage);

    /**
     * Returns the full permission name, which is the form the Android permission-check and request
     * APIs take.
     */
    public String getPermissao() {
        return permissao;
    }

    private final String permissao;

    /**
     * Returns the group name, and that same string is repeated for every constant of the group.
     */
    public String getGrupo() {
        return grupo;
    }

    private final String grupo;

    /**
     * Returns a resource id rather than text, so callers must resolve it through Android resources
     * to get the displayed label.
     */
    public int getGrupoLabel() {
        return grupoLabel;
    }

    private final int grupoLabel;

    /**
     * Enum constructors run once per constant when the class loads, so these values never change
     * afterwards.
     */
    EPermissaoMobile(String permissao, String grupo, int grupoLabel) {
        this.permissao = permissao;
        this.grupo = grupo;
        this.grupoLabel = grupoLabel;
    }

}
