/*
 * Represents an application user: identity fields, a Nivel and an EquipeVenda joined by column,
 * and two @Transient fields that carry the latest situation and the last interaction date from
 * JSON. equals and hashCode span all eight fields, while compareTo orders users by nome alone.
 * Natural order and equality therefore disagree: two users with the same nome compare as 0 even
 * when their ids differ.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "usuario")
public class Usuario implements Comparable<Usuario> {

    @SerializedName("id")
    @Id
    private Integer id;

    @SerializedName("nome")
    @Column(name = "nome")
    private String nome;

    @SerializedName("login")
    @Column(name = "login")
    private String login;

    @SerializedName("imei")
    @Column(name = "imei")
    private String imei;

    @SerializedName("nivel")
    @JoinColumn(name = "_nivel")
    private Nivel nivel;

    @SerializedName("equipeVenda")
    @JoinColumn(name = "_equipe_venda")
    private EquipeVenda equipeVenda;

    /**
     * Read from the ultima_situacao key; no column is declared for it, yet it still takes part in
     * equals and hashCode.
     */
    @Transient
    @SerializedName("ultima_situacao")
    private UsuarioSituacao usuarioSituacao;

    @Transient
    @SerializedName("data_ultima_interacao")
    private Calendar dataUltimaInteracao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public Nivel getNivel() {
        return nivel;
    }

    public void setNivel(Nivel nivel) {
        this.nivel = nivel;
    }

    public EquipeVenda getEquipeVenda() {
        return equipeVenda;
    }

    public void setEquipeVenda(EquipeVenda equipeVenda) {
        this.equipeVenda = equipeVenda;
    }

    public UsuarioSituacao getUsuarioSituacao() {
        return usuarioSituacao;
    }

    public void setUsuarioSituacao(UsuarioSituacao usuarioSituacao) {
        this.usuarioSituacao = usuarioSituacao;
    }

    public Calendar getDataUltimaInteracao() {
        return dataUltimaInteracao;
    }

    public void setDataUltimaInteracao(Calendar dataUltimaInteracao) {
        this.dataUltimaInteracao = dataUltimaInteracao;
    }

    public Usuario() {

    }

    /**
     * Builds a user holding only an id; every other field stays null, which matters for equals,
     * hashCode and compareTo below.
     */
    public Usuario(Integer id) {
        this.id = id;
    }

    /**
     * Dereferences each field of this instance, so all eight must be non-null or a
     * NullPointerException is thrown, while a null field on the other user just yields false. For
     * example, comparing Usuario(5) with another Usuario(5) passes the id check and then throws at
     * nome.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Usuario usuario = (Usuario) o;

        if (!id.equals(usuario.id)) return false;
        if (!nome.equals(usuario.nome)) return false;
        if (!login.equals(usuario.login)) return false;
        if (!imei.equals(usuario.imei)) return false;
        if (!nivel.equals(usuario.nivel)) return false;
        if (!equipeVenda.equals(usuario.equipeVenda)) return false;
        if (!usuarioSituacao.equals(usuario.usuarioSituacao)) return false;
        return dataUltimaInteracao.equals(usuario.dataUltimaInteracao);

    }

    /**
     * Has the same non-null requirement as equals, multiplying by 31 between fields in declaration
     * order.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + nome.hashCode();
        result = 31 * result + login.hashCode();
        result = 31 * result + imei.hashCode();
        result = 31 * result + nivel.hashCode();
        result = 31 * result + equipeVenda.hashCode();
        result = 31 * result + usuarioSituacao.hashCode();
        result = 31 * result + dataUltimaInteracao.hashCode();
        return result;
    }

    /**
     * Collapses String.compareTo on nome to -1, 0 or 1. The comparison is case-sensitive by char
     * value, so "Z" sorts before "a" (90 < 97). A null nome on either side throws.
     */
    @Override
    public int compareTo(Usuario usuario) {
        if(this.nome.compareTo(usuario.getNome())>0){
            return 1;
        }else if(this.nome.compareTo(usuario.getNome())<0){
            return -1;
        }
        return 0;
    }
}
