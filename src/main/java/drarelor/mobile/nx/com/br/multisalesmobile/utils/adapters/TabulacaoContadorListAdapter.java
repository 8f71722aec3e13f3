/*
 * Shows a caller-supplied list of TabulacaoContador rows, each as an icon, a title and a
 * "current/accumulated" text. The isItemMenu flag passed at construction picks one of two row
 * layouts. That choice is fixed for the adapter's life, so every recycled view already has the
 * right layout.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContador;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class TabulacaoContadorListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list, held by reference. It may be null, in which case getCount reports
     * 0.
     */
    private List<TabulacaoContador> contadores;
    /**
     * When true, rows use the menu layout item_tabulacao_contador_menu. When false, they use
     * item_agente_autorizado_tabulacao_contador. Both layouts are read through the same ids: icon,
     * title and counter.
     */
    private boolean isItemMenu;

    public TabulacaoContadorListAdapter(Context context, List<TabulacaoContador> contadores, boolean isItemMenu) {
        this.context = context;
        this.contadores = contadores;
        this.isItemMenu = isItemMenu;
    }

    @Override
    public int getCount() {
        if (contadores != null) {
            return contadores.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return contadores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The layout is chosen only at inflation time. A recycled convertView is never
            // re-inflated, which works because isItemMenu cannot change after construction.
            if (isItemMenu) {
                view = inflater.inflate(R.layout.item_tabulacao_contador_menu, null);
            } else {
                view = inflater.inflate(R.layout.item_agente_autorizado_tabulacao_contador, null);
            }
        }

        ImageView ivIcon = (ImageView) view.findViewById(R.id.icon);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        TextView tvQuantidade = (TextView) view.findViewById(R.id.counter);

        // Obter o ID do recurso drawable do ícone
        int iconResourceId = 0;
        // The drawable is looked up by name at runtime, and getIdentifier yields 0 for an unknown
        // name. A row with no icon name gets ic_build_white.
        if (contadores.get(position).getIcone() != null) {
            iconResourceId = context.getResources().getIdentifier(
                    contadores.get(position).getIcone(),
                    "drawable",
                    context.getPackageName()
            );
            ivIcon.setImageResource(iconResourceId);
        } else {
            iconResourceId = context.getResources().getIdentifier(
                    "ic_build_white",
                    "drawable",
                    context.getPackageName()
            );
            ivIcon.setImageResource(iconResourceId);
        }

        tvTitle.setText(contadores.get(position).getMotivoTabulacaoTipo());
        // Shows the current and accumulated counts, each passed through
        // UtilActivity.formatarMilhar and separated by "/".
        tvQuantidade.setText(UtilActivity.formatarMilhar(contadores.get(position).getQuantidadeAtual())
                + "/"
                + UtilActivity.formatarMilhar(contadores.get(position).getQuantidadeAcumulada()));

        return view;
    }
}
