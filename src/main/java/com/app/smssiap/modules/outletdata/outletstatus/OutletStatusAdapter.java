/*
 * Binds a list of Outlet objects to rows of the list_outlet_approval layout and reports taps on
 * those rows. The adapter keeps the list it is given rather than a copy. The owner therefore
 * changes that list and calls notifyDataSetChanged to refresh the rows, and getItemCount and
 * onBindViewHolder both read the list at call time. Each tap hands the row's Outlet to the
 * onClickListener passed to the constructor.
 */
package com.app.smssiap.modules.outletdata.outletstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.Outlet;

import java.util.List;

public class OutletStatusAdapter extends RecyclerView.Adapter<OutletStatusAdapter.ViewHolder> {

    private Context mContext;
    private List<Outlet> outletList;
    private onClickListener onClickListener;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_outlet_approval,viewGroup,false);
        return new ViewHolder(view);
    }

    public OutletStatusAdapter(Context context, List<Outlet> outlets, onClickListener listener){
        mContext=context;
        outletList=outlets;
        onClickListener =listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Outlet outlet = outletList.get(position);
        holder.tvDate.setText(outlet.getCustomerTanggalDaftar());
        holder.tvOutlet.setText(outlet.getCustomerName());
        holder.tvStatus.setText(outlet.getStatusInfo());
        holder.tvType.setText(outlet.getTypeInfo());
        holder.tvAddress.setText(outlet.getCustomerAddrase());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the Outlet read at bind time, so a recycled row reports
                // the outlet it was most recently bound to.
                onClickListener.onClick(outlet);
            }
        });
    }

    @Override
    public int getItemCount() {
        return outletList.size();
    }

    public interface onClickListener{
        void onClick(Outlet o);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are looked up once per holder, so binding only has to set text.
         */
        TextView tvDate, tvOutlet, tvStatus, tvType, tvAddress;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate=itemView.findViewById(R.id.tv_date);
            tvOutlet=itemView.findViewById(R.id.tv_outlet_name);
            tvStatus=itemView.findViewById(R.id.tv_status);
            tvType=itemView.findViewById(R.id.tv_type);
            tvAddress=itemView.findViewById(R.id.tv_outlet_address);
        }
    }
}
