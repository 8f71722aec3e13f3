package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Local key/value setting. The key is descricao (EConfiguracaoSistema.getDescricao()), so an
 * object built with the same descricao updates the stored row.
 */
@Table(name = "configuracao_sistema")
public class ConfiguracaoSistema {

    @Id
    @Column(name = "descricao")
    private String descricao;

    @Column(name = "valor")
    private String valor;

    public ConfiguracaoSistema() {
    }

    public ConfiguracaoSistema(String descricao, String valor) {
        this.descricao = descricao;
        this.valor = valor;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
