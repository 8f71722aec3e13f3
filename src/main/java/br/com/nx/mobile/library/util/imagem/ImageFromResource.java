/*
 * Decodes a drawable resource sampled to the target view's current size, optionally recolours it,
 * and passes the bitmap to exibir, which sets it on the view from the main thread.
 */
package br.com.nx.mobile.library.util.imagem;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.nx.mobile.library.util.UtilArquivo;

/**
 * Carrega Imagem de um recurso.
 */
public class ImageFromResource extends AbstractImagemExibicao {

    /**
     * id do recurso a ser lido
     */
    private final int drawableResource;

    /**
     * Colour applied to the decoded bitmap; 0 means no tint, which is what the two-argument
     * constructor passes.
     */
    private final int tintColor;

    /**
     * @param imageView
     * @param drawableResource
     */
    public ImageFromResource(AppCompatImageView imageView, int drawableResource) {
        this(imageView, drawableResource, 0);
    }

    /**
     * @param imageView
     * @param drawableResource
     * @param tintColor
     */
    public ImageFromResource(AppCompatImageView imageView, int drawableResource, int tintColor) {
        super(imageView);
        this.drawableResource = drawableResource;
        this.tintColor = tintColor;
    }

    @Override
    public void run() {
        Bitmap bitmap = UtilArquivo.decodeSampledBitmapFromResource(getApplicationContext().getResources(),
                this.drawableResource, getImageWidth(), getImageHeight());
        // Tinting is skipped for a zero colour or a null decode result; a null bitmap still goes
        // to exibir and is set on the view.
        if (this.tintColor != 0 && bitmap != null) {
            bitmap = UtilArquivo.changeColorFromBitmap(bitmap, tintColor);
        }
        exibir(bitmap);
    }

}
