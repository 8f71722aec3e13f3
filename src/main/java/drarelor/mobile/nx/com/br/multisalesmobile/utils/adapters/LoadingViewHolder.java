/*
 * Wraps an inflated row as a RecyclerView.ViewHolder, adding no fields, lookups or binding of its
 * own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loading row (item_carregando); it binds nothing.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
