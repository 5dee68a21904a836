/*
 * Shows a ranked list of Indihome points for a chosen WOK and one of three monthly periods, plus
 * the signed-in user's own rank when the user's login level is 1. onCreate asks for the WOK list,
 * builds the views, attaches the ViewModel observers, wires the filter bar and both pickers, and
 * sets the current month as the default period. Picker selections only update the shared fields
 * _wilayah, _startDate and _endDate. Nothing is requested until the filter's search action calls
 * _getData, which sends one ranking request and, for level-1 users, a personal-rank request. The
 * observers sort the results and switch between the list and the no-data text.
 */
package com.app.smssiap.modules.performance.point;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.point.IndihomePointRank;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.response.Wok;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.performance.point.adapter.RankPointIndihomeAdapter;
import com.app.smssiap.modules.performance.point.viewmodel.RankPointIndihomeViewModel;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.filter.FilterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankPointActivityIndihome extends BaseActivity {

    private RankPointIndihomeAdapter _adapter;
    private RecyclerView _rvList;
    
    private View _layoutFilter;
    private FilterUtil _filterUtil;
    
    // WOK Filter
    private SearchableSpinnerUtil _wokSpinner;
    /**
     * The WOK picker is built from this same list object, and the getWok callback clears and
     * refills it in place; its first entry "SEMUA WOK" stands for no region filter.
     */
    private List<String> _wokList = new ArrayList<>();
    
    // Date Range Filter
    private SearchableSpinnerUtil _dateRangeSpinner;
    /**
     * These labels must match the switch cases in _handleDateRangeSelection exactly, or picking
     * one leaves the dates unchanged.
     */
    private List<String> _dateRangeList = new ArrayList<>();
    
    // Filter Variables
    private String _wilayah = null; // null untuk semua WOK
    /**
     * Records the last period label picked; the request itself uses only _startDate and _endDate.
     */
    private String _selectedDateRange = "Bulan ini";
    /**
     * Both dates hold yyyy-MM-dd strings and stay null until _setDefaultDateRange runs at the end
     * of onCreate.
     */
    private String _startDate = null;
    private String _endDate = null;

    private ApiManager _apiManager;
    private RankPointIndihomeViewModel _viewModel;
    private AuthPref _authPref;

    private TextView _tvNoData;
    private TextView _tvMyRank; // TextView untuk menampilkan ranking sendiri

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_point_indihome);
        _apiManager = new ApiManager(this);
        _authPref = new AuthPref(this);
        
        // This runs before _initView and _initEvent create the picker and the filter bar, so its
        // callback checks both for null before touching them.
        fetchWokListFromBackend();
        _initView();
        _initData();
        _initEvent();
        // The period label still reads "Pilih Periode" after this, yet a search without choosing a
        // period already uses the whole current month.
        _setDefaultDateRange();
        // Loading pertama kali tidak menggunakan _getData
    }

    

    /**
     * Resets the fixed period labels, then asks the backend for WOKs asynchronously. Each outcome
     * (a good response, a rejected response or a network failure) leaves the list starting with
     * "SEMUA WOK" and pushes it to the picker and the filter label.
     */
    private void fetchWokListFromBackend() {
        _wokList.clear();
        
        // Hardcode date range options
        _dateRangeList.clear();
        _dateRangeList.addAll(Arrays.asList(
            "Bulan ini",
            "1 bulan kemarin", 
            "2 bulan kemarin"
        ));
        
        _apiManager.getWok(new Callback<BaseResponse<List<Wok>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Wok>>> call, Response<BaseResponse<List<Wok>>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<Wok> wokObjectList = response.body().getData();
                    // Konversi ke List<String> untuk SearchableSpinnerUtil
                    _wokList.clear();
                    _wokList.add("SEMUA WOK"); // Tambah opsi SEMUA WOK di posisi pertama
                    for (Wok wok : wokObjectList) {
                        // Entries with id 0 or named "ALL WOK" in any case are skipped, so the
                        // single all-regions choice stays the local "SEMUA WOK". For example,
                        // {0,"X"}, {3,"all wok"} and {5,"A"} give ["SEMUA WOK","A"].
                        if (wok.id != 0 && !"ALL WOK".equalsIgnoreCase(wok.wok)) {
                            _wokList.add(wok.wok);
                        }
                    }
                    if (_wokSpinner != null) {
                        _wokSpinner.setList(_wokList);
                    }
                    if (_filterUtil != null) {
                        // The list always holds "SEMUA WOK" at index 0 here, so the label becomes
                        // "SEMUA WOK". That matches _wilayah still being null, and it replaces the
                        // "Pilih WOK" text if the response arrives after _initEvent.
                        _filterUtil.setClusterText(_wokList.isEmpty() ? "SEMUA WOK" : _wokList.get(0));
                    }
                } else {
                    _wokList.clear();
                    _wokList.add("SEMUA WOK");
                    if (_wokSpinner != null) {
                        _wokSpinner.setList(_wokList);
                    }
                    if (_filterUtil != null) {
                        _filterUtil.setClusterText(_wokList.isEmpty() ? "SEMUA WOK" : _wokList.get(0));
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<List<Wok>>> call, Throwable t) {
                // On a network failure the picker falls back to the single all-WOK choice, so the
                // user can still search without a region filter.
                Log.e("RankPointIndihome", "getWok onFailure: " + t.getMessage());
                _wokList.clear();
                _wokList.add("SEMUA WOK");
                if (_wokSpinner != null) {
                    _wokSpinner.setList(_wokList);
                }
                if (_filterUtil != null) {
                    _filterUtil.setClusterText(_wokList.isEmpty() ? "SEMUA WOK" : _wokList.get(0));
                }
            }
        });
    }

    private void _initView() {
        getSupportActionBar().setSubtitle("Rank Point Indihome");
        _rvList = findViewById(R.id.rv_list);
        _tvNoData = findViewById(R.id.tv_no_data);
        _tvMyRank = findViewById(R.id.tv_my_rank);
        _layoutFilter = findViewById(R.id.layout_filter);
        
        _rvList.setLayoutManager(new LinearLayoutManager(this));
        _rvList.setHasFixedSize(false);
        // The adapter starts empty and is filled only by the ranking observer in _initData.
        _adapter = new RankPointIndihomeAdapter(this, new ArrayList<>());
        _rvList.setAdapter(_adapter);
        _rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


    }

    // TOP entries first, then BOTTOM entries; other positions are dropped
    private List<IndihomePointRank> sortRankPointList(List<IndihomePointRank> list) {
        // Matching is case-insensitive, and a null or other posisi value matches neither branch.
        // Collections.sort is stable, so equal rankings keep their input order. For example,
        // [BOTTOM 2, TOP 3, MID 1, TOP 1] becomes [TOP 1, TOP 3, BOTTOM 2].
        List<IndihomePointRank> top = new ArrayList<>();
        List<IndihomePointRank> bottom = new ArrayList<>();
        for (IndihomePointRank item : list) {
            if ("TOP".equalsIgnoreCase(item.posisi)) {
                top.add(item);
            } else if ("BOTTOM".equalsIgnoreCase(item.posisi)) {
                bottom.add(item);
            }
        }
        // Sort TOP ascending by ranking
        Collections.sort(top, (a, b) -> Integer.compare(a.ranking, b.ranking));
        // Sort BOTTOM ascending by ranking
        Collections.sort(bottom, (a, b) -> Integer.compare(a.ranking, b.ranking));
        List<IndihomePointRank> sorted = new ArrayList<>();
        sorted.addAll(top);
        sorted.addAll(bottom);
        return sorted;
    }

    private void _initData() {
        _apiManager = new ApiManager(this);
        // The ViewModel is scoped to this activity, and each observer below is bound to its
        // lifecycle, so updates are delivered only while the activity is at least started.
        _viewModel = new ViewModelProvider(this).get(RankPointIndihomeViewModel.class);
        
        // observe loading state
        _viewModel.isLoading.observe(this, isLoading -> {
            // The ViewModel's loading flag drives the shared wait indicator from BaseActivity.
            if (isLoading) {
                showWait();
            } else {
                hideWait();
            }
        });
        
        // observe live data for Indihome points
        _viewModel.indihomePointRankLiveData.observe(this, indihomePointRanks -> {
            Log.d("RankPointIndihome", "LiveData response: " + (indihomePointRanks != null ? indihomePointRanks.toString() : "null"));
            // A null or empty result hides the list and shows the no-data text; the adapter keeps
            // its earlier rows but they are not visible.
            if (indihomePointRanks != null && !indihomePointRanks.isEmpty()) {
                List<IndihomePointRank> sorted = sortRankPointList(indihomePointRanks);
                _adapter.updateData(sorted);
                _rvList.setVisibility(View.VISIBLE);
                _tvNoData.setVisibility(View.GONE);
            } else {
                _rvList.setVisibility(View.GONE);
                _tvNoData.setVisibility(View.VISIBLE);
            }
        });

        // Observer untuk myRankLiveData
        _viewModel.myRankLiveData.observe(this, myRank -> {
            // Hanya untuk user login_level 1
            int loginLevel = _authPref != null ? _authPref.getLevel() : 0;
            // The region and period text is read from the fields when the result arrives, not when
            // it was requested. If the user changes a filter before the response lands, the
            // sentence shows the new filter next to the old rank.
            if (loginLevel == 1) {
                String wilayahText = (_wilayah == null || _wilayah.isEmpty() || "SEMUA WOK".equals(_wilayah)) ? "semua WOK" : _wilayah;
                String periodeText = (_startDate != null && _endDate != null) ? (_startDate + " s/d " + _endDate) : "periode ini";
                // A null rank is shown as "-", the same placeholder _getData shows while the
                // request is pending.
                String rankText = myRank != null ? String.valueOf(myRank) : "-";
                setMyRankTextStyled(wilayahText, periodeText, rankText);
                _tvMyRank.setVisibility(View.VISIBLE);
            } else {
                _tvMyRank.setVisibility(View.GONE);
            }
        });
    }



    private void _initEvent() {
        // Only three callbacks act here: the cluster slot opens the WOK picker, the Tdc slot opens
        // the period picker, and search runs _getData.
        _filterUtil = new FilterUtil(_layoutFilter, new FilterUtil.FilterListener() {
            @Override
            public void OnSales() {
                // Not used in this activity
            }

            @Override
            public void OnItem() {
                // Not used in this activity
            }

            @Override
            public void OnCluster() {
                _wokSpinner.showDialog("Pilih WOK");
            }

            @Override
            public void OnTdc() {
                _dateRangeSpinner.showDialog("Pilih Periode");
            }

            @Override
            public void OnDate() {
                // Not used in this activity
            }

            @Override
            public void OnSearch() {
                _getData();
            }

            @Override
            public void OnSalesType() {
                // Not used in this activity
            }
        });

        _filterUtil.showClusterTdcSalesItem();
        // The sales, item and date slots are hidden, which leaves only the WOK and period slots
        // visible.
        _filterUtil.tvSales.setVisibility(View.GONE);
        _filterUtil.tvItem.setVisibility(View.GONE);
        _filterUtil.tvDate.setVisibility(View.GONE);
        _filterUtil.setClusterText("Pilih WOK");
        _filterUtil.setTdcText("Pilih Periode");
        
        // WOK Spinner
        _wokSpinner = new SearchableSpinnerUtil<>(this, _wokList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence filteredString) {
                // Not needed
            }

            @Override
            public void onSelected(Object item) {
                String selectedWok = item.toString();
                // Choosing "SEMUA WOK" stores null, which _getData and the rank text both read as
                // no region filter.
                _wilayah = selectedWok.equals("SEMUA WOK") ? null : selectedWok;
                _filterUtil.setClusterText(selectedWok);
            }
        });
        
        // Date Range Spinner
        _dateRangeSpinner = new SearchableSpinnerUtil<>(this, _dateRangeList, new SearchableSpinnerUtil.FilteredList() {
            @Override
            public void onFiltered(CharSequence filteredString) {
                // Not needed
            }

            @Override
            public void onSelected(Object item) {
                String selectedRange = item.toString();
                _selectedDateRange = selectedRange;
                // Picking a period recomputes the dates at once, but no data is fetched until
                // search is pressed.
                _handleDateRangeSelection(selectedRange);
                _filterUtil.setTdcText(selectedRange);
            }
        });
    }
    
    /**
     * Uses the same rule as the "Bulan ini" case of _handleDateRangeSelection, applied without a
     * label.
     */
    private void _setDefaultDateRange() {
        // Set default date range (bulan ini)
        Calendar calendar = Calendar.getInstance();
        // Digits are not pattern letters in SimpleDateFormat, so "01" is copied literally and the
        // start is always the first day of the calendar's month.
        _startDate = new SimpleDateFormat("yyyy-MM-01").format(calendar.getTime());
        
        // getActualMaximum gives the month's true length, so in a 30-day month the end is day 30
        // and in a leap-year February it is day 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        _endDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
    
    /**
     * Each case moves a fresh calendar back 0, 1 or 2 months, then takes that month's first and
     * last day. A label not listed matches no case and leaves the previous dates in place.
     */
    private void _handleDateRangeSelection(String selectedRange) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        
        switch (selectedRange) {
            case "Bulan ini":
                _startDate = new SimpleDateFormat("yyyy-MM-01").format(calendar.getTime());
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                _endDate = dateFormat.format(calendar.getTime());
                break;
                
            case "1 bulan kemarin":
                // Calendar clamps the day when the earlier month is shorter; on the 31st, going
                // back to a 30-day month lands on day 30. That day is never used, because the
                // start is fixed at 01 and the end is reset to the month's maximum.
                calendar.add(Calendar.MONTH, -1);
                _startDate = new SimpleDateFormat("yyyy-MM-01").format(calendar.getTime());
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                _endDate = dateFormat.format(calendar.getTime());
                break;
                
            case "2 bulan kemarin":
                calendar.add(Calendar.MONTH, -2);
                _startDate = new SimpleDateFormat("yyyy-MM-01").format(calendar.getTime());
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                _endDate = dateFormat.format(calendar.getTime());
                break;
        }
    }

    /**
     * The end date is sent only together with the start date. A specific WOK sends "wilayah"
     * through the single-host call with the ApiManager; no WOK or "SEMUA WOK" sends the body
     * without "wilayah" to the multi-host call, which takes only the body.
     */
    private void _getData() {
        try {
            // Build request body sesuai API
            JSONObject body = new JSONObject();
            
            // Add required date parameters
            if (_startDate != null && !_startDate.isEmpty()) {
                body.put("start_date", _startDate);
                body.put("end_date", _endDate);
            }
            
            // Logic untuk single-host vs multi-host
            if (_wilayah != null && !_wilayah.isEmpty() && !_wilayah.equals("SEMUA WOK")) {
                // SINGLE HOST: WOK tertentu dipilih
                body.put("wilayah", _wilayah);
                Log.d("RankPointIndihome", "Single Host Request - WOK: " + _wilayah + ", Body: " + body.toString());
                RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
                // Results from either call arrive through indihomePointRankLiveData and are
                // handled by the observer in _initData.
                _viewModel.getIndihomePointRank(_apiManager, requestBody);
            } else {
                // MULTI HOST: SEMUA WOK dipilih
                Log.d("RankPointIndihome", "Multi-Host Request - SEMUA WOK, Body: " + body.toString());
                RequestBody requestBody = RequestBody.create(body.toString(), MediaType.parse("application/json"));
                _viewModel.getIndihomePointRankMultiHost(requestBody);
            }
            
            // Personal Rank (tetap single host dengan sales_code)
            int loginLevel = _authPref != null ? _authPref.getLevel() : 0;
            // Only level-1 users get a personal rank. Before the response arrives, the text shows
            // "-" for the current filter, and the myRankLiveData observer replaces it later.
            if (loginLevel == 1) {
                // Set loading state
                String wilayahText = (_wilayah == null || _wilayah.isEmpty() || "SEMUA WOK".equals(_wilayah)) ? "semua WOK" : _wilayah;
                String periodeText = (_startDate != null && _endDate != null) ? (_startDate + " s/d " + _endDate) : "periode ini";
                String loadingText = "-";
                setMyRankTextStyled(wilayahText, periodeText, loadingText);
                _tvMyRank.setVisibility(View.VISIBLE);
                
                // The personal-rank body reuses the same dates and adds the user's sales code. It
                // adds "wilayah" only when a specific WOK is chosen, so its region scope matches
                // the ranking request.
                JSONObject myRankBody = new JSONObject();
                if (_startDate != null && !_startDate.isEmpty()) {
                    myRankBody.put("start_date", _startDate);
                    myRankBody.put("end_date", _endDate);
                }
                // Gunakan sales_code dari user login
                String salesIdentifier = null;
                if (_authPref.getUserData() != null) {
                    salesIdentifier = _authPref.getUserData().salesCode;
                }
                // Without a sales code no personal-rank request is sent and the rank line is
                // hidden again, even though the placeholder was just shown.
                if (salesIdentifier != null && !salesIdentifier.isEmpty()) {
                    myRankBody.put("sales_code", salesIdentifier);
                    
                    // Add wilayah filter for personal rank if single host
                    if (_wilayah != null && !_wilayah.isEmpty() && !_wilayah.equals("SEMUA WOK")) {
                        myRankBody.put("wilayah", _wilayah);
                    }
                    
                    Log.d("RankPointIndihome", "Personal rank body: " + myRankBody.toString());
                    RequestBody myRankRequestBody = RequestBody.create(myRankBody.toString(), MediaType.parse("application/json"));
                    _viewModel.getPointIndihomeSales(_apiManager, myRankRequestBody);
                } else {
                    Log.e("RankPointIndihome", "Sales code tidak ditemukan pada user login");
                    _tvMyRank.setVisibility(View.GONE);
                }
            } else {
                _tvMyRank.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors from building the request bodies, such as a JSONException from put, end up
            // here; the user sees an alert and no later request in the method is sent.
            Log.e("RankPointIndihome", "Error in _getData(): " + e.getMessage());
            showAlert("Gagal membuat request: " + e.getMessage());
        }
    }

    private void setMyRankTextStyled(String wilayah, String periode, String rank) {
        String text = "Ranking saya pada " + wilayah + " untuk periode " + periode + " adalah: " + rank;
        SpannableString spannable = new SpannableString(text);
        // The rank is appended last, so lastIndexOf finds that final copy even if the same digits
        // appear earlier in the region or the dates. For example, with rank "1" and period
        // "2024-01-01 s/d 2024-01-31", only the trailing "1" is styled.
        int rankStart = text.lastIndexOf(rank);
        if (rankStart >= 0) {
            spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                rankStart, rankStart + rank.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#1976D2")), // warna biru
                rankStart, rankStart + rank.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        _tvMyRank.setText(spannable);
    }
}
