/*
 * The login reply: besides the inherited message and code, it brings the authorized agent,
 * distributor and user identity, the ESistema, CriptografiaInfo and ENivelGrupo, and three
 * EBoolean flags, all read-only after Gson fills them from snake_case keys.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CriptografiaInfo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENivelGrupo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ESistema;

public class MobileRetornoLogin extends MobileRetorno {

	@SerializedName("id_agente_autorizado")
    private Integer idAgenteAutorizado;
	
	@SerializedName("nome_agente_autorizado")
    private String nomeAgenteAutorizado;

    @SerializedName("nome_distribuidor")
    private String nomeDistribuidor;
	
	@SerializedName("id_usuario")
    private Integer idUsuario;
	
	@SerializedName("nome_usuario")
    private String nomeUsuario;
	
	@SerializedName("sistema")
    private ESistema sistema;
	
	@SerializedName("criptografia_info")
    private CriptografiaInfo criptografiaInfo;
	
	@SerializedName("nivel_grupo")
    private ENivelGrupo nivelGrupo;
	
	/**
	 * evidenciaObrigatoria and semEvidencia use EBoolean rather than Boolean and have no default,
	 * so an absent key leaves them null.
	 */
	@SerializedName("evidencia_obrigatoria")
    private EBoolean evidenciaObrigatoria;
	
	@SerializedName("sem_evidencia")
    private EBoolean semEvidencia;
	
	@SerializedName("alterar_senha")
    private EBoolean alterarSenha;

    /**
     * Sets alterarSenha to FALSE before decoding. When Gson builds the object through this
     * no-argument constructor and the JSON has no "alterar_senha" key, the default survives, so
     * getAlterarSenha returns FALSE, not null, while the other flags can still be null.
     */
    public MobileRetornoLogin() {
        alterarSenha = EBoolean.FALSE;
    }

    public Integer getIdAgenteAutorizado() {
        return idAgenteAutorizado;
    }

    public String getNomeAgenteAutorizado() {
        return nomeAgenteAutorizado;
    }

    public String getNomeDistribuidor() {
        return nomeDistribuidor;
    }

    public Integer getIdUsuario() {
        return idUsuario;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public ESistema getSistema() {
        return sistema;
    }

    public CriptografiaInfo getCriptografiaInfo() {
        return criptografiaInfo;
    }

    public ENivelGrupo getNivelGrupo() {
        return nivelGrupo;
    }

    public EBoolean getEvidenciaObrigatoria() {
        return evidenciaObrigatoria;
    }
    
    public EBoolean getSemEvidencia() {
        return semEvidencia;
    }
    
    public EBoolean getAlterarSenha() {
        return alterarSenha;
    }
	
}
