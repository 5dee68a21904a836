/*
 * Outlet profile screen. It loads the outlet's profile, sales summaries and stock days through
 * OutletProfileViewModel each time it resumes or is pulled to refresh, and shows the sales twice,
 * as rupiah and as quantity, from one shared list. Tapping a sales row asks the view model for
 * that row's detail, and a bottom sheet opens when the detail arrives. The check-in button calls
 * the API, then either opens the stock share screen or offers a check-out, using the outlet stored
 * in SalesPref to decide. Other actions open maps, a chat app, the outlet editor and the royalty
 * screen.
 */
package com.app.smssiap.modules.sales.outlet_profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.app.smssiap.R;
import com.app.smssiap.data.model.history_stock_outlet.HistoryStockOutlet;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.outlet.OutletSales;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.BaseActivity;
import com.app.smssiap.modules.outletdata.outletnew.OutletNewActivity;
import com.app.smssiap.modules.royalty.RoyaltyActivity;
import com.app.smssiap.modules.sales.outlet_profile.adpter.OutletProfileAdapter;
import com.app.smssiap.modules.sales.outlet_profile.adpter.OutletProfileDetailAdapter;
import com.app.smssiap.modules.sales.outlet_profile.adpter.OutletProfileShareAdapter;
import com.app.smssiap.modules.sales.outlet_profile.viewmodel.OutletProfileViewModel;
import com.app.smssiap.modules.sales.pjp.BottomSheetCheckout;
import com.app.smssiap.modules.stock_sales_share.StockSalesShareCreateActivity;
import com.app.smssiap.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutletProfileActivity extends BaseActivity {

  private OutletProfileViewModel viewModel;
  private ApiManager apiManager;
  private TextInputEditText etStatus, etAr;
  private TextView tvOutlet, tvVisit, tvNoDataRp, tvNoDataQty, tvTitleDetail;
  private Button btnPjp, btnUpdate;
  private LinearLayout llWa;
  private RecyclerView rvRp, rvQty, rvDetail;
  private ProgressBar pbRp, pbQty;
  private TabLayout tlShare;
  private ViewPager2 vpShare;

  /**
   * Read as a String from the launching intent; several handlers parse it with Integer.parseInt or
   * Integer.valueOf, so it must hold digits.
   */
  private String customerId;

  private OutletProfileAdapter rpAdapter, qtyAdapter;
  private OutletProfileDetailAdapter detailAdapter;
  private SwipeRefreshLayout srlMain;
  private BottomSheetDialog bottomSheetDialog;

  private List<HistoryStockOutlet> stockdaysList = new ArrayList<>();
  /**
   * Backs both rpAdapter and qtyAdapter; the sales observer refills this same instance so both
   * lists pick up the change.
   */
  private List<OutletSales> outletSalesList = new ArrayList<>();
  /**
   * Backs detailAdapter and is refilled in place by the detail observer.
   */
  private List<OutletSales> outletSalesDetailList = new ArrayList<>();

  /**
   * Tab titles for the share pager; its length also sets the page count given to
   * OutletProfileShareAdapter.
   */
  private final String[] labels = {"SP", "VF"};

  /**
   * Last profile delivered by the view model. It stays null until the first result, and the map,
   * chat and check-in handlers do nothing while it is null.
   */
  private OutletProfile mOutlet;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_outlet_profile);

    // initView must run first, because initData attaches adapters to the views it finds and
    // initEvent sets listeners on them.
    initView();
    initData();
    initEvent();
  }

  private void initView() {
    etStatus = findViewById(R.id.et_status);
    etAr = findViewById(R.id.et_ar);
    tvOutlet = findViewById(R.id.tv_outlet);
    btnPjp = findViewById(R.id.btn_checkin);
    btnUpdate = findViewById(R.id.btn_update);
    llWa = findViewById(R.id.ll_wa);
    tlShare = findViewById(R.id.tl_share);
    vpShare = findViewById(R.id.vp_share);
    rvRp = findViewById(R.id.rv_rp);
    tvNoDataRp = findViewById(R.id.tv_no_data_rp);
    pbRp = findViewById(R.id.pb_rp);
    rvQty = findViewById(R.id.rv_qty);
    tvNoDataQty = findViewById(R.id.tv_no_data_qty);
    pbQty = findViewById(R.id.pb_qty);
    tvNoDataRp.setVisibility(View.GONE);
    tvNoDataQty.setVisibility(View.GONE);
    tvVisit = findViewById(R.id.tv_visit);
    srlMain = findViewById(R.id.srl_main);

    // The detail sheet is built once and reused, and its list and title views are looked up in the
    // dialog's content here.
    bottomSheetDialog = new BottomSheetDialog(this);
    bottomSheetDialog.setContentView(R.layout.bottom_sheet_detail);
    rvDetail = bottomSheetDialog.findViewById(R.id.rv_list);
    tvTitleDetail = bottomSheetDialog.findViewById(R.id.tv_title);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_outlet_profile, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if(item.getItemId() == R.id.action_reward){
      Intent intent = new Intent(OutletProfileActivity.this, RoyaltyActivity.class);
      intent.putExtra("customer_id",Integer.parseInt(customerId));
      startActivity(intent);
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Requests the detail of one sales row; the detail observer in initData shows the sheet later.
   * The method returns early while the sheet is open, so no second request starts then.
   */
  private void getDetail(OutletSales sales, boolean isRp) {
    if(bottomSheetDialog.isShowing()) {
      return;
    }

    // The display mode is set before the request, so the rows are formatted as rupiah or quantity
    // when the data lands.
    detailAdapter.setRupiah(isRp);

    bottomSheetDialog.dismiss();

    viewModel.getOutletSalesDetail(apiManager, customerId, sales.getId());
    tvTitleDetail.setText(sales.getTypeName());
  }

  /**
   * Starts three view model requests whose results arrive through the observers set in initData,
   * then rebuilds the share pager. onResume and the swipe refresh both call this, so each call
   * creates a fresh pager adapter and attaches a new TabLayoutMediator.
   */
  private void getData() {
    viewModel.getOutletProfile(apiManager, customerId);
    viewModel.getOutletSales(apiManager, customerId);
    viewModel.getStockDays(apiManager, customerId);

    OutletProfileShareAdapter adapter = new OutletProfileShareAdapter(this, labels.length, customerId);
    vpShare.setAdapter(adapter);
    new TabLayoutMediator(tlShare, vpShare,
      (tab, position) -> tab.setText(labels[position])
    ).attach();
    vpShare.setCurrentItem(0);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Loading here rather than in onCreate reloads the data whenever the screen returns to the
    // front, including the first start.
    getData();
  }

  private void initData() {
    apiManager = new ApiManager(this);
    viewModel = new ViewModelProvider(this).get(OutletProfileViewModel.class);

    customerId = getIntent().getStringExtra("customer_id");

    // Both adapters share outletSalesList; the boolean picks rupiah or quantity display and is
    // passed on to getDetail.
    rpAdapter = new OutletProfileAdapter(this, outletSalesList, true, sales -> getDetail(sales, true));
    qtyAdapter = new OutletProfileAdapter(this, outletSalesList, false, sales -> getDetail(sales, false));
    detailAdapter = new OutletProfileDetailAdapter(this, outletSalesDetailList);

    viewModel.profileMutableLiveData.observe(this, profile -> {
      // A null profile is treated as "not found", and mOutlet keeps its previous value in that
      // case.
      if (profile != null) {
        mOutlet = profile;
        etAr.setText(Utils.getRupiahSisaAr(mOutlet.getSisaAr()));
        tvOutlet.setText(mOutlet.getName());
        etStatus.setText(mOutlet.getStatus());
        tvVisit.setText(mOutlet.getLastVisit());
      } else {
        showAlert("Outlet tidak ditemukan");
      }
    });

    viewModel.isLoading.observe(this, isLoading -> {
      if (isLoading) {
        showWait();
      } else {
        hideWait();
      }
    });

    // This flag drives only the two sales list spinners, separately from the full-screen wait
    // above.
    viewModel.isLoadingRpQty.observe(this, isLoading -> {
      if (isLoading) {
        pbRp.setVisibility(View.VISIBLE);
        pbQty.setVisibility(View.VISIBLE);
      } else {
        pbRp.setVisibility(View.GONE);
        pbQty.setVisibility(View.GONE);
      }
    });

    viewModel.outletSalesLiveData.observe(this, sales -> {
      // Both "no data" labels are hidden first and shown again only for a null or empty result, so
      // an old empty state does not stay after data arrives. A null result also leaves the
      // previous rows in place.
      tvNoDataRp.setVisibility(View.GONE);
      tvNoDataQty.setVisibility(View.GONE);

      if (sales != null) {
        outletSalesList.clear();
        outletSalesList.addAll(sales);
        rpAdapter.notifyDataSetChanged();
        qtyAdapter.notifyDataSetChanged();

        if (sales.size() < 1) {
          tvNoDataRp.setVisibility(View.VISIBLE);
          tvNoDataQty.setVisibility(View.VISIBLE);
        }
      } else {
        tvNoDataRp.setVisibility(View.VISIBLE);
        tvNoDataQty.setVisibility(View.VISIBLE);
      }
    });

    viewModel.outletSalesDetailLiveData.observe(this, sales -> {
      // Only a non-null detail opens the sheet; a null result leaves it closed with its old rows.
      if (sales != null) {
        outletSalesDetailList.clear();
        outletSalesDetailList.addAll(sales);
        detailAdapter.notifyDataSetChanged();

        bottomSheetDialog.show();
      }
    });

    //RP
    LinearLayoutManager lm = new LinearLayoutManager(this);
    // Each list gets its own LinearLayoutManager, because a RecyclerView cannot share one with
    // another list.
    rvRp.setHasFixedSize(false);
    rvRp.setLayoutManager(lm);
    rvRp.setAdapter(rpAdapter);
    rvRp.addItemDecoration(new DividerItemDecoration(this, lm.getOrientation()));
    //QTY
    LinearLayoutManager lm2 = new LinearLayoutManager(this);
    rvQty.setHasFixedSize(false);
    rvQty.setLayoutManager(lm2);
    rvQty.setAdapter(qtyAdapter);
    rvQty.addItemDecoration(new DividerItemDecoration(this, lm2.getOrientation()));
    //DETAIL
    LinearLayoutManager lm3 = new LinearLayoutManager(this);
    // This list lives inside the bottom sheet dialog created in initView, not in the activity
    // layout.
    rvDetail.setLayoutManager(lm3);
    rvDetail.addItemDecoration(new DividerItemDecoration(this, lm3.getOrientation()));
    rvDetail.setHasFixedSize(false);
    rvDetail.setAdapter(detailAdapter);
  }

  /**
   * Opens the check-out sheet for the outlet passed in. Its callback hands the three reasons
   * straight to sendCheckOut.
   */
  private void showCheckOut(OutletProfile outlet) {
    BottomSheetCheckout bottomSheetCheckout = new BottomSheetCheckout(
      this,
      outlet,
      (outlet1, perdanaReason, voucherReason, modemReason) -> {
        // The stored checked-in outlet is cleared once the check-out succeeds.
        sendCheckOut(outlet1, perdanaReason, voucherReason, modemReason);
      }
    );

    bottomSheetCheckout.show();
  }

  private void sendCheckOut(OutletProfile outlet, String perdanaReason, String voucherReason, String modemReason) {
    showWait();

    // Either callback reports the outcome; success is read from the response body.
    apiManager.sendCheckOut(outlet.getId(), outlet.getPjpDate(), perdanaReason, voucherReason, modemReason, new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        hideWait();
        if (response.body() != null && response.body().isSuccess()) {
          // Clearing the stored outlet means a later failed check-in finds no stored outlet and
          // offers check-out again.
          SalesPref.getInstance(OutletProfileActivity.this).clearOutletProfile();
          showAlert("Check-Out berhasil");
        } else {
          showAlert("Check-Out gagal");
        }
      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
        hideWait();
        showAlert("Check-Out gagal");
      }
    });
  }

  private void initEvent() {
    // The spinner stays for 2000 ms, then is hidden before getData reloads. The Handler is created
    // on the main thread, so the delayed work runs there.
    srlMain.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
      srlMain.setRefreshing(false);
      getData();
    }, 2000));

    tvOutlet.setOnClickListener(v -> {
      if (mOutlet != null) {
        String geo = "%s,%s";
        String format = "https://maps.google.com/maps?daddr=" + geo;

        // Example: latitude -6.2 and longitude 106.8 give daddr=-6.2,106.8. setPackage limits the
        // intent to the maps app package.
        String url = String.format(format, mOutlet.getLatitude(), mOutlet.getLongitude());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
      }
    });

    btnPjp.setOnClickListener(v -> {
          if (mOutlet != null) {
            showWait();
            // On success, the returned outlet is saved as the checked-in one and the stock share
            // screen opens. On a failed result, stock share still opens if the stored outlet is
            // this customer; otherwise the user is offered a check-out for the outlet in the
            // response.
            apiManager.sendCheckIn(customerId, new Callback<BaseResponse<OutletProfile>>() {
              @Override
              public void onResponse(Call<BaseResponse<OutletProfile>> call, Response<BaseResponse<OutletProfile>> response) {
                hideWait();
                if (response.body() == null) {
                  showAlert("Check-In gagal");
                  return;
                }
                if (response.body().isSuccess()) {
                  OutletProfile outlet = response.body().getData();

                  SalesPref.getInstance(OutletProfileActivity.this).saveOutletProfile(outlet);

                  Intent intent = new Intent(OutletProfileActivity.this, StockSalesShareCreateActivity.class);
                  intent.putExtra("flag", StockSalesShareCreateActivity.KEY_STOCK_SHARE);
                  intent.putExtra("customer_id", customerId);
                  startActivity(intent);
                } else {

                  OutletProfile outlet = response.body().getData();
                  OutletProfile pref = SalesPref.getInstance(OutletProfileActivity.this).getOutletProfile();


                  if (pref != null) {
                    // pref.getId() is compared to customerId as a String, so both must use the
                    // same text form.
                    if (pref.getId().equals(customerId)) {
                      Intent intent = new Intent(OutletProfileActivity.this, StockSalesShareCreateActivity.class);
                      intent.putExtra("flag", StockSalesShareCreateActivity.KEY_STOCK_SHARE);
                      intent.putExtra("customer_id", customerId);
                      startActivity(intent);
                    } else {
                      // showCheckOut receives the outlet from this response, which need not be
                      // mOutlet.
                      showCheckOut(outlet);
                    }
                  } else {
                    showCheckOut(outlet);
                  }
                }
              }

              @Override
              public void onFailure(Call<BaseResponse<OutletProfile>> call, Throwable t) {
                showAlert("Check-In gagal");
                hideWait();
              }
            });
          }
        }
    );

    llWa.setOnClickListener(v -> {
      launchWa();
    });

    btnUpdate.setOnClickListener(view -> {
      Intent intent = new Intent(OutletProfileActivity.this, OutletNewActivity.class);
      // Integer.valueOf boxes the id, so the extra is stored as an int.
      intent.putExtra("id", Integer.valueOf(customerId));
      intent.putExtra("is_approve", true);
      startActivity(intent);
    });
  }

  private void launchWa() {
    if (mOutlet != null) {
      // Numbers shorter than 9 characters are rejected. When mOutlet is null, the tap does
      // nothing.
      if (mOutlet.getPhone().length() < 9) {
        showAlert("Nomor telepon tidak valid");
      } else {
        String WA_URL = "https://api.whatsapp.com/send?phone=%s";
        // Example: phone 123456789 becomes +62123456789, so the URL ends in phone=+62123456789.
        String phone = String.format("+62%s", mOutlet.getPhone());

        String url = String.format(WA_URL, phone);

        // The business package is checked before the standard one. Both branches open the same
        // URL; the checks only decide whether either app is present.
        if (isAppInstalled("com.whatsapp.w4b")) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          startActivity(intent);
        } else if (isAppInstalled("com.whatsapp")) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          startActivity(intent);
        } else {
          showAlert("Whatsapp belum diinstall");
        }
      }
    }
  }

  private boolean isAppInstalled(String packageName) {
    PackageManager pm = this.getPackageManager();
    boolean installed;
    try {
      // getPackageInfo throws NameNotFoundException for a package that is not installed, and that
      // exception becomes false.
      pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      installed = false;
    }
    return installed;
  }
}
