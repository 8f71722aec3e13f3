/*
 * Read-only field that, when clicked, opens a DialogListSearch fed by the supplied
 * ListSeachAdapter and shows the label of the chosen item. The dialog is created once and reused,
 * and it calls back into this view's onItemSelected. That method stores the item as the current
 * value, updates the text and forwards the item to an optional listener. An adapter must be set
 * first: without one, clicks and setValue only log an error.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ListSeachAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.dialog.DialogListSearch;

public class SelectDialog<T> extends EditText implements DialogListSearch.OnItemSelectedListener<T> {

	public interface OnItemSelectedListener<T> {
		void onItemSelected(T t);
	}

	private DialogListSearch dialogListSearch;

	private OnItemSelectedListener onItemSelectedListener;

    private ListSeachAdapter adapter;

	/**
	 * Holds the currently selected item; it is null before any selection and after clearing.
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

	public SelectDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setarConfiguracaoPadrao(context);
	}

	private void setarConfiguracaoPadrao(final Context context) {
		setFocusable(false);
		setFocusableInTouchMode(false);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
					validarAdapter();
				} catch (Exception ex) {
					Log.e("ERRO", ex.getMessage(), ex);
                    return;
				}

			    if (dialogListSearch == null) {
					dialogListSearch = new DialogListSearch();
					dialogListSearch.setOnItemSelectedListener(SelectDialog.this);
				}

				// Skips showing when the reused fragment is already attached, so repeated clicks
				// do not add it twice.
				if (!dialogListSearch.isAdded()) {
					dialogListSearch.setAdapter(adapter);
					// Needs the hosting Activity's fragment manager, which scanForActivity finds
					// by unwrapping wrapper contexts.
					dialogListSearch.show(scanForActivity(context).getFragmentManager(), "EditTextDialog");
				}
			}
		});
	}

	/**
	 * Follows getBaseContext through ContextWrapper layers until an Activity appears, and returns
	 * null if the chain ends without one.
	 */
	private Activity scanForActivity(Context context) {
		if (context == null)
			return null;
		else if (context instanceof Activity)
			return (Activity)context;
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
    public void onItemSelected(int posicao) {
		// A negative position counts as no selection: the value and text are cleared, and the
		// listener is still called with null.
		if (posicao < 0) {
			clearField();
		} else {
			t = (T) adapter.getItem(posicao);
			setText(adapter.getItemLabel(adapter.getItem(posicao)));
		}

		if (onItemSelectedListener != null) {
			onItemSelectedListener.onItemSelected(t);
		}

		UtilActivity.setFocus(this);
	}

	public T getValue() {
		return t;
	}

	public void setValue(T t) {
		try {
			validarAdapter();
		} catch (Exception ex) {
			Log.e("ERRO", ex.getMessage(), ex);
			return;
		}
		this.t = t;
		setText(adapter.getItemLabel(t));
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

	public void clear() {
		clearField();
		// Also calls clear on the adapter itself.
		adapter.clear();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}
}
