/*
 * One page of consolidated CEP data: lists of BookGrupoCepRange, BookCepBloqueado and
 * CepEnderecoConsolidado, plus pagination counters. All of it is read-only after Gson decoding.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookCepBloqueado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoCepRange;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CepEnderecoConsolidado;

public class MobileRetornoPacoteCEPConsolidado extends MobileRetorno {

	@SerializedName("books_grupo_cep_range")
	private List<BookGrupoCepRange> booksGrupoCepRange;

	@SerializedName("books_cep_bloqueado")
	private List<BookCepBloqueado> booksCepBloqueado;

	@SerializedName("ceps_enderecos_consolidado")
	private List<CepEnderecoConsolidado> cepsEnderecosConsolidado;

    /**
     * pagina is the page this reply holds, and total_paginas and total_registros are taken as
     * sent. Nothing here checks that pagina lies within totalPaginas or that the lists match
     * totalRegistros, so a caller fetching page after page must compare pagina with totalPaginas
     * itself.
     */
    @SerializedName("pagina")
    private Integer pagina;

    @SerializedName("total_paginas")
    private Integer totalPaginas;

    @SerializedName("total_registros")
    private Integer totalRegistros;

    public List<BookGrupoCepRange> getBooksGrupoCepRange() {
        return booksGrupoCepRange;
    }

	public List<BookCepBloqueado> getBooksCepBloqueado() {
		return booksCepBloqueado;
	}

	public List<CepEnderecoConsolidado> getCepsEnderecosConsolidado() {
		return cepsEnderecosConsolidado;
	}

    public Integer getPagina() {
        return pagina;
    }

    public Integer getTotalPaginas() {
        return totalPaginas;
    }

    public Integer getTotalRegistros() {
        return totalRegistros;
    }

}
