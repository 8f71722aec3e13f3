/*
 * Searchable list adapter. The constructor copies the given items into a master list. A Filter,
 * created on first use, builds a filtered copy on the Filter's worker thread and publishes it as
 * the list that positions index. addAll runs the last filter again, so new items follow it.
 * Filtering and mutation lock the master list on its own monitor, and the filtered list is swapped
 * as a whole when results are published.
 */
package br.com.nx.mobile.library.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * List for DialogListSearch. Keeps the full list and the filtered one; positions (getItem,
 * getItemId, getView) always refer to the filtered list, which is what the dialog shows. Each row
 * shows getItemLabel(item).
 */
public abstract class ListSeachAdapter<T> extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * Master copy. It is final so its monitor stays the same object that the filter and the
     * mutators synchronize on.
     */
    private final List<T> itens = new ArrayList<>();
    /**
     * publishResults, resetList and clear replace this list as a whole. addAll appends to it only
     * when no filter is active.
     */
    private List<T> itensFiltrados = new ArrayList<>();
    private OnChangeCountViewListener onChangeCountViewListener;
    private Filter filter;
    /**
     * The last published constraint, kept so addAll can apply it again. Null or empty means
     * unfiltered.
     */
    private CharSequence filtroAtual;

    public ListSeachAdapter(Context context, List<T> itens) {
        this.context = context;
        // A null list gives an adapter that starts empty.
        if (itens != null) {
            this.itens.addAll(itens);
        }
        this.itensFiltrados.addAll(this.itens);
    }

    public abstract String getItemLabel(T item);

    @Override
    public int getCount() {
        return itensFiltrados.size();
    }

    @Override
    public T getItem(int position) {
        return itensFiltrados.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so the same item gets another id after a
        // filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused; only a new row is inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(getItemLabel(getItem(position)));
        return view;
    }

    /**
     * filter(null) restores the full list; any other text keeps the items whose label contains
     * it, ignoring case and accents. The listener gets the new count after each filtering.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> todos;
                    // performFiltering runs on a worker thread, so it copies the master list under
                    // the lock and then walks the copy while the UI thread may call clear or
                    // addAll.
                    synchronized (itens) {
                        todos = new ArrayList<>(itens);
                    }
                    List<T> resultado;
                    if (constraint == null || constraint.length() == 0) {
                        // With an empty constraint the copy itself is published, a list separate
                        // from itens.
                        resultado = todos;
                    } else {
                        // The search text and each label both pass through normalizar. A search of
                        // " Joao " becomes "joao", and the label "JOÃO SILVA" becomes "joao
                        // silva": NFD splits Ã into A plus a combining tilde, \p{M} removes the
                        // tilde, and the text is lowercased. The label therefore matches.
                        String busca = normalizar(constraint.toString());
                        resultado = new ArrayList<>();
                        for (T item : todos) {
                            String label = getItemLabel(item);
                            // An item with a null label never matches a non-empty search.
                            if (label != null && normalizar(label).contains(busca)) {
                                resultado.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = resultado;
                    results.count = resultado.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Kept so that addAll can filter newly added items the same way.
                    filtroAtual = constraint;
                    itensFiltrados = (List<T>) results.values;
                    notifyDataSetChanged();
                    if (onChangeCountViewListener != null) {
                        onChangeCountViewListener.changeCountView(results.count);
                    }
                }
            };
        }
        return filter;
    }

    /**
     * Shows the full list again, dropping the previous filter.
     */
    public void resetList() {
        // Clearing filtroAtual stops a later addAll from filtering again. The count listener is
        // not called here.
        filtroAtual = null;
        itensFiltrados = new ArrayList<>(itens);
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (itens) {
            itens.clear();
        }
        // Both lists are emptied but filtroAtual is kept, so a later addAll still filters with the
        // old text.
        itensFiltrados = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addAll(List<T> novos) {
        if (novos != null) {
            synchronized (itens) {
                itens.addAll(novos);
            }
            // With an active filter the whole master list is filtered again, asynchronously. The
            // new items appear only when publishResults swaps the list in.
            if (filtroAtual != null && filtroAtual.length() > 0) {
                getFilter().filter(filtroAtual);
            } else {
                // Without a filter the filtered list holds the same items as the master list, so
                // appending keeps the two equal.
                itensFiltrados.addAll(novos);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnChangeCountViewListener(OnChangeCountViewListener onChangeCountViewListener) {
        this.onChangeCountViewListener = onChangeCountViewListener;
    }

    private static String normalizar(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase()
                .trim();
    }

    public interface OnChangeCountViewListener {
        void changeCountView(int count);
    }
}
