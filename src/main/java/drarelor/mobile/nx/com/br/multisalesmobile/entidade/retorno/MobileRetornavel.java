/*
 * The contract for server replies: a message, a return code and an extras map, with typed readers
 * for numeric extras looked up by key.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import java.util.Map;

public interface MobileRetornavel {

    String getMensagem();
    void setMensagem(String mensagem);
    String getCodigoRetorno();
    void setCodigoRetorno(String codigoRetorno);
    Map<String, Object> getExtras();
    Integer getIntegerExtras(String chave);
    Long getLongExtras(String chave);

}
