/*
 * Holds a notice in memory with Gson-mapped fields and no ORM table annotations. Gson builds it
 * from JSON, each field taking the key in its @SerializedName, or the nine-argument constructor
 * builds it with every field except deAcordo. Only visualizacaoObrigatoria and deAcordo can change
 * after construction.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

/**
 * Push notification as listed by the server or received through FCM. Not stored locally. The
 * flags are Boolean wrappers: null means the value was not informed.
 */
public class Notificacao {

    @SerializedName("id")
    private Integer id;

    @SerializedName("titulo")
    private String titulo;

    @SerializedName("texto")
    private String texto;

    @SerializedName("link")
    private String link;

    /**
     * Unboxing any of these Boolean flags while it is null throws NullPointerException, so test
     * for null before using one in a condition.
     */
    @SerializedName("visualizacaoObrigatoria")
    private Boolean visualizacaoObrigatoria;

    @SerializedName("visualizado")
    private Boolean visualizado;

    @SerializedName("possuiComunicado")
    private Boolean possuiComunicado;

    @SerializedName("url")
    private String url;

    @SerializedName("nomeArquivo")
    private String nomeArquivo;

    /** Not agreed until the server or the user says so (a notice built from a push has no flag). */
    @SerializedName("deAcordo")
    private Boolean deAcordo = Boolean.FALSE;

    /**
     * Gson calls this no-argument constructor, so the deAcordo initializer runs and a payload
     * without that key keeps FALSE.
     */
    public Notificacao() {
    }

    /**
     * deAcordo is not a parameter and stays FALSE; call setDeAcordo to change it. Arguments are
     * stored as given, nulls included.
     */
    public Notificacao(Integer id, String titulo, String texto, String link, Boolean visualizacaoObrigatoria,
                       Boolean visualizado, Boolean possuiComunicado, String url, String nomeArquivo) {
        this.id = id;
        this.titulo = titulo;
        this.texto = texto;
        this.link = link;
        this.visualizacaoObrigatoria = visualizacaoObrigatoria;
        this.visualizado = visualizado;
        this.possuiComunicado = possuiComunicado;
        this.url = url;
        this.nomeArquivo = nomeArquivo;
    }

    public Integer getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }

    public String getLink() {
        return link;
    }

    public Boolean getVisualizacaoObrigatoria() {
        return visualizacaoObrigatoria;
    }

    public void setVisualizacaoObrigatoria(Boolean visualizacaoObrigatoria) {
        this.visualizacaoObrigatoria = visualizacaoObrigatoria;
    }

    public Boolean getVisualizado() {
        return visualizado;
    }

    public Boolean getPossuiComunicado() {
        return possuiComunicado;
    }

    public String getUrl() {
        return url;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public Boolean getDeAcordo() {
        return deAcordo;
    }

    /**
     * Passing null replaces the FALSE default with the not-informed state the other flags use.
     */
    public void setDeAcordo(Boolean deAcordo) {
        this.deAcordo = deAcordo;
    }
}
