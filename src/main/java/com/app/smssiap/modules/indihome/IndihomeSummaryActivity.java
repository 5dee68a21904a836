/*
 * Shows counts for four status groups and the current and previous month fees, and opens a bottom
 * sheet listing the track IDs of a group when it is tapped. onCreate binds the views first.
 * initData then starts the requests through the view model and observes each LiveData, copying
 * list results into the activity's own lists. The tap handlers wired in initEvent read those
 * copies. A floating button opens a second sheet for submitting a new track ID, and a successful
 * submit reloads all the data.
 */
package com.app.smssiap.modules.indihome;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.indihome.IndiHomeSummary;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.indihome.adapter.BottomSheetIndiHomeSummaryAdapter;
import com.app.smssiap.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndihomeSummaryActivity extends BaseActivity {
    private TextView tvToday, tvProcess, tvSuccess, tvFailed, tvCurrMonthFee, tvLastMonthFee, tvDialogTitle;
    private FloatingActionButton fabAdd;
    private ProgressBar pbToday, pbSuccess, pbProcess, pbFailed;
    private RecyclerView rvDialogList;
    /**
     * These are local copies filled by the observers. The tap handlers read them, so a group
     * cannot be opened while its list is empty or its request has failed.
     */
    public List<IndiHomeSummary> processList = new ArrayList<>();
    public List<IndiHomeSummary> successList = new ArrayList<>();
    public List<IndiHomeSummary> failedList = new ArrayList<>();
    public List<IndiHomeSummary> todayList = new ArrayList<>();
    private BottomSheetIndiHomeSummaryAdapter bottomSheetAdapter;
    /**
     * One sheet is reused for all four groups; only its title and its adapter data change per tap.
     */
    private BottomSheetDialog dialogList;
    private LinearLayout llToday, llProcess, llSuccess, llFailed;
    private IndiHomeSummaryViewModel viewModel;
    private ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indihome_summary);
        // initView must run before initData, because the observers and the sheet's recycler use
        // the views bound there.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvToday = findViewById(R.id.tv_today);
        tvProcess = findViewById(R.id.tv_process);
        tvSuccess = findViewById(R.id.tv_success);
        tvFailed = findViewById(R.id.tv_failed);
        tvLastMonthFee = findViewById(R.id.tv_last_month_fee);
        tvCurrMonthFee = findViewById(R.id.tv_curr_month_fee);
        fabAdd = findViewById(R.id.fab_add);
        pbToday = findViewById(R.id.pb_today);
        pbSuccess = findViewById(R.id.pb_success);
        pbProcess = findViewById(R.id.pb_process);
        pbFailed = findViewById(R.id.pb_failed);
        dialogList = new BottomSheetDialog(this);
        // The sheet's content is set once here so that rvDialogList and tvDialogTitle can be
        // looked up from it.
        dialogList.setContentView(R.layout.bottom_sheet_indihome_summary);
        rvDialogList = dialogList.findViewById(R.id.rv_dialog_list);
        tvDialogTitle = dialogList.findViewById(R.id.tv_dialog_title);
        llToday = findViewById(R.id.ll_today);
        llProcess = findViewById(R.id.ll_process);
        llSuccess = findViewById(R.id.ll_success);
        llFailed = findViewById(R.id.ll_failed);
    }

    private void initData() {
        apiManager = new ApiManager(this);
        viewModel = new ViewModelProvider(this).get(IndiHomeSummaryViewModel.class);
        // getData runs on every onCreate, so a recreated activity requests the data again even if
        // the view model already holds values.
        viewModel.getData(apiManager);
        // The observers are registered after the requests start, but LiveData hands its latest
        // value to a new observer, so no result is lost.
        viewModel.todayList.observe(this, indiHomeSummaryList -> {
            // The progress bar hides on any result, including null; on null the count keeps its
            // previous text.
            pbToday.setVisibility(View.GONE);
            tvToday.setVisibility(View.VISIBLE);
            if (indiHomeSummaryList != null){
                tvToday.setText(String.valueOf(indiHomeSummaryList.size()));
                // The result is copied into the activity's own list rather than keeping the
                // received reference, so the click handlers and the sheet adapter read that list.
                todayList.clear();
                todayList.addAll(indiHomeSummaryList);
            }
        });

        viewModel.processList.observe(this, indiHomeSummaryList -> {
            pbProcess.setVisibility(View.GONE);
            tvProcess.setVisibility(View.VISIBLE);
            if (indiHomeSummaryList != null){
                tvProcess.setText(String.valueOf(indiHomeSummaryList.size()));
                processList.clear();
                processList.addAll(indiHomeSummaryList);
            }
        });

        viewModel.successList.observe(this, indiHomeSummaryList -> {
            pbSuccess.setVisibility(View.GONE);
            tvSuccess.setVisibility(View.VISIBLE);
            if (indiHomeSummaryList != null){
                tvSuccess.setText(String.valueOf(indiHomeSummaryList.size()));
                successList.clear();
                successList.addAll(indiHomeSummaryList);
            }
        });


        viewModel.failedList.observe(this, indiHomeSummaryList -> {
            pbFailed.setVisibility(View.GONE);
            tvFailed.setVisibility(View.VISIBLE);
            if (indiHomeSummaryList != null){
                tvFailed.setText(String.valueOf(indiHomeSummaryList.size()));
                failedList.clear();
                failedList.addAll(indiHomeSummaryList);
            }
        });

        bottomSheetAdapter = new BottomSheetIndiHomeSummaryAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDialogList.setLayoutManager(linearLayoutManager);
        rvDialogList.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        rvDialogList.setAdapter(bottomSheetAdapter);
        // Both fees start at 0, so these observers fire first with 0 and again when the fee
        // response arrives.
        viewModel.currentMonthFee.observe(this, integer -> tvCurrMonthFee.setText(Utils.getNumber(integer.toString())));
        viewModel.lastMonthFee.observe(this, integer -> tvLastMonthFee.setText(Utils.getNumber(integer.toString())));
    }

    private void initEvent() {
        llSuccess.setOnClickListener(view -> {
            // A group that is empty, or whose request failed, opens nothing.
            if (successList.size() > 0) {
                showDialogList("Total PS Bulan Ini", successList);
            }
        });

        llFailed.setOnClickListener(view -> {
            if (failedList.size() > 0) {
                showDialogList("Gagal PS", failedList);
            }
        });

        llProcess.setOnClickListener(view -> {
            if (processList.size() > 0) {
                showDialogList("Antrian PS", processList);
            }
        });

        llToday.setOnClickListener(view -> {
            if (todayList.size() > 0) {
                showDialogList("Registrasi Hari Ini", todayList);
            }
        });

        fabAdd.setOnClickListener(view -> {
            showBottomSheetAdd();
        });
    }

    /**
     * The adapter receives the activity's own list, not a copy, and redraws every row.
     */
    private void showDialogList(String title, List<IndiHomeSummary> list) {
        tvDialogTitle.setText(title);
        bottomSheetAdapter.setIndiHomeList(list);
        dialogList.show();
    }

    private void showBottomSheetAdd() {
        // A fresh sheet is built on every tap, so text entered earlier is not kept.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.bottom_sheet_indihome_create);
        TextInputEditText editText = dialog.findViewById(R.id.et_track_id);
        Button addButton = dialog.findViewById(R.id.btn_add);
        dialog.show();
        addButton.setOnClickListener(view -> {
            // The input is trimmed, so an entry of only spaces is ignored and no request is sent.
            String trackId = editText.getText().toString().trim();
            if (trackId.length() > 0) {
                submitTrackId(trackId, dialog);
            }
        });
    }

    private void submitTrackId(String text, BottomSheetDialog dialog) {
        // Both callback paths call hideWait before alerting, which pairs them with this showWait.
        showWait();
        apiManager.createTrackId(text, new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, Response<BaseResponse> response) {
                hideWait();
                // There are three outcomes: a missing body gives a generic failure; a success
                // confirms, refreshes and closes; any other body shows the server's error message.
                if (response.body() == null) {
                    showAlert("Gagal", "Track ID gagal ditambah");
                } else if (response.body().isSuccess()) {
                    showAlert("Berhasil", "Track ID berhasil ditambah");
                    // The refresh reruns all five requests, and the existing observers update the
                    // counts.
                    viewModel.getData(apiManager);
                    // On failure the add sheet stays open, so the entered ID can be corrected and
                    // sent again.
                    dialog.dismiss();
                } else {
                    showAlert("Gagal", response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideWait();
                showAlert("Gagal", "Track ID gagal ditambah");
            }
        });
    }


}
