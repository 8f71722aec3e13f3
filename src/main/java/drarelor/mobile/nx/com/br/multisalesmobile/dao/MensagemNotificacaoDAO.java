/*
 * Gives the notification messages still waiting to be shown as alerts.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MensagemNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class MensagemNotificacaoDAO extends BaseDAO<MensagemNotificacao> {

    public MensagemNotificacaoDAO(Context context) {
        super(context);
    }

    public List<MensagemNotificacao> obterTodosNaoLidos() throws DataBaseException {
        // Unread means data_leitura is NULL; exibir_alerta is compared to the text TRUE, and rows
        // come back in ascending id order.
        String where = "data_leitura IS NULL AND exibir_alerta = 'TRUE' " ;
        return super.getEntityManager().getByWhere(MensagemNotificacao.class, where, "id ASC");
    }
}
