/*
 * Spinner adapter that puts a prompt row at position 0 ahead of the real items and shifts every
 * index by one. getCount adds one, getItem(0) returns null, getItem(n) returns item n-1, and
 * getPosition(null) returns 0. The prompt text comes from mensagemId and is drawn dark gray.
 * Subclasses supply each item's text through getItemLabel and may override getColor.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;

public abstract class GenericSpinnerAdapter<T> extends ArrayAdapter<T> {

    /**
     * String resource for the prompt row; every constructor but the last uses R.string.selecione.
     */
    private final int mensagemId;
    /**
     * When true, the prompt row is collapsed to zero height in the dropdown list only, while the
     * closed spinner can still show it.
     */
    private final boolean esconderSelecione;

    public GenericSpinnerAdapter(final Context context, final List<T> objects) {
        super(context, R.layout.spinner, objects);
        this.esconderSelecione = false;
        this.mensagemId = R.string.selecione;
    }

    public GenericSpinnerAdapter(final Context context, final T object) {
        // The list starts empty and gets the item only when it is non-null, so getCount is 1
        // (prompt only) or 2.
        super(context, R.layout.spinner, new ArrayList<T>());
        this.esconderSelecione = false;
        this.mensagemId = R.string.selecione;
        if (object != null) {
            add(object);
        }
    }

    public GenericSpinnerAdapter(final Context context, final List<T> objects, final boolean esconderSelecione) {
        super(context, R.layout.spinner, objects);
        this.esconderSelecione = esconderSelecione;
        this.mensagemId = R.string.selecione;
    }

    public GenericSpinnerAdapter(final Context context, final List<T> objects, final int mensagemId, final boolean esconderSelecione) {
        super(context, R.layout.spinner, objects);
        this.esconderSelecione = esconderSelecione;
        this.mensagemId = mensagemId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, esconderSelecione, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent, false, false);
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    /**
     * With items A and B, getItem(2) returns B and getItem(0) returns null.
     */
    @Override
    public T getItem(int position) {
        if (position == 0) {
            return null;
        } else {
            return super.getItem(position - 1);
        }
    }

    @Override
    public int getPosition(T item) {
        if (item == null) {
            return 0;
        } else {
            return super.getPosition(item) + 1;
        }
    }

    private View getCustomView(final int position, final View convertView, final ViewGroup parent, final boolean esconder, final boolean dropDown) {
        final View layout;
        layout = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);
        TextView row = (TextView) layout.findViewById(R.id.text1);
        row.setText(getLabel(getItem(position)));
        row.setTextColor(getContext().getResources().getColor(getColor(getItem(position), dropDown)));
        // getView always passes false here, so only dropdown rows can collapse the prompt.
        if (position == 0 && esconder) {
            row.setHeight(0);
        }
        return layout;
    }


    private String getLabel(T item) {
        if (item == null) {
            return getContext().getResources().getString(mensagemId);
        }
        return getItemLabel(item);
    }

    /**
     * Returns a color resource id, which getCustomView resolves to a color. dropDown lets an
     * override color dropdown rows apart from the closed spinner.
     */
    public int getColor(final T item, final boolean dropDown) {
        if (item == null) {
            return R.color.cor_cinza_escuro;
        }
        return R.color.cor_preto;
    }

    public abstract String getItemLabel(T item);
}
