package drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes;

import android.content.Intent;

/**
 * Entry of the side menu: title, drawable icon, counter text and the Intent a tap starts.
 */
public class MenuLateralItem {

    private final String titulo;
    private final int icone;
    private final String contador;
    private final Intent intent;

    public MenuLateralItem(String titulo, int icone, String contador, Intent intent) {
        this.titulo = titulo;
        this.icone = icone;
        this.contador = contador;
        this.intent = intent;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getIcone() {
        return icone;
    }

    public String getContador() {
        return contador;
    }

    public Intent getIntent() {
        return intent;
    }
}
