/*
 * Shows a paged, filterable list of outlets for one status, taken from the "status" argument and 0
 * when it is absent. getStatus requests one page of limit rows at an offset derived from
 * currentPage, along with the current name and date filters. onSuccessResponse appends the
 * returned rows to mOutlets, which the adapter shows directly. The scroll listener asks for the
 * next page once the last row is visible; loadingMore stops a second request while a page is in
 * flight, and hasNoMore stops requests after a short page. A search from the filter dialog resets
 * paging to the first page, and tapping a row opens the detail screen for that outlet.
 */
package com.app.smssiap.modules.outletdata.outletstatus;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.Outlet;
import com.app.smssiap.modules.outletdata.OutletBaseFragment;
import com.app.smssiap.modules.outletdata.outletdetail.OutletDetailActivity;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutletStatusFragment extends OutletBaseFragment implements QueryResponseListener {

    private RecyclerView rvOutlet;
    private OutletStatusAdapter mAdapter;
    /**
     * The adapter reads this same list, so any change to it has to be followed by a
     * notifyDataSetChanged call.
     */
    private ArrayList<Outlet> mOutlets = new ArrayList<>();
    /**
     * These filters are sent with every page request; they are null until the first search, and
     * the dialog shows them as empty text.
     */
    private String mOutletName, mTgl;
    private EditText edtOutletName, edtTgl;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private Calendar calendar = Calendar.getInstance();
    private int limit = 10;
    private int currentPage = 1;
    private boolean hasNoMore = false;
    /**
     * Starts true so the scroll listener cannot request a page before the first response arrives.
     */
    private boolean loadingMore = true;
    /**
     * Stays true while the list holds only the first page of a load, so the not-found toast can
     * appear only then.
     */
    private boolean firstLoad = true;
    private int mStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_outlet_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        Bundle extra = getArguments();
        if (extra != null) {
            mStatus = extra.getInt("status");
        }
        initUI(view);
        initEvent();
        getStatus();
    }

    private void initUI(View view) {
        showWait();
        rvOutlet = view.findViewById(R.id.rv_outlet);
        mAdapter = new OutletStatusAdapter(getContext(), mOutlets, new OutletStatusAdapter.onClickListener() {
            @Override
            public void onClick(Outlet o) {
                Intent intent = new Intent(getActivity(), OutletDetailActivity.class);
                // Only the status 0 list adds the "is_process" flag for the detail screen.
                if (mStatus == 0) {
                    intent.putExtra("is_process", true);
                }
                intent.putExtra("id", o.getCustomerIdTmpSms());
                intent.putExtra("is_approve", false);
                startActivity(intent);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rvOutlet.setLayoutManager(llm);
        rvOutlet.setHasFixedSize(true);
        rvOutlet.setAdapter(mAdapter);
        rvOutlet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll ends the first-load state, so a later empty page stays silent. The
                // layout after a new search empties the list does not, as its page still loads.
                if (!loadingMore) firstLoad = false;
                if (!hasNoMore && !loadingMore) {
                    int visibleItemCount = llm.getChildCount();
                    int totalItemCount = llm.getItemCount();
                    int firstVisibleItem = llm.findFirstVisibleItemPosition();
                    // Fires once the last loaded row is on screen. For example, with the first
                    // visible row at 5, 5 rows visible and 10 loaded, 5 + 5 >= 10 asks for page 2.
                    if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                        // Set before the request so that further scroll events wait for this page
                        // instead of asking again.
                        loadingMore = true;
                        currentPage++;
                        getStatus();
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            initFilterDialog();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    private void initFilterDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.custom_dialog_outlet_filter, null);
        mBuilder.setView(mView);
        edtOutletName = mView.findViewById(R.id.edt_outlet_name);
        edtTgl = mView.findViewById(R.id.edt_tgl);
        // Pre-fills the dialog with the last search terms, so searching again without edits keeps
        // the same filters.
        edtOutletName.setText(mOutletName == null ? "" : mOutletName);
        edtTgl.setText(mTgl == null ? "" : mTgl);

        edtTgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked date reaches edtTgl, the field of the open dialog, through
                // dateSetListener.
                dateDialog();
            }
        });
        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
        Button btnSearch = mView.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search starts from an empty list and from the first page.
                firstLoad = true;
                currentPage = 1;
                loadingMore = true;
                mOutlets.clear();
                // Empties the visible list at once, so rows from the old filter are gone before
                // the new first page arrives.
                mAdapter.notifyDataSetChanged();
                mOutletName = edtOutletName.getText().toString();
                mTgl = edtTgl.getText().toString();
                getStatus();
                alertDialog.dismiss();
                showWait();
            }
        });
    }

    private void initEvent() {
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The picker gives the year, the zero-based month and the day, and storing them in
                // calendar makes the picker reopen on the last chosen date.
                calendar.set(Calendar.YEAR, i);
                calendar.set(Calendar.MONTH, i1);
                calendar.set(Calendar.DAY_OF_MONTH, i2);
                String myFormat = "yyyy-MM-dd";
                // Locale.US keeps the yyyy-MM-dd text sent as the date filter in ASCII digits,
                // whatever the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                edtTgl.setText(sdf.format(calendar.getTime()));
            }
        };
    }

    private void getStatus() {
        // Pages start at 1. With limit 10, page 1 asks from offset 0 and page 3 asks from offset
        // 20.
        int offset = (currentPage - 1) * limit;
        QueryUtil.sendOutletStatus(getContext(), mOutletName, mTgl, mStatus, limit, offset, this);
    }

    @Override
    public void onSuccessResponse(String response) {
        hideWait();
        try {
            JSONObject mObject = new JSONObject(response);
            JSONArray mArray = mObject.getJSONArray("data");
            // A page shorter than limit marks the end. For example, 7 rows returned for a limit of
            // 10 sets hasNoMore and stops further scroll requests, while exactly 10 rows leaves
            // paging open.
            if (mArray.length() < limit) {
                hasNoMore = true;
            } else {
                hasNoMore = false;
            }
            // Cleared on success, and after an error on a later page so scrolling can retry it.
            loadingMore = false;
            if (mArray != null) {
                for (int i = 0; i < mArray.length(); i++) {
                    JSONObject mObjectData = mArray.getJSONObject(i);
                    Gson gson = new Gson();
                    // Each array element is mapped to an Outlet with Gson and appended after the
                    // rows of earlier pages.
                    Outlet outlet = gson.fromJson(mObjectData.toString(), Outlet.class);
                    mOutlets.add(outlet);
                }
                mAdapter.notifyDataSetChanged();
            }
            // An empty first page of a load shows the not-found toast, while an empty later page
            // shows nothing.
            if (firstLoad && mArray.length() < 1) {
                showToast("Tidak dapat menemukan outlet", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // A missing or malformed "data" array throws before the paging flags change, so the
            // list and the flags stay as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(String code, String message) {
        hideWait();
        // Only a failed later page is undone. With currentPage at 3, it goes back to 2, so the
        // next scroll to the end asks for page 3 again.
        if (loadingMore && currentPage > 1) {
            currentPage--;
            loadingMore = false;
        }
        showAlert(code, message);
    }

    private void dateDialog() {
        // The picker opens on the date held in calendar, which is today until a date has been
        // picked.
        DatePickerDialog dpd = new DatePickerDialog(getContext(),
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }
}
