/*
 * A bottom sheet that lists SimpleBottomSheetOption rows in a RecyclerView and reports the tapped
 * option. The Builder gathers the options and one callback. Its create method builds the fragment
 * and gives it an adapter whose click listener wraps the callback together with the fragment, so
 * the receiver can dismiss the sheet. Because setListagem runs before the fragment has a view, the
 * adapter is kept in a field. It is attached at once if the RecyclerView exists, or later in
 * onCreateView.
 */
package br.com.nx.mobile.library.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.nx.mobile.library.R;
import br.com.nx.mobile.library.model.dto.SimpleBottomSheetOption;
import br.com.nx.mobile.library.ui.adapter.SimpleBottomSheetOptionFactory;
import br.com.nx.mobile.library.ui.adapter.SimpleRecyclerAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SimpleBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Set by setListagem; it may exist before recyclerView does.
     */
    private SimpleRecyclerAdapter<SimpleBottomSheetOption> recyclerAdapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_simple_bottom_sheet, container, false);

        recyclerView = v.findViewById(R.id.simple_bottom_sheet_fragment_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Attaches an adapter given earlier through setListagem; does nothing if none was set.
        updateAdapter(recyclerAdapter);

        return v;
    }

    public void setListagem(List<SimpleBottomSheetOption> listagem, SimpleRecyclerAdapter.OnItemClickListener<SimpleBottomSheetOption> listener) {
        recyclerAdapter = new SimpleRecyclerAdapter<>(
                listener,
                new SimpleBottomSheetOptionFactory()
        );

        // Loads the options into the adapter before it is attached.
        recyclerAdapter.update(listagem);
        updateAdapter(recyclerAdapter);
    }

    private void updateAdapter(SimpleRecyclerAdapter<SimpleBottomSheetOption> adapter) {
        // Either side can arrive first, so attaching waits until both are present; whichever call
        // comes second does the attach.
        if (recyclerView != null && adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public static class Builder {

        private OnDialogItemClick onOptionChoose;
        private final List<SimpleBottomSheetOption> values = new ArrayList<>();

        public Builder addOnOptionChoose(OnDialogItemClick onOptionChoose) {
            this.onOptionChoose = onOptionChoose;
            return this;
        }

        public Builder setOptions(Collection<SimpleBottomSheetOption> options) {
            // Replaces rather than appends: calling setOptions twice keeps only the second
            // collection.
            values.clear();
            values.addAll(options);
            return this;
        }

        public SimpleBottomSheetFragment create() {
            SimpleBottomSheetFragment bottomSheetDialogFragment = new SimpleBottomSheetFragment();
            bottomSheetDialogFragment.setListagem(
                    values,
                    new OnItemClickListenerDecorator(
                            bottomSheetDialogFragment,
                            onOptionChoose
                    )
            );
            return bottomSheetDialogFragment;
        }

        public SimpleBottomSheetFragment show(FragmentManager fragmentManager) {
            SimpleBottomSheetFragment sheetFragment = create();
            // The tag is the class's toString, the same for every sheet shown this way.
            sheetFragment.show(fragmentManager, SimpleBottomSheetFragment.class.toString());
            return sheetFragment;
        }

        public interface OnDialogItemClick {

            void onItemClick(DialogFragment dialogFragment, SimpleBottomSheetOption item);

        }

        /**
         * Adapts the adapter's one-argument click callback to OnDialogItemClick by adding the
         * sheet it belongs to.
         */
        public static class OnItemClickListenerDecorator implements SimpleRecyclerAdapter.OnItemClickListener<SimpleBottomSheetOption> {

            private final SimpleBottomSheetFragment dialog;
            private final OnDialogItemClick itemClick;

            public OnItemClickListenerDecorator(SimpleBottomSheetFragment dialog, OnDialogItemClick itemClick) {
                this.dialog = dialog;
                this.itemClick = itemClick;
            }

            @Override
            public void onItemClick(SimpleBottomSheetOption model) {
                // itemClick is whatever addOnOptionChoose stored and is called without a null
                // check, so a callback should be set before create.
                itemClick.onItemClick(dialog, model);
            }
        }
    }
}
