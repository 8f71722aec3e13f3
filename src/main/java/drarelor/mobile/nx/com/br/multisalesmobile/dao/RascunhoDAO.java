/*
 * Deletes a Rascunho together with each of its attached child records, and loads Rascunho records
 * with their referenced relations initialized, either lightly for a list or fully for one record.
 * Child records are reached through the DAOs handed out by DAOFactory for the Context kept at
 * construction, and the parent row is deleted only after all child deletions have been issued. The
 * vendor links are not read from the loaded entity; both the delete and the full load fetch them
 * by the Rascunho id through RascunhoVendedorComunidadeDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoVendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class RascunhoDAO extends BaseDAO<Rascunho> {

    /**
     * Kept so the methods below can ask DAOFactory for the other Rascunho child DAOs.
     */
    private Context context;

    public RascunhoDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Loads the Rascunho by id, then deletes each single child relation that is non-null, then
     * every linked RascunhoVendedorComunidade row, and finally the Rascunho itself. For example, a
     * draft with only a client and two vendor links triggers one client delete, two vendor deletes
     * and one Rascunho delete. Any exception from a child DAO propagates to the caller.
     */
    public void deletarRascunhoPorId(Integer idRascunho) throws Exception{
        Rascunho rascunho = DAOFactory.getInstance(context).getRascunhoDAO().obterPorId(idRascunho);
        if(rascunho.getRascunhoCliente() != null) {
            DAOFactory.getInstance(context).getRascunhoClienteDAO().deletar(rascunho.getRascunhoCliente());
        }

        if(rascunho.getRascunhoEnderecoInstalacao() != null) {
            DAOFactory.getInstance(context).getRascunhoEnderecoInstalacaoDAO().deletar(rascunho.getRascunhoEnderecoInstalacao());
        }

        if(rascunho.getRascunhoEnderecoCobranca() != null) {
            DAOFactory.getInstance(context).getRascunhoEnderecoCobrancaDAO().deletar(rascunho.getRascunhoEnderecoCobranca());
        }

        if(rascunho.getRascunhoPacote() != null) {
            DAOFactory.getInstance(context).getRascunhoPacoteDAO().deletar(rascunho.getRascunhoPacote());
        }

        if(rascunho.getRascunhoLocalidadeComunidade() != null) {
            DAOFactory.getInstance(context).getRascunhoLocalidadeComunidadeDAO().deletar(rascunho.getRascunhoLocalidadeComunidade());
        }

        if(rascunho.getRascunhoComercianteComunidade() != null) {
            DAOFactory.getInstance(context).getRascunhoComercianteComunidadeDAO().deletar(rascunho.getRascunhoComercianteComunidade());
        }

        if(rascunho.getRascunhoAdesao() != null) {
            DAOFactory.getInstance(context).getRascunhoAdesaoDAO().deletar(rascunho.getRascunhoAdesao());
        }

        if(rascunho.getRascunhoMensalidade() != null) {
            DAOFactory.getInstance(context).getRascunhoMensalidadeDAO().deletar(rascunho.getRascunhoMensalidade());
        }

        if(rascunho.getRascunhoTermos() != null) {
            DAOFactory.getInstance(context).getRascunhoTermosDAO().deletar(rascunho.getRascunhoTermos());
        }

        // Vendor links are a list found by query on the Rascunho id, so they are removed one row
        // at a time rather than through a single getter.
        List<RascunhoVendedorComunidade> vendedores = DAOFactory.getInstance(context).getRascunhoVendedorComunidadeDAO().obterPorRascunho(rascunho.getId());
        if(UtilActivity.isNotEmpty(vendedores)) {
            for(RascunhoVendedorComunidade v : vendedores) {
                DAOFactory.getInstance(context).getRascunhoVendedorComunidadeDAO().deletar(v);
            }
        }

        // Issued last, after all child deletions above.
        deletar(rascunho);
    }

    /**
     * Loads every Rascunho and initializes only its client relation on each one; the other
     * relations are left as obterTodos returned them.
     */
    public List<Rascunho> obterTodosParaListagem() throws DataBaseException {
        List<Rascunho> lista = super.obterTodos();

        for(Rascunho rascunho : lista) {
            getEntityManager().initialize(rascunho.getRascunhoCliente());
        }

        return lista;
    }

    /**
     * Loads one Rascunho by local id and initializes each relation, descending into a nested
     * relation only when its parent relation is non-null so that no getter runs on a null
     * reference. The vendor list is then queried and attached, so the returned object carries
     * everything the methods above touch.
     */
    public Rascunho obterRacunhoCompleto(Integer idLocal) throws DataBaseException {
        Rascunho rascunho = obterPorId(idLocal);

        // Each top-level relation is passed to initialize before its null check; only the nested
        // calls are guarded.
        getEntityManager().initialize(rascunho.getRascunhoCliente());
        if(rascunho.getRascunhoCliente() != null) {
            getEntityManager().initialize(rascunho.getRascunhoCliente().getAtividadeEmpresarial());
        }

        getEntityManager().initialize(rascunho.getRascunhoEnderecoInstalacao());
        if(rascunho.getRascunhoEnderecoInstalacao() != null) {
            getEntityManager().initialize(rascunho.getRascunhoEnderecoInstalacao().getTipoLogradouroCadastro());
            getEntityManager().initialize(rascunho.getRascunhoEnderecoInstalacao().getCidade());

            if (rascunho.getRascunhoEnderecoInstalacao().getCidade() != null) {
                getEntityManager().initialize(rascunho.getRascunhoEnderecoInstalacao().getCidade().getEstado());
            }
        }

        getEntityManager().initialize(rascunho.getRascunhoEnderecoCobranca());
        if(rascunho.getRascunhoEnderecoCobranca() != null) {
            getEntityManager().initialize(rascunho.getRascunhoEnderecoCobranca().getTipoLogradouroCadastro());
            getEntityManager().initialize(rascunho.getRascunhoEnderecoCobranca().getCidade());

            if (rascunho.getRascunhoEnderecoCobranca().getCidade() != null) {
                getEntityManager().initialize(rascunho.getRascunhoEnderecoCobranca().getCidade().getEstado());
            }
        }

        getEntityManager().initialize(rascunho.getRascunhoPacote());
        if(rascunho.getRascunhoPacote() != null) {
            getEntityManager().initialize(rascunho.getRascunhoPacote().getProduto());
            getEntityManager().initialize(rascunho.getRascunhoPacote().getProdutoTipoSatelite());
        }

        getEntityManager().initialize(rascunho.getRascunhoLocalidadeComunidade());
        getEntityManager().initialize(rascunho.getRascunhoComercianteComunidade());

        getEntityManager().initialize(rascunho.getRascunhoAdesao());
        if(rascunho.getRascunhoAdesao() != null) {
            getEntityManager().initialize(rascunho.getRascunhoAdesao().getBandeiraCartao());
        }

        getEntityManager().initialize(rascunho.getRascunhoMensalidade());
        if(rascunho.getRascunhoMensalidade() != null) {
            getEntityManager().initialize(rascunho.getRascunhoMensalidade().getVencimentoFatura());
            getEntityManager().initialize(rascunho.getRascunhoMensalidade().getBandeiraCartao());
            getEntityManager().initialize(rascunho.getRascunhoMensalidade().getBanco());
        }

        getEntityManager().initialize(rascunho.getRascunhoTermos());

        // The vendor list is not a loaded relation of the entity; it is queried by Rascunho id,
        // newest id first, and set on the object by hand.
        List<RascunhoVendedorComunidade> vendedores = DAOFactory.getInstance(context).getRascunhoVendedorComunidadeDAO().obterPorRascunho(rascunho.getId());
        rascunho.setRascunhoVendedoresComunidade(vendedores);

        return rascunho;
    }
}
