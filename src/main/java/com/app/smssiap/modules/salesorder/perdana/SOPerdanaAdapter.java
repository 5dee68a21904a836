/*
 * A ListView adapter over a caller-owned list of ICCID strings, each row showing one string and a
 * clear icon. Removing a row edits that shared list directly, refreshes the ListView, then calls
 * onShouldCheckList so the screen can react to the changed list.
 */
package com.app.smssiap.modules.salesorder.perdana;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.smssiap.R;

import java.util.ArrayList;

/**
 * ListView rows of the listed ICCIDs; the clear icon removes its row from the caller's list and
 * asks the screen to check the list again.
 */
public class SOPerdanaAdapter extends BaseAdapter {

    public interface SOPerdanaAdapterInterface {
        void onShouldCheckList();
    }

    private SOPerdanaAdapterInterface mInterface;
    private ArrayList<String> mList;
    private Context mContext;

    public SOPerdanaAdapter(SOPerdanaAdapterInterface mInterface, ArrayList<String> list, Context context) {
        this.mInterface = mInterface;
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row above is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its text and click listener are set again below, so
        // nothing from the previous row remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.list_item_scan, parent, false);
        ((TextView) view.findViewById(R.id.tv_imei)).setText(mList.get(position));
        view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
            // Removes by the index captured in this getView; notifyDataSetChanged rebinds the
            // visible rows, so later rows get listeners with their shifted positions. Example:
            // removing index 1 of [A, B, C] leaves [A, C], and C's row is rebound with index 1.
            mList.remove(position);
            notifyDataSetChanged();
            mInterface.onShouldCheckList();
        });
        return view;
    }
}
