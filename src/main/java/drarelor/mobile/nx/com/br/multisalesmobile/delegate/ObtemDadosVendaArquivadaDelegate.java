/*
 * Fills a sale in progress with the data of an archived sale, then deletes the archived sale. It
 * loads the complete archived sale and calls setNullId on each entity it copies: the client and
 * its addresses, the internet, phone and its lines, mobile, TV, and both payment forms with their
 * bank and card parts. It then attaches those same object instances to the target venda, not
 * copies. The archived sale is deleted last, by the local id taken from its tabulation.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.delegate;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFoneLinha;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class ObtemDadosVendaArquivadaDelegate {

    private Context context;

    public ObtemDadosVendaArquivadaDelegate(Context context) {
        this.context = context;
    }

    /**
     *
     * Busca a venda arquivada e adiciona os dados a venda
     */
    public void validarOrigemArquivamento(Venda venda, Integer idVendaArquivada) throws Exception {
        // Only a positive id does anything; zero or a negative id leaves venda unchanged.
        if (idVendaArquivada > 0) {
            Venda vendaArquivada = DAOFactory.getInstance(context).getVendaDAO().obterVendaCompleta(idVendaArquivada);
            if (vendaArquivada != null) {
                if (vendaArquivada.getCliente() != null) {
                    vendaArquivada.getCliente().setNullId();
                    if (vendaArquivada.getCliente().getEndereco() != null) {
                        vendaArquivada.getCliente().getEndereco().setNullId();
                    }
                    if (vendaArquivada.getCliente().getEnderecoCobranca() != null) {
                        vendaArquivada.getCliente().getEnderecoCobranca().setNullId();
                    }
                }
                // Each setter runs even when the archived part is null, so the matching part of
                // venda is then replaced with null.
                venda.setCliente(vendaArquivada.getCliente());

                if (vendaArquivada.getVendaInternet()!= null){
                    vendaArquivada.getVendaInternet().setNullId();
                }
                venda.setVendaInternet(vendaArquivada.getVendaInternet());

                if (vendaArquivada.getVendaFone()!= null){
                    vendaArquivada.getVendaFone().setNullId();
                    // Line ids are cleared only when the list is non-empty.
                    if(UtilActivity.isNotEmpty(vendaArquivada.getVendaFone().getVendaFoneLinhas())){
                        for(VendaFoneLinha vendaFoneLinha:vendaArquivada.getVendaFone().getVendaFoneLinhas()){
                            vendaFoneLinha.setNullId();
                        }
                    }
                }
                venda.setVendaFone(vendaArquivada.getVendaFone());

                if(vendaArquivada.getVendaCelular() != null){
                    vendaArquivada.getVendaCelular().setNullId();
                }

                venda.setVendaCelular(vendaArquivada.getVendaCelular());

                if(vendaArquivada.getVendaTv() != null){
                    vendaArquivada.getVendaTv().setNullId();
                }
                venda.setVendaTv(vendaArquivada.getVendaTv());

                // The monthly and adhesion payment forms get the same treatment: the form, its
                // bank part and its card part each lose their id when present.
                if (vendaArquivada.getVendaFormaPagamento() != null){
                    vendaArquivada.getVendaFormaPagamento().setNullId();
                    if (vendaArquivada.getVendaFormaPagamento().getVendaFormaPagamentoBanco() != null){
                        vendaArquivada.getVendaFormaPagamento().getVendaFormaPagamentoBanco().setNullId();
                    }
                    if (vendaArquivada.getVendaFormaPagamento().getVendaFormaPagamentoCartao() != null){
                        vendaArquivada.getVendaFormaPagamento().getVendaFormaPagamentoCartao().setNullId();
                    }
                }
                venda.setVendaFormaPagamento(vendaArquivada.getVendaFormaPagamento());

                if(vendaArquivada.getVendaFormaPagamentoAdesao() != null){
                    vendaArquivada.getVendaFormaPagamentoAdesao().setNullId();
                    if (vendaArquivada.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco() != null){
                        vendaArquivada.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco().setNullId();
                    }
                    if (vendaArquivada.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() != null){
                        vendaArquivada.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().setNullId();
                    }
                }
                venda.setVendaFormaPagamentoAdesao(vendaArquivada.getVendaFormaPagamentoAdesao());
            }
            // This delete runs even when no archived sale was loaded. It uses the idLocal of the
            // first tabulation returned for idVendaArquivada, not idVendaArquivada itself.
            DAOFactory.getInstance(context).getVendaDAO().deletarPoridLocal(DAOFactory.getInstance(context).getTabulacaoDAO().obterPorVenda(idVendaArquivada).get(0).getIdLocal());
        }
    }
}
