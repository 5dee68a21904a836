/*
 * Shows a list of outlets in a RecyclerView, loaded in one of several modes chosen by intent
 * extras: a search request, a list passed in directly, an outlet summary, active outlets, a
 * district list, or a free search of the user's own outlets. Every network mode calls showWait,
 * observes a view-model result with this activity as owner and hands it to handleObserver, which
 * appends the data to mList, the same list the adapter was built with. The options menu then
 * installs either a submit-driven server search (free search mode only) or a local text filter
 * over mList. Tapping a row opens OutletProfileActivity with the outlet id, subject to a cluster
 * endpoint check.
 */
package com.app.smssiap.modules.sales.outlet_profile;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.R;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.outlet.SearchOutlet;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.sales.outlet_profile.adpter.SearchOutletAdapter;
import com.app.smssiap.modules.sales.outlet_profile.viewmodel.OutletResultViewModel;
import com.app.smssiap.util.StateData;

import java.util.ArrayList;
import java.util.List;

public class SearchOutletResultActivity extends BaseActivity {

    private RecyclerView rvSearch;
    private OutletResultViewModel viewModel;
    private SearchOutletAdapter mAdapter;
    /**
     * Shared with mAdapter from construction; handleObserver appends to it and the search listener
     * clears it, so the adapter sees those changes until filterList hands the adapter a different
     * list.
     */
    private final List<OutletProfile> mList = new ArrayList<>();
    /**
     * Set only when a search request is given and stays null otherwise, which lets every row open
     * its profile.
     */
    private Cluster cluster;
    private ApiManager apiManager;
    /**
     * True only in the free search mode; decides which query listener onCreateOptionsMenu
     * installs.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        this.initUI();
    }

    private void initUI() {
        this.apiManager = new ApiManager(this);
        this.viewModel = new OutletResultViewModel(this);
        this.rvSearch = findViewById(R.id.rv_search);
        mAdapter = new SearchOutletAdapter(this, mList, new SearchOutletAdapter.onClickListener() {
            @Override
            public void onClick(OutletProfile profile) {
                // With no cluster, or when the cluster endpoint equals the base URL held in mPref,
                // the row opens OutletProfileActivity with the outlet id as "customer_id"; a
                // cluster on any other endpoint gets an alert instead.
                if (cluster == null) {
                    Intent intent = new Intent(SearchOutletResultActivity.this, OutletProfileActivity.class);
                    intent.putExtra("customer_id", profile.getId());
                    startActivity(intent);
                } else if (mPref.getBaseUrl().equals(cluster.getEndpoint())) {
                    Intent intent = new Intent(SearchOutletResultActivity.this, OutletProfileActivity.class);
                    intent.putExtra("customer_id", profile.getId());
                    startActivity(intent);
                } else {
                    showAlert("Tidak dapat menemukan detail outlet.");
                }
            }
        });
        RecyclerView.LayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        this.rvSearch.setLayoutManager(linearLayoutManager1);
        this.rvSearch.addItemDecoration(new DividerItemDecoration(this, ((LinearLayoutManager) linearLayoutManager1).getOrientation()));
        // The item count changes with each load; setHasFixedSize only tells RecyclerView that the
        // view's own size does not depend on its content.
        this.rvSearch.setHasFixedSize(true);
        this.rvSearch.setAdapter(mAdapter);

        // Extras are checked in a fixed order: a "request" object wins over every flag, then
        // is_outlet_active_resume, is_outlet_summary, is_outlet_active and is_district; with none
        // of them the screen becomes a free search.
        SearchOutlet search = (SearchOutlet) getIntent().getSerializableExtra("request");
        boolean isOutletSummary = getIntent().getBooleanExtra("is_outlet_summary", false);
        boolean isOutletActive = getIntent().getBooleanExtra("is_outlet_active", false);
        boolean isOutletActiveResume = getIntent().getBooleanExtra("is_outlet_active_resume", false);
        boolean isDistrict = getIntent().getBooleanExtra("is_district", false);

        if (search != null) {
            this.cluster = search.getCluster();
            this.getSalesCustomersSlug(search);
            setTitle("Daftar Outlet");
        } else if (isOutletActiveResume) {
            // This mode shows the list passed in the intent as is, makes no network call and sets
            // no title.
            List<OutletProfile> ls = (List<OutletProfile>) getIntent().getSerializableExtra("outlet_active");
            mList.addAll(ls);
            mAdapter.notifyDataSetChanged();
        } else if (isOutletSummary) {
            boolean is_pjp = getIntent().getBooleanExtra("is_pjp", false);
            boolean is_current_day = getIntent().getBooleanExtra("is_current_day", false);
            boolean is_all = getIntent().getBooleanExtra("is_all", false);
            String param = getIntent().getStringExtra("param");
            int item_monster = getIntent().getIntExtra("item_monster", 0);
            this.getOutletSummaryList(is_pjp, is_current_day, is_all, param, item_monster);
        } else if (isOutletActive) {
            // Missing ids fall back to 0 and a missing order_status to 3; these values go to the
            // view model unchanged.
            int cluster_id = getIntent().getIntExtra("cluster_id", 0);
            int tdc_id = getIntent().getIntExtra("tdc_id", 0);
            int product_id = getIntent().getIntExtra("product_id", 0);
            int order_status = getIntent().getIntExtra("order_status", 3);
            setTitle("Daftar Outlet");
            this.getOutletActive(cluster_id, tdc_id, product_id, order_status);
        } else if (isDistrict) {
            String startDate = getIntent().getStringExtra("start_date");
            String endDate = getIntent().getStringExtra("end_date");
            int cluster_id = getIntent().getIntExtra("cluster_id", 0);
            int tdc_id = getIntent().getIntExtra("tdc_id", 0);
            int product_id = getIntent().getIntExtra("product_id", 0);
            int district_id = getIntent().getIntExtra("district_id", 0);
            boolean isFocus = getIntent().getBooleanExtra("is_focus", false);
            boolean isUp = getIntent().getBooleanExtra("is_up", false);
            this.getOutletDistrict(startDate, endDate, cluster_id, tdc_id, district_id, product_id, isFocus, isUp);
        } else {
            setTitle("Cari Outlet");
            // A null query asks the view model for the user's outlets with no search text; later
            // submits pass the typed text instead.
            getSalesCustomers(null);
            isSearch = true;
        }
    }

    private void getSalesCustomersSlug(SearchOutlet val) {
        this.showWait();
        this.viewModel.getCustomerBySlug(val).observe(this, this::handleObserver);
    }

    private void getSalesCustomers(String val) {
        this.showWait();
        // The user id comes from the URL data stored in mPref; getOutletSummaryList makes the same
        // lookup.
        int userID = this.mPref.getUrlData().getId();
        this.viewModel.getCustomerBySales(val, userID).observe(this, this::handleObserver);
    }

    private void getOutletSummaryList(boolean is_pjp, boolean is_current_day, boolean is_all, String param, int item_monster) {
        this.showWait();
        int userID = this.mPref.getUrlData().getId();
        this.viewModel.getOutletSummaryList(this.apiManager, userID, is_pjp, is_current_day, is_all, param, item_monster).observe(this, this::handleObserver);
    }

    private void getOutletActive(int cluster_id, int tdc_id, int product_id, int order_status) {
        this.showWait();
        this.viewModel.getCustomerActive(this.apiManager, cluster_id, tdc_id, product_id, order_status).observe(this, this::handleObserver);
    }

    private void getOutletDistrict(String start_date, String end_date, int cluster_id, int tdc_id, int district_id, int product_id, boolean is_focus, boolean is_up) {
        this.showWait();
        this.viewModel.getDistrictOutletList(this.apiManager, start_date, end_date, cluster_id, tdc_id, district_id, product_id, is_focus, is_up).observe(this, this::handleObserver);
    }

    /**
     * Statuses other than SUCCESS and ERROR are ignored, so the wait indicator from showWait stays
     * up until one of those two arrives.
     */
    private void handleObserver(StateData<List<OutletProfile>> response) {
        switch (response.getStatus()) {
            case SUCCESS:
                this.hideWait();
                // Results are appended rather than replaced; the free search clears mList before
                // each new request so results from earlier queries do not pile up.
                this.mList.addAll(response.getData());
                mAdapter.notifyDataSetChanged();
                break;
            case ERROR:
                this.hideWait();
                this.showAlert(response.getError());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_searchable, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Cari Outlet ...");
        // Integer.MAX_VALUE lets the expanded SearchView take the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        if (isSearch) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Only queries of at least four characters reach the server: "abc" shows an
                    // alert, while "abcd" clears mList and fetches again. Returning false leaves
                    // the SearchView's default submit handling in place.
                    if (query.length() >= 4) {
                        mList.clear();
                        getSalesCustomers(query);
                    } else
                        showAlert("Masukkan 4 Karakter");
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            });
        } else {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Outside free search, typing filters the loaded rows locally on every change
                    // instead of calling the server.
                    filterList(s);
                    return false;
                }
            });
        }

        return true;
    }

    /**
     * Always scans the full mList, not the rows on screen, so deleting characters brings earlier
     * matches back; an empty text matches every name.
     */
    private void filterList(String text) {
        List<OutletProfile> filterList = new ArrayList<>();

        for (OutletProfile item : this.mList) {
            // Names match case-insensitively ("toko" matches "TOKO ABC"); the Digipos id is
            // checked only when the name fails and the id is not null, and then as a
            // case-sensitive substring.
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                filterList.add(item);
            } else if (item.getDigiposId() != null ) {
                if (item.getDigiposId().contains(text)) {
                    filterList.add(item);
                }
            }
        }

        // When nothing matches, only a toast appears and the adapter keeps showing its previous
        // list.
        if (filterList.isEmpty()) {
            this.showToast("Tidak ditemukan", Toast.LENGTH_SHORT);
        }else {
            mAdapter.setDataList(filterList);
        }
    }
}
