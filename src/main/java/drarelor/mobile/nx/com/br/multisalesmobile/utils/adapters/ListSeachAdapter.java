package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.content.Context;

import java.util.List;

/**
 * Same adapter as the library's; kept in this package for the app's DialogListSearch and
 * SelectDialog. OnChangeCountViewListener is inherited.
 */
public abstract class ListSeachAdapter<T> extends br.com.nx.mobile.library.ui.adapter.ListSeachAdapter<T> {

    public ListSeachAdapter(Context context, List<T> itens) {
        super(context, itens);
    }
}
