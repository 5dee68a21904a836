/*
 * Binds SummaryTransactionType rows to item_transaction views that show the date, the type name
 * and a rupiah-formatted total, and animates each row in from the left as it is bound. It reads
 * the list it was given directly, so the owner must change that same list and call a notify method
 * for updates to appear.
 */
package com.app.smssiap.modules.summary_transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    private final List<SummaryTransactionType> transactions;

    public TransactionAdapter(List<SummaryTransactionType> transactions) {
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SummaryTransactionType item = transactions.get(position);

        holder.tvDate.setText(item.getSoDate());
        holder.tvType.setText(item.getTypeName());

        // Format tanpa ",00", tambah titik setelah "Rp"
        try {
            // Any parse failure, including a null total, shows "Rp. 0". Unlike the activity's
            // total, this inserts "Rp. " with a space, so "Rp12.500,00" becomes "Rp. 12.500".
            double amount = Double.parseDouble(item.getTotalPenjualan());
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
            String formatted = format.format(amount)
                    .replace("Rp", "Rp. ") // tambah titik
                    .replace(",00", ""); // hilangkan ,00
            holder.tvTotal.setText(formatted);
        } catch (Exception e) {
            holder.tvTotal.setText("Rp. 0");
        }

        // Animasi slide-in + fade-in
        holder.itemView.setAlpha(0f);
        // Each bind resets a row to transparent and 200 px to the left, which also restarts
        // recycled rows. The delay grows by 150 ms per position and is capped at 500, so positions
        // 0, 1, 3 and 4 or later wait 0, 150, 450 and 500 ms.
        holder.itemView.setTranslationX(-200);
        holder.itemView.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(500)
                .setStartDelay(Math.min(position * 150, 500))
                .start();
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvType, tvTotal;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvType = itemView.findViewById(R.id.tvType);
            tvTotal = itemView.findViewById(R.id.tvTotal);
        }
    }
}
