/*
 * Describes an activation fee: total value, number of instalments, due date and per-instalment
 * value, each named alike for JSON and the taxa_ativacao table. Equality and hashing cover all
 * five fields, so two separately loaded fees match only when every field matches.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "taxa_ativacao")
public class TaxaAtivacao {

    @SerializedName("id")
    @Id
    private Integer id;

    /**
     * Money amounts start at zero rather than null; BigDecimal.equals also compares scale, so a
     * valor of 0 and one of 0.00 make two otherwise equal fees differ.
     */
    @SerializedName("valor")
    @Column(name = "valor")
    private BigDecimal valor = new BigDecimal(0);

    /**
     * Starts at 0; this class never derives valorParcela from valor and quantidadeParcelas, so
     * each is set on its own.
     */
    @SerializedName("quantidade_parcelas")
    @Column(name = "quantidade_parcelas")
    private Integer quantidadeParcelas = new Integer(0);

    @SerializedName("vencimento")
    @Column(name = "vencimento")
    private Calendar vencimento;

    @SerializedName("valor_parcela")
    @Column(name = "valor_parcela")
    private BigDecimal valorParcela = new BigDecimal(0);

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public Integer getQuantidadeParcelas() {
        return quantidadeParcelas;
    }

    public void setQuantidadeParcelas(Integer quantidadeParcelas) {
        this.quantidadeParcelas = quantidadeParcelas;
    }

    public Calendar getVencimento() {
        return vencimento;
    }

    public void setVencimento(Calendar vencimento) {
        this.vencimento = vencimento;
    }

    public BigDecimal getValorParcela() {
        return valorParcela;
    }

    public void setValorParcela(BigDecimal valorParcela) {
        this.valorParcela = valorParcela;
    }

    /**
     * Compares each field in declaration order: two nulls count as equal, a null against a value
     * as different. vencimento uses Calendar.equals, which also weighs time zone and calendar
     * settings, not just the instant.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaxaAtivacao that = (TaxaAtivacao) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (valor != null ? !valor.equals(that.valor) : that.valor != null) return false;
        if (quantidadeParcelas != null ? !quantidadeParcelas.equals(that.quantidadeParcelas) : that.quantidadeParcelas != null)
            return false;
        if (vencimento != null ? !vencimento.equals(that.vencimento) : that.vencimento != null)
            return false;
        return valorParcela != null ? valorParcela.equals(that.valorParcela) : that.valorParcela == null;

    }

    /**
     * Folds the same five fields as equals with multiplier 31 and 0 for null, so equal fees hash
     * alike; changing a field after the fee is placed in a HashSet or HashMap changes its hash.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (valor != null ? valor.hashCode() : 0);
        result = 31 * result + (quantidadeParcelas != null ? quantidadeParcelas.hashCode() : 0);
        result = 31 * result + (vencimento != null ? vencimento.hashCode() : 0);
        result = 31 * result + (valorParcela != null ? valorParcela.hashCode() : 0);
        return result;
    }
}
