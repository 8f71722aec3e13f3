/*
 * Builds one or two counter rows from a single TabulacaoContadorGeral summary and shows each one
 * in a list as an icon, a title and a "current/accumulated" text. The rows are built once, in the
 * constructor, by extrairContadores. Which rows appear depends on the MobSales flags isNivelNX and
 * isComercial. getView inflates item_tabulacao_contador_menu only when no recycled view is passed
 * in, and then fills the view from the row at the requested position.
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
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContador;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContadorGeral;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Adapter for a ListView-style widget whose rows come from the summary's fields rather than from a
 * list the caller passes in.
 */
public class TabulacaoContadorGeralListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Source summary, read only while extrairContadores builds the rows.
     */
    private TabulacaoContadorGeral contador;
    /**
     * Rows derived from contador. The constructor sets this list, so it is non-null from then on.
     */
    private List<TabulacaoContador> contadores;
    /**
     * Supplies the two flags that decide which rows exist.
     */
    private MobSales mobSales;

    public TabulacaoContadorGeralListAdapter(Context context, TabulacaoContadorGeral contador, MobSales mobSales) {
        this.context = context;
        this.contador = contador;
        this.mobSales = mobSales;
        // This must run in the constructor, because getCount, getItem and getView all read
        // contadores.
        extrairContadores();
    }

    /**
     * Outcomes: isNivelNX plus isComercial gives two rows, Geral then Carteira. isNivelNX alone
     * gives only Geral. Any other case gives only Carteira. Each row passes null and the name
     * ic_menu_chart to TabulacaoContador.
     */
    private void extrairContadores() {
        this.contadores = new ArrayList<>();

        if (mobSales.isNivelNX()) {
            contadores.add(new TabulacaoContador("Geral",
                    contador.getQuantidadeGeralAtual(),
                    contador.getQuantidadeGeralAcumulado(),
                    null,
                    "ic_menu_chart"));

            // Carteira is appended after Geral, so in this branch Geral is always at position 0.
            if (mobSales.isComercial()) {
                contadores.add(new TabulacaoContador("Carteira",
                        contador.getQuantidadeCarteiraAtual(),
                        contador.getQuantidadeCarteiraAcumulado(),
                        null,
                        "ic_menu_chart"));
            }

        } else {
            // When isNivelNX is false, exactly one row exists, whatever isComercial says.
            contadores.add(new TabulacaoContador("Carteira",
                    contador.getQuantidadeCarteiraAtual(),
                    contador.getQuantidadeCarteiraAcumulado(),
                    null,
                    "ic_menu_chart"));

        }
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null, so an empty widget asks for no views.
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
        // The position doubles as the id, so ids are not stable if rows are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled view already holds the same layout, so inflation happens only for new rows. A
        // null root means the parent's layout params are not applied during inflation.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_tabulacao_contador_menu, null);
        }

        // There is no holder cache, so these lookups repeat on every bind.
        ImageView ivIcon = (ImageView) view.findViewById(R.id.icon);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        TextView tvQuantidade = (TextView) view.findViewById(R.id.counter);

        // Obter o ID do recurso drawable do ícone
        int iconResourceId = 0;
        // The icon name is resolved to a drawable id at runtime through getIdentifier, which
        // returns 0 when no drawable has that name. Rows without a name fall back to
        // ic_build_white.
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
        // Both counts pass through UtilActivity.formatarMilhar and are joined by a slash. For
        // example, current 12 and accumulated 340 show as the two formatted values with "/"
        // between them.
        tvQuantidade.setText(UtilActivity.formatarMilhar(contadores.get(position).getQuantidadeAtual())
                + "/"
                + UtilActivity.formatarMilhar(contadores.get(position).getQuantidadeAcumulada()));

        return view;
    }
}
