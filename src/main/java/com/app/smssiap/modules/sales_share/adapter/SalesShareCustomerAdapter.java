/*
 * RecyclerView adapter listing SalesShareCustomer rows. Each row shows the customer name plus
 * seven share values, one per operator column, each formatted by Utils.getDecimalFormat. A tap
 * anywhere on a row reports that row's data through Listener.
 */
package com.app.smssiap.modules.sales_share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.sales_share.SalesShareCustomer;
import com.app.smssiap.util.Utils;

import java.util.List;

public class SalesShareCustomerAdapter extends RecyclerView.Adapter<SalesShareCustomerAdapter.ViewHolder> {

    private final Context _context;
    /**
     * The list is held by reference, and nothing here changes it or calls notify, so the adapter
     * shows whatever the caller passed at construction.
     */
    private final List<SalesShareCustomer> _list;
    private Listener _listener;

    public SalesShareCustomerAdapter(Context context, List<SalesShareCustomer> list, Listener listener) {
        this._context = context;
        this._list = list;
        _listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this._context).inflate(R.layout.item_list_sales_share_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(this._list.get(position));
    }

    @Override
    public int getItemCount() {
        return this._list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView _tvName;
        private final TextView _tvTsel;
        private final TextView _tvIsat;
        private final TextView _tvXl;
        private final TextView _tvByu;
        private final TextView _tvSmartfren;
        private final TextView _tvAxis;
        private final TextView _tvTri;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this._tvName = itemView.findViewById(R.id.tv_name);
            this._tvTsel = itemView.findViewById(R.id.tv_tsel);
            this._tvIsat = itemView.findViewById(R.id.tv_isat);
            this._tvXl = itemView.findViewById(R.id.tv_xl);
            this._tvByu = itemView.findViewById(R.id.tv_byu);
            this._tvSmartfren = itemView.findViewById(R.id.tv_smartfren);
            this._tvAxis = itemView.findViewById(R.id.tv_axis);
            this._tvTri = itemView.findViewById(R.id.tv_tri);
        }

        /**
         * Each share value is turned into text with String.valueOf before Utils.getDecimalFormat,
         * so the formatter receives the field's default Java text form. The field-to-view pairing
         * must match the ids looked up in the constructor.
         */
        public void bind(SalesShareCustomer data) {
            this._tvName.setText(data.name);
            this._tvTsel.setText(Utils.getDecimalFormat(String.valueOf(data.tselShare)));
            this._tvIsat.setText(Utils.getDecimalFormat(String.valueOf(data.isatShare)));
            this._tvXl.setText(Utils.getDecimalFormat(String.valueOf(data.xlShare)));
            this._tvByu.setText(Utils.getDecimalFormat(String.valueOf(data.byuShare)));
            this._tvSmartfren.setText(Utils.getDecimalFormat(String.valueOf(data.smartfrenShare)));
            this._tvAxis.setText(Utils.getDecimalFormat(String.valueOf(data.axisShare)));
            this._tvTri.setText(Utils.getDecimalFormat(String.valueOf(data.triShare)));

            // The listener is set on every bind and replaces the one left from the holder's
            // earlier data, so a tap on a recycled row reports the customer now shown.
            this.itemView.setOnClickListener(v -> _listener.onClick(data));
        }
    }

    public interface Listener {
        void onClick(SalesShareCustomer data);
    }
}
