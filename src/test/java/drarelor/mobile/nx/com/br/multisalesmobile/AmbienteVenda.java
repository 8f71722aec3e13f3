package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaConfirmacaoHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaDetalhesHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Produto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoLogradouro;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Usuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VencimentoFatura;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInternet;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoOrigem;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoVendaTratamentoServico;

/**
 * What the sale tests share: a logged-in, synced seller and a sale to review, written with the
 * app's DAOs the way the wizard's confirm (VendaSimplificadaHughesActivity.salvarDados) writes it.
 */
public abstract class AmbienteVenda extends AmbienteTeste {

    protected DAOFactory dao() {
        return DAOFactory.getInstance(app);
    }

    /** A new PF sale of plan 1 (boleto adhesion and fee) for a client with this name; returns the local sale id. */
    protected int criarVenda(String nome) throws Exception {
        Cidade cidade = (Cidade) dao().getCidadeDAO().obterPorId(1);
        Endereco endereco = new Endereco();
        endereco.setCep("01310100");
        endereco.setTipoLogradouroCadastro((TipoLogradouro) dao().getTipoLogradouroDAO().obterPorId(2));
        endereco.setLogradouro("PAULISTA");
        endereco.setNumero("1000");
        endereco.setComplemento("AP 1");
        endereco.setBairro("BELA VISTA");
        endereco.setCidade(cidade);
        Cliente cliente = new Cliente();
        cliente.setTipoPessoa(ETipoPessoa.PF);
        cliente.setNome(nome);
        cliente.setCpfCnpj("52998224725");
        cliente.setDataNascimentoMobile("01/02/1980");
        cliente.setNomeMae("MAE DO CLIENTE");
        cliente.setSexo(drarelor.mobile.nx.com.br.multisalesmobile.enums.ESexo.F);
        cliente.setEmail("cliente@teste.example");
        cliente.setTelefoneResidencial("1133334444");
        cliente.setTelefoneWhatsapp("11912345678");
        cliente.setAceitaWhatsapp(EBoolean.TRUE);
        cliente.setMesmoEndereco(EBoolean.TRUE);
        cliente.setEndereco((Endereco) dao().getEnderecoDAO().salvar(endereco));
        Venda venda = new Venda();
        venda.setDataCadastro(Calendar.getInstance());
        venda.setCliente((Cliente) dao().getClienteDAO().salvar(cliente));
        VendaInternet internet = new VendaInternet();
        internet.setProduto((Produto) dao().getProdutoDAO().obterPorId(1));
        internet.setProdutoTipoSatelite((ProdutoTipoSatelite) dao().getProdutoTipoSateliteDAO().obterPorId(1));
        internet.setValorPromocional(new BigDecimal("149.90"));
        internet.setValorPosPromocao(new BigDecimal("199.90"));
        internet.setValorTotalAdesao(new BigDecimal("300.00"));
        internet.setDuracaoPromocao(3);
        venda.setVendaInternet((VendaInternet) dao().getVendaInternetDAO().salvar(internet));
        VendaFormaPagamento mensalidade = new VendaFormaPagamento();
        mensalidade.setVencimentoFatura((VencimentoFatura) dao().getVencimentoFaturaDAO().obterPorId(10));
        venda.setVendaFormaPagamento((VendaFormaPagamento) dao().getVendaFormaPagamentoDAO().salvar(mensalidade));
        VendaFormaPagamentoAdesao adesao = new VendaFormaPagamentoAdesao();
        adesao.setVencimentoFatura(mensalidade.getVencimentoFatura());
        venda.setVendaFormaPagamentoAdesao((VendaFormaPagamentoAdesao) dao().getVendaFormaPagamentoAdesaoDAO().salvar(adesao));
        venda.setId(((Venda) dao().getVendaDAO().salvar(venda)).getId());

        Hp hp = new Hp();
        hp.setNome(nome);
        hp = (Hp) dao().getHpDAO().salvar(hp);
        Tabulacao tabulacao = new Tabulacao();
        tabulacao.setTabulacaoOrigem(ETabulacaoOrigem.ANDROID);
        tabulacao.setHp(hp);
        tabulacao.setDataCadastro(Calendar.getInstance());
        tabulacao.setHashTabulacao(nome + System.nanoTime());
        tabulacao.setMotivoTabulacao(dao().getMotivoTabulacaoDAO().obterPorDescricao("VENDA").get(0));
        tabulacao.setProposta(EBoolean.FALSE);
        tabulacao.setUsuario(new Usuario(1));
        tabulacao.setVenda(venda);
        tabulacao.setCompleta(EBoolean.FALSE);
        dao().getTabulacaoDAO().salvar(tabulacao);
        return venda.getId();
    }

    /** The review screen as the wizard opens it for this sale. */
    protected VendaSimplificadaConfirmacaoHughesActivity revisar(int idVenda) {
        Intent intent = new Intent(app, VendaSimplificadaConfirmacaoHughesActivity.class).putExtra("idVenda", idVenda);
        return Robolectric.buildActivity(VendaSimplificadaConfirmacaoHughesActivity.class, intent).setup().get();
    }

    /** Menu Salvar on the review screen, waiting for the reply to be handled (dialog or screen closed). */
    protected VendaSimplificadaConfirmacaoHughesActivity enviar(int idVenda) {
        VendaSimplificadaConfirmacaoHughesActivity tela = revisar(idVenda);
        android.app.Dialog antes = ShadowDialog.getLatestDialog();
        shadowOf(tela).clickMenuItem(R.id.action_salvar);
        esperar(() -> tela.isFinishing() || (ShadowDialog.getLatestDialog() != antes && ShadowDialog.getLatestDialog() instanceof AlertDialog));
        return tela;
    }

    /** The last screen of this class that the app asked for (earlier requests are passed over); fails if none. */
    protected Intent iniciada(Class<?> classe) {
        Intent achada = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            achada = i.getComponent() != null && classe.getName().equals(i.getComponent().getClassName()) ? i : achada;
        }
        org.junit.Assert.assertNotNull("não abriu " + classe.getSimpleName(), achada);
        return achada;
    }

    /** Starts the wizard as its caller does and waits until its tabs show the loaded sale. */
    protected VendaSimplificadaHughesActivity aberto(Intent intent) {
        VendaSimplificadaHughesActivity tela = seguir(intent);
        esperar(() -> tela.getVendaClienteCadastroSimplificadoHughesFragment().getView() != null);
        return tela;
    }

    /** The details screen of this local sale, once its tabs are built. */
    protected VendaSimplificadaDetalhesHughesActivity detalhes(int idVenda) {
        Intent intent = new Intent(app, VendaSimplificadaDetalhesHughesActivity.class).putExtra("idVenda", idVenda);
        VendaSimplificadaDetalhesHughesActivity tela = Robolectric.buildActivity(VendaSimplificadaDetalhesHughesActivity.class, intent).setup().get();
        esperar(() -> ((ViewPager) tela.findViewById(R.id.pager)).getAdapter() != null);
        return tela;
    }

    /** Presses a button of the dialog shown last and runs what it posts. */
    protected void confirmar(int botao) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(botao).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lays the list out and clicks the row that shows this text; fails when no row shows it. */
    protected void clicarItem(androidx.recyclerview.widget.RecyclerView lista, String texto) {
        lista.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
        lista.layout(0, 0, 1080, lista.getMeasuredHeight());
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (mostra(lista.getChildAt(i), texto)) {
                lista.getChildAt(i).performClick();
                return;
            }
        }
        org.junit.Assert.fail("nenhuma linha mostra " + texto);
    }

    protected static boolean mostra(android.view.View v, String texto) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(texto)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (mostra(((android.view.ViewGroup) v).getChildAt(i), texto)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Local tabulation of the sale with this server id, or null. */
    protected Tabulacao porIdServidor(int id) throws Exception {
        return dao().getTabulacaoDAO().obterPorIdServicor(id);
    }

    /**
     * A sale sent by the app that the back office then moved to "documentação pendente" (treatable,
     * cancellable), fetched back by the app's own sales-to-treat query; returns its server id.
     */
    protected int vendaParaTratar(String nome) throws Exception {
        return vendaParaTratar(criarVenda(nome));
    }

    /** The same for a local sale already written (e.g. by criarVenda and then changed). */
    protected int vendaParaTratar(int idVenda) throws Exception {
        enviar(idVenda);
        int id = servidor.getTabulacoes().get(servidor.getTabulacoes().size() - 1).get("id").getAsInt();
        servidor.alterarSituacaoVenda(id, 2);
        SincronizacaoVendaTratamentoServico.getInstance(app).consultarVendaTratamento(false);
        esperar(() -> {
            try {
                Tabulacao t = porIdServidor(id);
                return t != null && dao().getVendaDAO().obterVendaCompleta(t.getVenda().getId()).getUltimaOcorrencia() != null;
            } catch (Exception e) {
                return false;
            }
        });
        return id;
    }
}
