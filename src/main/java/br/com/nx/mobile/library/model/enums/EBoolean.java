package br.com.nx.mobile.library.model.enums;

/**
 * Persisted by name: the converters write toString() and read back with valueOf().
 */
public enum EBoolean {
    TRUE,
    FALSE;
}
