/*
 * Displays scanned modem records in a RecyclerView, one row per ItemIccid, and gives each row a
 * delete icon. The owner supplies the list through setList and receives delete taps through
 * OnClick with the row's position. The adapter itself never removes anything, so the owner has to
 * change the list and call setList again before a row disappears. Rows whose status is not the
 * string "true" get a tinted background, and the rest stay white.
 */
package com.app.smssiap.modules.salesorder.modem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemIccid;
import com.app.smssiap.util.Utils;

import java.util.ArrayList;

public class SOModemScannedAdapter extends RecyclerView.Adapter<SOModemScannedAdapter.ViewHolder> {

    /**
     * Callback for a row's clear icon; position is an index into the list last passed to setList.
     */
    public interface OnClick {
        void OnDelete(int position);
    }

    private ArrayList<ItemIccid> mList = new ArrayList<>();
    private Context mContext;
    private OnClick mListener;

    public SOModemScannedAdapter(Context context, OnClick listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Keeps the caller's list reference and rebinds every row, so later changes made to that same
     * list appear only after another notify call.
     */
    public void setList(ArrayList<ItemIccid> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_scanned_modem, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemIccid item = mList.get(position);
        // Only the exact string "true" counts as a normal row; any other status, for example
        // "false", is drawn with the tinted background.
        if (!item.getStatus().equals("true")) {
            holder.clMain.setBackgroundColor(mContext.getColor(R.color.colorPrimaryDark40));
        } else {
            holder.clMain.setBackgroundColor(mContext.getColor(R.color.white));
        }

        holder.tvImei.setText(item.getSn_no());
        // Two prices are shown per row: the minimum comes from item_price and the current price
        // from newPrice, and both go through the same rupiah formatter.
        holder.tvMinPrice.setText("Minimun : " + Utils.getRupiahStr(item.getItem_price()));
        holder.tvItem.setText(item.getItem_alias());
        holder.tvMsisdn.setText(item.getSn_msisdn() + ", " + item.getSn_warehouse_name());
        holder.tvPrice.setText("Harga : " + Utils.getRupiahStr(item.getNewPrice()));

        // The position handed to OnDelete is the one this row had when it was bound.
        holder.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets text and colours.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivClear;
        private TextView tvImei;
        private TextView tvItem;
        private TextView tvMsisdn;
        private TextView tvPrice;
        private TextView tvMinPrice;
        private ConstraintLayout clMain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            clMain = itemView.findViewById(R.id.cl_main);
            tvImei = itemView.findViewById(R.id.tv_imei);
            tvItem = itemView.findViewById(R.id.tv_item);
            tvMsisdn = itemView.findViewById(R.id.tv_msisdn);
            tvMinPrice = itemView.findViewById(R.id.tv_min_price);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivClear = itemView.findViewById(R.id.iv_clear);
        }
    }
}
