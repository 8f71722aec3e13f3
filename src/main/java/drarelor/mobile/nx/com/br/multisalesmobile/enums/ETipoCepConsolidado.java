package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * Three CEP classifications held as plain constants.
 */
public enum ETipoCepConsolidado {
    CEP_CONSOLIDADO,
    CEP_BLOQUEADO,
    CEP_RANGE
}
