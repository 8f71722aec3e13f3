/*
 * Turns a list of MenuLateralItem into item_menu_lateral rows for a ListView-style adapter.
 * getView reuses convertView when present. It then reads the item at that position and writes its
 * icon resource, its title and its counter. getItem and getItemId index the same list, with the id
 * equal to the position.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.MenuLateralItem;

/**
 * Side menu rows in list order, so a clicked position indexes the caller's list. The counter is
 * hidden when empty.
 */
public class MenuLateralListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<MenuLateralItem> itens;

    public MenuLateralListAdapter(Context context, ArrayList<MenuLateralItem> itens) {
        this.context = context;
        this.itens = itens;
    }

    @Override
    public int getCount() {
        return itens.size();
    }

    @Override
    public MenuLateralItem getItem(int position) {
        return itens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The context may be the application context, so the inflater comes from it directly.
            view = LayoutInflater.from(context).inflate(R.layout.item_menu_lateral, parent, false);
        }

        // Views are looked up on every bind; no holder caches them.
        ImageView iconeIV = view.findViewById(R.id.icon);
        TextView tituloTV = view.findViewById(R.id.title);
        TextView contadorTV = view.findViewById(R.id.counter);

        MenuLateralItem item = itens.get(position);
        // getIcone is passed straight through as a drawable resource id.
        iconeIV.setImageResource(item.getIcone());
        tituloTV.setText(item.getTitulo());

        // When UtilActivity.isNotEmpty rejects the counter, the view is hidden. Visibility is set
        // in both branches, so a recycled row never keeps an old count.
        if (UtilActivity.isNotEmpty(item.getContador())) {
            contadorTV.setText(item.getContador());
            contadorTV.setVisibility(View.VISIBLE);
        } else {
            contadorTV.setVisibility(View.GONE);
        }

        return view;
    }
}
