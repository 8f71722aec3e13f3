/*
 * Feeds a ListView with plan viability items. Each row shows product title, full and promotional
 * prices, promotion length, loyalty term, sign-up fee, download and upload speeds and data
 * allowances. getView reuses row views through a ViewHolder stored in the view's tag, so view
 * lookups run only when a row is first inflated. Because rows are reused, each call resets section
 * visibility and fills the fields being shown. atualizarLista swaps the backing list and asks the
 * list to redraw.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ItemViabilidadeDTO;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class ViabilidadeListAdapter extends BaseAdapter {

    private Context context;
    private List<ItemViabilidadeDTO> itens;

    public ViabilidadeListAdapter(Context context, List<ItemViabilidadeDTO> itens) {
        this.context = context;
        this.itens = itens;
    }

    /*
     * Retorna a quantidade de itens
     */
    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return itens != null ? itens.size() : 0;
    }

    /*
     * Retorna o item de acordo com a posição dele na lista.
     */
    @Override
    public Object getItem(int position) {
        return itens.get(position);
    }

    /*
     * Usa a própria posição como id
     */
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    /*
     * Infla a view do item (reaproveitando a view recebida quando houver) e
     * preenche os campos com os dados do item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a new row is inflated and has its views looked up; a reused row gets its holder
        // back from the tag set here.
        if (convertView == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.item_viabilidade, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ItemViabilidadeDTO viabilidadeDTO = itens.get(position);
        holder.tituloTV.setText(viabilidadeDTO.getProduto().getDescricao());
        if (viabilidadeDTO.getValorCheio() != null)
            holder.valorCheioTV.setText(UtilMask.formatarTextoMoeda(viabilidadeDTO.getValorCheio()));
        else
            holder.valorCheioTV.setText("");
        // The full-price row is made visible before the promotional check because a reused row may
        // have been hidden for an earlier item.
        holder.valorCheioRL.setVisibility(View.VISIBLE);
        if (viabilidadeDTO.getValorPromocional() != null) {
            holder.valorPromocionalTV.setText(UtilMask.formatarTextoMoeda(viabilidadeDTO.getValorPromocional()));
            // When the promotional and full prices are equal by equals, only the promotional one
            // is shown; for example, both at 99.90 hides the full-price row.
            if (viabilidadeDTO.getValorPromocional().equals(viabilidadeDTO.getValorCheio()))
                holder.valorCheioRL.setVisibility(View.GONE);
        } else {
            holder.valorPromocionalTV.setText("");
        }
        if (viabilidadeDTO.getDuracaoPromocao() != null)
            holder.duracaoPromocionalTV.setText(viabilidadeDTO.getDuracaoPromocao().toString());
        else
            holder.duracaoPromocionalTV.setText("");
        // Items with loyalty show the loyalty section and the loyalty sign-up fee. Items without
        // loyalty hide that section and put the no-loyalty fee in the same field.
        if (viabilidadeDTO.isComFidelidade()) {
            holder.fidelidadeRL.setVisibility(View.VISIBLE);
            if (viabilidadeDTO.getFidelidade() != null)
                holder.fidelidadeTV.setText(viabilidadeDTO.getFidelidade().toString());
            else
                holder.fidelidadeTV.setText("");
            if (viabilidadeDTO.getValorAdesao() != null)
                holder.valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(viabilidadeDTO.getValorAdesao()));
            else
                holder.valorAdesaoTV.setText("");
        } else {
            holder.fidelidadeRL.setVisibility(View.GONE);
            if (viabilidadeDTO.getValorAdesaoSemFidelidade() != null)
                holder.valorAdesaoTV.setText(UtilMask.formatarTextoMoeda(viabilidadeDTO.getValorAdesaoSemFidelidade()));
            else
                holder.valorAdesaoTV.setText("");
        }
        holder.velocidadeDownloadTV.setText(viabilidadeDTO.getVelocidadeDownload());
        holder.velocidadeUploadTV.setText(viabilidadeDTO.getVelocidadeUpload());
        holder.franquiaPrincipalTV.setText(viabilidadeDTO.getFranquia());
        holder.franquiaExtraTV.setText(viabilidadeDTO.getFranquiaExtra());
        holder.franquiaTotalTV.setText(viabilidadeDTO.getFranquiaTotal());
        // A null or empty extra-allowance time shows N/A instead of a blank.
        if (viabilidadeDTO.getHorarioFranquiaExtra() != null && !viabilidadeDTO.getHorarioFranquiaExtra().isEmpty())
            holder.horarioFranquiaExtraTV.setText(viabilidadeDTO.getHorarioFranquiaExtra());
        else
            holder.horarioFranquiaExtraTV.setText("N/A");

        return convertView;
    }

    /**
     * Replaces the list reference, then notifies so that getCount and getView read the new items.
     */
    public void atualizarLista(List<ItemViabilidadeDTO> itens) {
        this.itens = itens;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's views so getView looks each one up only once per inflated row.
     */
    static class ViewHolder {

        final TextView tituloTV;
        final TextView valorCheioTV;
        final TextView valorPromocionalTV;
        final TextView duracaoPromocionalTV;
        final TextView valorAdesaoTV;
        final TextView fidelidadeTV;
        final TextView velocidadeDownloadTV;
        final TextView velocidadeUploadTV;
        final TextView franquiaPrincipalTV;
        final TextView franquiaExtraTV;
        final TextView franquiaTotalTV;
        final TextView horarioFranquiaExtraTV;
        final RelativeLayout valorCheioRL;
        final RelativeLayout fidelidadeRL;

        public ViewHolder(View view) {
            valorCheioTV = view.findViewById(R.id.valorCheioTV);
            valorPromocionalTV = view.findViewById(R.id.valorPromocionalTV);
            duracaoPromocionalTV = view.findViewById(R.id.duracaoPromocionalTV);
            valorAdesaoTV = view.findViewById(R.id.valorAdesaoTV);
            fidelidadeTV = view.findViewById(R.id.fidelidadeTV);
            velocidadeDownloadTV = view.findViewById(R.id.velocidadeDownloadTV);
            velocidadeUploadTV = view.findViewById(R.id.velocidadeUploadTV);
            franquiaPrincipalTV = view.findViewById(R.id.franquiaPrincipalTV);
            franquiaExtraTV = view.findViewById(R.id.franquiaExtraTV);
            franquiaTotalTV = view.findViewById(R.id.franquiaTotalTV);
            horarioFranquiaExtraTV = view.findViewById(R.id.horarioFranquiaExtraTV);
            valorCheioRL = view.findViewById(R.id.valorCheioRL);
            fidelidadeRL = view.findViewById(R.id.fidelidadeRL);
            tituloTV = view.findViewById(R.id.tituloTV);
        }
    }
}
