/*
 * Record stored in venda_celular and exchanged as JSON with camelCase keys. It links to operator,
 * product, chip size, competitor and migration-reason objects, and holds a telefone string and an
 * EBoolean dependentes flag. It also keeps a list of VendaCelularDependente marked @Transient,
 * which names no column. equals and hashCode use the id alone, so list removal and hash-based
 * collections depend on ids being set.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "venda_celular")
public class VendaCelular {

	@Id	
	@SerializedName("id")
	private Integer id;

	@JoinColumn(name = "_operadora_portabilidade")
	@SerializedName("operadoraPortabilidade")	
	private OperadoraTelefonia operadoraPortabilidade;

	@SerializedName("telefone")
	private String telefone;

	@JoinColumn(name = "_produto")
	@SerializedName("produto")
	private Produto produto;

	@JoinColumn(name = "_tamanho_chip")
	@SerializedName("tamanhoChip")
	private TamanhoChip tamanhoChip;

	@JoinColumn(name = "_concorrente")
	@SerializedName("concorrenteMigracao")
	private Concorrente concorrenteMigracao;

	@JoinColumn(name = "_motivo_migracao")
	@SerializedName("motivoMigracao")
	private MotivoMigracao motivoMigracao;

	/**
	 * This flag is separate from the list below. Adding or removing dependentes does not change
	 * it, so callers must keep the two consistent.
	 */
	@SerializedName("dependentes")
	private EBoolean dependentes;

	/**
	 * Starts null and is created on first read through getVendaCelularDependentes.
	 */
	@Transient
	@SerializedName("vendaCelularDependentes")
	private List<VendaCelularDependente> vendaCelularDependentes;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public OperadoraTelefonia getOperadoraPortabilidade() {
		return operadoraPortabilidade;
	}

	public void setOperadoraPortabilidade(OperadoraTelefonia operadoraPortabilidade) {
		this.operadoraPortabilidade = operadoraPortabilidade;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public TamanhoChip getTamanhoChip() {
		return tamanhoChip;
	}

	public void setTamanhoChip(TamanhoChip tamanhoChip) {
		this.tamanhoChip = tamanhoChip;
	}

	public Concorrente getConcorrenteMigracao() {
		return concorrenteMigracao;
	}

	public void setConcorrenteMigracao(Concorrente concorrenteMigracao) {
		this.concorrenteMigracao = concorrenteMigracao;
	}

	public MotivoMigracao getMotivoMigracao() {
		return motivoMigracao;
	}

	public void setMotivoMigracao(MotivoMigracao motivoMigracao) {
		this.motivoMigracao = motivoMigracao;
	}

	/**
	 * Stores the caller's list reference directly, so later changes to that list show up here. A
	 * null passed here is replaced by a fresh empty list on the next get.
	 */
	public void setVendaCelularDependentes(List<VendaCelularDependente> vendaCelularDependentes) {
		this.vendaCelularDependentes = vendaCelularDependentes;
	}
	public EBoolean getDependentes() {
		return dependentes;
	}

	public void setDependentes(EBoolean dependentes) {
		this.dependentes = dependentes;
	}

	/**
	 * Creates an empty ArrayList lazily, so callers never see null. It returns the live list, so
	 * edits made through it change this object.
	 */
	public List<VendaCelularDependente> getVendaCelularDependentes() {
		if (vendaCelularDependentes == null) {
			vendaCelularDependentes = new ArrayList<VendaCelularDependente>();
		}
		return this.vendaCelularDependentes;
	}

	/**
	 * Appends without setting the dependente's vendaCelular link and without checking for
	 * duplicates; the same argument is returned.
	 */
	public VendaCelularDependente addVendaCelularDependente(VendaCelularDependente vendaCelularDependente) {
		getVendaCelularDependentes().add(vendaCelularDependente);
		return vendaCelularDependente;
	}

	/**
	 * ArrayList.remove matches with equals, which compares ids only. With two items of id 5, the
	 * first one goes. An item without an id removes the first element whose id is also null, which
	 * may be a different object.
	 */
	public VendaCelularDependente removeVendaCelularDependente(VendaCelularDependente vendaCelularDependente) {
		getVendaCelularDependentes().remove(vendaCelularDependente);
		return vendaCelularDependente;
	}

	@Override
	public int hashCode() {
		// The hash depends only on id: a null id gives 31*1+0 = 31, and id 7 gives 31+7 = 38.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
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
		VendaCelular other = (VendaCelular) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * Clearing the id changes hashCode (for id 7, from 38 to 31). It also makes this object equal
	 * to every other instance with a null id, so do it only while the object is outside hash-based
	 * collections.
	 */
	public void setNullId(){
		this.id = null;
	}
}
