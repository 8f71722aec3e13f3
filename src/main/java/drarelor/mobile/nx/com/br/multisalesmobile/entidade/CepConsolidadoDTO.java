/*
 * Merges a postal code with up to two optional lookup results into one ICepConsolidado address
 * view. A caller builds it with the raw code, then calls popularPorCepEnderecoConsolidado and/or
 * popularPorBookGrupoCepRange. Every getter prefers the consolidated address record. Only the city
 * and state fall back to the range's city, and the code falls back to the raw string. If both
 * sources are set, the consolidated one wins field by field.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICepConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class CepConsolidadoDTO implements ICepConsolidado {

    private String cep;
    private CepEnderecoConsolidado cepEnderecoConsolidado;
    private BookGrupoCepRange bookGrupoCepRange;

    public CepConsolidadoDTO(String cep) {
        this.cep = cep;
    }

    /**
     * Calling again replaces the earlier record, and passing null makes possuiCepConsolidado
     * false.
     */
    public void popularPorCepEnderecoConsolidado(CepEnderecoConsolidado cepEnderecoConsolidado) {
        this.cepEnderecoConsolidado = cepEnderecoConsolidado;
    }

    public void popularPorBookGrupoCepRange(BookGrupoCepRange bookGrupoCepRange) {
        this.bookGrupoCepRange = bookGrupoCepRange;
    }

    @Override
    public String getCep() {
        // Example: built with "01000000" and given a record whose cep is empty, this returns
        // "01000000".
        if(possuiCepConsolidado() && UtilActivity.isNotEmpty(cepEnderecoConsolidado.getCep()))
            return cepEnderecoConsolidado.getCep();
        return cep;
    }

    @Override
    public String getLogradouro() {
        // Street, complement, neighbourhood and street type come only from the consolidated
        // record, so with just a range set these return null.
        if(possuiCepConsolidado() && UtilActivity.isNotEmpty(cepEnderecoConsolidado.getLogradouro()))
            return cepEnderecoConsolidado.getLogradouro();
        return null;
    }

    @Override
    public String getComplemento() {
        if(possuiCepConsolidado() && UtilActivity.isNotEmpty(cepEnderecoConsolidado.getComplemento()))
            return cepEnderecoConsolidado.getComplemento();
        return null;
    }

    @Override
    public String getBairro() {
        if(possuiCepConsolidado() && UtilActivity.isNotEmpty(cepEnderecoConsolidado.getBairro()))
            return cepEnderecoConsolidado.getBairro();
        return null;
    }

    @Override
    public TipoLogradouro getTipoLogradouro() {
        if(possuiCepConsolidado() && cepEnderecoConsolidado.getTipoLogradouro() != null)
            return cepEnderecoConsolidado.getTipoLogradouro();
        return null;
    }

    @Override
    public Estado getEstado() {
        // City and state are chosen separately, so a consolidated city without a state gives that
        // city from getCidade but the range city's state here.
        if(possuiCepConsolidado() && cepEnderecoConsolidado.getCidade() != null && cepEnderecoConsolidado.getCidade().getEstado() != null)
            return cepEnderecoConsolidado.getCidade().getEstado();
        else if(possuiCepRange() && bookGrupoCepRange.getCidade() != null && bookGrupoCepRange.getCidade().getEstado() != null)
            return bookGrupoCepRange.getCidade().getEstado();
        return null;
    }

    @Override
    public Cidade getCidade() {
        if(possuiCepConsolidado() && cepEnderecoConsolidado.getCidade() != null)
            return cepEnderecoConsolidado.getCidade();
        else if(possuiCepRange() && bookGrupoCepRange.getCidade() != null)
            return bookGrupoCepRange.getCidade();
        return null;
    }

    @Override
    public boolean possuiCepConsolidado() {
        // This tests only that a record was set, not that any of its fields are filled.
        return cepEnderecoConsolidado != null;
    }

    @Override
    public boolean possuiCepRange() {
        return bookGrupoCepRange != null;
    }
}
