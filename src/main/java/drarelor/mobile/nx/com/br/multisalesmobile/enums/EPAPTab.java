package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EPAPTab {
    MAPA("MAPA"),
    HPS("HPS"),
    HPS_ENDERECO("HPS AGRUPADOS"),
    DETALHES_HP("DETALHES DO HP");

    private String titulo;

    EPAPTab(String titulo) {
        this.titulo = titulo;
    }

    public String getTitulo() {
        return titulo;
    }
}
