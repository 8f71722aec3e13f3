/*
 * An EditText that cannot be typed into and instead opens a DialogListSearch to pick one item of
 * type T from a ListSeachAdapter. A click checks that an adapter is set, creates the dialog once
 * and reuses it, hands it the adapter and shows it through the hosting AppCompatActivity. The
 * dialog calls back onItemSelected with a position. That call stores the item, shows its label
 * from the adapter and forwards the item, or null after a clear, to this field's own listener.
 * setValue preselects an item the same way without opening the dialog.
 */
package br.com.nx.mobile.library.ui.component;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import br.com.nx.mobile.library.ui.adapter.ListSeachAdapter;

public class SelectDialog<T> extends AppCompatEditText implements DialogListSearch.OnItemSelectedListener<T> {

    private DialogListSearch dialogListSearch;
    private ListSeachAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * The selected item; null until something is picked or after clearing.
     */
    private T t;

    public SelectDialog(Context context) {
        super(context);
        setarConfiguracaoPadrao(context);
    }

    public SelectDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setarConfiguracaoPadrao(context);
    }

    public SelectDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setarConfiguracaoPadrao(context);
    }

    private void setarConfiguracaoPadrao(final Context context) {
        // With focus disabled, a tap fires the click listener instead of opening the keyboard.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Without an adapter the click is logged and ignored.
                    validarAdapter();
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);
                    return;
                }
                if (dialogListSearch == null) {
                    dialogListSearch = new DialogListSearch();
                    dialogListSearch.setOnItemSelectedListener(SelectDialog.this);
                }

                // Skips showing while the dialog is already attached, so a quick double tap does
                // not open it twice.
                if (!dialogListSearch.isAdded()) {
                    dialogListSearch.setAdapter(adapter);
                    dialogListSearch.show(scanForActivity(context).getSupportFragmentManager(), "EditTextDialog");
                }
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers, such as a themed context around the activity, until it
     * reaches an AppCompatActivity; returns null if the chain ends without one.
     */
    private AppCompatActivity scanForActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof AppCompatActivity)
            return (AppCompatActivity)context;
        else if (context instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)context).getBaseContext());

        return null;
    }

    public ListSeachAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListSeachAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(int position) {
        // The dialog's "Limpar" button sends -1, which clears the field.
        if (position < 0) {
            clearField();
        } else {
            t = (T) adapter.getItem(position);
            setText(adapter.getItemLabel(adapter.getItem(position)));
        }

        if (onItemSelectedListener != null) {
            // Runs in both branches, passing null after a clear.
            onItemSelectedListener.onItemSelected(t);
        }

        // Asks the parent to treat this field as its focused child once a choice is made.
        getParent().requestChildFocus(this, this);
    }

    public T getValue() {
        return t;
    }

    public void setValue(T t) {
        try {
            validarAdapter();
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
            return;
        }
        this.t = t;
        // The label comes from the adapter, so an adapter is needed even when the item is supplied
        // directly.
        setText(this.adapter.getItemLabel(t));
    }

    public void setValue(int position) {
        try {
            validarAdapter();
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
            return;
        }
        // position indexes the adapter's current list.
        t = (T) adapter.getItem(position);
        setText(this.adapter.getItemLabel(t));
    }

    private void validarAdapter() throws Exception {
        if (adapter == null) {
            throw new Exception("Obrigatório setar um ListSeachAdapter.");
        }
    }

    private void clearField() {
        t = null;
        setText("");
    }

    /**
     * Unlike the path through the dialog, this also empties the adapter and does not notify the
     * listener; it expects an adapter to be set.
     */
    public void clear() {
        clearField();
        adapter.clear();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T t);
    }
}
