/*
 * Contract for request payloads: exposes the agent, user, device IMEI and the resource code that
 * tags each request.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public interface MobileEnviavel {
    Integer getIdAgenteAutorizado();
    Integer getIdUsuario();
    String getIMEI();
    EMobileRecursoCodigo getMobileRecursoCodigo();
}
