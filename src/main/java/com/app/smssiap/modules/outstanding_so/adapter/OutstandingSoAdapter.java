/*
 * Adapter for the outstanding SO list. It keeps its own internal list, filled through addList, and
 * each row shows the SO code, customer name, Digipos id, due date and remaining AR.
 */
package com.app.smssiap.modules.outstanding_so.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outstanding_so.OutstandingSo;

import java.util.ArrayList;
import java.util.List;

public class OutstandingSoAdapter extends RecyclerView.Adapter<OutstandingSoAdapter.ViewHolder> {

    /**
     * Owned by the adapter. Callers only add to it through addList.
     */
    private List<OutstandingSo> list = new ArrayList<>();
    private Context context;

    public OutstandingSoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the given rows and redraws the whole list. Calling it twice with the same data shows
     * every row twice.
     */
    public void addList(List<OutstandingSo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_outstanding_so, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCustomer, tvDueDate, tvSisaAr, tvSoCode, tvDigipos;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Looks the views up again on every bind, because the constructor does not store them.
         */
        public void bind(OutstandingSo data) {
            tvSoCode = itemView.findViewById(R.id.tv_so_code);
            tvCustomer = itemView.findViewById(R.id.tv_customer);
            tvDigipos = itemView.findViewById(R.id.tv_customer_digipos);
            tvDueDate = itemView.findViewById(R.id.tv_duedate);
            tvSisaAr = itemView.findViewById(R.id.tv_sisa_ar);

            tvSoCode.setText(data.getSoCode());
            tvCustomer.setText(data.getCustomerName());
            tvDigipos.setText("ID Digipos : " + data.getCustomerIdDigipos());
            tvDueDate.setText("Jatuh Tempo : " + data.getArDuedate());
            tvSisaAr.setText("Sisa AR : " + data.getSisaArStr());

        }
    }
}
