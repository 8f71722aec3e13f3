package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * Group level of the logged user, received at login ("nivel_grupo") by constant name.
 */
public enum ENivelGrupo {
    COMERCIAL,
    SUPORTE,
    CADASTRO;
}
