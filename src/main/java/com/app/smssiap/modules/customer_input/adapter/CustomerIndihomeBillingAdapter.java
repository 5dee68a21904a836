/*
 * Lists CustomerBillingData rows showing name, phone and address. A tap hands the bound item to
 * the OnItemClickListener given at construction. setData replaces the list and redraws all rows.
 */
package com.app.smssiap.modules.customer_input.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.CustomerBillingData;

import java.util.ArrayList;
import java.util.List;

public class CustomerIndihomeBillingAdapter extends RecyclerView.Adapter<CustomerIndihomeBillingAdapter.ViewHolder> {
    /**
     * The constructor overwrites this empty list with its argument. getItemCount and
     * onBindViewHolder call the list without a null check, so neither the constructor nor setData
     * may pass null.
     */
    private List<CustomerBillingData> data = new ArrayList<>();
    public void setData(List<CustomerBillingData> newData) {
        this.data = newData;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * Receives the exact item bound to the tapped row.
         */
        void onClick(CustomerBillingData item);
    }

    private OnItemClickListener listener;

    public CustomerIndihomeBillingAdapter(List<CustomerBillingData> data, OnItemClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_indihome_billing, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured per bind, so a recycled row reports the customer it now shows.
        CustomerBillingData item = data.get(position);
        holder.textName.setText(item.namaCust);
        holder.textPhone.setText(item.noHp);
        holder.textAddress.setText(item.alamat);
        holder.itemView.setOnClickListener(v -> {
            // With a null listener, taps are accepted but do nothing.
            if (listener != null) listener.onClick(item);
        });
    }

    @Override
    public int getItemCount() {
        // No null guard, unlike CustomerIndihomeAdapter. data must be a list.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textName, textPhone, textAddress;
        ViewHolder(View v) {
            super(v);
            textName = v.findViewById(R.id.textName);
            textPhone = v.findViewById(R.id.textPhone);
            textAddress = v.findViewById(R.id.textAddress);
        }
    }
}
