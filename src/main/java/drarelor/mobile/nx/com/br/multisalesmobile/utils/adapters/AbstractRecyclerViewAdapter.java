/*
 * Holds the items of a RecyclerView in the shared lista field and sends the narrowest change
 * notice after each edit: a range insert, a single insert, a single removal or a full range
 * removal. getLista returns the live list, so edits made through it send no notice.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public abstract class AbstractRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected final List<T> lista = new ArrayList<>();

	@Override
	public int getItemCount() {
		return lista.size();
	}

	public void addAll(List<T> lista) {
		if(UtilActivity.isNotEmpty(lista)) {
			int posicao = this.lista.size();
			this.lista.addAll(lista);
			// The count is taken after adding, so adding 3 items to a list of 5 notifies positions
			// 5 through 7.
			notifyItemRangeInserted(posicao, this.lista.size() -posicao);
		}
	}

	public void add(T view) {
		if(view != null) {
			int posicao = this.lista.size();
			this.lista.add(view);
			notifyItemInserted(posicao);
		}
	}

	public void clear() {
		if(isNotEmpty()) {
			int posicao = this.lista.size();
			this.lista.clear();
			notifyItemRangeRemoved(0, posicao);
		}
	}
	
	public void remove(T viewModel) {
		if(viewModel != null) {
			// The index is read before removing, because removal shifts later items.
			int posicao = this.lista.indexOf(viewModel);
			if(this.lista.remove(viewModel)) {
				notifyItemRemoved(posicao);
			}
		}
	}
	
	public List<T> getLista() {
		return this.lista;
	}

	public void stopLoading() {
		lista.remove(null);
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return UtilActivity.isEmpty(lista);
	}

	public boolean isNotEmpty() {
		return ! isEmpty();
	}
}
