/*
 * Shows a list of strings as rows from item_list_serial_number and reports a tapped row back by
 * its position through the Selected callback. onCreateViewHolder inflates a row, onBindViewHolder
 * takes the string at the position, and ViewHolder.bind sets the text and attaches the click
 * listener. The constructor keeps the list reference it is given, and getItemCount reads its size.
 */
package com.app.smssiap.modules.salesorder.byu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;

import java.util.List;

public class SOByuAdapter extends RecyclerView.Adapter<SOByuAdapter.ViewHolder> {

    private Context context;
    private List<String> stringList;
    private Selected listener;

    public SOByuAdapter(Context context, List<String> stringList, Selected listener){
        this.context = context;
        this.stringList = stringList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_list_serial_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String strings = stringList.get(position);
        // The position is captured when the row is bound, so the index handed to the listener
        // matches the list only if the adapter rebinds after each change to it.
        holder.bind(strings, position);
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvSn;
        private ImageView ivClear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivClear = itemView.findViewById(R.id.iv_clear);
            tvSn = itemView.findViewById(R.id.tv_sn);
        }

        public void bind(String s, int position){
            tvSn.setText(s);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the index is passed on; the caller looks up the string in its own list.
                    listener.OnClick(position);
                }
            });
        }
    }

   /**
    * The callback receives the row index that was bound, not the string itself.
    */
   public interface Selected{
        void OnClick(int position);
    }
}
