/*
 * Works out which EProdutoTipo values (TV, FONE, MULTI, INTERNET) a sale covers, from its product
 * type combination plus its adicionarTv and adicionarInternet flags.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EProdutoTipo;

public class ProdutoTipoDAO extends BaseDAO<ProdutoTipo> {

    public ProdutoTipoDAO(Context context) {
        super(context);
    }

    public HashSet<EProdutoTipo> obterProdutosTipos(Venda venda) {

        // A set, so a type reached both through the combination and through a flag appears once.
        HashSet<EProdutoTipo> produtosTipos = new HashSet<EProdutoTipo>();
        List<ProdutoTipo> combinacaoProdutoTipos;

        try {
            // Without a combination the flags below are not checked either, and the set comes back
            // empty.
            if (venda.getCombinacaoProdutoTipo() != null) {
                StringBuilder sql = new StringBuilder();
                sql.append("SELECT pt.* FROM produto_tipo pt ");
                sql.append("    INNER JOIN combinacao_produto_tipo_produto_tipo cptpt ON cptpt._produto_tipo = pt.id ");
                sql.append("    INNER JOIN combinacao_produto_tipo cpt ON cpt.id = cptpt._combinacao_produto_tipo ");
                sql.append("        AND cpt.id = ");
                sql.append(venda.getCombinacaoProdutoTipo().getId());

                // Selects the produto_tipo rows tied to the sale's combination through the
                // combinacao_produto_tipo_produto_tipo link table.
                combinacaoProdutoTipos = super.getEntityManager().select(ProdutoTipo.class, sql.toString());

                for (ProdutoTipo produtoTipo : combinacaoProdutoTipos) {
                    // Each description is compared with the text of the four enum constants; one
                    // matching none of them is skipped.
                    if (EProdutoTipo.TV.getDescricao().equals(produtoTipo.getDescricao())) {
                        produtosTipos.add(EProdutoTipo.TV);
                    } else if (EProdutoTipo.FONE.getDescricao().equals(produtoTipo.getDescricao())) {
                        produtosTipos.add(EProdutoTipo.FONE);
                    } else if (EProdutoTipo.MULTI.getDescricao().equals(produtoTipo.getDescricao())) {
                        produtosTipos.add(EProdutoTipo.MULTI);
                    } else if (EProdutoTipo.INTERNET.getDescricao().equals(produtoTipo.getDescricao())) {
                        produtosTipos.add(EProdutoTipo.INTERNET);
                    }
                }

                // The flags only add types, so adicionarTv TRUE yields TV even when the
                // combination lacked it; any other value adds nothing.
                if(venda.getAdicionarTv() == EBoolean.TRUE){
                    produtosTipos.add(EProdutoTipo.TV);
                }

                if(venda.getAdicionarInternet() == EBoolean.TRUE) {
                    produtosTipos.add(EProdutoTipo.INTERNET);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and gives null, unlike the empty set returned when there is
            // no combination.
            Log.e("ERRO", e.getMessage(), e);
            return null;
        }

        return produtosTipos;
    }
}
