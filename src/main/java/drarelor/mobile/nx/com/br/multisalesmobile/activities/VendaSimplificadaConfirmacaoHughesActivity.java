/*
 * Shows a read-only summary of a locally stored satellite internet sale, covering customer,
 * addresses, plan, payment forms and monthly values, and lets the user go back to editing, send it
 * to the server, or archive or delete it. onCreate loads the sale and its first tabulation from
 * the "idVenda" extra, then decides from the sale's interaction records whether sending is an edit
 * request or a new tabulation, and finally fills the views. Sending and archiving run the network
 * call in an AsyncTask, then update or delete local rows in onPostExecute on the UI thread. The
 * venda, tabulacao, anexos and progressDialog fields are shared between these steps. For server
 * calls the sale id is swapped for the tabulation id; arquivarVenda and atualizarColunaCompleta
 * put the intent id back afterwards.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoLogradouro;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioArquivarVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioEditarVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoArquivarVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoEditarVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

/**
 * Screen activity whose fields are set in onCreate and then read by the menu actions, the dialogs
 * and both background tasks.
 */
public class VendaSimplificadaConfirmacaoHughesActivity extends AppCompatActivity{

    /**
     * Application object cast from getApplication; it is passed into every request envelope built
     * here.
     */
    private MobSales mobSales;
    /**
     * First tabulation returned for the sale, linked back to the sale when loaded. A null id
     * switches both the menu label and the confirmation dialog from server archiving to local
     * deletion.
     */
    private Tabulacao tabulacao;
    private Venda venda;
    /**
     * Draft id from the "idRascunho" extra, 0 when the extra is absent; apagarRascunho acts only
     * on a positive value.
     */
    private Integer idRascunho;
    /**
     * Filled on the background thread just before sending and read again in onPostExecute, where
     * the attachments are re-saved and possibly marked synchronized.
     */
    private List<VendaImagemAnexo> anexos;
    private ProgressDialog progressDialog;
    /**
     * Zero amount shown for both the equipment and the maintenance value rows.
     */
    private final BigDecimal valorDefault = new BigDecimal(0);
    /**
     * True when the loaded sale has interaction records. It selects the edit request over the
     * tabulation request, and after sending it chooses between finishing directly and the
     * draft-deletion plus referral path.
     */
    private boolean vendaTratamento;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venda_simplificada_confirmacao_hughes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mobSales = ((MobSales) getApplication());
        carregarVendaCompleto();
        vendaTratamento = UtilActivity.isNotEmpty(venda.getVendasInteracao());
        preencherCampos();
        if(tabulacao != null && tabulacao.getId() != null){
            getSupportActionBar().setSubtitle("Venda: " + tabulacao.getId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_venda_simplificada_confirmacao, menu);
        MenuItem menuItem = menu.findItem(R.id.action_arquivar);
        if(tabulacao.getId() == null) {
            menuItem.setTitle("Apagar");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        if(id == R.id.action_editar) {
            Intent intent = new Intent(this, VendaSimplificadaHughesActivity.class);
            intent.putExtra("idVenda", venda.getId());
            startActivity(intent);
            finish();
        }

        if(id == R.id.action_arquivar) {
            try {
                // An exception while building the dialog is logged and shown as a toast, and false
                // is returned instead of true.
                criarAlertaParaArquivar();
            } catch (Exception e) {
                Log.e("ERRO", "Erro modal arquivar venda: ", e);
                UtilActivity.makeShortToast("ERRO: " + e.getMessage(),this);
                return false;
            }
            return true;
        }

        if(id == R.id.action_salvar) {
            enviarVenda();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * getIntExtra returns 0 for an absent extra, so a missing "idVenda" skips loading and leaves
     * venda and tabulacao null. In that case preencherCampos fills nothing. Any exception here is
     * only logged.
     */
    private void carregarVendaCompleto() {
        try {
            Integer idVenda = getIntent().getIntExtra("idVenda", 0);
            idRascunho = getIntent().getIntExtra("idRascunho", 0);

            if (idVenda > 0) {
                venda = DAOFactory.getInstance(this).getVendaDAO().obterVendaCompleta(idVenda);
                List<Tabulacao> listaTabulacao = DAOFactory.getInstance(this).getTabulacaoDAO().obterComHpPorVenda(idVenda);
                if (UtilActivity.isNotEmpty(listaTabulacao)) {
                    // Only the first tabulation in the list is used. Linking it to the sale lets
                    // sending and archiving reach the sale through the tabulation.
                    tabulacao = listaTabulacao.get(0);
                }
                tabulacao.setVenda(venda);
            }

        } catch (Exception e) {
            Log.e("ERRO", "Erro ao carregar dados da venda: ", e);
        }
    }

    /**
     * The whole body sits in one try, so the first exception stops filling the remaining views and
     * is only logged. Views set before that point keep their values.
     */
    private void preencherCampos() {
        try{
            if (venda != null) {
                TextView nomeRazaoSocialTV = (TextView) findViewById(R.id.nomeTV);
                // For a legal entity (PJ) the name label becomes the company-name string and the
                // company name is shown; for any other person type the personal name is shown.
                if(ETipoPessoa.PJ.equals(venda.getCliente().getTipoPessoa())) {
                    ((TextView)findViewById(R.id.labelNomeTV)).setText(getResources().getString(R.string.razao_social));
                    nomeRazaoSocialTV.setText(venda.getCliente().getRazaoSocial());
                } else {
                    nomeRazaoSocialTV.setText(venda.getCliente().getNome());
                }

                ((TextView) findViewById(R.id.telefoneTV)).setText(UtilMask.formatarTelefone(venda.getCliente().getTelefoneResidencial()));
                ((TextView) findViewById(R.id.emailTV)).setText(venda.getCliente().getEmail());

                ((TextView) findViewById(R.id.logradouroTV)).setText(gerarLogradouro(venda.getCliente().getEndereco().getTipoLogradouroCadastro(), venda.getCliente().getEndereco().getLogradouro()));
                ((TextView) findViewById(R.id.numeroTV)).setText(venda.getCliente().getEndereco().getNumero());
                ((TextView) findViewById(R.id.bairroTV)).setText(venda.getCliente().getEndereco().getBairro());
                // CEP and complement are written only when non-empty, otherwise those views keep
                // their layout text; the billing block below follows the same rule.
                if (UtilActivity.isNotEmpty(venda.getCliente().getEndereco().getCep())) {
                    ((TextView) findViewById(R.id.cepTV)).setText(UtilMask.formatarCep(venda.getCliente().getEndereco().getCep()));
                }
                ((TextView) findViewById(R.id.cidadeEstadoTV)).setText(venda.getCliente().getEndereco().getCidade().getNome() + "/" + venda.getCliente().getEndereco().getCidade().getEstado().getUf());
                if (UtilActivity.isNotEmpty(venda.getCliente().getEndereco().getComplemento())) {
                    ((TextView) findViewById(R.id.complementoTV)).setText(venda.getCliente().getEndereco().getComplemento());
                }

                // The billing address block is made visible only when mesmoEndereco is explicitly
                // FALSE; TRUE or null leave it at its layout visibility.
                if(EBoolean.FALSE.equals(venda.getCliente().getMesmoEndereco())) {
                    ((RelativeLayout) findViewById(R.id.enderecoCobrancaRL)).setVisibility(View.VISIBLE);

                    ((TextView) findViewById(R.id.logradouroCobrancaTV)).setText(gerarLogradouro(venda.getCliente().getEnderecoCobranca().getTipoLogradouroCadastro(), venda.getCliente().getEnderecoCobranca().getLogradouro()));
                    ((TextView) findViewById(R.id.numeroCobrancaTV)).setText(venda.getCliente().getEnderecoCobranca().getNumero());
                    ((TextView) findViewById(R.id.bairroCobrancaTV)).setText(venda.getCliente().getEnderecoCobranca().getBairro());
                    if (UtilActivity.isNotEmpty(venda.getCliente().getEnderecoCobranca().getCep())) {
                        ((TextView) findViewById(R.id.cepCobrancaTV)).setText(UtilMask.formatarCep(venda.getCliente().getEnderecoCobranca().getCep()));
                    }
                    ((TextView) findViewById(R.id.cidadeEstadoCobrancaTV)).setText(venda.getCliente().getEnderecoCobranca().getCidade().getNome() + "/" + venda.getCliente().getEnderecoCobranca().getCidade().getEstado().getUf());
                    if (UtilActivity.isNotEmpty(venda.getCliente().getEnderecoCobranca().getComplemento())) {
                        ((TextView) findViewById(R.id.complementoCobrancaTV)).setText(venda.getCliente().getEnderecoCobranca().getComplemento());
                    }
                }

                ((TextView) findViewById(R.id.cpfCnpjTV)).setText(UtilMask.formatarCpfCnpj(venda.getCliente().getCpfCnpj()));
                // For PJ the document label changes to CNPJ, the state registration row is shown
                // and the birth date and mother's name rows are hidden. For other types those two
                // fields are filled instead.
                if(ETipoPessoa.PJ.equals(venda.getCliente().getTipoPessoa())) {
                    TextView labelCpfCnpjTV = ((TextView)findViewById(R.id.labelCpfCnpjTV));
                    labelCpfCnpjTV.setText(getResources().getString(R.string.cnpj));

                    ((RelativeLayout)findViewById(R.id.inscricaoEstadualRL)).setVisibility(View.VISIBLE);
                    if (UtilActivity.isNotEmpty(venda.getCliente().getRgInscricaoEstadual())) {
                        ((TextView) findViewById(R.id.inscricaoEstadualTV)).setText(venda.getCliente().getRgInscricaoEstadual());
                    }
                    ((RelativeLayout)findViewById(R.id.dataNacimentoRL)).setVisibility(View.GONE);
                    ((RelativeLayout)findViewById(R.id.nomeMaeRL)).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(R.id.dataNascimentoTV)).setText(venda.getCliente().getDataNascimentoMobile());
                    ((TextView) findViewById(R.id.nomeMaeTV)).setText(venda.getCliente().getNomeMae());
                }

                // Plan text is the satellite type's display description, a space, then the product
                // description. It is also reused later in the detail section.
                String plano = venda.getVendaInternet().getProdutoTipoSatelite().getDescricaoExibicao() + " " + venda.getVendaInternet().getProduto().getDescricao();
                ((TextView) findViewById(R.id.planoTV)).setText(plano);

                // A null or empty extra franchise hour is shown as "N/A".
                if (venda.getVendaInternet().getHorarioFranquiaExtra() != null && !venda.getVendaInternet().getHorarioFranquiaExtra().isEmpty()) {
                    ((TextView) findViewById(R.id.horarioFranquiaExtraTV)).setText(venda.getVendaInternet().getHorarioFranquiaExtra());
                } else {
                    ((TextView) findViewById(R.id.horarioFranquiaExtraTV)).setText("N/A");
                }
                ((TextView) findViewById(R.id.velocidadeDownloadTV)).setText(venda.getVendaInternet().getVelocidadeDownload());
                ((TextView) findViewById(R.id.velocidadeUploadTV)).setText(venda.getVendaInternet().getVelocidadeUpload());
                ((TextView) findViewById(R.id.franquiaPrincipalTV)).setText(venda.getVendaInternet().getFranquiaPrincipal());
                ((TextView) findViewById(R.id.franquiaExtraTV)).setText(venda.getVendaInternet().getFranquiaExtra());
                ((TextView) findViewById(R.id.franquiaTotalTV)).setText(venda.getVendaInternet().getFranquiaTotal());

                ((TextView) findViewById(R.id.adesaoTV)).setText(validarFormaPagamento(venda.getVendaFormaPagamentoAdesao(), venda.getVendaInternet().getProduto().getPlanoExclusivo()));
                ((TextView) findViewById(R.id.mensalidadeTV)).setText(validarFormaPagamento(venda.getVendaFormaPagamento(), null));
                ((TextView) findViewById(R.id.vencimentoTV)).setText(venda.getVendaFormaPagamento().getVencimentoFatura().getVencimento().toString());

                ((TextView) findViewById(R.id.planoDetalheTV)).setText(plano);
                ((TextView) findViewById(R.id.valorAdesaoTV)).setText(UtilMask.formatarTextoMoeda(venda.getVendaInternet().getValorTotalAdesao()));
                ((TextView) findViewById(R.id.valorEquipamentoTV)).setText(UtilMask.formatarTextoMoeda(this.valorDefault));
                ((TextView) findViewById(R.id.valorManutencaoTV)).setText(UtilMask.formatarTextoMoeda(this.valorDefault));

                ((TextView) findViewById(R.id.descontoFormaPagamentoTV)).setText(UtilMask.formatarTextoMoeda(venda.getVendaInternet().getDescontoFormaPagamento()));

                ((TextView) findViewById(R.id.valorMensalDescontoTV)).setText(UtilMask.formatarTextoMoeda(venda.getVendaInternet().getValorPosPromocao()));

                // The promotion rows show the discount, the promotional value and the duration.
                // With a post-promotion value of 99.90 and a promotional value of 79.90, the
                // discount shown is 20.00. When the two values are equal, all three rows show
                // "---".
                TextView descontoPromocionalTV = ((TextView) findViewById(R.id.descontoPromocionalTV));
                TextView valorPromocionalTV = ((TextView) findViewById(R.id.valorPromocionalTV));
                TextView duracaoPromocionalTV = ((TextView) findViewById(R.id.duracaoPromocionalTV));
                // compareTo ignores scale, so 80.0 and 80.00 count as equal and show no promotion.
                if(venda.getVendaInternet().getValorPosPromocao().compareTo(venda.getVendaInternet().getValorPromocional()) != 0) {
                    descontoPromocionalTV.setText(UtilMask.formatarTextoMoeda(venda.getVendaInternet().getValorPosPromocao().subtract(venda.getVendaInternet().getValorPromocional())));
                    valorPromocionalTV.setText(UtilMask.formatarTextoMoeda(venda.getVendaInternet().getValorPromocional()));
                    duracaoPromocionalTV.setText(venda.getVendaInternet().getDuracaoPromocao().toString());
                } else {
                    descontoPromocionalTV.setText("---");
                    valorPromocionalTV.setText("---");
                    duracaoPromocionalTV.setText("---");
                }

                // The service value adds the payment-method discount back onto the post-promotion
                // value; for example 79.90 + 10.00 = 89.90. The same amount is shown as both the
                // service value and the monthly plan value.
                BigDecimal valorServico = venda.getVendaInternet().getValorPosPromocao().add(venda.getVendaInternet().getDescontoFormaPagamento());
                ((TextView) findViewById(R.id.valorServicoTV)).setText(UtilMask.formatarTextoMoeda(valorServico));
                ((TextView) findViewById(R.id.valorMensalPlanoTV)).setText(UtilMask.formatarTextoMoeda(valorServico));

                // The loyalty row appears only when the sale's fidelidade is TRUE, and it shows
                // "N/D" when the internet part has no loyalty value.
                if(EBoolean.TRUE.equals(venda.getFidelidade())) {
                    ((RelativeLayout) findViewById(R.id.fidelidadelRL)).setVisibility(View.VISIBLE);

                    ((TextView) findViewById(R.id.fidelidadeTV)).setText(venda.getVendaInternet().getFidelidade() != null ? venda.getVendaInternet().getFidelidade().toString() : "N/D");
                }
            }

        } catch (Exception e) {
            Log.e("ERRO", "Erro ao preencher formulário: ", e);
        }
    }

    /**
     * Prefixes the street type description and a space when the type exists and its description is
     * non-empty. So "Rua" and "das Flores" become "Rua das Flores"; without a type, only the
     * street name is returned.
     */
    private String gerarLogradouro(TipoLogradouro tipoLogradouroCadastro, String logradouro) {
        StringBuilder logradouroAjustado = new StringBuilder();
        if(tipoLogradouroCadastro != null && UtilActivity.isNotEmpty(tipoLogradouroCadastro.getDescricao())) {
            logradouroAjustado.append(tipoLogradouroCadastro.getDescricao()).append(" ");
        }
        logradouroAjustado.append(logradouro);
        return logradouroAjustado.toString();
    }

    /**
     * Takes either an adhesion or a monthly payment object and inspects it by runtime type. Bank
     * data gives DEBITO, and card data gives CARTAO. Bank is checked first, so it wins when both
     * are present. Adhesion is called with the product's planoExclusivo flag and monthly with
     * null, so a monthly payment without bank or card data always falls back to BOLETO.
     */
    private String validarFormaPagamento(Object vendaFormaPagamento, EBoolean planoExclusivoPF) {

        if (vendaFormaPagamento != null) {
            if (vendaFormaPagamento instanceof VendaFormaPagamentoAdesao) {
                VendaFormaPagamentoAdesao vendaFormaPagamentoAdesao = (VendaFormaPagamentoAdesao) vendaFormaPagamento;
                if (vendaFormaPagamentoAdesao.getVendaFormaPagamentoBanco() != null) {
                    return EFormaPagamento.DEBITO.getDescricao();
                } else if(vendaFormaPagamentoAdesao.getVendaFormaPagamentoCartao() != null) {
                    return EFormaPagamento.CARTAO.getDescricao();
                }
            }

            // Checked independently of the adhesion branch. An object matching either branch but
            // holding neither bank nor card data falls through to the plan flag below.
            if (vendaFormaPagamento instanceof VendaFormaPagamento) {
                VendaFormaPagamento vendaFormaPagamentoAdesao = (VendaFormaPagamento) vendaFormaPagamento;
                if (vendaFormaPagamentoAdesao.getVendaFormaPagamentoBanco() != null) {
                    return EFormaPagamento.DEBITO.getDescricao();
                } else if(vendaFormaPagamentoAdesao.getVendaFormaPagamentoCartao() != null) {
                    return EFormaPagamento.CARTAO.getDescricao();
                }
            }
        }

        // A null flag counts as not exclusive, so only an explicit true flag yields INSTALACAO.
        if(planoExclusivoPF != null && planoExclusivoPF.getBoolean()) {
            return EFormaPagamento.INSTALACAO.getDescricao();
        }
        return EFormaPagamento.BOLETO.getDescricao();
    }


    /**
     * The overlay is shown before the task starts. It is hidden at the end of onPostExecute, or in
     * the outer catch if creating or starting the task throws.
     */
    private void enviarVenda() {
        this.progressDialog = UtilActivity.mostrarOverlayPadrao(this);

        try {

            new AsyncTask<Void, Void, MobileRetorno>() {

                @Override
                protected MobileRetorno doInBackground(Void... params) {
                    try {
                        // Attachments are read and the tabulation prepared on the background
                        // thread. The attachments are then converted to strings and sent in the
                        // envelope chosen by vendaTratamento.
                        anexos = DAOFactory.getInstance(VendaSimplificadaConfirmacaoHughesActivity.this).getVendaImagemAnexoDAO().obterPorVenda(venda.getId());
                        popularTabulacaoParaEnvio();
                        if(vendaTratamento) {
                            return new MobileEnvioServico(MobileRetornoEditarVenda.class).send(new MobileEnvioEditarVenda(mobSales, tabulacao, UtilActivity.converterArquivoParaString(VendaSimplificadaConfirmacaoHughesActivity.this, anexos)));
                        } else {
                            return new MobileEnvioServico(MobileRetornoTabulacao.class).send(new MobileEnvioTabulacao(mobSales, tabulacao, UtilActivity.converterArquivoParaString(VendaSimplificadaConfirmacaoHughesActivity.this, anexos)));
                        }
                    } catch (Exception exception) {
                        Log.e("ERRO", "Erro ao enviar venda: ", exception);
                        // Any exception returns an empty MobileRetornoTabulacao instead of null,
                        // so onPostExecute always gets an object whose return code picks the
                        // branch.
                        return new MobileRetornoTabulacao();
                    }
                }

                @Override
                protected void onPostExecute(MobileRetorno result) {
                    super.onPostExecute(result);
                    try {
                        // Both OK and INFO count as success; INFO additionally carries a server
                        // message that is shown to the user on the edit path.
                        if (ED2DCodigoResponse.OK.getCodigo().equals(result.getCodigoRetorno()) || ED2DCodigoResponse.INFO.getCodigo().equals(result.getCodigoRetorno())) {

                            if(vendaTratamento) {
                                // On a successful edit the local sale is removed by its local id,
                                // since the server now holds it.
                                DAOFactory.getInstance(VendaSimplificadaConfirmacaoHughesActivity.this).getVendaDAO().deletarPoridLocal(tabulacao.getIdLocal());
                                if (result.getCodigoRetorno().equals(ED2DCodigoResponse.INFO.getCodigo())) {
                                    UtilActivity.makeLongToast(result.getMensagem(), VendaSimplificadaConfirmacaoHughesActivity.this);
                                } else {
                                    UtilActivity.makeLongToast("Venda salva com sucesso.", VendaSimplificadaConfirmacaoHughesActivity.this);
                                }
                            } else {
                                // The cast is outside the inner try, so a result of another type
                                // is handled by the outer catch that returns to the sales list.
                                MobileRetornoTabulacao retorno = (MobileRetornoTabulacao) result;
                                try {
                                    // Server ids are written back in order: the tabulation id,
                                    // then completa set TRUE and saved, then the HP id saved, then
                                    // the tabulation counters from the reply.
                                    tabulacao.setId(result.getIntegerExtras("id_tabulacao"));
                                    tabulacao.setCompleta(EBoolean.TRUE);
                                    DAOFactory.getInstance(VendaSimplificadaConfirmacaoHughesActivity.this).getTabulacaoDAO().atualizar(tabulacao);

                                    tabulacao.getHp().setId(result.getLongExtras("id_hp"));
                                    DAOFactory.getInstance(VendaSimplificadaConfirmacaoHughesActivity.this).getHpDAO().atualizar(tabulacao.getHp());

                                    DAOFactory.getInstance(VendaSimplificadaConfirmacaoHughesActivity.this).getTabulacaoContadorDAO().atualizarContadores(retorno.getContadores());

                                    UtilActivity.makeLongToast("Venda salva com sucesso.", getApplicationContext());

                                    // Every attachment is saved again, but the synchronized flag
                                    // is set only for OK, not INFO.
                                    if(UtilActivity.isNotEmpty(anexos)) {
                                        for (VendaImagemAnexo vendaImagemAnexo : anexos) {
                                            if(result.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                                                vendaImagemAnexo.setSincronizado(EBoolean.TRUE);
                                            }
                                            DAOFactory.getInstance(VendaSimplificadaConfirmacaoHughesActivity.this).getVendaImagemAnexoDAO().atualizar(vendaImagemAnexo);
                                        }
                                    }
                                } catch (Exception e) {
                                    // If any local update fails, the tabulation is still marked
                                    // complete through atualizarColunaCompleta and the user is
                                    // told the local database was not updated.
                                    atualizarColunaCompleta();
                                    Log.e("ERRO", e.getMessage(), e);
                                    UtilActivity.makeLongToast("Não foi possível atualizar o banco de dados local.", VendaSimplificadaConfirmacaoHughesActivity.this);
                                }
                            }
                        } else {
                            // INDICACAO_TRABALHADA also deletes the local sale. A failed delete
                            // only adds an error toast, and the server message is shown either
                            // way.
                            if (ED2DCodigoResponse.INDICACAO_TRABALHADA.getCodigo().equals(result.getCodigoRetorno())){
                                try {
                                    DAOFactory.getInstance(VendaSimplificadaConfirmacaoHughesActivity.this).getVendaDAO().deletarPoridLocal(tabulacao.getIdLocal());
                                } catch (Exception e) {
                                    Log.e("ERRO", e.getMessage(), e);
                                    UtilActivity.makeLongToast("Erro ao atualizar indicação!", VendaSimplificadaConfirmacaoHughesActivity.this);
                                }
                                UtilActivity.makeLongToast(result.getMensagem(), VendaSimplificadaConfirmacaoHughesActivity.this);
                            } else {
                                // Any other code keeps the sale locally, with the tabulation
                                // marked complete, and tells the user it was saved but not
                                // synchronized.
                                atualizarColunaCompleta();
                                UtilActivity.makeLongToast("Venda salva com sucesso mas não sincronizada.", VendaSimplificadaConfirmacaoHughesActivity.this);
                            }

                        }

                        // Reached after every handled outcome. An edit simply closes the screen; a
                        // new sale deletes its draft and opens the referral dialog, whose buttons
                        // both finish the screen.
                        if(vendaTratamento) {
                            finish();
                        } else {
                            apagarRascunho();
                            indicarAmigo();
                        }

                    } catch (Exception exception) {
                        // Any exception while handling the reply leads to an error toast, a jump
                        // to the sales list and finishing this screen.
                        Log.e("ERRO", exception.getMessage(), exception);
                        UtilActivity.makeLongToast("Erro ao salvar a venda ", VendaSimplificadaConfirmacaoHughesActivity.this);
                        Intent intent = new Intent(VendaSimplificadaConfirmacaoHughesActivity.this, VendasActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    // Reached whether or not the outer try threw, so the overlay is hidden on
                    // every path through onPostExecute.
                    UtilActivity.esconderOverlay(progressDialog);
                }
            }.execute();

        } catch (Exception exception) {
            UtilActivity.esconderOverlay(progressDialog);
            Log.e("ERRO", "Envia venda: ", exception);
        }

    }

    /**
     * Because an absent extra yields 0, only a draft id passed as a positive value is deleted.
     */
    private void apagarRascunho() throws Exception {
        if(idRascunho != null && idRascunho > 0) {
            DAOFactory.getInstance(this).getRascunhoDAO().deletarRascunhoPorId(idRascunho);
        }
    }

    /**
     * Marks the tabulation complete and saves it. It also puts the intent's sale id back on the
     * sale, undoing the swap to the tabulation id made in popularTabulacaoParaEnvio.
     */
    private void atualizarColunaCompleta() throws Exception {
        tabulacao.setCompleta(EBoolean.TRUE);
        venda.setId(getIntent().getIntExtra("idVenda", 0));
        DAOFactory.getInstance(this).getTabulacaoDAO().atualizar(tabulacao);
    }

    /**
     * The edit path prepares the sale and gives it the tabulation id the server knows it by; the
     * new-sale path prepares the tabulation instead. Both then replace the tabulation's sale list
     * with a single-element list holding this sale.
     */
    private void popularTabulacaoParaEnvio() throws Exception {
        if(vendaTratamento) {
            venda.prepararParaEnvio();
            venda.setId(tabulacao.getId());
        } else {
            tabulacao.prepararParaEnvio();
        }
        tabulacao.setVendas(new ArrayList<>());
        tabulacao.getVendas().add(venda);
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back, so the user must answer.
     * "Sim" opens the referral screen, passing the customer's name when it is non-empty; either
     * button finishes this screen.
     */
    public void indicarAmigo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Indicação");
        builder.setMessage("Deseja indicar um amigo?");
        builder.setCancelable(false);
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(VendaSimplificadaConfirmacaoHughesActivity.this, IndicacaoActivity.class);
                if(UtilActivity.isNotEmpty(venda.getCliente().getNome())){
                    intent.putExtra("nome", venda.getCliente().getNome());
                }
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        builder.show();
    }

    /**
     * The confirmation branch mirrors the menu label. With a tabulation id the sale is archived on
     * the server; without one it is only deleted locally. "Cancelar" has no listener and just
     * closes the dialog.
     */
    private void criarAlertaParaArquivar() throws Exception {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Atenção");
        builder.setNegativeButton("Cancelar", null);
        if(tabulacao.getId() != null) {
            builder.setMessage("Deseja realmente arquivar a venda " + tabulacao.getId() + "?");
            builder.setPositiveButton("Arquivar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    arquivarVenda();
                }
            });
        } else {
            builder.setMessage("Deseja realmente apagar esta venda?");
            builder.setPositiveButton("Apagar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    apagarVenda();
                }
            });
        }

        builder.show();
    }

    /**
     * Runs synchronously on the UI thread between showing and hiding the overlay. The screen
     * finishes only if the local delete succeeds; otherwise an error toast is shown and the screen
     * stays.
     */
    private void apagarVenda() {
        this.progressDialog = UtilActivity.mostrarOverlayPadrao(this);
        try {
            DAOFactory.getInstance(this).getVendaDAO().deletarPoridLocal(tabulacao.getIdLocal());
            UtilActivity.makeLongToast("Venda apagada com sucesso.", this);
            finish();
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao apagar venda: ", e);
            UtilActivity.makeLongToast("Erro ao apagada venda.", this);
        }
        UtilActivity.esconderOverlay(progressDialog);
    }

    /**
     * The archive request is sent from the background thread with the sale's id temporarily set to
     * the tabulation id.
     */
    private void arquivarVenda() {
        try {
            this.progressDialog = UtilActivity.mostrarOverlayPadrao(this);
            new AsyncTask<Void, Void, MobileRetorno>() {

                @Override
                protected MobileRetorno doInBackground(Void... params) {
                    MobileRetorno retorno = null;
                    try {
                        venda.setId(tabulacao.getId());
                        MobileEnvioArquivarVenda envio = new MobileEnvioArquivarVenda(mobSales);
                        envio.setVenda(venda);
                        retorno = new MobileEnvioServico(MobileRetornoArquivarVenda.class).send(envio);
                    } catch (Exception e) {
                        // Any exception makes the task return null. The finally block still
                        // restores the intent's sale id before either return, so the sale keeps
                        // its local id afterwards.
                        return null;
                    } finally {
                        venda.setId(getIntent().getIntExtra("idVenda", 0));
                    }
                    return retorno;
                }

                @Override
                protected void onPostExecute(MobileRetorno result) {
                    super.onPostExecute(result);
                    try {
                        // A null result or any code other than OK or INFO counts as failure: the
                        // sale stays in local storage and the screen stays open.
                        if (result == null || (!ED2DCodigoResponse.OK.getCodigo().equals(result.getCodigoRetorno()) && !ED2DCodigoResponse.INFO.getCodigo().equals(result.getCodigoRetorno()))) {
                            UtilActivity.makeShortToast("Falha ao arquivar venda.", VendaSimplificadaConfirmacaoHughesActivity.this);
                        } else {
                            // On success the local sale is deleted by its local id. INFO shows the
                            // server's message instead of the default text, and then the screen
                            // finishes.
                            DAOFactory.getInstance(VendaSimplificadaConfirmacaoHughesActivity.this).getVendaDAO().deletarPoridLocal(tabulacao.getIdLocal());
                            if (ED2DCodigoResponse.INFO.getCodigo().equals(result.getCodigoRetorno())) {
                                UtilActivity.makeLongToast(result.getMensagem(), VendaSimplificadaConfirmacaoHughesActivity.this);
                            } else {
                                UtilActivity.makeLongToast("Venda arquivada com sucesso.", VendaSimplificadaConfirmacaoHughesActivity.this);
                            }
                            finish();
                        }
                    } catch (Exception e) {
                        UtilActivity.makeShortToast("Falha ao arquivar venda.", VendaSimplificadaConfirmacaoHughesActivity.this);
                    }
                    UtilActivity.esconderOverlay(progressDialog);
                }
            }.execute();

        } catch (Exception e) {
            // Reached only if creating or starting the task throws; the overlay is hidden and the
            // error logged and shown.
            UtilActivity.esconderOverlay(progressDialog);
            Log.e("ERRO", "Erro ao arquivar venda: ", e);
            UtilActivity.makeLongToast("Erro ao arquivar venda.", this);
        }
    }
}
