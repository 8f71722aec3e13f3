/*
 * Holds one row of "book_grupo", linking a BookHughes to a Grupo through columns "_book_hughes"
 * and "_grupo". The class has getters only, so its fields are filled from outside, for example by
 * Gson.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "book_grupo")
public class BookGrupo {

	public BookGrupo() {
	}

	@Id
	@Column(name = "id")
	@SerializedName("id")
	private Integer id;

	/**
	 * Holds the whole referenced entity; the column name takes an underscore prefix that the JSON
	 * key lacks.
	 */
	@JoinColumn(name = "_book_hughes")
	@SerializedName("book_hughes")
	private BookHughes bookHughes;

	@JoinColumn(name = "_grupo")
	@SerializedName("grupo")
	private Grupo grupo;

	public Integer getId() {
		return id;
	}

	public BookHughes getBookHughes() {
		return bookHughes;
	}

	public Grupo getGrupo() {
		return grupo;
	}
}
