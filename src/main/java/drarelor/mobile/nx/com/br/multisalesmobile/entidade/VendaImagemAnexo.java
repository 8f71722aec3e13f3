/*
 * Represents one file attached to a sale. It keeps the local file name, a Base64 text copy, a
 * description, a time stamp, the file type and a sync flag, plus in-memory fields for a bitmap, an
 * image string and a selection mark. As an IItemSelecionavel it feeds a selectable list: getLabel
 * shows the description, getDescricaoItem shows the formatted time stamp, and isSelecionado and
 * setSelecionado track the mark. Equality and hashing rest only on the local file name.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoArquivo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Transient;

@Table(name = "venda_imagem_anexo")
public class VendaImagemAnexo implements IItemSelecionavel {

    @Id
    @SerializedName("id")
    private Integer id;

    @JoinColumn(name = "_venda")
    @SerializedName("venda")
    private Venda venda;

    /**
     * This is the only field used by equals and hashCode, so changing it while the object sits in
     * a hash set or map leaves the object under its old hash.
     */
    @Column(name = "nome_arquivo_local")
    private String nomeArquivoLocal;

    @Column(name = "arquivo_base64_string")
    private String arquivoBase64String;

    @Column(name = "descricao")
    @SerializedName("descricao")
    private String descricao;

    @Column(name = "data_hora")
    @SerializedName("data_hora")
    private Calendar dataHora;

    @Column(name = "tipo_arquivo")
    @SerializedName("tipo_arquivo")
    private ETipoArquivo eTipoArquivo;

    /**
     * Starts as FALSE; within this class only setSincronizado changes it.
     */
    @Column(name = "sincronizado")
    private EBoolean sincronizado = EBoolean.FALSE;

    @Transient
    private Bitmap foto;

    /**
     * Has a JSON key but no column annotation, unlike arquivoBase64String, which has a column name
     * but no JSON key.
     */
    @Transient
    @SerializedName("imagem")
    private String imagem;

    /**
     * Starts as false rather than null, so isSelecionado returns false on a new object.
     */
    @Transient
    private Boolean selecionado = false;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    public String getNomeArquivoLocal() {
        return nomeArquivoLocal;
    }

    public void setNomeArquivoLocal(String nomeArquivoLocal) {
        this.nomeArquivoLocal = nomeArquivoLocal;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Calendar getDataHora() {
        return dataHora;
    }

    public void setDataHora(Calendar dataHora) {
        this.dataHora = dataHora;
    }

    public ETipoArquivo getETipoArquivo() {
        return eTipoArquivo;
    }

    public void setETipoArquivo(ETipoArquivo eTipoArquivo) {
        this.eTipoArquivo = eTipoArquivo;
    }

    public void setSincronizado(EBoolean sincronizado) {
        this.sincronizado = sincronizado;
    }

    public Bitmap getFoto() {
        return foto;
    }

    public void setFoto(Bitmap foto) {
        this.foto = foto;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getArquivoBase64String() {
        return arquivoBase64String;
    }

    public void setArquivoBase64String(String arquivoBase64String) {
        this.arquivoBase64String = arquivoBase64String;
    }

    @Override
    public EBoolean getSincronizado() {
        return this.sincronizado;
    }

    @Override
    public String getLabel() {
        return descricao;
    }

    @Override
    public Boolean isSelecionado() {
        return this.selecionado;
    }

    @Override
    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    @Override
    public String getDescricaoItem() {
        // A new formatter is built on each call; it writes day/month/four-digit year and 24-hour
        // time to the second.
        SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        if (Objects.nonNull(dataHora)){
            return formatador.format(dataHora.getTime());
        }

        // Fixed text returned when no time stamp is set.
        return "N\u00e3o edit\u00e1vel";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VendaImagemAnexo that = (VendaImagemAnexo) o;
        // Two attachments whose local file names are both null also compare equal, because
        // Objects.equals treats two nulls as equal.
        return Objects.equals(nomeArquivoLocal, that.nomeArquivoLocal);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal objects share a hash code.
        return Objects.hash(nomeArquivoLocal);
    }
}
