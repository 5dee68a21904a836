/*
 * Renders a list of FBShare records as RecyclerView rows, one inflated item_list_fb_share layout
 * per row. onCreateViewHolder inflates a row and caches its text views in a ViewHolder.
 * onBindViewHolder passes the position to ViewHolder.bind, which reads the record from the
 * adapter's list and fills every view. The inner ViewHolder shares the adapter's list and context,
 * and the row count always equals the list size.
 */
package com.app.smssiap.modules.fb_share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.fb_share.FBShare;
import com.app.smssiap.util.DateUtil;

import java.util.List;

public class FBShareAdapter extends RecyclerView.Adapter<FBShareAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list reference, so rows follow whatever the caller puts
     * in it; after changing it the caller has to notify the adapter for the RecyclerView to
     * redraw.
     */
    private final List<FBShare> _list;
    /**
     * Used to inflate rows and to resolve colour resources in bind.
     */
    private final Context _context;

    public FBShareAdapter(Context context, List<FBShare> list) {
        this._context = context;
        this._list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent supplies the layout params, while attachToRoot false leaves adding the
        // view to the RecyclerView, which attaches rows itself.
        View itemView = LayoutInflater.from(this._context).inflate(R.layout.item_list_fb_share, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All binding happens in the holder, which looks the record up by this position.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return _list.size();
    }

    /**
     * Declared non-static so bind can read the adapter's _list and _context directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder and reused for every row the holder is recycled for.
         */
        private final TextView _tvPeriod, _tvTsel, _tvIoh, _tvXl, _tvSmart, _tvGap, _tvWin,
                _tvTselGap, _tvIohGap, _tvXlGap, _tvSmartGap;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _tvPeriod = itemView.findViewById(R.id.tv_period);
            _tvTsel = itemView.findViewById(R.id.tv_tsel);
            _tvIoh = itemView.findViewById(R.id.tv_ioh);
            _tvXl = itemView.findViewById(R.id.tv_xl);
            _tvSmart = itemView.findViewById(R.id.tv_smart);
            _tvGap = itemView.findViewById(R.id.tv_gap);
            _tvWin = itemView.findViewById(R.id.tv_win);
            _tvTselGap = itemView.findViewById(R.id.tv_tsel_gap);
            _tvIohGap = itemView.findViewById(R.id.tv_ioh_gap);
            _tvXlGap = itemView.findViewById(R.id.tv_xl_gap);
            _tvSmartGap = itemView.findViewById(R.id.tv_smart_gap);
        }

        public void bind(int position) {
            FBShare fbShare = _list.get(position);
            // The date is passed through DateUtil.universalDateFormat and then prefixed with the
            // label.
            _tvPeriod.setText(String.format("Periode : %s", DateUtil.universalDateFormat(fbShare.date)));
            // %s prints the value's string form and %% adds a literal percent sign, so a tsel of
            // 42.5 shows as 42.5%; every share and gap field uses the same pattern.
            _tvTsel.setText(String.format("%s%%", fbShare.tsel));
            _tvIoh.setText(String.format("%s%%", fbShare.ioh));
            _tvXl.setText(String.format("%s%%", fbShare.xl));
            _tvSmart.setText(String.format("%s%%", fbShare.smart));
            _tvGap.setText(String.format("%s%%", fbShare.gap));
            _tvWin.setText(fbShare.win);
            _tvTselGap.setText(String.format("%s%%", fbShare.tselGap));
            _tvIohGap.setText(String.format("%s%%", fbShare.iohGap));
            _tvXlGap.setText(String.format("%s%%", fbShare.xlGap));
            _tvSmartGap.setText(String.format("%s%%", fbShare.smartGap));
            // Colours the winner cell for the four listed winner codes; IOH gets black text on its
            // colour while the other three get white.
            switch (fbShare.win) {
                case "TSEL":
                    _tvWin.setBackgroundResource(R.color.tsel);
                    _tvWin.setTextColor(_context.getColor(R.color.white));
                    break;
                case "XL":
                    _tvWin.setBackgroundResource(R.color.xl);
                    _tvWin.setTextColor(_context.getColor(R.color.white));
                    break;
                case "IOH":
                    _tvWin.setBackgroundResource(R.color.isat);
                    _tvWin.setTextColor(_context.getColor(R.color.black));
                    break;
                case "SMARTFREN":
                    _tvWin.setBackgroundResource(R.color.smartfren);
                    _tvWin.setTextColor(_context.getColor(R.color.white));
                    break;
            }

            // The first row gets no up or down arrows, so any arrows a later row set on the same
            // recycled holder are cleared.
            if (position > 0) {

                // A gap of zero or more counts as a rise: 0 and 1.2 get the green double-up arrow,
                // while -0.5 gets the red double-down one. The same rule is repeated for each of
                // the four gap fields.
                if (fbShare.getTselGapF() >= 0) {
                    _tvTselGap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_up,
                            0, 0, 0);
                    // The arrow is set in the left slot, so it sits at index 0 of
                    // getCompoundDrawables. It is tinted there only after the resource has been
                    // loaded into the view.
                    _tvTselGap.getCompoundDrawables()[0]
                            .setTint(_context.getColor(R.color.green));
                } else {
                    _tvTselGap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_down,
                            0, 0, 0);
                    _tvTselGap.getCompoundDrawables()[0]
                            .setTint(_context.getColor(R.color.red));
                }

                if (fbShare.getXlGapF() >= 0) {
                    _tvXlGap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_up,
                            0, 0, 0);
                    _tvXlGap.getCompoundDrawables()[0]
                            .setTint(_context.getColor(R.color.green));
                } else {
                    _tvXlGap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_down,
                            0, 0, 0);
                    _tvXlGap.getCompoundDrawables()[0]
                            .setTint(_context.getColor(R.color.red));
                }

                if (fbShare.getIohGapF() >= 0) {
                    _tvIohGap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_up,
                            0, 0, 0);
                    _tvIohGap.getCompoundDrawables()[0]
                            .setTint(_context.getColor(R.color.green));
                } else {
                    _tvIohGap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_down,
                            0, 0, 0);
                    _tvIohGap.getCompoundDrawables()[0]
                            .setTint(_context.getColor(R.color.red));
                }

                if (fbShare.getSmartGapF() >= 0) {
                    _tvSmartGap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_up,
                            0, 0, 0);
                    _tvSmartGap.getCompoundDrawables()[0]
                            .setTint(_context.getColor(R.color.green));
                } else {
                    _tvSmartGap.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_down,
                            0, 0, 0);
                    _tvSmartGap.getCompoundDrawables()[0]
                            .setTint(_context.getColor(R.color.red));
                }
            } else {
                // A resource id of 0 means no drawable, so each of the four slots is emptied.
                _tvTselGap.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                _tvXlGap.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                _tvIohGap.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                _tvSmartGap.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

    }
}
