/*
 * Holds one row of "book_grupo_cep", assigning a single CEP to a BookGrupo. The class has getters
 * only.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "book_grupo_cep")
public class BookGrupoCep {

	@Id
	@Column(name = "id")
	@SerializedName("id")
	private Integer id;

	/**
	 * A reference to the BookGrupo entity, stored in column "_book_grupo".
	 */
	@JoinColumn(name = "_book_grupo")
	@SerializedName("book_grupo")
	private BookGrupo bookGrupo;

	/**
	 * Kept as text, so leading zeros are kept, unlike the Integer bounds in BookGrupoCepRange.
	 */
	@Column(name = "cep")
	@SerializedName("cep")
	private String cep;

	public Integer getId() {
		return id;
	}

	public BookGrupo getBookGrupo() {
		return bookGrupo;
	}

	public String getCep() {
		return cep;
	}
}
