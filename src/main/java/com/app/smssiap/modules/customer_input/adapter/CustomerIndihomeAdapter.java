/*
 * Shows each CustomerIndihomeResponse.CustomerData record as one row of nine text fields. The
 * status chip is styled by the record's status code. Tapping a row copies the record's fields into
 * Intent extras and opens CustomerIndihomeDetail01Activity. It asks for a result when the row's
 * context is an Activity, and starts it plainly otherwise. setData swaps the whole list and
 * redraws every row, and a null list simply shows zero rows.
 */
package com.app.smssiap.modules.customer_input.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.customer.CustomerIndihomeResponse;
import com.app.smssiap.modules.customer_input.CustomerIndihomeDetail01Activity;

import java.util.List;

public class CustomerIndihomeAdapter extends RecyclerView.Adapter<CustomerIndihomeAdapter.ViewHolder> {

    /**
     * Held by reference as passed in and may be null. Changes the caller makes to it appear only
     * after setData or another notify call.
     */
    private List<CustomerIndihomeResponse.CustomerData> customerList;

    public CustomerIndihomeAdapter(List<CustomerIndihomeResponse.CustomerData> customerList) {
        this.customerList = customerList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row root's layout params take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_indihome, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so this get stays in range. With a
        // null list the count is zero and binding never happens.
        CustomerIndihomeResponse.CustomerData customer = customerList.get(position);
        // A null field here shows as empty text. Only wok gets the "-" placeholder.
        holder.tvNamaCust.setText(customer.namaCust);
        holder.tvNoHp.setText(customer.noHp);
        holder.tvEmail.setText(customer.email);
        holder.tvAlamat.setText(customer.alamat);
        holder.tvArea.setText(customer.areaName);
        holder.tvCluster.setText(customer.clusterName);
        holder.tvSales.setText(customer.salesName);
        holder.tvWok.setText(customer.wok != null ? customer.wok : "-"); // handle null WOK
        // Set status
        if (customer.statusText != null) {
            // Visibility is set in both branches because holders are recycled. Without that, a row
            // with no statusText could show the previous row's chip.
            holder.tvStatus.setText(customer.statusText);
            holder.tvStatus.setVisibility(View.VISIBLE);
            
            // Set warna background dan teks sesuai dengan status
            if ("01".equals(customer.status)) { // NEW
                // The style is chosen from the status code, not from statusText. For example,
                // status "02" gives bg_status_ps with white text.
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_new);
                holder.tvStatus.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.black));
            } else if ("02".equals(customer.status)) { // PS
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_ps);
                holder.tvStatus.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.white));
            } else if ("99".equals(customer.status)) { // Inactive
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_inactive);
                holder.tvStatus.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.white));
            } else { // Default
                // A null or unknown status lands here, since "01".equals(null) is false.
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_chip);
                holder.tvStatus.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.black));
            }
        } else {
            // GONE also frees the chip's space in the row layout.
            holder.tvStatus.setVisibility(View.GONE);
        }

        // The listener is set again on each bind and captures this position's customer. A recycled
        // view therefore opens the record it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), com.app.smssiap.modules.customer_input.CustomerIndihomeDetail01Activity.class);
            intent.putExtra("id", customer.id);
            intent.putExtra("nama", customer.namaCust);
            intent.putExtra("no_hp", customer.noHp);
            intent.putExtra("email", customer.email);
            intent.putExtra("alamat", customer.alamat);
            intent.putExtra("area", customer.areaName);
            intent.putExtra("cluster", customer.clusterName);
            intent.putExtra("sales", customer.salesName);
            // The raw wok value is passed, so the receiver can get null, unlike the "-" shown in
            // the row.
            intent.putExtra("wok", customer.wok);
            intent.putExtra("hasil_fu", customer.hasilFu);
            intent.putExtra("hasil_fu_text", customer.hasilFuText);
            intent.putExtra("status", customer.status);
            intent.putExtra("status_text", customer.statusText);
            // startActivityForResult exists only on Activity. The result comes back to that
            // Activity's onActivityResult with request code 1001.
            if (v.getContext() instanceof android.app.Activity) {
                ((android.app.Activity) v.getContext()).startActivityForResult(intent, 1001);
            } else {
                // Without an Activity context no result can be delivered.
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards the null list that the constructor or setData may store.
        return customerList != null ? customerList.size() : 0;
    }

    public void setData(List<CustomerIndihomeResponse.CustomerData> data) {
        this.customerList = data;
        // Redraws all rows, since no per-item change is computed.
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once per created holder, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNamaCust, tvNoHp, tvEmail, tvAlamat, tvArea, tvCluster, tvSales, tvWok, tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNamaCust = itemView.findViewById(R.id.tvNamaCust);
            tvNoHp = itemView.findViewById(R.id.tvNoHp);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            tvAlamat = itemView.findViewById(R.id.tvAlamat);
            tvArea = itemView.findViewById(R.id.tvArea);
            tvCluster = itemView.findViewById(R.id.tvCluster);
            tvSales = itemView.findViewById(R.id.tvSales);
            tvWok = itemView.findViewById(R.id.tvWok);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
