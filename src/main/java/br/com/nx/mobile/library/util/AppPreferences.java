/*
 * Keeps app settings in one private SharedPreferences file, stored under the name() of enum
 * constants that implement the Key marker interface. Reads go straight to the preferences. Each
 * put or remove goes through doEdit/doCommit, so a lone write commits at once, but between edit()
 * and commit() all writes collect on one shared editor and are saved together. Calendars are
 * stored as text in one fixed date-time format and parsed back with the same format. Session
 * helpers combine the LOGADO flag with the DATA_HORA_LOGOFF expiry time.
 */
package br.com.nx.mobile.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import br.com.nx.mobile.library.model.enums.EFormatoData;

import java.util.Calendar;

public class AppPreferences {

    /**
     * Name of the preferences file; changing it leaves every value saved under the old name
     * unreachable.
     */
    private static final String SETTINGS_NAME = "preference_config";

    /**
     * Created lazily by the synchronized get(), so every caller shares one editor and one
     * bulk-update flag.
     */
    private static AppPreferences instance;

    private SharedPreferences mPref;

    /**
     * True between edit() and commit(); while set, doEdit and doCommit leave the editor open so
     * writes are batched.
     */
    private boolean mBulkUpdate = false;

    /**
     * Editor shared by all writes; outside bulk mode it is created per write and set back to null
     * after committing.
     */
    private SharedPreferences.Editor mEditor;

    private AppPreferences(Context context) {
        mPref = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context, so no Activity is held. Only the first caller's context is
     * used; later ones are ignored.
     */
    public static synchronized AppPreferences get(Context contexto) {
        if (instance == null) {
            instance = new AppPreferences(contexto.getApplicationContext());
        }
        return instance;
    }

    /**
     * The stored key is only the constant's name(), so constants with equal names in two Key enums
     * read and write the same value.
     */
    public String getString(Enum<? extends Key> chave, String defValor) {
        return mPref.getString(chave.name(), defValor);
    }

    public String getString(Enum<? extends Key> chave) {
        return mPref.getString(chave.name(), "");
    }

    public void put(Enum<? extends Key> chave, String valor) {
        doEdit();
        mEditor.putString(chave.name(), valor);
        doCommit();
    }

    public String getDateString(Enum<? extends Key> chave, String defValor) {
        return mPref.getString(chave.name(), defValor);
    }

    /**
     * Same lookup as getString, but a missing key yields "-" instead of an empty string.
     */
    public String getDateString(Enum<? extends Key> chave) {
        return mPref.getString(chave.name(), "-");
    }

    /**
     * A missing or empty value gives null; otherwise the text is parsed with the format that
     * put(Calendar) writes, so both must keep the same EFormatoData.
     */
    public Calendar getDate(Enum<? extends Key> chave) {
        String data = mPref.getString(chave.name(), null);
        if (UtilString.isNotEmpty(data)) {
            return UtilData.toCalendar(data, EFormatoData.BRASILEIRO_DATA_HORA);
        }
        return null;
    }

    public void put(Enum<? extends Key> chave, Calendar valor) {
        doEdit();
        mEditor.putString(chave.name(), UtilData.toString(valor, EFormatoData.BRASILEIRO_DATA_HORA));
        doCommit();
    }

    public int getInt(Enum<? extends Key> chave) {
        return mPref.getInt(chave.name(), 0);
    }

    public int getInt(Enum<? extends Key> chave, int defValor) {
        return mPref.getInt(chave.name(), defValor);
    }

    public void put(Enum<? extends Key> chave, int valor) {
        doEdit();
        mEditor.putInt(chave.name(), valor);
        doCommit();
    }

    public void put(Enum<? extends Key> chave, Integer valor) {
        doEdit();
        // A null Integer is stored as 0 and then can't be told apart from a real zero.
        mEditor.putInt(chave.name(), (valor == null ? 0 : valor));
        doCommit();
    }

    public long getLong(Enum<? extends Key> chave) {
        return mPref.getLong(chave.name(), 0l);
    }

    public long getLong(Enum<? extends Key> chave, long defValor) {
        return mPref.getLong(chave.name(), defValor);
    }

    public void put(Enum<? extends Key> chave, long valor) {
        doEdit();
        mEditor.putLong(chave.name(), valor);
        doCommit();
    }

    public float getFloat(Enum<? extends Key> chave) {
        return mPref.getFloat(chave.name(), 0f);
    }

    public float getFloat(Enum<? extends Key> chave, float defValor) {
        return mPref.getFloat(chave.name(), defValor);
    }

    public void put(Enum<? extends Key> chave, float valor) {
        doEdit();
        mEditor.putFloat(chave.name(), valor);
        doCommit();
    }

    public void put(Enum<? extends Key> chave, Float valor) {
        doEdit();
        // As with Integer, a null Float is stored as 0f.
        mEditor.putFloat(chave.name(), (valor == null ? 0f : valor));
        doCommit();
    }

    public boolean getBoolean(Enum<? extends Key> chave, boolean defValor) {
        return mPref.getBoolean(chave.name(), defValor);
    }

    public boolean getBoolean(Enum<? extends Key> chave) {
        return mPref.getBoolean(chave.name(), false);
    }

    public void put(Enum<? extends Key> chave, boolean valor) {
        doEdit();
        mEditor.putBoolean(chave.name(), valor);
        doCommit();
    }

    /**
     * Stores the constant's name(); getEnum reads it back by a case-insensitive match.
     */
    public void put(Enum<? extends Key> chave, Enum valor) {
        doEdit();
        mEditor.putString(chave.name(), valor.name());
        doCommit();
    }

    /**
     * Matches the stored text against each constant's toString(), ignoring case; a missing key
     * reads as an empty string, and when nothing matches the result is null.
     */
    public <E extends Enum> E getEnum(Enum<? extends Key> chave, Class<E> classE) {
        String value = getString(chave);
        for (Enum e : classE.getEnumConstants()) {
            if (e.toString().equalsIgnoreCase(value)) {
                return (E) e;
            }
        }
        return null;
    }

    /**
     * A missing or empty value returns defValor, but a stored value that matches no constant
     * returns null. For example, stored "XYZ" with no such constant gives null, not defValor.
     */
    public <E extends Enum> E getEnum(Enum<? extends Key> chave, E defValor) {
        String value = getString(chave);
        if (TextUtils.isEmpty(value)) {
            return defValor;
        }
        for (E e : (E[]) defValor.getDeclaringClass().getEnumConstants()) {
            if (e.name().equalsIgnoreCase(value)) {
                return e;
            }
        }
        return null;
    }

    /**
     * All removals share one editor, so outside bulk mode they are saved with a single commit.
     */
    public void remove(Enum<? extends Key>... keys) {
        doEdit();
        for (Enum<? extends Key> key : keys) {
            mEditor.remove(key.name());
        }
        doCommit();
    }

    /**
     * Wipes every setting except the push token, which is read first and written back. If there
     * was no token, an empty string is written, so the key exists afterwards.
     */
    public void clear() {
        String tokenNotificao = getString(DefautKey.TOKEN_PUSH_NOTIFICATION);

        doEdit();
        mEditor.clear();
        doCommit();

        put(DefautKey.TOKEN_PUSH_NOTIFICATION, tokenNotificao);
    }

    public boolean containsKey(Enum<? extends Key> key) {
        return mPref.contains(key.name());
    }

    public boolean notContainsKey(Enum<? extends Key> key) {
        return !containsKey(key);
    }

    /**
     * Starts bulk mode: later puts and removes are only buffered until commit() is called.
     */
    public void edit() {
        mBulkUpdate = true;
        mEditor = mPref.edit();
    }

    /**
     * Saves the buffered writes synchronously and goes back to committing each write on its own;
     * it expects edit() to have been called first.
     */
    public void commit() {
        mBulkUpdate = false;
        mEditor.commit();
        mEditor = null;
    }

    /**
     * Outside bulk mode, makes a fresh editor when none is open.
     */
    private void doEdit() {
        if (!mBulkUpdate && mEditor == null) {
            mEditor = mPref.edit();
        }
    }

    /**
     * Outside bulk mode, saves at once and drops the editor so the next write starts clean.
     */
    private void doCommit() {
        if (!mBulkUpdate && mEditor != null) {
            mEditor.commit();
            mEditor = null;
        }
    }

    /**
     * Keys the library itself uses; renaming a constant changes its stored key and loses the saved
     * value.
     */
    public enum DefautKey implements Key {
        DATA_HORA_LOGOFF,
        LOGIN,
        ID_USUARIO,
        NOME_USUARIO,
        ID_AGENTE_AUTORIZADO,
        LOGADO,
        STATUS_SINC_PACOTE,
        VERSAO_PACOTE,
        DATA_ULTIMA_ATUALIZACAO,
        DATA_ATT_PACOTE_PENDENTE,
        TOKEN_PUSH_NOTIFICATION,
        ATIVAR_VIBRAR_NOTIFICACAO,
        ATIVAR_SOM_NOTIFICACAO,
        ID_NIVEL_GRUPO
    }

    /**
     * Marker type: any enum that implements it can be passed as a key.
     */
    public interface Key {

    }

    public boolean isLogado() {
        return getBoolean(DefautKey.LOGADO);
    }

    /**
     * Expired only when a logoff time is stored and the current time is past it. With logoff at
     * 10:00 and now 10:01 the result is true; with no stored time it is false.
     */
    public boolean isSessaoExpirada() {
        Calendar cal = getDate(DefautKey.DATA_HORA_LOGOFF);
        if (cal != null && Calendar.getInstance().getTimeInMillis() > cal.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    public boolean isSessaoValida() {
        return isLogado() && !isSessaoExpirada();
    }

    /**
     * Both keys go in one commit; afterwards isLogado reads the false default, so isSessaoValida
     * returns false.
     */
    public void resetarCamposDefaultLogoff() {
        remove(DefautKey.LOGADO, DefautKey.DATA_HORA_LOGOFF);
    }

    /**
     * Returns 0f, boxed, when no version is stored.
     */
    public Float getVersaoPacote() {
        return getFloat(DefautKey.VERSAO_PACOTE);
    }

    public String getLogin() {
        return getString(DefautKey.LOGIN);
    }

    /**
     * Returns 0 when no user id is stored.
     */
    public Integer getIdUsuario() {
        return getInt(DefautKey.ID_USUARIO);
    }

    public String getNomeUsuario() {
        return getString(DefautKey.NOME_USUARIO);
    }

    public String getTokenPushNotification() {
        return getString(DefautKey.TOKEN_PUSH_NOTIFICATION);
    }
}
