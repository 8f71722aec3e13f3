/*
 * Builds option rows for a SimpleRecyclerAdapter in code, with no layout file. Each row is a
 * full-width TextView whose padding and text size are converted from dp and sp. Its holder sets
 * the title and the start icon each time an option is bound.
 */
package br.com.nx.mobile.library.ui.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.nx.mobile.library.model.dto.SimpleBottomSheetOption;

/**
 * Builds each option row in code: one TextView with the icon at its start.
 */
public class SimpleBottomSheetOptionFactory implements SimpleRecyclerAdapter.ViewHolderFactory<SimpleBottomSheetOption> {

    private static final int ESPACAMENTO_DP = 16;
    private static final float TAMANHO_TEXTO_SP = 16f;

    @Override
    public SimpleRecyclerAdapter.SimpleViewHolder<SimpleBottomSheetOption> create(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // RecyclerView.LayoutParams, because the TextView becomes a direct child of the
        // RecyclerView.
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp converted with the screen density and cast to int. At density 1.5 this gives 24
        // px, and at 2.625 it gives 42 px.
        int espacamento = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ESPACAMENTO_DP,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(espacamento, espacamento, espacamento, espacamento);
        // The gap between icon and title is the same spacing used around the row.
        textView.setCompoundDrawablePadding(espacamento);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAMANHO_TEXTO_SP);
        return new OptionViewHolder(textView);
    }

    private static class OptionViewHolder extends SimpleRecyclerAdapter.SimpleViewHolder<SimpleBottomSheetOption> {

        private final TextView textView;

        OptionViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }

        @Override
        public void bind(SimpleBottomSheetOption item) {
            textView.setText(item.getTitulo());
            // The relative variant puts the icon on the start side, which is the right side in
            // right-to-left layouts. The zeros leave the top, end and bottom without a drawable.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcone(), 0, 0, 0);
        }
    }
}
