/*
 * Decodes a local image file at a size reduced toward the target view's current width and height,
 * then passes the bitmap to exibir for display on the main thread; exceptions are logged rather
 * than rethrown.
 */
package br.com.nx.mobile.library.util.imagem;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.nx.mobile.library.util.Constantes;
import br.com.nx.mobile.library.util.UtilArquivo;

import java.io.File;

/**
 * Carrega Imagem de um arquivo local.
 */
public class ImageFromFile extends AbstractImagemExibicao {

    /**
     * Arquivo para ser lido
     */
    private final File file;

    /**
     * @param imageView imagem
     * @param file      arquivo
     */
    public ImageFromFile(AppCompatImageView imageView, File file) {
        super(imageView);
        this.file = file;
    }

    @Override
    public void run() {
        try {
            // If the view has been collected, both sizes arrive as 0, since the base class getters
            // return 0 for a missing view.
            Bitmap bitmap = UtilArquivo.getLowerBitmap(this.file,
                    this.getImageWidth(),
                    this.getImageHeight());

            this.exibir(bitmap);
        }
        catch (Exception e) {
            Log.e(Constantes.LOG_ERRO(getClass()), e.getMessage(), e);
        }

    }

}
