/*
 * Shared constants: log tag builders that put "ERRO_" in front of a tag or a class's simple name,
 * and an Arquivo singleton for file-related values.
 */
package br.com.nx.mobile.library.util;

import android.content.Context;

public final class Constantes {

    public static final Arquivo ARQUIVO = new Arquivo();

    private Constantes() {

    }

    public static String LOG_ERRO(String tag) {
        return "ERRO_" + tag;
    }

    /**
     * LOG_ERRO(Foo.class) gives "ERRO_Foo".
     */
    public static String LOG_ERRO(Class<?> classe) {
        return LOG_ERRO(classe.getSimpleName());
    }

    public static final class Arquivo {

        private Arquivo() {

        }

        /**
         * Authority of the app's FileProvider: the package name plus ".fileprovider".
         */
        public String getFileProvider(Context context) {
            return context.getPackageName() + ".fileprovider";
        }
    }
}
