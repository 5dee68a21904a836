/*
 * Builds the home screen for a logged-in sales user: a header that flips between a front summary
 * and a back detail panel, a banner pager, a point counter and a four-column grid of menu
 * categories. After the view exists, initView binds widgets and builds the dialogs, initData
 * creates the HomeViewModel, starts getData and observes its LiveData results, and initEvent makes
 * swipe-to-refresh repeat the load. State in mPref (level, sales type, cluster URL data, user
 * data) decides which menus show, which requests run and what the header says; picking a cluster
 * rewrites that state and reloads everything. Menu taps go through _categoryListener, which either
 * opens a child-menu sheet or turns the category's activity key into an Intent.
 */
package com.app.smssiap.modules.home.fragment;

import com.app.smssiap.util.constant.SalesLevelConst;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.app.smssiap.R;
import com.app.smssiap.data.model.auth.Auth;
import com.app.smssiap.data.model.banner.Banner;
import com.app.smssiap.data.model.category.Category;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.model.request_stock.RequestStockHeader;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.model.user.VersionCheck;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.BaseFragment;
import com.app.smssiap.modules.back_checking.BackCheckingResultActivity;
import com.app.smssiap.modules.battle_ground.BattleGroundActivity;
import com.app.smssiap.modules.customer_input.CustomerIndihome;
import com.app.smssiap.modules.customer_input.CustomerIndihomeBillingActivity;
import com.app.smssiap.modules.customer_input.CustomerIndihomeStatus01Activity;
import com.app.smssiap.modules.customer_input.CustomerInputActivity;
import com.app.smssiap.modules.customer_summary.CustomerSummaryBillActivity;
import com.app.smssiap.modules.direct_sales.DirectSalesListActivity;
import com.app.smssiap.modules.district_active.DistrictActiveActivity;
import com.app.smssiap.modules.fb_share.FBShareActivity;
import com.app.smssiap.modules.fleet_tracker.FleetTrackerActivity;
import com.app.smssiap.modules.gross_profit.GrossProfitActivity;
import com.app.smssiap.modules.home.adapter.CategoryAdapter;
import com.app.smssiap.modules.home.banner.BannerAdapter;
import com.app.smssiap.modules.home.banner.BannerDetailActivity;
import com.app.smssiap.modules.home.bottomsheet.HomeMenuBottomSheet;
import com.app.smssiap.modules.home.viewmodel.HomeViewModel;
import com.app.smssiap.modules.indihome.IndihomeSummaryActivity;
import com.app.smssiap.modules.kpi_sales.KpiSalesActivity;
import com.app.smssiap.modules.live_sales.LiveSalesActivity;
import com.app.smssiap.modules.outlet_active.OutletActiveActivity;
import com.app.smssiap.modules.outlet_active_resume.OutletActiveResumeActivity;
import com.app.smssiap.modules.outletdata.outletnew.OutletNewActivity;
import com.app.smssiap.modules.outletdata.outletstatus.OutletStatusActivity;
import com.app.smssiap.modules.outstanding_ar.OutstandingArActivity;
import com.app.smssiap.modules.performance.pnl.PnlActivity;
import com.app.smssiap.modules.performance.point.RankOmzetActivity;
import com.app.smssiap.modules.performance.point.RankPointActivity;
import com.app.smssiap.modules.performance.point.RankPointActivityIndihome;
import com.app.smssiap.modules.print_nota.PrintNotaActivity;
import com.app.smssiap.modules.redeem.RedeemPointActivity;
import com.app.smssiap.modules.report_ds.ReportDsActivity;
import com.app.smssiap.modules.sales.kasir.KasirActivity;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.modules.sales.pjp.OutletPjpActivity;
import com.app.smssiap.modules.sales.pjp_recap.PjpRecapActivity;
import com.app.smssiap.modules.sales.stock_request.StockRequestActivity;
import com.app.smssiap.modules.sales.stock_sales.StockSalesActivity;
import com.app.smssiap.modules.sales.stock_sales_v2.StockSalesV2Activity;
import com.app.smssiap.modules.sales.stock_tdc.StockTdcActivity;
import com.app.smssiap.modules.sales_history.SalesHistoryActivity;
import com.app.smssiap.modules.sales_share.SalesShareActivity;
import com.app.smssiap.modules.stock_approval.StockApprovalActivity;
import com.app.smssiap.modules.summary_transaction.SummaryTransactionActivity;
import com.app.smssiap.modules.survey_market.SurveyMarketMainActivity;
import com.app.smssiap.modules.transfer_stock.TransferStockActivity;
import com.app.smssiap.util.SearchableSpinnerUtil;
import com.app.smssiap.util.constant.SalesTypeConst;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {
    private CategoryAdapter _categoryAdapter;
    /**
     * The adapter holds this same list instance, so the category observer clears and refills it in
     * place rather than replacing it.
     */
    private final List<Category> _categoryList = new ArrayList<>();
    /**
     * Created in initData only for levels at or above GM; refreshMenu wires the area label to it
     * under the same level check.
     */
    private SearchableSpinnerUtil _clusterSpinner;

    private BottomSheetDialog stockBottomSheet;

    private ProgressBar pbBanner;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Non-cancelable sheet offering the update; whenever it is showing, the stock sheet is closed,
     * so the update prompt always wins over the stock prompt.
     */
    private BottomSheetDialog updateBottomSheetDialog;
    private HomeMenuBottomSheet homeMenuBottomSheet;
    private BannerAdapter bannerAdapter;
    /**
     * Backing list handed to BannerAdapter; the banners observer replaces its contents in place
     * and then notifies the adapter.
     */
    private final List<Banner> bannerList = new ArrayList<>();
    private ViewPager2 vpBanner;
    private TabLayout tlIndicator;
    private ConstraintLayout clBanner;

    private HomeViewModel viewModel;

    // --- flip + header back references (single flip only) ---
    private View groupFrontHeader;      // the "front" area to hide during flip
    /**
     * Back-panel labels; updateHeaderBack returns early while tvBackName is null, which is the
     * case until initView has bound them.
     */
    private TextView tvBackName, tvBackId, tvBackLevel, tvBackArea, tvBackPhone, tvBackEmail;

    // Header height control (avoid expanding when flipping)
    private boolean headerHeightLocked = false;
    /**
     * Holds the header's layout height from before the flip pins it to its measured pixel size;
     * headerHeightLocked records that it is pinned, so the original is saved once and restored
     * only on flipping back.
     */
    private int headerOriginalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private RecyclerView recyclerView;
    private TextView tvSalesName, tvAreaName, tvSalesLevel;
    private ImageView imgPointHome;
    private TextView tvPointHome;

    // Debounce & guard for flipping
    private static final long HEADER_FLIP_COOLDOWN_MS = 400L;
    /**
     * Uptime of the last accepted header tap; taps within 400 ms of it are dropped, e.g. after a
     * tap at 1000 ms a tap at 1300 ms is ignored and one at 1450 ms is accepted.
     */
    private long lastHeaderFlipTs = 0L;

    // Header flip state
    private boolean isHeaderBackShown = false;

    /**
     * Inflates the home layout without attaching it, sets the activity title and makes the coin
     * image open the redeem-points screen; the rest of the setup waits for onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_home, container, false);
        getActivity().setTitle("Beranda");

        // This local reference is separate from the imgPointHome field, which onViewCreated looks
        // up again from the same view id.
        ImageView imgPointHome = view.findViewById(R.id.imgPointHome);
        imgPointHome.setOnClickListener(eh -> {
            startActivity(new Intent(getActivity(), RedeemPointActivity.class));
        });

        return view;
    }

    /**
     * Fades the front header to the given alpha over 120 ms and sets its enabled state. A
     * ConstraintLayout Group only references other views, so for a Group each referenced id is
     * looked up under root and animated one by one, skipping ids not found there; any other view
     * is animated directly. Does nothing if the front reference was never bound.
     */
    private void applyFrontChildrenAlpha(View root, float alpha, boolean enabled) {
        if (groupFrontHeader == null) return;

        if (groupFrontHeader instanceof Group) {
            Group g = (Group) groupFrontHeader;
            for (int id : g.getReferencedIds()) {
                View child = root.findViewById(id);
                if (child != null) {
                    child.animate().alpha(alpha).setDuration(120).start();
                    child.setEnabled(enabled);
                }
            }
        } else {
            groupFrontHeader.animate().alpha(alpha).setDuration(120).start();
            groupFrontHeader.setEnabled(enabled);
        }
    }


    /**
     * Fills the back panel in two passes: first from stored values (sales name, cluster URL data
     * name, levelToLabel of the numeric level, and '-' for id, phone and email), then each field
     * is overwritten by the matching user-data field only when that field is non-null and
     * non-empty. For example, user data with an empty phone keeps '-', while a non-empty email
     * replaces it. A non-empty levelDesc takes precedence over the numeric level label.
     */
    private void updateHeaderBack() {
        if (tvBackName == null) return;

        // --- Ambil data lama sebagai fallback ---
        String nama = mPref.getSalesName();
        // If no cluster URL data is stored, the area starts as '-'.
        String area = (mPref.getUrlData() != null) ? mPref.getUrlData().getName() : "-";
        String levelLabel = levelToLabel(mPref.getLevel());
        String msSales = "-";
        String phone   = "-";
        String email   = "-";

        // --- Override jika ada data terbaru dari API/UserData ---
        if (mPref.getUserData() != null) {
            nama     = (mPref.getUserData().salesName != null && !mPref.getUserData().salesName.isEmpty())
                    ? mPref.getUserData().salesName : nama;
            area     = (mPref.getUserData().areaName != null && !mPref.getUserData().areaName.isEmpty())
                    ? mPref.getUserData().areaName : area;
            msSales  = (mPref.getUserData()._ms_sales != null && !mPref.getUserData()._ms_sales.isEmpty())
                    ? mPref.getUserData()._ms_sales : msSales;
            phone    = (mPref.getUserData().salesPhone != null && !mPref.getUserData().salesPhone.isEmpty())
                    ? mPref.getUserData().salesPhone : phone;
            email    = (mPref.getUserData().email != null && !mPref.getUserData().email.isEmpty())
                    ? mPref.getUserData().email : email;

            // pakai levelDesc kalau ada; kalau kosong, fallback levelToLabel
            if (mPref.getUserData().levelDesc != null && !mPref.getUserData().levelDesc.isEmpty()) {
                levelLabel = mPref.getUserData().levelDesc;
            }
        }

        // --- Terapkan ke UI (tanpa null/kosong) ---
        tvBackName.setText((nama  == null || nama.isEmpty()  ) ? "-" : nama);
        tvBackId.setText(msSales);
        tvBackLevel.setText(levelLabel);
        tvBackArea.setText((area  == null || area.isEmpty()  ) ? "-" : area);
        tvBackPhone.setText(phone);
        tvBackEmail.setText(email);
    }



    /**
     * Order matters: initView binds the widgets that initData and its observers write to, the
     * point views are bound before loadSalesPoint's callback can use tvPointHome, and initEvent
     * runs last to attach refresh to an already loaded screen.
     */
    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initView(v);
        tvPointHome = v.findViewById(R.id.tvPointHome);
        imgPointHome = v.findViewById(R.id.imgPointHome);
        // Plays the coin drawable as an animated GIF through Glide into the point image.
        Glide.with(getContext())
                .asGif()
                .load(R.drawable.coin3)
                .into(imgPointHome);
        loadSalesPoint();

        // Placeholder text; loadSalesPoint's callback writes the fetched total into this same
        // view.
        tvPointHome.setText("0");

        initData();
        initEvent();
    }

    /**
     * Fires the home requests through the view model with a fresh ApiManager: token refresh, sales
     * info, banners, version and categories, plus stock status for levels below SPV. Results come
     * back through the observers registered in initData, so viewModel must already exist when this
     * runs. It also re-wires the cluster picker via refreshMenu. Runs on first load, after a
     * cluster change and on swipe refresh.
     */
    private void getData() {
        ApiManager apiManager = new ApiManager(getContext());

        viewModel.refreshFcmToken(apiManager);
        // Stores the fixed code 377 on every load; the version observer compares the store's code
        // against the same constant.
        int newestVersion = 377;
        mPref.setLastVersionCode(newestVersion);

        refreshMenu();

        viewModel.getSalesInfo(apiManager);
        viewModel.getBanner(apiManager);
        viewModel.getVersion(apiManager);
        // Only levels below SPV trigger the stock status request from here, and that result is
        // what drives the stock sheet.
        if (mPref.getLevel() < SalesLevelConst.SPV) {
            viewModel.getStockStatus(apiManager);
        }

        viewModel.getCategory(apiManager);
    }

    /**
     * Creates the category adapter over the shared list, obtains the fragment-scoped
     * HomeViewModel, starts loading and then registers observers on the view lifecycle so they
     * stop with the view. Observers attach after getData starts; LiveData hands a newly attached
     * active observer its latest value, so a result that lands first is still delivered.
     */
    private void initData() {
        _categoryAdapter = new CategoryAdapter(getContext(), _categoryList, this::_categoryListener);
        recyclerView.setAdapter(_categoryAdapter);

        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        getData();

        // ===== observeSalesInfo =====
        viewModel.salesInfo.observe(getViewLifecycleOwner(), user -> {
            if (user != null) {
                mPref.setUserData(user);
                tvSalesName.setText(mPref.getSalesName());
                // The area label still comes from the cluster URL data, not from the user's
                // areaName, which only the back panel uses.
                tvAreaName.setText(mPref.getUrlData().getName()); // tetap, untuk area dropdown
                if (tvSalesLevel != null) tvSalesLevel.setText(levelToLabel(mPref.getLevel()));
                refreshMenu();

                // refresh isi panel belakang dengan data terbaru
                updateHeaderBack();
            }
        });

        // A non-null list first hides the banner container and shows it again only when the list
        // has items, so an empty list leaves the area hidden while null leaves it as it was. The
        // pager keeps one page on each side alive off screen, and a TabLayoutMediator links the
        // indicator dots to the pages with no tab text.
        viewModel.banners.observe(getViewLifecycleOwner(), bannerList -> {
            if (bannerList != null) {
                clBanner.setVisibility(View.GONE);
                if (bannerList.size() > 0) {
                    this.bannerList.clear();
                    this.bannerList.addAll(bannerList);
                    bannerAdapter.notifyDataSetChanged();
                    clBanner.setVisibility(View.VISIBLE);
                    vpBanner.setOffscreenPageLimit(1);
                    new TabLayoutMediator(tlIndicator, vpBanner, (tab, position) -> {
                    }).attach();
                }
            }
        });

        viewModel.isBannerLoading.observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading) {
                pbBanner.setVisibility(View.VISIBLE);
            } else {
                pbBanner.setVisibility(View.GONE);
            }
        });

        /*Observe versi aplikasi*/
        viewModel.versionLiveData.observe(getViewLifecycleOwner(), versionCheck -> {
            // Compares the fixed code 377 with the store's version code parsed as an integer; a
            // store code of '380' gives 377 < 380 and shows the update sheet, while '377' or lower
            // shows nothing.
            if (versionCheck != null) {
                int version = 377;
                int versionStore = Integer.parseInt(versionCheck.getVersionCode());
                if (version < versionStore) {
                    showUpdateBottomSheet(versionCheck);
                }
            }
        });

        // The stock sheet is shown for every value, null included, unless the sales type equals
        // the one excluded here; a null header makes the sheet show the prompt to add a new
        // request.
        viewModel.requestStockLiveData.observe(getViewLifecycleOwner(), requestStockHeader -> {
            if (mPref.getType() != SalesTypeConst.INDIHOME)
                showStockBottomSheet(requestStockHeader);
        });

        // Banner taps open the detail screen with the tapped banner passed as the 'banner' extra.
        bannerAdapter = new BannerAdapter(bannerList, getContext(), data -> {
            Intent intent = new Intent(getContext(), BannerDetailActivity.class);
            intent.putExtra("banner", data);
            startActivity(intent);
        });
        vpBanner.setAdapter(bannerAdapter);

        // Only levels at or above GM get a cluster picker fed with the stored clusters, with its
        // search box hidden.
        if (mPref.getLevel() >= SalesLevelConst.GM) {
            (_clusterSpinner = new SearchableSpinnerUtil(getContext(), mPref.getClusters(), new SearchableSpinnerUtil.FilteredList() {
                @Override
                public void onSelected(Object data) {
                    // Choosing a cluster stores it as the URL data and replaces the auth with one
                    // holding only that cluster's access token, then reloads all home data and the
                    // point total against the new selection.
                    Cluster cluster = (Cluster) data;
                    mPref.setUrl(cluster);
                    Auth auth = new Auth();
                    auth.setAccessToken(cluster.getAccessToken());
                    mPref.setAuth(auth);
                    getData();
                    loadSalesPoint();
                }

                @Override
                public void onFiltered(CharSequence text) {
                }
            })).hideSearch();
        }

        // Replaces the grid content with the level- and type-filtered categories and redraws the
        // whole grid.
        viewModel.categoryLiveData.observe(getViewLifecycleOwner(), categories -> {
            _categoryList.clear();
            List<Category> filteredCategories = filterMenuByLevelAndType(categories);
            _categoryList.addAll(filteredCategories);
            _categoryAdapter.notifyDataSetChanged();
        });


    }

    // ====== Header flip (single) with cooldown + safe height animation ======
    private void setupHeaderFlip(View front, View back) {
        // Each accepted tap on the front header toggles the back panel. The timestamp is recorded
        // before the enabled check, so even a tap ignored because a flip is running restarts the
        // cooldown. The header stays disabled until the flip's end action re-enables it, so a
        // second flip can't start mid-animation.
        front.setOnClickListener(v -> {
            // Prevent multiple taps/double-tap flipping
            long now = SystemClock.uptimeMillis();
            if (now - lastHeaderFlipTs < HEADER_FLIP_COOLDOWN_MS) return;
            lastHeaderFlipTs = now;
            if (!v.isEnabled()) return; // idle on parent if currently animating
            v.setEnabled(false);        // disable parent while flipping

            // Parent micro-bounce
            v.animate()
                    .rotationY(isHeaderBackShown ? 5f : -5f)
                    .setDuration(90)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(() -> {
                        // After a 90 ms tilt of 5 degrees, whose direction depends on which side
                        // is showing, the header turns back to 0 over 120 ms; this plays alongside
                        // the back panel animation.
                        v.animate()
                                .rotationY(0f)
                                .setDuration(120)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .start();
                    })
                    .start();

            // Without a back panel only the bounce plays, the header is re-enabled at once and
            // isHeaderBackShown never changes.
            if (back == null) { v.setEnabled(true); return; }

            // Hardware layer during flip
            int layerType = back.getLayerType();
            // The back panel draws on a hardware layer while it rotates; the layer type saved just
            // above is restored in each end action.
            back.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // Showing the back: the front's layout height is pinned to its current measured height
            // before its content is faded out, e.g. a WRAP_CONTENT header measured at 240 px stays
            // at 240 px until the flip back restores WRAP_CONTENT.
            if (!isHeaderBackShown) {
                // Lock height before hiding front, to avoid header expanding
                ViewGroup.LayoutParams lp = front.getLayoutParams();
                if (!headerHeightLocked) {
                    headerOriginalHeight = lp.height;
                    lp.height = front.getHeight();   // measured height
                    front.setLayoutParams(lp);
                    front.requestLayout();
                    headerHeightLocked = true;
                }

                // Hide front children so it doesn't peek through
                applyFrontChildrenAlpha(front, 0f, false);

                // Prepare back
                back.setVisibility(View.VISIBLE);
                // bringToFront raises the back above its siblings in the same parent; it then
                // starts edge-on at 90 degrees and transparent, and turns to face the user while
                // fading in over 220 ms.
                back.bringToFront();
                back.setAlpha(0f);
                back.setRotationY(90f);

                back.animate()
                        .rotationY(0f).alpha(1f).setDuration(220)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(() -> {
                            back.setLayerType(layerType, null);
                            // The shown-side flag changes only when the animation ends, while the
                            // header is still disabled, so the next tap always sees the finished
                            // state.
                            isHeaderBackShown = true;
                            v.setEnabled(true);
                        })
                        .start();

            } else {
                // Animate back away
                back.animate()
                        .rotationY(90f).alpha(0f).setDuration(200)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(() -> {
                            // Hiding the back: after it rotates to 90 degrees and fades out over
                            // 200 ms, it is removed from layout, the front content fades back in
                            // and is re-enabled, the saved height is restored and only then does
                            // the header accept taps again.
                            back.setVisibility(View.GONE);
                            back.setLayerType(layerType, null);

                            // Show front children again
                            applyFrontChildrenAlpha(front, 1f, true);

                            // Restore original height (if locked)
                            if (headerHeightLocked) {
                                ViewGroup.LayoutParams lp = front.getLayoutParams();
                                lp.height = headerOriginalHeight;
                                front.setLayoutParams(lp);
                                front.requestLayout();
                                headerHeightLocked = false;
                            }

                            isHeaderBackShown = false;
                            v.setEnabled(true);
                        })
                        .start();
            }
        });
    }

    // ====== helper: rule per activity + tipe sales ======
    private List<Category> filterMenuByLevelAndType(List<Category> raw) {
        // Filters only at SALES level: users of the type compared below get just the category
        // whose activity key equals the one checked, every other SALES user gets all categories
        // except that one, and all other levels get the list unchanged. With three categories, one
        // carrying that key, the first case keeps 1, the second keeps 2 and other levels keep 3.
        // Input order is kept and each decision is logged under MENU_FILTER.
        List<Category> out = new ArrayList<>();
        Log.d("MENU_FILTER", "User Level: " + mPref.getLevel() + ", Type: " + mPref.getType());
        Log.d("MENU_FILTER", "Original menu count: " + raw.size());

        for (Category c : raw) {
            boolean show = true;

            if (mPref.getLevel() == SalesLevelConst.SALES && mPref.getType() == SalesTypeConst.INDIHOME) {
                // SALES + INDIHOME → hanya menu new_indihome.h
                show = "new_indihome.h".equals(c.activity);
                Log.d("MENU_FILTER", "Menu: " + c.title + " (" + c.activity + ") - Show: " + show);
            } else if (mPref.getLevel() == SalesLevelConst.SALES && mPref.getType() != SalesTypeConst.INDIHOME) {
                // SALES + bukan INDIHOME → sembunyikan menu new_indihome.h
                show = !"new_indihome.h".equals(c.activity);
                Log.d("MENU_FILTER", "Menu: " + c.title + " (" + c.activity + ") - Show: " + show);
            } else {
                // Level >1 → tidak difilter
                Log.d("MENU_FILTER", "Menu: " + c.title + " (" + c.activity + ") - Show: true (Level > 1)");
            }
            if (show) out.add(c);
        }
        Log.d("MENU_FILTER", "Filtered menu count: " + out.size());
        return out;
    }

    /**
     * Access needs the user's level to be at least category.level, e.g. a level 2 user tapping a
     * level 3 category gets the not-allowed alert. Accessible categories with details open the
     * child-menu sheet with category.detail; the rest map their activity key to an Intent, and an
     * unmapped key shows the feature-disabled alert. The child-menu sheet is given this same
     * listener, so its items pass the same checks.
     */
    private void _categoryListener(Category category) {
        boolean hasDetail = category.hasDetail;
        boolean isHaveAccess = mPref.getLevel() >= category.level;
        String activity = category.activity;
        if (isHaveAccess && hasDetail) {
            showChildMenu(category.detail, category.title);
        } else if (isHaveAccess && !hasDetail) {
            Intent intent = _intentActivity(activity);
            if (intent != null) startActivity(intent);
            else
                showAlert(getResources().getString(R.string.feature_disabled)); // ACTIVITY TIDAK TERDAFTAR
        } else {
            showAlert(getResources().getString(R.string.feature_disabled_user)); // MENU BUKAN HAK ACCESS
        }
    }

    /**
     * Maps a category's activity key to the screen it opens; keys not listed leave the result
     * null, which the caller reports as a disabled feature.
     */
    private Intent _intentActivity(String activity) {
        Intent intent = null;
        switch (activity) {
            case "add_outlet.d":
                intent = new Intent(getContext(), OutletNewActivity.class);
                break;
            case "sales_history.d":
                intent = new Intent(getContext(), SalesHistoryActivity.class);
                break;
            case "back_checking.h":
                intent = new Intent(getContext(), SurveyMarketMainActivity.class);
                break;
            case "focus_district.d":
                intent = new Intent(getContext(), DistrictActiveActivity.class);
                // Same screen as growth_district.d, told apart only by the is_focus extra set to
                // true.
                intent.putExtra("is_focus", true);
                break;
            case "growth_district.d":
                intent = new Intent(getContext(), DistrictActiveActivity.class);
                break;
            case "io.d":
                intent = new Intent(getContext(), CustomerInputActivity.class);
                break;
            case "ds.h":
                intent = new Intent(getContext(), DirectSalesListActivity.class);
                break;
            case "omzet.d":
                intent = new Intent(getContext(), GrossProfitActivity.class);
                break;
            case "nota.d":
                intent = new Intent(getContext(), PrintNotaActivity.class);
                break;
            case "backchecking.d":
                intent = new Intent(getContext(), BackCheckingResultActivity.class);
                break;
            case "summary_type.d":
                intent = new Intent(getContext(), SummaryTransactionActivity.class);
                break;
            case "report_ds.d":
                intent = new Intent(getContext(), ReportDsActivity.class);
                break;
            case "stock_transfer.d":
                intent = new Intent(getContext(), TransferStockActivity.class);
                break;
            case "pjp.d":
                intent = new Intent(getContext(), PjpRecapActivity.class);
                break;
            case "motrack.h":
                intent = new Intent(getContext(), FleetTrackerActivity.class);
                break;
            case "kpi.d":
                intent = new Intent(getContext(), KpiSalesActivity.class);
                break;
            case "indihome.h":
                intent = new Intent(getContext(), IndihomeSummaryActivity.class);
                break;
            case "pnl.d":
                intent = new Intent(getContext(), PnlActivity.class);
                break;
            case "point_rank.d":
                intent = new Intent(getContext(), RankPointActivity.class);
                break;
            case "point_omzet.d":
                intent = new Intent(getContext(), RankOmzetActivity.class);
                break;
            case "history_outlet.d":
                intent = new Intent(getContext(), OutletPjpActivity.class);
                break;
            case "stock_card.d":
                intent = new Intent(getContext(), StockSalesActivity.class);
                break;
            case "growth_outlet.d":
                intent = new Intent(getContext(), OutletActiveResumeActivity.class);
                break;
            case "status_outlet.d":
                intent = new Intent(getContext(), OutletStatusActivity.class);
                break;
            case "rank_point_indihome.d":
                intent = new Intent(getContext(), RankPointActivityIndihome.class);
                break;
            case "seach_outlet.d":
                intent = new Intent(getContext(), SearchOutletResultActivity.class);
                break;
            case "cashier.d":
                intent = new Intent(getContext(), KasirActivity.class);
                break;
            case "battle_ground.d":
                intent = new Intent(getContext(), BattleGroundActivity.class);
                break;
            case "add_stock.d":
                intent = new Intent(getContext(), StockRequestActivity.class);
                break;
            case "stock_sales.d":
                intent = new Intent(getContext(), StockSalesV2Activity.class);
                break;
            case "request_stock_list.d":
                intent = new Intent(getContext(), StockApprovalActivity.class);
                break;
            case "outstanding_ar.h":
                intent = new Intent(getContext(), OutstandingArActivity.class);
                break;
            case "outlet.d":
                intent = new Intent(getContext(), OutletActiveActivity.class);
                break;
            case "fb_share.d":
                intent = new Intent(getContext(), FBShareActivity.class);
                break;
            case "sales_location.h":
                intent = new Intent(getContext(), LiveSalesActivity.class);
                break;
            case "sales_stock_share.d":
                intent = new Intent(getContext(), SalesShareActivity.class);
                break;
            case "stock_tap.d":
                intent = new Intent(getContext(), StockTdcActivity.class);
                break;
            case "data_pelanggan.d":
                intent = new Intent(getContext(), CustomerIndihome.class);
                break;
            case "data_ps.d":
                intent = new Intent(getContext(), CustomerIndihomeStatus01Activity.class);
                break;
            case "bill.d":
                // The screen depends on level: above SPV opens the bill summary, SPV and below
                // open the billing view.
                if (mPref.getLevel() > SalesLevelConst.SPV) {
                    intent = new Intent(getContext(), CustomerSummaryBillActivity.class);
                } else {
                    // Level 1-2
                    intent = new Intent(getContext(), CustomerIndihomeBillingActivity.class);
                }
                break;
        }
        return intent;
    }

    /**
     * Reuses the one stock sheet built in initView, so all three widgets are made visible first
     * because an earlier call may have hidden them. With a header it shows the request code and
     * status and hides the add button when the status is not editable; without one it hides the
     * status and puts a prompt in the code field. The add button opens the stock request screen
     * and closes the sheet.
     */
    private void showStockBottomSheet(@Nullable RequestStockHeader requestStockHeader) {
        // UI widget
        Button btnAdd = stockBottomSheet.findViewById(R.id.btn_add);
        TextView reqCode = stockBottomSheet.findViewById(R.id.tv_request_code);
        TextView status = stockBottomSheet.findViewById(R.id.tv_status);

        reqCode.setVisibility(View.VISIBLE);
        status.setVisibility(View.VISIBLE);
        btnAdd.setVisibility(View.VISIBLE);

        if (requestStockHeader != null) {
            reqCode.setText(requestStockHeader.getStockRequestCode());
            status.setText(requestStockHeader.getStatusText());

            if (!requestStockHeader.isStatusEditable()) {
                btnAdd.setVisibility(View.GONE);
            }

        } else {
            status.setVisibility(View.GONE);
            reqCode.setText("Tekan tombol di bawah untuk tambah permintaan stok baru");
        }

        btnAdd.setOnClickListener(v -> {
            Intent stockRequestIntent = new Intent(getContext(), StockRequestActivity.class);
            startActivity(stockRequestIntent);
            stockBottomSheet.cancel();
        });

        // The sheet is shown and then cancelled at once if the update sheet is already up, keeping
        // the update prompt in front.
        stockBottomSheet.show();
        if (updateBottomSheetDialog.isShowing()) {
            stockBottomSheet.cancel();
        }
    }

    /*Bottom sheet untuk update aplikasi*/
    private void showUpdateBottomSheet(@NonNull VersionCheck versionCheck) {
        // The update button opens the store link from the version check through an ACTION_VIEW
        // intent; back press and outside taps can't dismiss this sheet because initView made it
        // non-cancelable.
        Button btnUpdate = updateBottomSheetDialog.findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(v -> {
            Uri uri = Uri.parse(versionCheck.getLinkPlayStore());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        updateBottomSheetDialog.show();
        if (stockBottomSheet.isShowing()) {
            stockBottomSheet.cancel();
        }
    }

    // ===== initView bind komponen back panel + attach flip =====
    private void initView(View v) {
        // Binds every view the rest of the fragment uses and builds the three dialogs once; header
        // text and the back panel are filled from stored values right away, before any request
        // returns.
        pbBanner = v.findViewById(R.id.pb_banner);
        recyclerView = v.findViewById(R.id.rv_home);
        tvSalesName = v.findViewById(R.id.tv_sales_name);
        tvAreaName = v.findViewById(R.id.tv_area);
        tvSalesLevel = v.findViewById(R.id.tv_sales_level);

        View header = v.findViewById(R.id.ll_header);
        View back   = v.findViewById(R.id.header_back);
        groupFrontHeader = v.findViewById(R.id.group_front_header);

        // back labels
        tvBackName  = v.findViewById(R.id.tv_back_name);
        tvBackId    = v.findViewById(R.id.tv_back_id);
        tvBackLevel = v.findViewById(R.id.tv_back_level);
        tvBackArea  = v.findViewById(R.id.tv_back_area);
        tvBackPhone = v.findViewById(R.id.tv_back_phone);
        tvBackEmail = v.findViewById(R.id.tv_back_email);

        // initial data header
        tvSalesName.setText(mPref.getSalesName());
        tvAreaName.setText(mPref.getUrlData().getName());
        if (tvSalesLevel != null) tvSalesLevel.setText(levelToLabel(mPref.getLevel()));

        // isi panel belakang awal
        updateHeaderBack();

        swipeRefreshLayout = v.findViewById(R.id.srl_main);

        vpBanner = v.findViewById(R.id.vp_banner);
        tlIndicator = v.findViewById(R.id.tl_indicator);
        clBanner = v.findViewById(R.id.cl_banner);

        // attach flip kalau header ada
        if (header != null) setupHeaderFlip(header, back);

        // Menus are laid out four per row; fixed size tells the RecyclerView its own size doesn't
        // depend on adapter contents, so item changes don't re-measure it.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        stockBottomSheet = new BottomSheetDialog(getContext());
        stockBottomSheet.setContentView(R.layout.bottom_sheet_stock_requst_status);

        updateBottomSheetDialog = new BottomSheetDialog(getContext());
        updateBottomSheetDialog.setCancelable(false);
        updateBottomSheetDialog.setContentView(R.layout.bottom_sheet_update_version);

        // The child-menu sheet reports taps back to _categoryListener and opens fully expanded.
        homeMenuBottomSheet = new HomeMenuBottomSheet(getContext(), this::_categoryListener);
        homeMenuBottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initEvent() {
        // A pull-to-refresh waits 2 seconds on a Handler, then clears the spinner before the
        // reload starts and reruns getData and loadSalesPoint.
        swipeRefreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            swipeRefreshLayout.setRefreshing(false);
            getData();
            loadSalesPoint();
        }, 2000));
    }

    /**
     * Makes the area label open the cluster picker for GM level and above when clusters are
     * stored; it runs on every load and reassigns the same listener, while lower levels get no
     * listener here.
     */
    private void refreshMenu() {
        if (mPref.getLevel() >= SalesLevelConst.GM && mPref.getClusters() != null) {
            tvAreaName.setOnClickListener(v -> _clusterSpinner.showDialog("Pilih Cluster"));
        }
    }

    /**
     * Fills and opens the child-menu sheet only when it isn't already open, so a second tap can't
     * refill a visible sheet.
     */
    private void showChildMenu(List<Category> categories, String title) {
        if (!homeMenuBottomSheet.isShowing()) {
            homeMenuBottomSheet.refreshMenu(categories, title);
            homeMenuBottomSheet.show();
        }
    }

    /**
     * Requests the point total for the current cluster and sales id and writes it to tvPointHome.
     * Both ids default to 0: the cluster when no URL data is stored, the sales id when user data
     * or its sales id is missing, empty or not numeric, e.g. a sales id of 'A12' is sent as 0.
     */
    private void loadSalesPoint() {
        ApiManager apiManager = new ApiManager(getContext());

        Map<String, Object> body = new HashMap<>();

        int clusterId = 0;
        if (mPref.getUrlData() != null) {
            clusterId = mPref.getUrlData().getId();
        }

        int salesId = 0;
        if (mPref.getUserData() != null &&
                mPref.getUserData()._ms_sales != null &&
                !mPref.getUserData()._ms_sales.isEmpty()) {
            try {
                salesId = Integer.parseInt(mPref.getUserData()._ms_sales);
            } catch (NumberFormatException e) {
                // kalau bukan angka, tetap 0
            }
        }
        android.util.Log.d("POINT_REQ", "cluster_id: " + clusterId + ", sales_id: " + salesId);

        body.put("cluster_id", clusterId);
        body.put("sales_id", salesId);

        apiManager.getSalesPoint(
                getContext(),
                body,
                new Callback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(
                            Call<BaseResponse<Object>> call,
                            Response<BaseResponse<Object>> response
                    ) {
                        android.util.Log.d("POINT_RESP", "body: " + new com.google.gson.Gson().toJson(response.body()));
                        // On success, total_point is read only when the data is a map: a number is
                        // truncated by intValue (12.0 becomes 12), any other value is parsed as
                        // text, and missing or unparsable values stay 0. An unsuccessful or empty
                        // response also shows 0.
                        if (response.body() != null && response.body().isSuccess()) {
                            Object data = response.body().getData();
                            int totalPoint = 0;

                            if (data instanceof java.util.Map) {
                                java.util.Map map = (java.util.Map) data;
                                Object totalObj = map.get("total_point");

                                if (totalObj instanceof Number) {
                                    totalPoint = ((Number) totalObj).intValue();
                                } else if (totalObj != null) {
                                    try {
                                        totalPoint = Integer.parseInt(totalObj.toString());
                                    } catch (Exception ignored) {}
                                }
                            }

                            tvPointHome.setText(String.valueOf(totalPoint));
                        } else {
                            tvPointHome.setText("0");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                        // Transport or conversion failures are logged with their stack trace and
                        // the counter falls back to 0.
                        android.util.Log.e("POINT_ERR", t.getMessage(), t);
                        tvPointHome.setText("0");
                    }
                }
        );
    }

    /**
     * Maps the three manager levels to their labels; every other value, SALES and any unknown
     * level included, reads 'Sales'.
     */
    private String levelToLabel(int level) {
        switch (level) {
            case SalesLevelConst.SPV: return "SPV";
            case SalesLevelConst.BM: return "BM";
            case SalesLevelConst.GM: return "General Manager";
            default: return "Sales";
        }
    }




}
