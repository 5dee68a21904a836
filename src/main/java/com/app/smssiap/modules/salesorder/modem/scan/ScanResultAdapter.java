/*
 * Lists scanned strings, one per row, each with a clear icon. The owner hands over the list with
 * setList and is told through OnClick.OnDelete which index was tapped. Removing the entry and
 * calling setList again are left to the owner.
 */
package com.app.smssiap.modules.salesorder.modem.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;

import java.util.ArrayList;

public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ViewHolder> {

    public interface OnClick {
        void OnDelete(int position);
    }

    private ArrayList<String> mList = new ArrayList<>();
    private Context mContext;
    private OnClick mListener;

    public ScanResultAdapter(Context mContext, OnClick mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_scan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each string is shown exactly as stored in the tv_imei field, and a tap on the clear icon
        // reports this row's index to the owner.
        holder.tvImei.setText(mList.get(position));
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
     * Stores the given list itself and redraws all rows; an empty list gives zero rows, because
     * getItemCount reads its size.
     */
    public void setList(ArrayList<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvImei;
        private ImageView ivClear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvImei = itemView.findViewById(R.id.tv_imei);
            ivClear = itemView.findViewById(R.id.iv_clear);
        }
    }
}
