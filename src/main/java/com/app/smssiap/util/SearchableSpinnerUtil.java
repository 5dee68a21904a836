/*
 * Builds a dialog holding a search field, a title and a list, sized to 90% of the screen, and
 * passes search typing and item picks to the listener given to the constructor. The class never
 * filters anything itself: onFiltered gets the raw text, and the listener can swap the items with
 * setList or change the bound list and call notifySpinner. The constructor runs initDialog before
 * initEvent, and showDialog sets the title and opens the dialog.
 */
package com.app.smssiap.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.smssiap.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class SearchableSpinnerUtil<T> {
    private FilteredList listener;
    private TextInputEditText editText;
    private ListView listView;
    private Context context;
    private TextView textView;
    private ImageView imageView;
    private Dialog dialog;
    private TextInputLayout textInputLayout;

    /**
     * Raw adapter over the current list; setList replaces it, so it and the ListView always point
     * at the same list.
     */
    private ArrayAdapter adapter;
    private List<T> list;

    public interface FilteredList {
        void onFiltered(CharSequence text);

        void onSelected(Object data);
    }

    public SearchableSpinnerUtil(Context context, List<T> list, FilteredList listener) {
        this.context = context;
        this.listener = listener;
        this.list = list;
        // Must run before initEvent, which adds listeners to the views looked up here; in the
        // other order those fields are still null.
        initDialog();
        initEvent();
    }

    public void hideSearch() {
        textInputLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the list and the adapter together, so a click's position indexes the same list the
     * ListView shows.
     */
    public void setList(List<T> list) {
        this.list = list;
        adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);
    }

    /**
     * Only refreshes the current adapter, for when the caller changes the bound list in place.
     */
    public void notifySpinner() {
        adapter.notifyDataSetChanged();
    }

    private void initDialog() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_searchable_spinner);
        editText =  dialog.findViewById(R.id.et_search);
        listView =  dialog.findViewById(R.id.lv_data);
        textView =  dialog.findViewById(R.id.tv_title);
        imageView = dialog.findViewById(R.id.iv_clear);
        textInputLayout = dialog.findViewById(R.id.tl_search);
        // For example, a 1080 x 2400 px screen gives a 972 x 2160 px dialog.
        int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.90);
        int height = (int)(context.getResources().getDisplayMetrics().heightPixels*0.90);
        dialog.getWindow().setLayout(width, height);

        adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);
    }

    private void initEvent() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the clear done after a pick, which sends empty
                // text.
                listener.onFiltered(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is used on `list` directly, which matches the rows only while the
                // adapter is bound to that same list.
                T data = list.get(position);
                listener.onSelected(data);
                // Clearing happens after onSelected, so the listener gets the pick first and then
                // onFiltered with empty text.
                editText.setText("");
                dialog.dismiss();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without clearing the search field, so the old query is still there when
                // the dialog reopens.
                dialog.dismiss();
            }
        });
    }

    public void showDialog(String title) {
        textView.setText(title);
        // The title is updated even when the dialog is already open; only show is skipped.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
