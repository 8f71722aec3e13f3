/*
 * Holds a sale id and a reason id as a two-part key, with column names for storage and JSON keys
 * for Gson. Equality and hashing use both parts, each null-safe, and toString lists both.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;

public class VendaMotivoNaoVendaPk {

    @SerializedName("venda")
    @JoinColumn(name = "_venda")
    private Integer venda;

    @SerializedName("motivoNaoVenda")
    @JoinColumn(name = "_motivo_nao_venda")
    private Integer motivoNaoVenda;

    public Integer getVenda() {
        return venda;
    }

    public void setVenda(Integer venda) {
        this.venda = venda;
    }

    public Integer getMotivoNaoVenda() {
        return motivoNaoVenda;
    }

    public void setMotivoNaoVenda(Integer motivoNaoVenda) {
        this.motivoNaoVenda = motivoNaoVenda;
    }

    public VendaMotivoNaoVendaPk(){

    }

    /**
     * Takes the reason first and the sale second, the reverse of the field order, so check the
     * argument order at call sites. A null venda leaves that field null, the same as the
     * no-argument constructor.
     */
    public VendaMotivoNaoVendaPk(Integer motivoNaoVenda, Integer venda){
        this.motivoNaoVenda = motivoNaoVenda;
        if(venda != null){
            this.venda = venda;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null part counts as 0 when hashing. Example: motivoNaoVenda 2 and
        // venda 10 give (31 + 2) * 31 + 10 = 1033.
        result = prime * result + (motivoNaoVenda == null ? 0 : motivoNaoVenda);
        // Uses the unboxed int, which equals Integer.hashCode for the same value.
        result = prime * result + (venda == null ? 0 : venda);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VendaMotivoNaoVendaPk other = (VendaMotivoNaoVendaPk) obj;
        // A null part equals only another null part; any other value is compared with
        // Integer.equals.
        if (motivoNaoVenda == null ? other.motivoNaoVenda != null : !motivoNaoVenda.equals(other.motivoNaoVenda))
            return false;
        if (venda == null ? other.venda != null : !venda.equals(other.venda))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "VendaMotivoNaoVendaPk [venda=" + venda + ", motivoNaoVenda="
                + motivoNaoVenda + "]";
    }
}
