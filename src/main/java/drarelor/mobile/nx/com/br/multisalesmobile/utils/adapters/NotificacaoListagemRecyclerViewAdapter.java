/*
 * Adapts Notificacao entries to item_notificacao rows in a RecyclerView, reading rows from the
 * lista inherited from AbstractRecyclerViewAdapter. onCreateViewHolder only ever creates
 * NotificacaoViewHolder, which is why onBindViewHolder can cast without checking. Each bind sets
 * the title and text, shows the unread icon unless the notification is viewed, and sends taps to
 * the listener given at construction.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;

/**
 * Notification rows: title, text and an unread mark for notifications not yet viewed.
 */
public class NotificacaoListagemRecyclerViewAdapter extends AbstractRecyclerViewAdapter<Notificacao> {

    /**
     * Shared by every row and used without a null check, so the constructor must receive a real
     * listener.
     */
    private final OnClickListener listener;

    public NotificacaoListagemRecyclerViewAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notificacao, parent, false);
        return new NotificacaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificacaoViewHolder) holder).bind(lista.get(position), listener);
    }

    public interface OnClickListener {
        void onItemClick(Notificacao notificacao);
    }

    static class NotificacaoViewHolder extends RecyclerView.ViewHolder {

        private final TextView tituloTV, textoTV;
        private final ImageView naoVisualizadaIV;

        NotificacaoViewHolder(View itemView) {
            super(itemView);
            this.tituloTV = itemView.findViewById(R.id.notificacaoTitulo);
            this.textoTV = itemView.findViewById(R.id.notificacaoTexto);
            this.naoVisualizadaIV = itemView.findViewById(R.id.notificationUnreadIcon);
        }

        void bind(final Notificacao notificacao, final OnClickListener listener) {
            tituloTV.setText(notificacao.getTitulo());
            textoTV.setText(notificacao.getTexto());
            // A null flag counts as not viewed.
            if (Boolean.TRUE.equals(notificacao.getVisualizado())) {
                // INVISIBLE keeps the icon's slot, so read and unread rows stay aligned.
                naoVisualizadaIV.setVisibility(View.INVISIBLE);
            } else {
                naoVisualizadaIV.setVisibility(View.VISIBLE);
            }

            // Replaced on each bind, so a recycled view reports the notification it now shows, not
            // the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(notificacao);
                }
            });
        }
    }
}
