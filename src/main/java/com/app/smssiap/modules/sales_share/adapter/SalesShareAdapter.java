/*
 * RecyclerView adapter that shows one row per SalesShare: its name and the cPjp, cAll and cWin
 * counts formatted by Utils.getNumber. Taps on the survey and win cells go out through Listener,
 * and the host decides what to open.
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
import com.app.smssiap.data.model.sales_share.SalesShare;
import com.app.smssiap.util.Utils;

import java.util.List;

public class SalesShareAdapter extends RecyclerView.Adapter<SalesShareAdapter.ViewHolder> {

    private Context _context;
    private final List<SalesShare> _list;
    private Listener _listener;

    public SalesShareAdapter(Context context, List<SalesShare> list, Listener listener) {
        this._context = context;
        // The list is kept by reference, not copied, so the caller must notify the adapter after
        // changing it.
        this._list = list;
        this._listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this._context).inflate(R.layout.item_list_sales_share, parent, false);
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

        private TextView _tvParam;
        private TextView _tvPjp;
        private TextView _tvSurvey;
        private TextView _tvWin;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this._tvParam = itemView.findViewById(R.id.tv_param);
            this._tvPjp = itemView.findViewById(R.id.tv_pjp);
            this._tvSurvey = itemView.findViewById(R.id.tv_survey);
            this._tvWin = itemView.findViewById(R.id.tv_win);
        }

        public void bind(SalesShare data) {
            this._tvParam.setText(data.getName());
            this._tvPjp.setText(Utils.getNumber(data.cPjp));
            this._tvSurvey.setText(Utils.getNumber(data.cAll));
            this._tvWin.setText(Utils.getNumber(data.cWin));

            // bind adds no click listeners to rows whose id is 0, so their survey and win counts
            // cannot be tapped through it.
            if (data.id != 0) {
                this._tvSurvey.setOnClickListener(view -> _listener.onSurvey(data));
                this._tvWin.setOnClickListener(view -> _listener.onWin(data));
            }
        }
    }

    public interface Listener {
        void onSurvey(SalesShare data);
        void onWin(SalesShare data);
    }
}
