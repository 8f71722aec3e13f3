/*
 * Holds one additional TV point of a sale and its cost, and links it by join columns to a VendaTv
 * row and a TipoPontoAdicional row. It maps to the venda_tv_ponto_adicional table through the
 * project's own Table, Id, Column and JoinColumn annotations. Both constructors start the cost at
 * zero.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "venda_tv_ponto_adicional")
public class VendaTvPontoAdicional {

    @SerializedName("id")
    @Id
    private Integer id;

    @JoinColumn(name = "_venda_tv")
    private VendaTv vendaTv;

    @SerializedName("custoPontoAdicional")
    @Column(name = "custo_ponto_adicional")
    private BigDecimal custoPontoAdicional;

    @SerializedName("tipoPontoAdicional")
    @JoinColumn(name = "_tipo_ponto_adicional")
    private TipoPontoAdicional tipoPontoAdicional;

    public Integer getId() {
        return this.id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public VendaTv getVendaTv() {
        return vendaTv;
    }

    public void setVendaTv(final VendaTv vendaTv) {
        this.vendaTv = vendaTv;
    }

    public TipoPontoAdicional getTipoPontoAdicional() {
        return tipoPontoAdicional;
    }

    public void setTipoPontoAdicional(final TipoPontoAdicional tipoPontoAdicional) {
        this.tipoPontoAdicional = tipoPontoAdicional;
    }

    /**
     * Because the cost starts at zero, a new point reports 0 instead of null until
     * setCustoPontoAdicional is called.
     */
    public VendaTvPontoAdicional() {
        this.custoPontoAdicional = new BigDecimal(0);
    }

    public VendaTvPontoAdicional(final TipoPontoAdicional tipoPontoAdicional, final BigDecimal custoPontoAdicional) {
        // The next assignment replaces this zero, so a null cost argument leaves the field null.
        // This constructor never sets vendaTv.
        this.custoPontoAdicional = new BigDecimal(0);
        this.tipoPontoAdicional = tipoPontoAdicional;
        this.custoPontoAdicional = custoPontoAdicional;
    }

    public BigDecimal getCustoPontoAdicional() {
        return this.custoPontoAdicional;
    }

    public void setCustoPontoAdicional(final BigDecimal custoPontoAdicional) {
        this.custoPontoAdicional = custoPontoAdicional;
    }

    /**
     * Only the id is cleared; the cost, the type and the VendaTv link stay as they were.
     */
    public void setNullId() {
        this.id = null;
    }
}
