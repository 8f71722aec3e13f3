/*
 * Scales an in-memory bitmap down to the target view's current width and height and passes the
 * result to exibir, which sets it on the view from the main thread; any exception is logged, not
 * thrown.
 */
package br.com.nx.mobile.library.util.imagem;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.nx.mobile.library.util.Constantes;
import br.com.nx.mobile.library.util.UtilArquivo;

public class ImageFromBitmap extends AbstractImagemExibicao {

    private final Bitmap bitmap;

    /**
     * @param imageView
     * @param bitmap
     */
    public ImageFromBitmap(AppCompatImageView imageView, Bitmap bitmap) {
        super(imageView);
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            Bitmap lowerBitmap = UtilArquivo.getLowerBitmap(this.bitmap,
                    this.getImageWidth(),
                    this.getImageHeight());
            // The caller's bitmap is recycled as soon as the scaled copy exists, so it cannot be
            // drawn again afterwards.
            bitmap.recycle();
            this.exibir(lowerBitmap);
        }
        catch (Exception e) {
            Log.e(Constantes.LOG_ERRO(getClass()), e.getMessage(), e);
        }

    }

}
