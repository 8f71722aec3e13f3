/*
 * Generic RecyclerView adapter. It keeps its own copy of the items, hands row creation to the
 * factory and binding to each holder's bind, and attaches a click listener on every bind that
 * reports the bound item. update replaces the whole list and redraws every row.
 */
package br.com.nx.mobile.library.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows come from a ViewHolderFactory. A tap on a row passes its item to
 * the listener.
 */
public class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerAdapter.SimpleViewHolder<T>> {

    /**
     * The adapter's own list, so later changes to the caller's list have no effect until update is
     * called again.
     */
    private final List<T> itens = new ArrayList<>();
    private final OnItemClickListener<T> listener;
    private final ViewHolderFactory<T> factory;

    public SimpleRecyclerAdapter(OnItemClickListener<T> listener, ViewHolderFactory<T> factory) {
        this.listener = listener;
        this.factory = factory;
    }

    /**
     * Replaces all items.
     */
    public void update(List<T> novos) {
        itens.clear();
        if (novos != null) {
            itens.addAll(novos);
        }
        // A full refresh, so no per-item change animations are computed.
        notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        final T item = itens.get(position);
        holder.bind(item);
        // Set on every bind because holders are recycled. The listener captures this bind's item
        // rather than the position, so a tap reports the item currently shown in that row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T model);
    }

    public interface ViewHolderFactory<T> {
        SimpleViewHolder<T> create(ViewGroup parent, int viewType);
    }

    public abstract static class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item);
    }
}
