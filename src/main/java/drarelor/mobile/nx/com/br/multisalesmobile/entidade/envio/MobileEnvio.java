/*
 * Base for all request payloads sent to the server. The constructor fills the agent id, user id,
 * IMEI, app version and resource code, and each subclass only adds its own fields and fixes the
 * resource code. Fields with @SerializedName go out under those JSON keys through Gson. The push
 * token is set only when the token callback delivers a non-empty value, so it can still be null
 * when the object is serialized.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EPlataforma;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoOrigem;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.NotificacaoService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Subclasses supply the resource code through the protected constructor and add request-specific
 * fields.
 */
public abstract class MobileEnvio implements MobileEnviavel {

    /**
     * Final and preset, so every request reports the same platform value.
     */
    @SerializedName("plataforma")
    private final EPlataforma plataforma = EPlataforma.ANDROID;

    /**
     * Preset to ANDROID and has no setter here, so it is always sent as ANDROID.
     */
    @SerializedName("origem")
    private ETabulacaoOrigem origem = ETabulacaoOrigem.ANDROID;

    /**
     * Left null until the callback registered in the constructor supplies a non-empty token.
     */
    @SerializedName("token_push_notification")
    private String tokenPushNotification;

    @SerializedName("id_agente_autorizado")
    private Integer idAgenteAutorizado;

    @SerializedName("id_usuario")
    private Integer idUsuario;

    @SerializedName("imei")
    private String imei;

    private EMobileRecursoCodigo mobileRecursoCodigo;

    @SerializedName("versao_aplicacao")
    private String versaoAplicacao;

    /**
     * Kept so callers can reach the application through getMobSales after construction.
     */
    private MobSales mobSales;

    protected MobileEnvio(Context context, EMobileRecursoCodigo mobileRecursoCodigo) {
        // The cast assumes the application context is a MobSales; any other Application would
        // throw ClassCastException here.
        MobSales mobSales = ((MobSales) context.getApplicationContext());

        // Both ids are read from preferences at construction time, so each instance reflects the
        // session stored when it was built.
        this.idAgenteAutorizado = AppPreferences.getInstance(mobSales).getInt(AppPreferences.Key.ID_AGENTE_AUTORIZADO);
        this.idUsuario = AppPreferences.getInstance(mobSales).getInt(AppPreferences.Key.ID_USUARIO);
        this.imei = UtilActivity.getImei(mobSales);
        this.mobileRecursoCodigo = mobileRecursoCodigo;
        // A literal rather than a value read from the installed package.
        this.versaoAplicacao = "2.56";
        this.mobSales = mobSales;

        // Registers a callback instead of reading the token directly, so the field is set whenever
        // the token is delivered.
        AppPreferences.getInstance(this.mobSales).getTokenPushNotification(new NotificacaoService.TokenCallback() {
            @Override
            public void onTokenReceived(String pushNotificationToken) {
                // A null or empty token is ignored, leaving any earlier value in place.
                if(UtilActivity.isNotEmpty(pushNotificationToken)) {
                    tokenPushNotification = pushNotificationToken;
                }
            }
        });
    }

    @Override
    public Integer getIdAgenteAutorizado() {
        return this.idAgenteAutorizado;
    }

    @Override
    public Integer getIdUsuario() {
        return this.idUsuario;
    }

    @Override
    public String getIMEI() {
        return this.imei;
    }

    @Override
    public EMobileRecursoCodigo getMobileRecursoCodigo() {
        return this.mobileRecursoCodigo;
    }

    public MobSales getMobSales() {
        return mobSales;
    }
}
