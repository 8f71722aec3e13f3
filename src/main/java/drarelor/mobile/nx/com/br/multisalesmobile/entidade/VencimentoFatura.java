package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Invoice due day, keyed by the day itself: every _vencimento_fatura column stores vencimento.
 */
@Table(name = "vencimento_fatura")
public class VencimentoFatura {

    @SerializedName("vencimento")
    @Id
    private Integer vencimento;

    public Integer getVencimento() {
        return vencimento;
    }

    /**
     * Uses only vencimento, consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((vencimento == null) ? 0 : vencimento.hashCode());
        return result;
    }

    /**
     * Identity is the due day alone; two instances with a null vencimento are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VencimentoFatura other = (VencimentoFatura) obj;
        if (vencimento == null) {
            if (other.vencimento != null)
                return false;
        } else if (!vencimento.equals(other.vencimento))
            return false;
        return true;
    }
}
