package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.os.Environment;

import java.io.File;

/**
 * Fixed values of the app that are needed where no Context is at hand.
 */
public final class SistemaConstantes {

    public static final Arquivo ARQUIVO = new Arquivo();

    private SistemaConstantes() {

    }

    public static final class Arquivo {

        private static final String PACOTE = "drarelor.mobile.nx.com.br.multisalesmobile";

        private Arquivo() {

        }

        /**
         * The FileProvider authority. It must match the authority of the provider declared in the
         * manifest, whose @xml/file_paths must cover getDiretorioImagens().
         */
        public String getFileProvider() {
            return PACOTE + ".fileprovider";
        }

        /**
         * The folder of the attachment and profile pictures: the app's own pictures folder on the
         * external storage ("Android/data/<package>/files/Pictures"), which needs no storage
         * permission. It is built without a Context, so files can be found again by name alone.
         */
        public File getDiretorioImagens() {
            return new File(Environment.getExternalStorageDirectory(),
                    "Android" + File.separator + "data" + File.separator + PACOTE + File.separator
                            + "files" + File.separator + Environment.DIRECTORY_PICTURES);
        }
    }
}
