/*
 * Shows outlets as rows with name, address and a "Digipos ID : " label, and reports taps on a
 * whole row to the onClickListener passed in. The constructor keeps the caller's list itself, so
 * the caller's additions show after a notify, while setDataList points the adapter at another
 * list.
 */
package com.app.smssiap.modules.sales.outlet_profile.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletProfile;

import java.util.List;

public class SearchOutletAdapter extends RecyclerView.Adapter<SearchOutletAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied; after setDataList it refers to the list passed there instead
     * of the constructor's.
     */
    private List<OutletProfile> mList;
    private onClickListener mInterface;

    public interface onClickListener {
        void onClick(OutletProfile profile);
    }

    public SearchOutletAdapter(Context ctx, List<OutletProfile> data, onClickListener onClick) {
        this.mContext = ctx;
        this.mList = data;
        this.mInterface = onClick;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textName, textAddress, textDigiposId;

        public MyViewHolder(View view) {
            super(view);
            this.textName = view.findViewById(R.id.tv_outlet_name);
            this.textDigiposId = view.findViewById(R.id.tv_digipos);
            this.textAddress = view.findViewById(R.id.tv_address);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_list_outlet, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Swaps in the given list and redraws all rows; later changes to the previous list are no
     * longer shown.
     */
    public void setDataList(List<OutletProfile> ls) {
        this.mList = ls;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OutletProfile data = this.mList.get(position);
        String digipos = "Digipos ID : " + data.getDigiposId();
        holder.textName.setText(data.getName());
        holder.textAddress.setText(data.getAddress());
        holder.textDigiposId.setText(digipos);
        // A new listener is set on each bind so a reused row reports the outlet it currently
        // shows, not one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInterface.onClick(data);
            }
        });
    }
}
