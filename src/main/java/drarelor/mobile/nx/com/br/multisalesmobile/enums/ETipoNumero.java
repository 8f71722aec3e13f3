package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * Three number filters, PAR, IMPAR and AMBOS, carrying no data.
 */
public enum ETipoNumero {
    PAR,
    IMPAR,
    AMBOS
}
