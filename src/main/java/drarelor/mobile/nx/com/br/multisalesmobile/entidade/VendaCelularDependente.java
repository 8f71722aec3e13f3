/*
 * Stored in venda_celular_dependente, this entity repeats the line fields of VendaCelular
 * (operator, telefone, chip size) and adds a sharing type. It points back to its parent through
 * vendaCelular. equals and hashCode again use only id.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "venda_celular_dependente")
public class VendaCelularDependente {

	@Id	
	@SerializedName("id")
	private Integer id;

	@JoinColumn(name = "_venda_celular")
	private VendaCelular vendaCelular;

	/**
	 * Same JSON key as the matching field in VendaCelular, but the join column here is
	 * _operadora_telefonia rather than _operadora_portabilidade.
	 */
	@JoinColumn(name = "_operadora_telefonia")
	@SerializedName("operadoraPortabilidade")
	private OperadoraTelefonia operadoraPortabilidade;

	@SerializedName("telefone")
	private String telefone;

	@JoinColumn(name = "_tamanho_chip")
	@SerializedName("tamanhoChip")
	private TamanhoChip tamanhoChip;

	@JoinColumn(name = "_tipo_compartilhamento")
	@SerializedName("tipoCompartilhamento")
	private TipoCompartilhamento tipoCompartilhamento;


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

	public TamanhoChip getTamanhoChip() {
		return tamanhoChip;
	}

	public void setTamanhoChip(TamanhoChip tamanhoChip) {
		this.tamanhoChip = tamanhoChip;
	}

	public TipoCompartilhamento getTipoCompartilhamento() {
		return tipoCompartilhamento;
	}

	public void setTipoCompartilhamento(TipoCompartilhamento tipoCompartilhamento) {
		this.tipoCompartilhamento = tipoCompartilhamento;
	}

	public VendaCelular getVendaCelular() {
		return vendaCelular;
	}

	public void setVendaCelular(VendaCelular vendaCelular) {
		this.vendaCelular = vendaCelular;
	}

	/**
	 * Id-only hash, matching equals: a null id gives 31, and id 12 gives 31+12 = 43.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * The getClass comparison means a subclass instance is never equal, even with the same id. Two
	 * instances that both lack an id are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VendaCelularDependente other = (VendaCelularDependente) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * After this call the hash drops to 31 and the object equals any other dependente without an
	 * id. That changes which element a removal from the parent's list will match.
	 */
	public void setNullId(){
		this.id = null;
	}
}
