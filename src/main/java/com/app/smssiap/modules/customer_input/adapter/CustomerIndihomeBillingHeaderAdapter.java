/*
 * Shows CustomerGroupBillData rows in which each text field falls back to "-" when null. The hasil
 * FU field is green when it has text and red "-" when it is null or empty. Only the action icon is
 * clickable, and it passes the row's item to an OnActionClickListener. That listener is set after
 * construction with setOnActionClickListener. setData swaps the list and redraws every row.
 */
package com.app.smssiap.modules.customer_input.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.response.CustomerGroupBillData;

import java.util.ArrayList;
import java.util.List;

public class CustomerIndihomeBillingHeaderAdapter extends RecyclerView.Adapter<CustomerIndihomeBillingHeaderAdapter.ViewHolder> {
    private List<CustomerGroupBillData> data = new ArrayList<>();
    
    public interface OnActionClickListener {
        void onActionClick(CustomerGroupBillData item);
    }
    
    /**
     * May stay null, since the constructor does not set it.
     */
    private OnActionClickListener onActionClickListener;

    public void setOnActionClickListener(OnActionClickListener listener) {
        // The field is read when a click happens, not at bind time. Setting it after rows are
        // bound still takes effect.
        this.onActionClickListener = listener;
    }

    public CustomerIndihomeBillingHeaderAdapter(List<CustomerGroupBillData> data) {
        // Must not be null, because getItemCount and onBindViewHolder use it unguarded.
        this.data = data;
    }

    public void setData(List<CustomerGroupBillData> newData) {
        this.data = newData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer_group_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomerGroupBillData item = data.get(position);
        holder.textTransactionId.setText(item.transactionId != null ? item.transactionId : "-");
        holder.textInternetNumber.setText(item.internetNumber != null ? item.internetNumber : "-");
        holder.textSalesName.setText(item.salesName != null ? item.salesName : "-");
        holder.textWok.setText(item.wok != null ? item.wok : "-");
        holder.textBillingCycle.setText(item.billingCycleDesc != null ? item.billingCycleDesc : "-");
        // paidBillingCount can be null, so it is an object type. String.valueOf turns a count of 3
        // into "3".
        holder.textPaidBilling.setText(item.paidBillingCount != null ? String.valueOf(item.paidBillingCount) : "-");
        holder.textStatus.setText(item.status != null ? item.status : "-");
        
        // Handle Hasil FU with color
        if (item.hasilFu != null && !item.hasilFu.isEmpty()) {
            holder.textHasilFu.setText(item.hasilFu);
            // Colors are full-alpha ARGB ints. Both branches set a color so a recycled row never
            // keeps the previous row's color.
            holder.textHasilFu.setTextColor(0xFF388E3C); // Green color
        } else {
            holder.textHasilFu.setText("-");
            holder.textHasilFu.setTextColor(0xFFFF0000); // Red color
        }
        
        // Handle action button click
        holder.imageViewAction.setOnClickListener(v -> {
            // Checked at click time, so a missing listener makes the icon inert rather than
            // failing.
            if (onActionClickListener != null) {
                onActionClickListener.onActionClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the list passed in. A null list here would fail.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textTransactionId, textInternetNumber, textSalesName, textWok, 
                textBillingCycle, textPaidBilling, textStatus, textHasilFu;
        ImageView imageViewAction;
        
        ViewHolder(View v) {
            super(v);
            textTransactionId = v.findViewById(R.id.textTransactionId);
            textInternetNumber = v.findViewById(R.id.textInternetNumber);
            textSalesName = v.findViewById(R.id.textSalesName);
            textWok = v.findViewById(R.id.textWok);
            textBillingCycle = v.findViewById(R.id.textBillingCycle);
            textPaidBilling = v.findViewById(R.id.textPaidBilling);
            textStatus = v.findViewById(R.id.textStatus);
            imageViewAction = v.findViewById(R.id.imageViewAction);
            textHasilFu = v.findViewById(R.id.textHasilFu);
        }
    }
}
