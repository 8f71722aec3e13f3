/*
 * Records a draft's yes/no answers on how the service will be used (gaming, VPN, camera) and on
 * accepting terms, each as an EBoolean, with a nullable Integer key. The fields are declared in
 * pairs, a use flag followed by an agreement flag, but they are independent: no code here makes an
 * agreement depend on its use flag. Keeping each pair consistent is therefore up to whoever sets
 * them, and any field may be null while unanswered.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "rascunho_termos")
public class RascunhoTermos {

    @Id
    private Integer id;
    @Column(name = "utiliza_para_jogos")
    private EBoolean utilizaParaJogos;
    /**
     * Unlike the VPN and camera agreements below, this one carries no suffix in its name or
     * column.
     */
    @Column(name = "concorda_com_termos")
    private EBoolean concordaComTermos;
    @Column(name = "utiliza_para_vpn")
    private EBoolean utilizaParaVpn;
    @Column(name = "concorda_com_termos_vpn")
    private EBoolean concordaComTermosVpn;
    @Column(name = "utiliza_para_camera")
    private EBoolean utilizaParaCamera;
    @Column(name = "concorda_com_termos_camera")
    private EBoolean concordaComTermosCamera;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public EBoolean getUtilizaParaJogos() {
        return utilizaParaJogos;
    }

    /**
     * Setting a use flag leaves the matching agreement flag unchanged, and the reverse holds too.
     */
    public void setUtilizaParaJogos(EBoolean utilizaParaJogos) {
        this.utilizaParaJogos = utilizaParaJogos;
    }

    public EBoolean getConcordaComTermos() {
        return concordaComTermos;
    }

    public void setConcordaComTermos(EBoolean concordaComTermos) {
        this.concordaComTermos = concordaComTermos;
    }

    public EBoolean getUtilizaParaVpn() {
        return utilizaParaVpn;
    }

    public void setUtilizaParaVpn(EBoolean utilizaParaVpn) {
        this.utilizaParaVpn = utilizaParaVpn;
    }

    public EBoolean getConcordaComTermosVpn() {
        return concordaComTermosVpn;
    }

    public void setConcordaComTermosVpn(EBoolean concordaComTermosVpn) {
        this.concordaComTermosVpn = concordaComTermosVpn;
    }

    public EBoolean getUtilizaParaCamera() {
        return utilizaParaCamera;
    }

    public void setUtilizaParaCamera(EBoolean utilizaParaCamera) {
        this.utilizaParaCamera = utilizaParaCamera;
    }

    public EBoolean getConcordaComTermosCamera() {
        return concordaComTermosCamera;
    }

    public void setConcordaComTermosCamera(EBoolean concordaComTermosCamera) {
        this.concordaComTermosCamera = concordaComTermosCamera;
    }
}
