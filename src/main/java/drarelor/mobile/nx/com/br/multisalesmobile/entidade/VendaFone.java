/*
 * Entity stored in venda_fone, with JSON bound through Gson. Besides its own text, two BigDecimal
 * amounts and three links, it keeps three @Transient members: the owning Venda and lists of
 * VendaFoneLinha and VendaFonePortabilidade. The list getters create empty lists on demand. Adding
 * or removing a portabilidade also sets or clears that item's link back to this object, while
 * linhas are only appended or removed. equals, hashCode and toString use only the id.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "venda_fone")
public class VendaFone {

	@Id	
	@SerializedName("id")
	private Integer id;

	@SerializedName("observacao")
	private String observacao;

	/**
	 * JSON uses the camelCase key linhaTronco while the column is linha_tronco, so the two names
	 * are changed separately.
	 */
	@SerializedName("linhaTronco")
	@Column(name = "linha_tronco")
	private String linhaTronco;

	/**
	 * Both amounts start at zero rather than null, so a new object, or one read from JSON without
	 * these keys, reads 0. The setters still accept null.
	 */
	@Column(name = "taxa_habilitacao")
	@SerializedName("taxa_habilitacao")	
	private BigDecimal taxaHabilitacao = new BigDecimal(0);
	
	@Column(name = "valor_plano")
	@SerializedName("valor_plano")
	private BigDecimal valorPlano = new BigDecimal(0);

	@Transient
	@SerializedName("venda")
	private Venda venda;

    @Transient
	@SerializedName("vendaFoneLinhas")
	private List<VendaFoneLinha> vendaFoneLinhas;

	@Transient
	@SerializedName("vendaFonePortabilidades")
	private List<VendaFonePortabilidade> vendaFonePortabilidades;

	@JoinColumn(name = "_tecnologia_disponivel")
	@SerializedName("tecnologia_disponivel")
	private TecnologiaDisponivel tecnologiaDisponivel;

	@JoinColumn(name = "_concorrente")
	@SerializedName("concorrenteMigracao")
	private Concorrente concorrenteMigracao;

	@JoinColumn(name = "_motivo_migracao")
	@SerializedName("motivoMigracao")
	private MotivoMigracao motivoMigracao;

	private EBoolean portabilidades = EBoolean.FALSE;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLinhaTronco() {
		return linhaTronco;
	}

	public void setLinhaTronco(String linhaTronco) {
		this.linhaTronco = linhaTronco;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public BigDecimal getTaxaHabilitacao() {
		return taxaHabilitacao;
	}

	public void setTaxaHabilitacao(BigDecimal taxaHabilitacao) {
		this.taxaHabilitacao = taxaHabilitacao;
	}

	public BigDecimal getValorPlano() {
		return valorPlano;
	}

	public void setValorPlano(BigDecimal valorPlano) {
		this.valorPlano = valorPlano;
	}

	public TecnologiaDisponivel getTecnologiaDisponivel() {
		return tecnologiaDisponivel;
	}

	public void setTecnologiaDisponivel(TecnologiaDisponivel tecnologiaDisponivel) {
		this.tecnologiaDisponivel = tecnologiaDisponivel;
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

	public EBoolean getPortabilidades() {
		return portabilidades;
	}

	public void setPortabilidades(EBoolean portabilidades) {
		this.portabilidades = portabilidades;
	}

	/**
	 * Both list setters store the caller's list itself and set no back-links on its items. A null
	 * passed here becomes an empty list on the next get.
	 */
	public void setVendaFoneLinhas(List<VendaFoneLinha> vendaFoneLinhas) {
		this.vendaFoneLinhas = vendaFoneLinhas;
	}

	public void setVendaFonePortabilidades(List<VendaFonePortabilidade> vendaFonePortabilidades) {
		this.vendaFonePortabilidades = vendaFonePortabilidades;
	}

	public Venda getVenda() {
		return venda;
	}

	public void setVenda(Venda venda) {
		this.venda = venda;
	}

	/**
	 * Lazy creation keeps the getter from returning null, and the list it returns is the live
	 * field.
	 */
	public List<VendaFoneLinha> getVendaFoneLinhas() {
		if (vendaFoneLinhas == null) {
			vendaFoneLinhas = new ArrayList<VendaFoneLinha>();
		}
		return this.vendaFoneLinhas;
	}

	/**
	 * Unlike addVendaFonePortabilidade, this sets no link back to this VendaFone on the added
	 * item.
	 */
	public VendaFoneLinha addVendaFoneLinha(VendaFoneLinha vendaFoneLinha) {
		getVendaFoneLinhas().add(vendaFoneLinha);
		return vendaFoneLinha;
	}

	public VendaFoneLinha removeVendaFoneLinha(VendaFoneLinha vendaFoneLinha) {
		getVendaFoneLinhas().remove(vendaFoneLinha);
		return vendaFoneLinha;
	}

	public List<VendaFonePortabilidade> getVendaFonePortabilidades() {
		if (vendaFonePortabilidades == null) {
			vendaFonePortabilidades = new ArrayList<VendaFonePortabilidade>();
		}
		return this.vendaFonePortabilidades;
	}

	/**
	 * Appends first, then points the item at this VendaFone, so the item's getVendaFone returns
	 * this afterwards. A null argument is appended and then throws NullPointerException at the
	 * link call.
	 */
	public VendaFonePortabilidade addVendaFonePortabilidade(VendaFonePortabilidade vendaFonePortabilidade) {
		getVendaFonePortabilidades().add(vendaFonePortabilidade);
		vendaFonePortabilidade.setVendaFone(this);
		return vendaFonePortabilidade;
	}

	/**
	 * Clears the item's link even when it was not in the list, because the result of remove is
	 * ignored. Which element is removed depends on VendaFonePortabilidade.equals.
	 */
	public VendaFonePortabilidade removeVendaFonePortabilidade(VendaFonePortabilidade vendaFonePortabilidade) {
		getVendaFonePortabilidades().remove(vendaFonePortabilidade);
		vendaFonePortabilidade.setVendaFone(null);
		return vendaFonePortabilidade;
	}

	/**
	 * Prints only the id, for example VendaFone [id=3], so logging never walks the venda or the
	 * lists.
	 */
	@Override
	public String toString() {
		return "VendaFone [id=" + id + "]";
	}

	/**
	 * Id-only hash: id 3 gives 31+3 = 34, and a null id gives 31.
	 */
	@Override
	public int hashCode() {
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
		VendaFone other = (VendaFone) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * Setting the id to null moves the hash to 31 and makes this equal to every other VendaFone
	 * without an id.
	 */
	public void setNullId(){
		this.id = null;
	}
}
