/*
 * Lists NotaByu transactions, one row each with code, date, formatted price and customer name, and
 * hands a tapped row's NotaByu to the OnSelected listener given at construction. setNotaByuList
 * copies the incoming items into the adapter's own list. It sums their transaction prices into the
 * static grand-total view of NotaByuActivity, then refreshes every row.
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
import com.app.smssiap.data.model.byu.NotaByu;
import com.app.smssiap.modules.sales.nota_byu.NotaByuActivity;
import com.app.smssiap.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotaByuAdapter extends RecyclerView.Adapter<NotaByuAdapter.ViewHolder> {

  /**
   * The adapter owns this list instance: setNotaByuList only clears and refills it and never
   * replaces it.
   */
  private List<NotaByu> notaByuList = new ArrayList<>();

  private OnSelected listener;

  private Context context;

  public NotaByuAdapter(Context context, OnSelected listener) {
    this.context = context;
    this.listener = listener;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_list_nota_byu, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.bind(notaByuList.get(position));
  }

  public void setNotaByuList(List<NotaByu> notaByuList) {
    // Clearing and refilling copies the items, so adding to or removing from the caller's list
    // afterwards does not change the rows until the next call.
    this.notaByuList.clear();
    this.notaByuList.addAll(notaByuList);

    int mGrandTotal = 0;
    for(int i =0;i<notaByuList.size();i++){
      // The loop sums over the argument, not the field; both hold the same items at this point.
      // Example: prices 100000 and 25000 give 125000, and an empty list gives 0.
      mGrandTotal +=notaByuList.get(i).getTransactionPrice();
    }
    // NotaByuActivity.tvGrandTotal must already be set before this method is called.
    NotaByuActivity.tvGrandTotal.setText(Utils.getRupiah(mGrandTotal));

    notifyDataSetChanged();
  }


  @Override
  public int getItemCount() {
    return notaByuList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView tvCode;
    private TextView tvDate;
    private TextView tvPrice;
    private TextView tvCustomer;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      tvCode = itemView.findViewById(R.id.tv_transaction_code);
      tvDate = itemView.findViewById(R.id.tv_date);
      tvPrice = itemView.findViewById(R.id.tv_price);
      tvCustomer = itemView.findViewById(R.id.tv_customer_name);
    }

    public void bind(final NotaByu notaByu) {
      tvCode.setText(notaByu.getTransactionCode());
      tvDate.setText(notaByu.getDate());
      tvPrice.setText(Utils.getRupiah(notaByu.getTransactionPrice()));
      tvCustomer.setText(notaByu.getCustomerName());
      // A fresh listener is set on every bind, so a recycled row reports the NotaByu it currently
      // shows, not the one it showed before.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.itemSelected(notaByu);
        }
      });
    }
  }

  /**
   * Receives the NotaByu bound to the row the user tapped.
   */
  public interface OnSelected {
    void itemSelected(NotaByu notaByu);
  }
}
