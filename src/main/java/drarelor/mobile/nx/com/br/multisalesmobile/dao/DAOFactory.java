/*
 * Hands out the app's data-access objects from one shared place. The factory is a process-wide
 * singleton built by getInstance, which stores the Android Context it is first given. Each getter
 * builds its DAO lazily from that stored context on first request and keeps it in a field, so
 * later calls return the identical object. No getter calls another and nothing clears the cached
 * fields, so callers may request DAOs in any order, and each DAO, once built, lives as long as the
 * factory. getEntityManager is the one accessor that caches nothing here and hands the stored
 * context to EntityManager instead.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

public class DAOFactory {
    /**
     * The Context handed to every DAO constructor and to EntityManager. It is assigned once, in
     * the one-argument constructor, and never replaced. All DAOs therefore share whatever context
     * the first getInstance call supplied, and if that call passed null, every DAO is built with
     * null.
     */
    private Context context;

    /**
     * The single factory shared by the whole process. It stays null until the first getInstance
     * call and is never reset afterwards, so the first caller's context stays in use for the life
     * of the process.
     */
    private static DAOFactory instance;

    /**
     * Cache slots for the lazily built DAOs, one per DAO type. Each starts null and is filled by
     * its matching getter on first request. Every field from here down has exactly one getter, and
     * only that getter writes it, so a null field just means its DAO has not been asked for yet.
     */
    private AlertaDAO alertaDAO;
    private AtividadeEmpresarialHughesDAO atividadeEmpresarialHughesDAO;
    private BancoDAO bancoDAO;
    private BandeiraCartaoDAO bandeiraCartaoDAO;
    private BandeiraCartaoIdentificadorDAO bandeiraCartaoIdentificadorDAO;
    private BandeiraSistemaDAO bandeiraSistemaDAO;
    private BookCepBloqueadoDAO bookCepBloqueadoDAO;
    private BookGrupoDAO bookGrupoDAO;
    private BookGrupoCepDAO bookGrupoCepDAO;
    private BookGrupoCepRangeDAO bookGrupoCepRangeDAO;
    private BookGrupoPromocaoDAO bookGrupoPromocaoDAO;
    private BookHughesDAO bookHughesDAO;
    private CepEnderecoConsolidadoDAO cepEnderecoConsolidadoDAO;
    private CidadeDAO cidadeDAO;
    private ClienteDAO clienteDAO;
    private CombinacaoProdutoTipoDAO combinacaoProdutoTipoDAO;
    private ComercianteComunidadeDAO comercianteComunidadeDAO;
    private ConfiguracaoSistemaDAO configuracaoSistemaDAO;
    private DetalhamentoDAO detalhamentoDAO;
    private EnderecoDAO enderecoDAO;
    private EquipeVendaDAO equipeVendaDAO;
    private EstadoDAO estadoDAO;
    private FormaPagamentoVencimentoFaturaDAO formaPagamentoVencimentoFaturaDAO;
    private FotoPerfilUsuarioDAO fotoPerfilUsuarioDAO;
    private GrupoDAO grupoDAO;
    private HpDAO hpDAO;
    private IndicacaoAmigoDAO indicacaoAmigoDAO;
    private IndicadorOcorrenciaDAO indicadorOcorrenciaDAO;
    private IndicadorTabulacoesDAO indicadorTabulacoesDAO;
    private IndicadorVendaDAO indicadorVendaDAO;
    private LocalidadeComunidadeDAO localidadeComunidadeDAO;
    private LogDiarioDAO logDiarioDAO;
    private MensagemNotificacaoDAO mensagemNotificacaoDAO;
    private MobilePermissaoDAO mobilePermissaoDAO;
    private MotivoNaoVendaDAO motivoNaoVendaDAO;
    private MotivoTabulacaoDAO motivoTabulacaoDAO;
    private MotivoTabulacaoTipoDAO motivoTabulacaoTipoDAO;
    private OcorrenciaDAO ocorrenciaDAO;
    private PosicionamentoDAO posicionamentoDAO;
    private ProdutoDAO produtoDAO;
    private ProdutoTipoDAO produtoTipoDAO;
    private ProdutoTipoSateliteDAO produtoTipoSateliteDAO;
    private RascunhoDAO rascunhoDAO;
    private RascunhoAdesaoDAO rascunhoAdesaoDAO;
    private RascunhoClienteDAO rascunhoClienteDAO;
    private RascunhoComercianteComunidadeDAO rascunhoComercianteComunidadeDAO;
    private RascunhoEnderecoCobrancaDAO rascunhoEnderecoCobrancaDAO;
    private RascunhoEnderecoInstalacaoDAO rascunhoEnderecoInstalacaoDAO;
    private RascunhoLocalidadeComunidadeDAO rascunhoLocalidadeComunidadeDAO;
    private RascunhoMensalidadeDAO rascunhoMensalidadeDAO;
    private RascunhoPacoteDAO rascunhoPacoteDAO;
    private RascunhoTermosDAO rascunhoTermosDAO;
    private RascunhoVendedorComunidadeDAO rascunhoVendedorComunidadeDAO;
    private StatusSincronizacaoDAO statusSincronizacaoDAO;
    private TabulacaoDAO tabulacaoDAO;
    private TabulacaoAgendamentoDAO tabulacaoAgendamentoDAO;
    private TabulacaoContadorDAO tabulacaoContadorDAO;
    private TabulacaoContadorGeralDAO tabulacaoContadorGeralDAO;
    private TabulacaoResultadoVisitaDAO tabulacaoResultadoVisitaDAO;
    private TipoLogradouroDAO tipoLogradouroDAO;
    private UsuarioDAO usuarioDAO;
    private UsuarioConfiguracaoLocalizacaoDAO usuarioConfiguracaoLocalizacaoDAO;
    private UsuarioSituacaoDAO usuarioSituacaoDAO;
    private ValorProdutoConsolidadoDAO valorProdutoConsolidadoDAO;
    private VencimentoFaturaDAO vencimentoFaturaDAO;
    private VendaDAO vendaDAO;
    private VendaCelularDAO vendaCelularDAO;
    private VendaCelularDependenteDAO vendaCelularDependenteDAO;
    private VendaFoneDAO vendaFoneDAO;
    private VendaFoneLinhaDAO vendaFoneLinhaDAO;
    private VendaFonePortabilidadeDAO vendaFonePortabilidadeDAO;
    private VendaFormaPagamentoDAO vendaFormaPagamentoDAO;
    private VendaFormaPagamentoAdesaoDAO vendaFormaPagamentoAdesaoDAO;
    private VendaFormaPagamentoBancoAdesaoDAO vendaFormaPagamentoBancoAdesaoDAO;
    private VendaFormaPagamentoBancoDAO vendaFormaPagamentoBancoDAO;
    private VendaFormaPagamentoCartaoAdesaoDAO vendaFormaPagamentoCartaoAdesaoDAO;
    private VendaFormaPagamentoCartaoDAO vendaFormaPagamentoCartaoDAO;
    private VendaImagemAnexoDAO vendaImagemAnexoDAO;
    private VendaInteracaoDAO vendaInteracaoDAO;
    private VendedorComunidadeDAO vendedorComunidadeDAO;
    private VendaInteracaoDetalhamentoDAO vendaInteracaoDetalhamentoDAO;
    private VendaInternetDAO vendaInternetDAO;
    private VendaInternetProdutoAdicionalDAO vendaInternetProdutoAdicionalDAO;
    private VendaMotivoNaoVendaDAO vendaMotivoNaoVendaDAO;
    private VendaTvDAO vendaTvDAO;
    private VendaTvPontoAdicionalDAO vendaTvPontoAdicionalDAO;
    private VendaTvProdutoAdicionalDAO vendaTvProdutoAdicionalDAO;

    /**
     * Private, like the other constructor, so that code outside this class cannot create a second
     * factory; instances come only through getInstance.
     */
    private DAOFactory() {

    }

    /**
     * Only stores the context and builds no DAO, so creating the factory stays cheap. The cost of
     * building each DAO is paid by the first caller of its getter.
     */
    private DAOFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared factory, creating it on the first call. The context argument is used only
     * on that first call and ignored afterwards. For example, calling getInstance(a) and then
     * getInstance(b) returns the same factory both times, and that factory, along with every DAO
     * it later builds, keeps using a.
     */
    public static DAOFactory getInstance(Context context) {
        // Creation waits for this null check because the factory needs a Context, and a static
        // field initializer has none to give it.
        if (instance == null)
            instance = new DAOFactory(context);

        return instance;
    }

    /**
     * Unlike the DAO getters, this caches nothing. Each call asks EntityManager.getInstance for
     * its object, passing the stored context, so EntityManager decides whether the same object
     * comes back, not this factory.
     */
    public EntityManager getEntityManager() {
        return EntityManager.getInstance(context);
    }

    /**
     * First of the lazy getters; the rest follow the same shape. Trace: on the first call bancoDAO
     * is null, so a BancoDAO is built with the stored context, saved in the field and returned. On
     * the second call the field is non-null, so the constructor is skipped and the same object
     * comes back, which makes getBancoDAO() == getBancoDAO() true.
     */
    public BancoDAO getBancoDAO() {
        // This null test is what makes the DAO one object per factory. Without it, a fresh
        // BancoDAO would be built on every call, and any state one caller left in it would not be
        // seen by the next.
        if(bancoDAO == null)
            bancoDAO = new BancoDAO(context);

        return bancoDAO;
    }

    public BandeiraCartaoDAO getBandeiraCartaoDAO(){
        if(bandeiraCartaoDAO == null){
            bandeiraCartaoDAO = new BandeiraCartaoDAO(context);
        }

        return bandeiraCartaoDAO;
    }

    public AlertaDAO getAlertaDAO(){
        if(alertaDAO == null){
            alertaDAO = new AlertaDAO(context);
        }

        return alertaDAO;
    }

    public BandeiraCartaoIdentificadorDAO getBandeiraCartaoIdentificadorDAO(){
        if(bandeiraCartaoIdentificadorDAO == null){
            bandeiraCartaoIdentificadorDAO = new BandeiraCartaoIdentificadorDAO(context);
        }

        return bandeiraCartaoIdentificadorDAO;
    }

    public BandeiraSistemaDAO getBandeiraSistemaDAO(){
        if(bandeiraSistemaDAO == null){
            bandeiraSistemaDAO = new BandeiraSistemaDAO(context);
        }

        return bandeiraSistemaDAO;
    }

    public BookGrupoPromocaoDAO getBookGrupoPromocaoDAO() {
        if(bookGrupoPromocaoDAO == null)
            bookGrupoPromocaoDAO = new BookGrupoPromocaoDAO(context);

        return bookGrupoPromocaoDAO;
    }

    /**
     * Each Book getter is independent. Asking for BookGrupoCepDAO or BookGrupoPromocaoDAO does not
     * build BookGrupoDAO first, because no getter calls another, so these may be requested in any
     * order.
     */
    public BookGrupoDAO getBookGrupoDAO() {
        if(bookGrupoDAO == null)
            bookGrupoDAO = new BookGrupoDAO(context);

        return bookGrupoDAO;
    }

    public BookGrupoCepDAO getBookGrupoCepDAO() {
        if(bookGrupoCepDAO == null){
            bookGrupoCepDAO = new BookGrupoCepDAO(context);
        }

        return bookGrupoCepDAO;
    }

    public BookHughesDAO getBookHughesDAO(){
        if(bookHughesDAO == null){
            bookHughesDAO = new BookHughesDAO(context);
        }

        return bookHughesDAO;
    }

    public CepEnderecoConsolidadoDAO getCepEnderecoConsolidadoDAO(){
        if(cepEnderecoConsolidadoDAO == null){
            cepEnderecoConsolidadoDAO = new CepEnderecoConsolidadoDAO(context);
        }

        return cepEnderecoConsolidadoDAO;
    }

    public CidadeDAO getCidadeDAO() {
        if(cidadeDAO == null)
            cidadeDAO = new CidadeDAO(context);

        return cidadeDAO;
    }

    /**
     * Because the result is cached, code that keeps the returned ClienteDAO and code that calls
     * this getter again later work with the same instance, and any field that DAO holds is shared
     * between them.
     */
    public ClienteDAO getClienteDAO() {
        if(clienteDAO == null){
            clienteDAO = new ClienteDAO(context);
        }

        return clienteDAO;
    }

    public CombinacaoProdutoTipoDAO getCombinacaoProdutoTipoDAO() {
        if(combinacaoProdutoTipoDAO == null)
            combinacaoProdutoTipoDAO = new CombinacaoProdutoTipoDAO(context);

        return combinacaoProdutoTipoDAO;
    }

    public ConfiguracaoSistemaDAO getConfiguracaoSistemaDAO(){
        if(configuracaoSistemaDAO == null)
            configuracaoSistemaDAO = new ConfiguracaoSistemaDAO(context);

        return configuracaoSistemaDAO;
    }

    public DetalhamentoDAO getDetalhamentoDAO() {
        if(detalhamentoDAO == null)
            detalhamentoDAO = new DetalhamentoDAO(context);

        return detalhamentoDAO;
    }

    /**
     * Every DAO here is constructed with just the stored context. None receives another DAO or the
     * factory itself, so this class wires no links between DAOs.
     */
    public EnderecoDAO getEnderecoDAO() {
        if(enderecoDAO == null)
            enderecoDAO = new EnderecoDAO(context);

        return enderecoDAO;
    }

    public EquipeVendaDAO getEquipeVendaDAO(){
        if(equipeVendaDAO == null){
            equipeVendaDAO = new EquipeVendaDAO(context);
        }

        return equipeVendaDAO;
    }

    public EstadoDAO getEstadoDAO() {
        if(estadoDAO == null)
            estadoDAO = new EstadoDAO(context);

        return estadoDAO;
    }

    public FormaPagamentoVencimentoFaturaDAO getFormaPagamentoVencimentoFaturaDAO(){

        if(formaPagamentoVencimentoFaturaDAO == null){
            formaPagamentoVencimentoFaturaDAO = new FormaPagamentoVencimentoFaturaDAO(context);
        }

        return formaPagamentoVencimentoFaturaDAO;
    }

    public FotoPerfilUsuarioDAO getFotoPerfilUsuarioDAO(){
        if(fotoPerfilUsuarioDAO == null){
            fotoPerfilUsuarioDAO = new FotoPerfilUsuarioDAO(context);
        }

        return fotoPerfilUsuarioDAO;
    }

    public GrupoDAO getGrupoDAO(){
        if(grupoDAO == null){
            grupoDAO = new GrupoDAO(context);
        }

        return grupoDAO;
    }

    /**
     * Built and cached like the rest. The only input to its constructor is the stored context, and
     * this getter reads no other field.
     */
    public HpDAO getHpDAO(){
        if(hpDAO == null){
            hpDAO = new HpDAO(context);
        }

        return hpDAO;
    }

    public IndicacaoAmigoDAO getIndicacaoAmigoDAO() {
        if(indicacaoAmigoDAO == null){
            indicacaoAmigoDAO = new IndicacaoAmigoDAO(context);
        }

        return indicacaoAmigoDAO;
    }

    public IndicadorOcorrenciaDAO getIndicadorOcorrenciaDAO() {
        if(indicadorOcorrenciaDAO == null)
            indicadorOcorrenciaDAO = new IndicadorOcorrenciaDAO(context);

        return indicadorOcorrenciaDAO;
    }

    public IndicadorTabulacoesDAO getIndicadorTabulacoesDAO() {
        if(indicadorTabulacoesDAO == null)
            indicadorTabulacoesDAO = new IndicadorTabulacoesDAO(context);

        return indicadorTabulacoesDAO;
    }

    public IndicadorVendaDAO getIndicadorVendaDAO() {
        if(indicadorVendaDAO == null)
            indicadorVendaDAO = new IndicadorVendaDAO(context);

        return indicadorVendaDAO;
    }

    public LogDiarioDAO getLogDiarioDAO(){
        if(logDiarioDAO == null){
            logDiarioDAO = new LogDiarioDAO(context);
        }

        return logDiarioDAO;
    }

    public MensagemNotificacaoDAO getMensagemNotificacaoDAO(){
        if(mensagemNotificacaoDAO == null){
            mensagemNotificacaoDAO = new MensagemNotificacaoDAO(context);
        }

        return mensagemNotificacaoDAO;
    }

    /**
     * Callers need no null check on the result. A Java constructor never yields null, so this
     * getter either returns a DAO or lets the constructor's exception propagate.
     */
    public MobilePermissaoDAO getMobilePermissaoDAO(){
        if(mobilePermissaoDAO == null){
            mobilePermissaoDAO = new MobilePermissaoDAO(context);
        }

        return mobilePermissaoDAO;
    }

    public MotivoNaoVendaDAO getMotivoNaoVendaDAO() {
        if(motivoNaoVendaDAO == null)
            motivoNaoVendaDAO = new MotivoNaoVendaDAO(context);

        return motivoNaoVendaDAO;
    }

    public MotivoTabulacaoDAO getMotivoTabulacaoDAO() {
        if(motivoTabulacaoDAO == null)
            motivoTabulacaoDAO = new MotivoTabulacaoDAO(context);

        return motivoTabulacaoDAO;
    }

    public MotivoTabulacaoTipoDAO getMotivoTabulacaoTipoDAO() {
        if(motivoTabulacaoTipoDAO == null)
            motivoTabulacaoTipoDAO = new MotivoTabulacaoTipoDAO(context);

        return motivoTabulacaoTipoDAO;
    }

    /**
     * The factory keeps a reference to every DAO it has built and never drops one. A
     * PosicionamentoDAO built by the first screen that asks for it is the one every later caller
     * receives, for as long as the process runs.
     */
    public PosicionamentoDAO getPosicionamentoDAO() {
        if(posicionamentoDAO == null)
            posicionamentoDAO = new PosicionamentoDAO(context);

        return posicionamentoDAO;
    }

    public OcorrenciaDAO getOcorrenciaDAO() {
        if(ocorrenciaDAO == null)
            ocorrenciaDAO = new OcorrenciaDAO(context);

        return ocorrenciaDAO;
    }

    public ProdutoDAO getProdutoDAO() {
        if(produtoDAO == null)
            produtoDAO = new ProdutoDAO(context);

        return produtoDAO;
    }

    public ProdutoTipoDAO getProdutoTipoDAO() {
        if(produtoTipoDAO == null)
            produtoTipoDAO = new ProdutoTipoDAO(context);

        return produtoTipoDAO;
    }

    public ProdutoTipoSateliteDAO getProdutoTipoSateliteDAO() {
        if(produtoTipoSateliteDAO == null)
            produtoTipoSateliteDAO = new ProdutoTipoSateliteDAO(context);

        return produtoTipoSateliteDAO;
    }

    public StatusSincronizacaoDAO getStatusSincronizacaoDAO() {
        if(statusSincronizacaoDAO == null)
            statusSincronizacaoDAO = new StatusSincronizacaoDAO(context);

        return statusSincronizacaoDAO;
    }

    public TabulacaoDAO getTabulacaoDAO() {
        if(tabulacaoDAO == null)
            tabulacaoDAO = new TabulacaoDAO(context);

        return tabulacaoDAO;
    }

    public TabulacaoAgendamentoDAO getTabulacaoAgendamentoDAO(){
        if(tabulacaoAgendamentoDAO == null){
            tabulacaoAgendamentoDAO = new TabulacaoAgendamentoDAO(context);
        }

        return tabulacaoAgendamentoDAO;
    }

    /**
     * Separate from the next getter despite the similar names. Example: calling
     * getTabulacaoContadorDAO and then getTabulacaoContadorGeralDAO builds two distinct objects,
     * one per field, and each is reused only by its own getter afterwards.
     */
    public TabulacaoContadorDAO getTabulacaoContadorDAO() {
        if(tabulacaoContadorDAO == null){
            tabulacaoContadorDAO = new TabulacaoContadorDAO(context);
        }

        return tabulacaoContadorDAO;
    }

    public TabulacaoContadorGeralDAO getTabulacaoContadorGeralDAO(){
        if(tabulacaoContadorGeralDAO == null){
            tabulacaoContadorGeralDAO = new TabulacaoContadorGeralDAO(context);
        }

        return tabulacaoContadorGeralDAO;
    }

    public TipoLogradouroDAO getTipoLogradouroDAO() {
        if(tipoLogradouroDAO == null)
            tipoLogradouroDAO = new TipoLogradouroDAO(context);

        return tipoLogradouroDAO;
    }

    /**
     * If the UsuarioDAO constructor throws, the exception reaches the caller and the field stays
     * null, because the assignment happens only after the constructor returns. The next call then
     * tries to build it again rather than returning a half-built object.
     */
    public UsuarioDAO getUsuarioDAO() {
        if(usuarioDAO == null){
            usuarioDAO = new UsuarioDAO(context);
        }

        return usuarioDAO;
    }

    public UsuarioConfiguracaoLocalizacaoDAO getUsuarioConfiguracaoLocalizacaoDAO() {
        if(usuarioConfiguracaoLocalizacaoDAO == null){
            usuarioConfiguracaoLocalizacaoDAO = new UsuarioConfiguracaoLocalizacaoDAO(context);
        }

        return usuarioConfiguracaoLocalizacaoDAO;
    }

    public UsuarioSituacaoDAO getUsuarioSituacaoDAO() {
        if(usuarioSituacaoDAO == null){
            usuarioSituacaoDAO = new UsuarioSituacaoDAO(context);
        }

        return usuarioSituacaoDAO;
    }

    public ValorProdutoConsolidadoDAO getValorProdutoConsolidadoDAO(){
        if(valorProdutoConsolidadoDAO == null){
            valorProdutoConsolidadoDAO = new ValorProdutoConsolidadoDAO(context);
        }

        return valorProdutoConsolidadoDAO;
    }

    /**
     * The Venda getters that follow each cache their own type only. Getting VendaTvDAO or
     * VendaFoneDAO does not build VendaDAO, and getting VendaDAO builds none of them.
     */
    public VendaDAO getVendaDAO() {
        if(vendaDAO == null){
            vendaDAO = new VendaDAO(context);
        }

        return vendaDAO;
    }

    public VendaCelularDAO getVendaCelularDAO(){
        if(vendaCelularDAO == null){
            vendaCelularDAO = new VendaCelularDAO(context);
        }

        return vendaCelularDAO;
    }

    public VendaCelularDependenteDAO getVendaCelularDependenteDAO(){
        if(vendaCelularDependenteDAO == null){
            vendaCelularDependenteDAO = new VendaCelularDependenteDAO(context);
        }

        return vendaCelularDependenteDAO;
    }

    public VendaFoneDAO getVendaFoneDAO() {
        if(vendaFoneDAO == null){
            vendaFoneDAO = new VendaFoneDAO(context);
        }

        return vendaFoneDAO;
    }

    public VendaFoneLinhaDAO getVendaFoneLinhaDAO(){
        if(vendaFoneLinhaDAO == null){
            vendaFoneLinhaDAO = new VendaFoneLinhaDAO(context);
        }

        return vendaFoneLinhaDAO;
    }

    public VendaFonePortabilidadeDAO getVendaFonePortabilidadeDAO(){
        if(vendaFonePortabilidadeDAO == null){
            vendaFonePortabilidadeDAO = new VendaFonePortabilidadeDAO(context);
        }

        return vendaFonePortabilidadeDAO;
    }

    /**
     * Example with the payment getters: calling getVendaFormaPagamentoDAO, then
     * getVendaFormaPagamentoBancoDAO, then getVendaFormaPagamentoDAO again builds two objects in
     * total. The third call returns the instance saved by the first.
     */
    public VendaFormaPagamentoDAO getVendaFormaPagamentoDAO(){
        if(vendaFormaPagamentoDAO == null){
            vendaFormaPagamentoDAO = new VendaFormaPagamentoDAO(context);
        }

        return vendaFormaPagamentoDAO;
    }

    public VendaFormaPagamentoAdesaoDAO getVendaFormaPagamentoAdesaoDAO(){
        if(vendaFormaPagamentoAdesaoDAO == null){
            vendaFormaPagamentoAdesaoDAO = new VendaFormaPagamentoAdesaoDAO(context);
        }

        return vendaFormaPagamentoAdesaoDAO;
    }

    public VendaFormaPagamentoBancoAdesaoDAO getVendaFormaPagamentoBancoAdesaoDAO(){
        if(vendaFormaPagamentoBancoAdesaoDAO == null){
            vendaFormaPagamentoBancoAdesaoDAO = new VendaFormaPagamentoBancoAdesaoDAO(context);
        }

        return vendaFormaPagamentoBancoAdesaoDAO;
    }

    public VendaFormaPagamentoBancoDAO getVendaFormaPagamentoBancoDAO(){
        if(vendaFormaPagamentoBancoDAO == null){
            vendaFormaPagamentoBancoDAO = new VendaFormaPagamentoBancoDAO(context);
        }

        return vendaFormaPagamentoBancoDAO;
    }

    public VendaFormaPagamentoCartaoAdesaoDAO getVendaFormaPagamentoCartaoAdesaoDAO(){
        if(vendaFormaPagamentoCartaoAdesaoDAO == null){
            vendaFormaPagamentoCartaoAdesaoDAO = new VendaFormaPagamentoCartaoAdesaoDAO(context);
        }

        return vendaFormaPagamentoCartaoAdesaoDAO;
    }

    /**
     * Getter order differs from field order, which changes nothing, because each getter reads and
     * writes only its own field.
     */
    public VendaInternetDAO getVendaInternetDAO() {
        if(vendaInternetDAO == null){
            vendaInternetDAO = new VendaInternetDAO(context);
        }

        return vendaInternetDAO;
    }

    public VendaInternetProdutoAdicionalDAO getVendaInternetProdutoAdicionalDAO(){
        if(vendaInternetProdutoAdicionalDAO == null){
            vendaInternetProdutoAdicionalDAO = new VendaInternetProdutoAdicionalDAO(context);
        }

        return vendaInternetProdutoAdicionalDAO;
    }

    public VendaFormaPagamentoCartaoDAO getVendaFormaPagamentoCartaoDAO(){
        if(vendaFormaPagamentoCartaoDAO == null){
            vendaFormaPagamentoCartaoDAO = new VendaFormaPagamentoCartaoDAO(context);
        }

        return vendaFormaPagamentoCartaoDAO;
    }

    public VencimentoFaturaDAO getVencimentoFaturaDAO() {
        if(vencimentoFaturaDAO == null){
            vencimentoFaturaDAO = new VencimentoFaturaDAO(context);
        }

        return vencimentoFaturaDAO;
    }

    public VendaImagemAnexoDAO getVendaImagemAnexoDAO(){
        if(vendaImagemAnexoDAO == null){
            vendaImagemAnexoDAO = new VendaImagemAnexoDAO(context);
        }

        return vendaImagemAnexoDAO;
    }

    /**
     * Like the others, the DAO returned here keeps the context held by the factory, not any
     * context the current caller might have. A caller that needs its own context has no way to
     * pass it through this getter.
     */
    public VendaInteracaoDAO getVendaInteracaoDAO(){
        if(vendaInteracaoDAO == null){
            vendaInteracaoDAO = new VendaInteracaoDAO(context);
        }

        return vendaInteracaoDAO;
    }

    public VendedorComunidadeDAO getVendedorComunidadeDAO(){
        if(vendedorComunidadeDAO == null){
            vendedorComunidadeDAO = new VendedorComunidadeDAO(context);
        }

        return vendedorComunidadeDAO;
    }

    public VendaInteracaoDetalhamentoDAO getVendaInteracaoDetalhamentoDAO(){
        if(vendaInteracaoDetalhamentoDAO == null){
            vendaInteracaoDetalhamentoDAO = new VendaInteracaoDetalhamentoDAO(context);
        }

        return vendaInteracaoDetalhamentoDAO;
    }

    public VendaTvDAO getVendaTvDAO() {
        if(vendaTvDAO == null){
            vendaTvDAO = new VendaTvDAO(context);
        }

        return vendaTvDAO;
    }

    public VendaTvPontoAdicionalDAO getVendaTvPontoAdicionalDAO(){
        if(vendaTvPontoAdicionalDAO == null){
            vendaTvPontoAdicionalDAO = new VendaTvPontoAdicionalDAO(context);
        }

        return vendaTvPontoAdicionalDAO;
    }

    public VendaTvProdutoAdicionalDAO getVendaTvProdutoAdicionalDAO(){
        if(vendaTvProdutoAdicionalDAO == null){
            vendaTvProdutoAdicionalDAO = new VendaTvProdutoAdicionalDAO(context);
        }

        return vendaTvProdutoAdicionalDAO;
    }

    /**
     * Once built, this DAO is returned unchanged for the rest of the factory's life, because no
     * method here sets a DAO field back to null or to a new object.
     */
    public VendaMotivoNaoVendaDAO getVendaMotivoNaoVendaDAO() {
        if(vendaMotivoNaoVendaDAO == null)
            vendaMotivoNaoVendaDAO = new VendaMotivoNaoVendaDAO(context);

        return vendaMotivoNaoVendaDAO;
    }

    public AtividadeEmpresarialHughesDAO getAtividadeEmpresarialHughesDAO(){
        if(atividadeEmpresarialHughesDAO == null){
            atividadeEmpresarialHughesDAO = new AtividadeEmpresarialHughesDAO(context);
        }

        return atividadeEmpresarialHughesDAO;
    }

    public BookCepBloqueadoDAO getBookCepBloqueadoDAO(){
        if(bookCepBloqueadoDAO == null){
            bookCepBloqueadoDAO = new BookCepBloqueadoDAO(context);
        }

        return bookCepBloqueadoDAO;
    }

    public BookGrupoCepRangeDAO getBookGrupoCepRangeDAO(){
        if(bookGrupoCepRangeDAO == null){
            bookGrupoCepRangeDAO = new BookGrupoCepRangeDAO(context);
        }

        return bookGrupoCepRangeDAO;
    }

    public LocalidadeComunidadeDAO getLocalidadeComunidadeDAO(){
        if(localidadeComunidadeDAO == null){
            localidadeComunidadeDAO = new LocalidadeComunidadeDAO(context);
        }

        return localidadeComunidadeDAO;
    }

    public ComercianteComunidadeDAO getComercianteComunidadeDAO(){
        if(comercianteComunidadeDAO == null){
            comercianteComunidadeDAO = new ComercianteComunidadeDAO(context);
        }

        return comercianteComunidadeDAO;
    }

    public TabulacaoResultadoVisitaDAO getTabulacaoResultadoVisitaDAO() {
        if (tabulacaoResultadoVisitaDAO == null)
            tabulacaoResultadoVisitaDAO = new TabulacaoResultadoVisitaDAO(context);

        return tabulacaoResultadoVisitaDAO;
    }

    /**
     * The Rascunho getters below follow the same pattern. RascunhoDAO is not built as a side
     * effect of asking for another Rascunho DAO such as RascunhoClienteDAO, and asking for
     * RascunhoDAO builds none of them.
     */
    public RascunhoDAO getRascunhoDAO(){
        if(rascunhoDAO == null){
            rascunhoDAO = new RascunhoDAO(context);
        }

        return rascunhoDAO;
    }

    public RascunhoClienteDAO getRascunhoClienteDAO(){
        if(rascunhoClienteDAO == null){
            rascunhoClienteDAO = new RascunhoClienteDAO(context);
        }

        return rascunhoClienteDAO;
    }

    public RascunhoEnderecoInstalacaoDAO getRascunhoEnderecoInstalacaoDAO(){
        if(rascunhoEnderecoInstalacaoDAO == null){
            rascunhoEnderecoInstalacaoDAO = new RascunhoEnderecoInstalacaoDAO(context);
        }

        return rascunhoEnderecoInstalacaoDAO;
    }

    public RascunhoEnderecoCobrancaDAO getRascunhoEnderecoCobrancaDAO(){
        if(rascunhoEnderecoCobrancaDAO == null){
            rascunhoEnderecoCobrancaDAO = new RascunhoEnderecoCobrancaDAO(context);
        }

        return rascunhoEnderecoCobrancaDAO;
    }

    /**
     * Example: if only getRascunhoPacoteDAO and getRascunhoTermosDAO are ever called, just those
     * two fields are filled, and every other Rascunho field stays null without affecting anything.
     */
    public RascunhoPacoteDAO getRascunhoPacoteDAO(){
        if(rascunhoPacoteDAO == null){
            rascunhoPacoteDAO = new RascunhoPacoteDAO(context);
        }

        return rascunhoPacoteDAO;
    }

    public RascunhoLocalidadeComunidadeDAO getRascunhoLocalidadeComunidadeDAO(){
        if(rascunhoLocalidadeComunidadeDAO == null){
            rascunhoLocalidadeComunidadeDAO = new RascunhoLocalidadeComunidadeDAO(context);
        }

        return rascunhoLocalidadeComunidadeDAO;
    }

    public RascunhoComercianteComunidadeDAO getRascunhoComercianteComunidadeDAO(){
        if(rascunhoComercianteComunidadeDAO == null){
            rascunhoComercianteComunidadeDAO = new RascunhoComercianteComunidadeDAO(context);
        }

        return rascunhoComercianteComunidadeDAO;
    }

    public RascunhoVendedorComunidadeDAO getRascunhoVendedorComunidadeDAO(){
        if(rascunhoVendedorComunidadeDAO == null){
            rascunhoVendedorComunidadeDAO = new RascunhoVendedorComunidadeDAO(context);
        }

        return rascunhoVendedorComunidadeDAO;
    }

    public RascunhoTermosDAO getRascunhoTermosDAO(){
        if(rascunhoTermosDAO == null){
            rascunhoTermosDAO = new RascunhoTermosDAO(context);
        }

        return rascunhoTermosDAO;
    }

    public RascunhoAdesaoDAO getRascunhoAdesaoDAO(){
        if(rascunhoAdesaoDAO == null){
            rascunhoAdesaoDAO = new RascunhoAdesaoDAO(context);
        }

        return rascunhoAdesaoDAO;
    }

    /**
     * Last of the getters. Adding a DAO type means declaring its field above and writing a getter
     * in this same shape that passes the stored context to the constructor, so the new DAO is
     * built once and then reused.
     */
    public RascunhoMensalidadeDAO getRascunhoMensalidadeDAO(){
        if(rascunhoMensalidadeDAO == null){
            rascunhoMensalidadeDAO = new RascunhoMensalidadeDAO(context);
        }

        return rascunhoMensalidadeDAO;
    }
}
