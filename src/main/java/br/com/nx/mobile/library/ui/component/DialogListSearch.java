/*
 * Shows a searchable list from a ListSeachAdapter in an alert dialog and reports the chosen
 * position to one listener. The caller must pass the adapter with setAdapter before show, since
 * show resets the adapter's list and onCreateDialog binds it to the ListView. Typing in the
 * SearchView runs the adapter's filter. The adapter reports the new item count back through
 * changeCountView, which rewrites the title. Tapping an item reports its position, while the
 * "Limpar" button reports -1 so the receiver can clear its value.
 */
package br.com.nx.mobile.library.ui.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.nx.mobile.library.R;
import br.com.nx.mobile.library.ui.adapter.ListSeachAdapter;

public class DialogListSearch extends DialogFragment implements SearchView.OnQueryTextListener, ListSeachAdapter.OnChangeCountViewListener {

    private ListSeachAdapter adapter;
    private ListView listView;
    /**
     * Receives positions from item taps and -1 from "Limpar"; when null, selections are dropped.
     */
    private OnItemSelectedListener onChangeViewListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore) without the adapter that the field
        // hands in before each show: it closes, and a tap on the field opens it again.
        if (adapter == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_list_search_layout, null);

        final SearchView searchView = dialogView.findViewById(R.id.search);
        searchView.setIconifiedByDefault(false);
        // The fragment itself answers query changes, so filtering runs on every keystroke.
        searchView.setOnQueryTextListener(this);
        searchView.clearFocus();
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });

        listView = dialogView.findViewById(R.id.listItems);
        // Registers for count updates; the title built below starts from the count before any
        // filtering.
        adapter.setOnChangeCountViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row position in the ListView as currently filtered.
                setItemSelected(i);
                getDialog().dismiss();
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        // For twelve rows this reads "Informe o filtro (12)"; changeCountView keeps the number
        // current while filtering.
        builder.setTitle("Informe o filtro (" + adapter.getCount() + ")");
        // The positive button only closes the dialog and does not notify the listener.
        builder.setPositiveButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("Limpar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setItemSelected(-1);
                dialogInterface.dismiss();
            }
        });

        return builder.create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Restores the full list before showing, so a filter left from the previous opening does
        // not carry over; this is why the adapter must be set before show.
        adapter.resetList();
        super.show(manager, tag);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView itself; filtering already happened in
        // onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            // An empty query passes null so the filter can bring back every item.
            adapter.getFilter().filter(null);
        } else {
            adapter.getFilter().filter(newText);
        }
        return true;
    }

    @Override
    public void changeCountView(int countView) {
        getDialog().setTitle("Informe o filtro (" + countView + ")");
    }


    /**
     * Must be called before show and before the dialog is created, since both use the adapter.
     */
    public void setAdapter(ListSeachAdapter adapter) {
        this.adapter = adapter;
    }


    public void setOnItemSelectedListener(OnItemSelectedListener onChangeViewListener) {
        this.onChangeViewListener = onChangeViewListener;
    }

    private void setItemSelected(int i) {
        if (onChangeViewListener != null) {
            onChangeViewListener.onItemSelected(i);
        }

    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int i);
    }
}
