/*
 * Shows a searchable list in a dialog, backed by a ListSeachAdapter that the caller supplies
 * through setAdapter before each show. Typing in the SearchView filters the adapter, and the
 * adapter reports the new row count through changeCountView, which rewrites the title. A row tap
 * reports its position to OnItemSelectedListener, Limpar reports -1, and Cancelar closes without
 * reporting.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ListSeachAdapter;

public class DialogListSearch<T> extends DialogFragment implements
    SearchView.OnQueryTextListener, ListSeachAdapter.OnChangeCountViewListener{

    /**
     * Must be set before show: show and onCreateDialog call it without a null check, and onCreate
     * closes the fragment when it is missing.
     */
    private ListSeachAdapter adapter;
    private OnItemSelectedListener onChangeViewListener;
    private ListView listView;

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

        //criar elemento gráfico do dialog
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.searchable_list_dialog, null);
        SearchView searchView = (SearchView) view.findViewById(R.id.search);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.clearFocus();

        //definir uma listview e um adapter para controlar a listview
        listView = (ListView) view.findViewById(R.id.listItems);

        // The adapter reports its row count back here after each filter, keeping the title count
        // current.
        adapter.setOnChangeCountViewListener(this);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index in the ListView as currently shown, so after
                // filtering it indexes the filtered rows.
                setItemSelected(position);
                getDialog().dismiss();
            }
        });

        //abrir dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(view);
        builder.setTitle("Informe o filtro (" + adapter.getCount() + ")");

        builder.setPositiveButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Limpar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // -1 indica que nenhum item está selecionado
                setItemSelected(-1);
                dialog.dismiss();
            }
        });

        return builder.create();
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        // Throws NullPointerException if setAdapter was not called first.
        adapter.resetList();
        super.show(fragmentManager, s);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already ran on each
        // text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query is passed to the filter as null instead of a blank string.
        if(UtilActivity.isEmpty(newText)) {
            adapter.getFilter().filter(null);
        } else {
            adapter.getFilter().filter(newText);
        }
        return true;
    }

    @Override
    public void changeCountView(int count) {
        getDialog().setTitle("Informe o filtro (" + count + ")");
    }

    public void setAdapter(ListSeachAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onChangeViewListener) {
        this.onChangeViewListener = onChangeViewListener;
    }

    /**
     * A row index from a tap or -1 from Limpar goes through here; with no listener set, nothing is
     * reported.
     */
    private void setItemSelected(int pos) {
        if(this.onChangeViewListener != null) {
            onChangeViewListener.onItemSelected(pos);
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int pos);
    }
}
