/*
 * Finds card brands whose stored leading digits prefix a given card number.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraCartaoIdentificador;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class BandeiraCartaoIdentificadorDAO extends BaseDAO<BandeiraCartaoIdentificador> {

    public BandeiraCartaoIdentificadorDAO(Context context) {
        super(context);
    }

    /**
     * LIKE is reversed: the escaped card number is the left operand and each row's
     * digito_identificador plus '%' is the pattern, so number 4111 matches prefixes 4 and 41. Only
     * _bandeira_cartao is selected; on DataBaseException it logs and returns an empty list.
     */
    public List<BandeiraCartaoIdentificador> obterPorNumeroCartao(String numeroCartao){
        try {
            return getEntityManager().select(BandeiraCartaoIdentificador.class, "SELECT _bandeira_cartao FROM bandeira_cartao_identificador"
                    + " bci  WHERE " + DatabaseUtils.sqlEscapeString(String.valueOf(numeroCartao))
                    + " LIKE digito_identificador||'%'");

        } catch (DataBaseException e) {
            Log.e("ERRO","Erro ao consultar identificador cartao:" ,e );
        }

        return new ArrayList<>();
    }

}
