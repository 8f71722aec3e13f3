/*
 * Immutable title and drawable resource id. SimpleBottomSheetOptionFactory's holder shows the
 * title as the row text and the id as the row's start icon.
 */
package br.com.nx.mobile.library.model.dto;

import androidx.annotation.DrawableRes;

/**
 * One row of SimpleBottomSheetFragment: an icon and a title.
 */
public class SimpleBottomSheetOption {

    private final String titulo;

    @DrawableRes
    private final int icone;

    public SimpleBottomSheetOption(String titulo, @DrawableRes int icone) {
        this.titulo = titulo;
        this.icone = icone;
    }

    public String getTitulo() {
        return titulo;
    }

    @DrawableRes
    public int getIcone() {
        return icone;
    }
}
