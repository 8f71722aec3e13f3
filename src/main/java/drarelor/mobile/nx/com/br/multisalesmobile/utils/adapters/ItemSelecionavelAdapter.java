/*
 * Binds a list of IItemSelecionavel to item_selecionavel rows. A row is inflated only when none is
 * recycled, and every call looks up its views again. Each call writes the label, the description,
 * exactly one visible sync icon and, in selection mode, the checkbox state. The field holds the
 * caller's own list object, so the checkbox click changes the flag on that list's item. The
 * adapter itself never calls notifyDataSetChanged.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IItemSelecionavel;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.OnItemSelectListener;

/**
 * Rows with label, description and sync status. In selection mode each row shows a checkbox;
 * ticking it flips the item's selected flag and then tells the listener the position.
 */
public class ItemSelecionavelAdapter<T extends IItemSelecionavel> extends BaseAdapter {

    private final Context context;
    private final List<T> itens;
    private final boolean selecao;
    /**
     * Optional and may be set at any time; while it is null, clicks still toggle the item's flag
     * but nothing is told.
     */
    private OnItemSelectListener onItemSelectListener;

    public ItemSelecionavelAdapter(Context context, List<T> itens, boolean selecao) {
        this.context = context;
        this.itens = itens;
        this.selecao = selecao;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public T getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, e.g. the third row has id 2.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_selecionavel, parent, false);
        }

        TextView labelTV = view.findViewById(R.id.label);
        TextView descricaoTV = view.findViewById(R.id.item_description);
        CheckBox check = view.findViewById(R.id.check);
        ImageView IcSincStatusSinc = view.findViewById(R.id.IcSincStatusSinc);
        ImageView IcSincStatusNaoSinc = view.findViewById(R.id.IcSincStatusNaoSinc);

        final T item = itens.get(position);
        labelTV.setText(item.getLabel());
        descricaoTV.setText(item.getDescricaoItem());

        // Any value other than EBoolean.TRUE, null included, shows the not-synced icon. Both icons
        // are set in each branch, so a recycled row never keeps the other state.
        if (EBoolean.TRUE.equals(item.getSincronizado())) {
            IcSincStatusSinc.setVisibility(View.VISIBLE);
            IcSincStatusNaoSinc.setVisibility(View.GONE);
        } else {
            IcSincStatusSinc.setVisibility(View.GONE);
            IcSincStatusNaoSinc.setVisibility(View.VISIBLE);
        }

        if (selecao) {
            check.setVisibility(View.VISIBLE);
            // A null selected flag is drawn as unchecked.
            check.setChecked(Boolean.TRUE.equals(item.isSelecionado()));
            // A click listener, not a checked-change one, so the setChecked above never counts as
            // a toggle.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null counts as false here too, so the first click on an item whose flag is
                    // null stores true.
                    item.setSelecionado(!Boolean.TRUE.equals(item.isSelecionado()));
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(position);
                    }
                }
            });
        } else {
            // In plain mode the box is hidden and its click listener is cleared, so a hidden box
            // does not keep an item from an earlier bind.
            check.setVisibility(View.GONE);
            check.setOnClickListener(null);
        }

        return view;
    }
}
