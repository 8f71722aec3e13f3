package br.com.nx.mobile.library.util.imagem;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.nx.mobile.library.util.UtilThreadPool;

import java.io.File;

/**
 * Manipulação de fotos no aplicativo.
 */
public final class UtilArquivoExibicao {

    /*
     * evita instanciação
     */
    private UtilArquivoExibicao() {
    }

    /**
     * Carrega uma imagem de uma uri em uma ImageView
     *
     * @param imageView   imageview para receber a imagem
     * @param arquivoUri uri do arquivo
     */
    public static void exibir(final AppCompatImageView imageView, final Uri arquivoUri) {
        // Every exibir only queues a task and returns at once; the image appears later on the main
        // thread. These classes keep no record per view, so two loads on one view show whichever
        // finishes last.
        UtilThreadPool.post(new ImageFromUri(imageView, arquivoUri));
    }

    /**
     * Carrega uma imagem de um arquivo local em uma ImageView
     *
     * @param imageView   imageview para receber a imagem
     * @param arquivo   arquivo da imagem
     */
    public static void exibir(final AppCompatImageView imageView, final File arquivo) {
        UtilThreadPool.post(new ImageFromFile(imageView, arquivo));
    }

    /**
     * @param imageView
     * @param bitmap
     */
    public static void exibir(final AppCompatImageView imageView, final Bitmap bitmap) {
        // The task recycles this bitmap after scaling, so the caller must not use it afterwards.
        UtilThreadPool.post(new ImageFromBitmap(imageView, bitmap));
    }

    /**
     * Carrega uma imagem de um recurso em uma ImageView.
     *
     * @param imageView        ImageView para receber a imagem.
     * @param drawableResource Id do recurso.
     */
    public static void exibir(final AppCompatImageView imageView, final int drawableResource) {
        // Same as passing tintColor 0, meaning no tint.
        UtilThreadPool.post(new ImageFromResource(imageView, drawableResource));
    }

    /**
     * @param imageView
     * @param drawableResource
     * @param tintColor
     */
    public static void exibir(final AppCompatImageView imageView, final int drawableResource, final int tintColor) {
        UtilThreadPool.post(new ImageFromResource(imageView, drawableResource, tintColor));
    }

    /**
     * Finaliza o pool de threads.
     */
    public static void finish() {
        UtilThreadPool.finish();
    }
}
