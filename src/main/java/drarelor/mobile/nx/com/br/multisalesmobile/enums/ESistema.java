package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * System of the logged user, received at login ("sistema"). No constant is referenced by the app;
 * an unknown name deserializes to null.
 */
public enum ESistema {
}
