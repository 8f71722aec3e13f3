/*
 * Finds promotions for a postal code, product, satellite type and payment method in two queries.
 * First it selects the BookHughes books linked to the code through their groups, and Java keeps
 * only those whose period contains now. The second query returns those books' group promotions
 * that match the remaining criteria.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoPromocao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookHughes;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Produto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class BookGrupoPromocaoDAO extends BaseDAO<BookGrupoPromocao> {

    public BookGrupoPromocaoDAO(Context context) {
        super(context);
    }

    /**
     * Returns the promotions ordered by id, or null when no linked book is in force now; produto
     * and produtoTipoSatelite must be non-null because their ids are read.
     */
    public List<BookGrupoPromocao> consultarPromocao(String cep,
                                                     Produto produto,
                                                     ProdutoTipoSatelite produtoTipoSatelite,
                                                     EFormaPagamento formaPagamento)
            throws DataBaseException {

        StringBuilder query = new StringBuilder();

        // A null code is replaced by 00000000 before escaping, here and in the second query.
        query.append("SELECT bh.* ")
                .append("FROM book_hughes bh ")
                .append(" JOIN book_grupo bg ON bg._book_hughes = bh.id ")
                .append(" JOIN book_grupo_cep bgc ON bgc._book_grupo = bg.id ")
                .append("WHERE bgc.cep = " + DatabaseUtils.sqlEscapeString((cep != null) ? cep : "00000000") + " ");

        List<BookHughes> bookHughes = getEntityManager().select(BookHughes.class, query.toString());
        StringBuilder bookHughesIds = new StringBuilder();

        Calendar now = Calendar.getInstance();
        if (UtilActivity.isNotEmpty(bookHughes)) {
            for (BookHughes bookHughe : bookHughes) {
                // Both bounds are strict: a book counts only after dataInicio and before dataFim,
                // never at either instant.
                if (now.after(bookHughe.getDataInicio()) && now.before(bookHughe.getDataFim())) {
                    // Ids build up as "12,15," with a trailing comma that is cut below.
                    bookHughesIds.append(bookHughe.getId()).append(",");
                }
            }
        }

        // Empty text means no active book, so the second query is skipped.
        if (UtilActivity.isNotEmpty(bookHughesIds.toString())) {
            query = new StringBuilder();
            // Drops the final comma, giving "12,15" for the IN list.
            bookHughesIds.delete(bookHughesIds.length() - 1, bookHughesIds.length());

            // The product and satellite type ids are appended as numbers; the payment method's
            // enum text goes in single quotes without escaping.
            query.append("SELECT bgp.* FROM book_grupo_promocao bgp ")
                    .append("  JOIN book_grupo bg ON bg.id = bgp._book_grupo ")
                    .append(" JOIN book_hughes bh ON bh.id = bg._book_hughes ")
                    .append(" JOIN book_grupo_cep bgc ON bgc._book_grupo = bg.id ")
                    .append("WHERE bh.id IN(" + bookHughesIds + ") ")
                    .append(" AND bgc.cep = " + DatabaseUtils.sqlEscapeString((cep == null) ? "00000000" : cep) + " ")
                    .append(" AND bgp._produto = " + produto.getId())
                    .append(" AND bgp._produto_tipo_satelite =  " + produtoTipoSatelite.getId())
                    .append(" AND bgp.forma_pagamento =  " + "'"+formaPagamento+"'")
                    .append(" ORDER BY bgp.id ASC");

            return getEntityManager().select(BookGrupoPromocao.class, query.toString());
        }

        return null;
    }
}
