/*
 * Shows a list of Item objects as RecyclerView rows, each an icon and a label, and reports a
 * tapped row's item to an ItemListener. onCreateViewHolder inflates a row whose ViewHolder
 * registers itself as that row's click handler, and onBindViewHolder stores the item at the
 * position in the holder, so a click reports the item last bound to that recycled row.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

  /**
   * The caller's list is kept as given, not copied, and its size is read on each getItemCount
   * call.
   */
  private List<Item> mItems;
  private ItemListener mListener;

  public void setListener(ItemListener listener) {
    this.mListener = listener;
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Item item;
    public ImageView imageView;
    public TextView textView;

    public ViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(this);
      imageView = (ImageView) itemView.findViewById(R.id.imageView);
      textView = (TextView) itemView.findViewById(R.id.textView);
    }

    public void setData(Item item) {
      this.item = item;
      imageView.setImageResource(item.getIconId());
      textView.setText(item.getLabel());
    }


    @Override
    public void onClick(View view) {
      // The holder is an inner class, so it reads mListener at click time: a listener set later
      // through setListener takes effect, and a null listener makes taps do nothing.
      if (mListener != null) mListener.onItemClick(item);
    }
  }

  public ItemAdapter(List<Item> items, ItemListener listener) {
    this.mItems = items;
    this.mListener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder viewGroup, int i) {
    viewGroup.setData(mItems.get(i));
  }
  @Override
  public int getItemCount() {
    return mItems.size();
  }

  public interface ItemListener {
    public void onItemClick(Item item);
  }
}
