/*
 * Gson response that adds to MobileRetorno the list under "book_grupo_ceps". Only a getter exists,
 * so the list is set by deserialization alone and is null if the key is missing.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BookGrupoCep;

public class MobileRetornoVerificarPromocaoCep extends MobileRetorno {
    @SerializedName("book_grupo_ceps")
    private List<BookGrupoCep> bookGrupoCeps;

    public List<BookGrupoCep> getBookGrupoCeps() {
        return bookGrupoCeps;
    }
}
