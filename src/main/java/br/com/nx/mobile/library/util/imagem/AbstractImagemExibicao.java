package br.com.nx.mobile.library.util.imagem;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.nx.mobile.library.util.UtilAnimation;

import java.lang.ref.WeakReference;

/**
 * Base for image loads run off the main thread: subclasses decode in run() and hand the result to
 * exibir. The view is held through a weak reference, so a pending load does not keep it alive.
 */
public abstract class AbstractImagemExibicao implements Runnable {

    /**
     * referencia para o imageview
     */
    private final WeakReference<AppCompatImageView> imageViewWeakReference;

    /**
     * application context
     */
    private final Context applicationContext;

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * @param imageView
     */
    public AbstractImagemExibicao(AppCompatImageView imageView) {
        super();
        // Only the application context is kept, so the task holds no strong reference to the view
        // or its activity.
        this.applicationContext = imageView.getContext().getApplicationContext();
        this.imageViewWeakReference = new WeakReference<>(imageView);
    }

    /**
     * get Largura do imageview
     *
     * @return
     */
    public synchronized int getImageWidth() {
        // Returns 0 once the view has been collected, and also before layout, when getWidth is
        // still 0.
        ImageView imageView = imageViewWeakReference.get();
        if (imageView == null) {
            return 0;
        }
        return imageView.getWidth();
    }

    /**
     * Get altura do imageview
     *
     * @return
     */
    public synchronized int getImageHeight() {
        ImageView imageView = imageViewWeakReference.get();
        if (imageView == null) {
            return 0;
        }
        return imageView.getHeight();
    }

    /**
     * realiza o callback de view na main thread para setar imagem
     *
     * @param bitmap
     */
    public synchronized void exibir(final Bitmap bitmap) {
        // main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            /*
             * retorno para a thread principal
             */
            @Override
            public void run() {
                // The view may be collected between posting and running; the bitmap is then
                // dropped.
                ImageView imageView = imageViewWeakReference.get();
                if (imageView == null) return;

                // remove color filter from image view
                imageView.setColorFilter(null);

                imageView.setImageBitmap(bitmap);
                imageView.setAnimation(UtilAnimation.getFadeInAnimation(300L));
                imageView.setVisibility(View.VISIBLE);
            }
        });

    }

}
