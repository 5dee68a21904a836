/*
 * Shows CustomerBillingData rows read-only, giving billing cycle, status, PS date and order id per
 * row. Rows have no click handling. setData replaces the list and redraws everything.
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

public class CustomerIndihomeBillingDetailAdapter extends RecyclerView.Adapter<CustomerIndihomeBillingDetailAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument. getItemCount calls size on it directly, so it must not
     * be null.
     */
    private List<CustomerBillingData> data = new ArrayList<>();
    public void setData(List<CustomerBillingData> newData) {
        this.data = newData;
        notifyDataSetChanged();
    }

    public CustomerIndihomeBillingDetailAdapter(List<CustomerBillingData> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_indihome_billing_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null field shows as empty text, since TextView treats null as an empty string.
        CustomerBillingData item = data.get(position);
        holder.textCycle.setText(item.billingCycleDesc);
        // The raw status string is shown as-is, with no code-to-style mapping.
        holder.textStatus.setText(item.status);
        holder.textPsDate.setText(item.psDate);
        holder.textOrderId.setText(item.orderId);
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is empty.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textCycle, textStatus, textPsDate, textOrderId;
        ViewHolder(View v) {
            super(v);
            textCycle = v.findViewById(R.id.textCycle);
            textStatus = v.findViewById(R.id.textStatus);
            textPsDate = v.findViewById(R.id.textPsDate);
            textOrderId = v.findViewById(R.id.textOrderId);
        }
    }
}
