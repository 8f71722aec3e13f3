package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.content.Context;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.servico.NotificacaoService;

/**
 * The app's view of the preferences. Every call goes to the library singleton
 * (br.com.nx.mobile.library.util.AppPreferences), so the app and the library read and write the
 * same file ("preference_config") under the same key names: each Key is stored under its name().
 */
public class AppPreferences {

    private static AppPreferences instance;

    private final br.com.nx.mobile.library.util.AppPreferences preferencias;

    private AppPreferences(Context contexto) {
        this.preferencias = br.com.nx.mobile.library.util.AppPreferences.get(contexto);
    }

    /**
     * The library singleton keeps only the application context, so any Context may be passed.
     */
    public static synchronized AppPreferences getInstance(Context contexto) {
        if (instance == null) {
            instance = new AppPreferences(contexto);
        }
        return instance;
    }

    /**
     * The names match the library's DefautKey where both exist (LOGIN, LOGADO, DATA_HORA_LOGOFF,
     * TOKEN_PUSH_NOTIFICATION...), so both classes see the same entries.
     */
    public enum Key implements br.com.nx.mobile.library.util.AppPreferences.Key {
        ID_USUARIO,
        LOGIN,
        NOME_USUARIO,
        LOGADO,
        DATA_HORA_LOGOFF,
        STATUS_SINC_PACOTE,
        VERSAO_PACOTE,
        DATA_ULTIMA_ATUALIZACAO,
        DATA_ATT_BOOK_PENDENTE,
        NIVEL_GRUPO,
        EVIDENCIA_OBRIGATORIA,
        SEM_EVIDENCIA,
        QUANTIDADE_NOTIFICACOES_NAO_VISUALIZADAS,
        NOME_DISTRIBUIDOR,
        NOME_AGENTE_AUTORIZADO,
        ID_AGENTE_AUTORIZADO,
        TOKEN_PUSH_NOTIFICATION
    }

    /**
     * An absent key reads as "".
     */
    public String getString(Key chave) {
        return preferencias.getString(chave);
    }

    /**
     * An absent key reads as 0.
     */
    public int getInt(Key chave) {
        return preferencias.getInt(chave);
    }

    /**
     * An absent key reads as 0f.
     */
    public float getFloat(Key chave) {
        return preferencias.getFloat(chave);
    }

    /**
     * An absent key reads as false.
     */
    public boolean getBoolean(Key chave) {
        return preferencias.getBoolean(chave);
    }

    /**
     * A missing or empty entry gives null.
     */
    public Calendar getDate(Key chave) {
        return preferencias.getDate(chave);
    }

    /**
     * Null when nothing is stored or the stored text matches no constant.
     */
    public <E extends Enum> E getEnum(Key chave, Class<E> classe) {
        return preferencias.getEnum(chave, classe);
    }

    /**
     * The default is returned when nothing, or "", is stored.
     */
    public <E extends Enum> E getEnum(Key chave, E padrao) {
        return preferencias.getEnum(chave, padrao);
    }

    public void put(Key chave, String valor) {
        preferencias.put(chave, valor);
    }

    public void put(Key chave, boolean valor) {
        preferencias.put(chave, valor);
    }

    /**
     * A null Integer is stored as 0.
     */
    public void put(Key chave, Integer valor) {
        preferencias.put(chave, valor);
    }

    /**
     * A null Float is stored as 0f.
     */
    public void put(Key chave, Float valor) {
        preferencias.put(chave, valor);
    }

    public void put(Key chave, Calendar valor) {
        preferencias.put(chave, valor);
    }

    /**
     * Stores the constant's name().
     */
    public void put(Key chave, Enum valor) {
        preferencias.put(chave, valor);
    }

    public void remove(Key... chaves) {
        preferencias.remove(chaves);
    }

    /**
     * Wipes every entry except the push token.
     */
    public void clear() {
        preferencias.clear();
    }

    /**
     * Starts a batch that commit() writes at once.
     */
    public void edit() {
        preferencias.edit();
    }

    public void commit() {
        preferencias.commit();
    }

    /**
     * The library's check, the one VerificadorInternet reads: expired when a logoff time is stored
     * and has passed. With no stored time (or ""), the session never counts as expired.
     */
    public boolean isSessaoExpirada() {
        return preferencias.isSessaoExpirada();
    }

    /**
     * Valid needs LOGADO true and a logoff time that is absent or not yet passed.
     */
    public boolean isSessaoValida() {
        return preferencias.isSessaoValida();
    }

    /**
     * A stored token is handed over at once. Otherwise the token is asked from Firebase, kept when
     * not empty, and handed over (null when Firebase failed).
     */
    public void getTokenPushNotification(final NotificacaoService.TokenCallback callback) {
        String token = getString(Key.TOKEN_PUSH_NOTIFICATION);
        if (UtilActivity.isNotEmpty(token)) {
            callback.onTokenReceived(token);
            return;
        }
        NotificacaoService.obterTokenFirebase(new NotificacaoService.TokenCallback() {
            @Override
            public void onTokenReceived(String novoToken) {
                if (UtilActivity.isNotEmpty(novoToken)) {
                    put(Key.TOKEN_PUSH_NOTIFICATION, novoToken);
                }
                callback.onTokenReceived(novoToken);
            }
        });
    }
}
