/*
 * Feeds a RecyclerView with NotaByuDetail rows. Each row shows the item alias and a "qty x price"
 * line. setDetailList replaces the data, sums price times quantity over all rows, writes that
 * total into the static grand-total view of DetailNotaByuActivity, then refreshes the list. The
 * inflate, bind and count callbacks all read that same list.
 */
package com.app.smssiap.modules.sales.nota_byu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.byu.NotaByuDetail;
import com.app.smssiap.modules.sales.nota_byu.DetailNotaByuActivity;
import com.app.smssiap.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DetailNotaByuAdapter extends RecyclerView.Adapter<DetailNotaByuAdapter.ViewHolder> {

  /**
   * Starts empty, so getItemCount returns 0 before the first setDetailList call.
   */
  private List<NotaByuDetail> detailList = new ArrayList<>();

  private Context context;

  public DetailNotaByuAdapter(Context context) {
    this.context = context;
  }

  public void setDetailList(List<NotaByuDetail> detailList) {
    // Keeps the caller's list by reference instead of copying it, so the adapter and the caller
    // share one list.
    this.detailList = detailList;

    int mGrandTotal = 0;
    for(int i =0;i<this.detailList.size();i++){
      NotaByuDetail det = this.detailList.get(i);
      // Example: price 25000 and qty 2 give 50000 for the row, and rows of 50000 and 10000 sum to
      // 60000. An empty list leaves the total at 0.
      int itemTotal = det.getItemPrice() * det.getQty();
      mGrandTotal += itemTotal;
    }

    // DetailNotaByuActivity.tvGrandTotal must already be set when this runs, because the formatted
    // total is written straight into it.
    DetailNotaByuActivity.tvGrandTotal.setText(Utils.getRupiah(mGrandTotal));

    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_list_nota_byu_detail, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    NotaByuDetail detail = detailList.get(position);
    holder.bind(detail);
  }

  @Override
  public int getItemCount() {
    return detailList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView tvItemAlias;
    private TextView tvPriceQty;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      tvItemAlias = itemView.findViewById(R.id.tv_item_alias);
      tvPriceQty = itemView.findViewById(R.id.tv_qty_price);
    }

    public void bind(NotaByuDetail detail) {
      tvItemAlias.setText(detail.getItemAlias());
      // %d prints the quantity as a number, so qty 3 with price 15000 shows "3 x " followed by the
      // getRupiah text for 15000.
      String price = String.format("%d x %s", detail.getQty(), Utils.getRupiah(detail.getItemPrice()));
      tvPriceQty.setText(price);
    }
  }
}
