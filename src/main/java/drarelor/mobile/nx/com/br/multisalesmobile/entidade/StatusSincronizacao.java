/*
 * Maps a status_sincronizacao row that pairs a kind of synchronization with an EBoolean running
 * flag. Callers set the kind with setMotivoTabulacaoTipo and toggle the flag with
 * setEmSincronizacao.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Local flag telling whether a synchronization of one kind is running, one row per
 * motivoTabulacaoTipo (stored through its toString).
 */
@Table(name = "status_sincronizacao")
public class StatusSincronizacao {

    /**
     * Local key, with no accessor in this class.
     */
    @Id
    private Integer id;

    @Column(name = "em_sincronizacao")
    private EBoolean emSincronizacao;

    /**
     * Write-only here: there is no getter, so code elsewhere can learn the kind only from the
     * stored column.
     */
    @Column(name = "motivo_tabulacao_tipo")
    private EMotivoTabulacaoTipo motivoTabulacaoTipo;

    public EBoolean getEmSincronizacao() {
        return emSincronizacao;
    }

    public void setEmSincronizacao(EBoolean emSincronizacao) {
        this.emSincronizacao = emSincronizacao;
    }

    public void setMotivoTabulacaoTipo(EMotivoTabulacaoTipo motivoTabulacaoTipo) {
        this.motivoTabulacaoTipo = motivoTabulacaoTipo;
    }
}
