/*
 * Maps a row of motivo_tabulacao, filled by Gson from the @SerializedName keys or by the ORM from
 * its columns. Each motive links to its MotivoTabulacaoTipo and, when nested, to another
 * MotivoTabulacao, so the parent links form a tree of one class.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ESituacao;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Tabulation motive of a given type. Sub-motives point at their parent through
 * _motivo_tabulacao_pai; top-level motives leave it null.
 */
@Table(name = "motivo_tabulacao")
public class MotivoTabulacao {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("descricao")
    @Column(name = "descricao")
    private String descricao;

    /**
     * A nested JSON object under motivo_tabulacao_tipo becomes this field; in the table it is kept
     * through the _motivo_tabulacao_tipo join column rather than as a plain column.
     */
    @SerializedName("motivo_tabulacao_tipo")
    @JoinColumn(name = "_motivo_tabulacao_tipo")
    private MotivoTabulacaoTipo motivoTabulacaoTipo;

    @SerializedName("motivo_tabulacao_pai")
    @JoinColumn(name = "_motivo_tabulacao_pai")
    private MotivoTabulacao motivoTabulacaoPai;

    /**
     * Queried with ESituacao.name(), which equals the toString() the ORM writes.
     */
    @SerializedName("situacao")
    @Column(name = "situacao")
    private ESituacao situacao;

    /**
     * An EBoolean enum, not a Java Boolean; no getter exposes it in this class.
     */
    @SerializedName("comunidade")
    @Column(name = "comunidade")
    private EBoolean comunidade;

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public MotivoTabulacaoTipo getMotivoTabulacaoTipo() {
        return motivoTabulacaoTipo;
    }
}
