/*
 * Reads an image from a Uri through the application's content resolver, reduced toward the target
 * view's size, and passes it to exibir for display on the main thread; exceptions are logged, not
 * thrown.
 */
package br.com.nx.mobile.library.util.imagem;

import android.net.Uri;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.nx.mobile.library.util.Constantes;
import br.com.nx.mobile.library.util.UtilArquivo;

/**
 * Carrega Imagem de um arquivo externo.
 */
public class ImageFromUri extends AbstractImagemExibicao {

    /**
     * Arquivo para ser lido
     */
    private final Uri uri;

    /**
     * @param imageView imageview
     * @param uri       uri para ler
     */
    public ImageFromUri(AppCompatImageView imageView, Uri uri) {
        super(imageView);
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            // The resolver comes from the application context stored by the base class, so the
            // task keeps no strong reference to the view's context.
            exibir(UtilArquivo.getLowerBitmap(getApplicationContext().getContentResolver(),
                    this.uri,
                    this.getImageHeight(),
                    this.getImageWidth()));
        }
        catch (Exception e) {
            Log.e(Constantes.LOG_ERRO(getClass()), e.getMessage(), e);
        }
    }
}
