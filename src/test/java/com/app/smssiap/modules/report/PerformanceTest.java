/*
 * Drives the report and performance screens under Robolectric. Each test logs in as a role with a
 * cluster, opens the screen, works its filter views, then checks both the rendered cells and the
 * request the screen sent, read back through received(path). Data a screen must see is seeded with
 * add or store before login and open. Results arrive through network callbacks and fragment loads,
 * so tests wait with Await.until polling instead of a single looper idle. The general manager
 * cases also check that picking another cluster sends the request to that cluster's host with that
 * cluster's own access token.
 */
package com.app.smssiap.modules.report;

import static com.app.smssiap.Screens.alert;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.Await;
import com.app.smssiap.R;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.modules.fleet_tracker.FleetTrackerActivity;
import com.app.smssiap.modules.gross_profit.GrossProfitActivity;
import com.app.smssiap.modules.live_sales.LiveSalesActivity;
import com.app.smssiap.modules.outstanding_ar.OutstandingArActivity;
import com.app.smssiap.modules.outstanding_so.OutstandingSoActivity;
import com.app.smssiap.modules.performance.pnl.PnlActivity;
import com.app.smssiap.modules.performance.pnl.fragment.PnlDailyFragment;
import com.app.smssiap.modules.performance.pnl.fragment.PnlMonthlyFragment;
import com.app.smssiap.modules.performance.point.RankOmzetActivity;
import com.app.smssiap.modules.performance.bottomsheet.BottomSheetPerformance;
import com.app.smssiap.modules.performance.point.RankPointActivity;
import com.app.smssiap.modules.performance.point.RankPointActivityIndihome;
import com.app.smssiap.modules.performance.trx_la_ngrs.fragment.LaFragment;
import com.app.smssiap.modules.performance.trx_la_ngrs.fragment.NgrsFragment;
import com.app.smssiap.modules.performance.survey_market.SurveyActivity;
import com.app.smssiap.modules.redeem.HistoryRedeemActivity;
import com.app.smssiap.modules.redeem.RedeemPointActivity;
import com.app.smssiap.modules.sales_history.SalesHistoryActivity;
import com.app.smssiap.modules.summary_transaction.SummaryTransactionActivity;
import com.app.smssiap.modules.survey_market.SurveyMarketActivity;
import com.app.smssiap.modules.survey_market.SurveyMarketMainActivity;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.MapsStandIn;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Performance reports against the backend stand-in, each from the screen the program opens for it. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest extends ReportScreens {

    /**
     * One voucher sales order by sales 103 for customer 13, dated with the token TODAY rather than
     * a fixed day: two "Voucher 5GB" at 15000 each, so so_price is 2 × 15000 = 30000, which the
     * PNL test expects back as qty 2, omzet 30.000 and the variant name in its detail dialog.
     */
    private static final String VOUCHER_TODAY = "{\"customer_id\": \"13\", \"sales_id\": \"103\", \"date\": \"TODAY\", \"type\": \"voucher\","
            + " \"so_price\": 30000, \"so_detail\": [{\"item_alias\": \"Voucher 5GB\", \"so_item_qty\": 2, \"so_item_price\": 15000}]}";

    /**
     * A search with no date range is refused first; once the range is set, the first row shows the
     * item, today, the previous day, daily month-to-date, and the month-to-date and previous-month
     * columns.
     */
    @Test
    public void grossProfitShowsTodayMonthToDateAndTheMonthBefore() throws Exception {
        login("spv@example.com", 1);
        GrossProfitActivity screen = open(GrossProfitActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        filter.findViewById(R.id.tv_search).performClick();
        // alert() reads the message the refused search showed; no range picker has been touched
        // yet.
        assertEquals("Tanggal belum dipilih", alert());

        range(filter, "2024-03-01", "2024-03-12");
        filter.findViewById(R.id.tv_search).performClick();
        // The omzet page is taken as fragment 0 of the activity's manager, so this depends on the
        // order in which the screen adds its fragments.
        Fragment omzet = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = rows(omzet.getView().findViewById(R.id.rv_main), 3);
        // The cells are joined with spaces so one assertion covers the whole row; amounts come
        // back with a dot as the thousands separator.
        assertEquals("Perdana 70.000 0 185.000 0 20.000", cell(list, 0, R.id.tv_item_monster) + " " + cell(list, 0, R.id.tv_today) + " "
                + cell(list, 0, R.id.tv_daily_min_1) + " " + cell(list, 0, R.id.tv_daily_mtd) + " " + cell(list, 0, R.id.tv_fm_mtd) + " "
                + cell(list, 0, R.id.tv_fm_min_1));
        // tdc_id and sales_id go out as 0 because neither was picked, and end_Date keeps its
        // capital D exactly as the screen sends it; this is a substring match, so parameter order
        // matters.
        assertThat(received("gross-profit/data"), containsString("cluster_id=1&tdc_id=0&sales_id=0&start_date=2024-03-01&end_Date=2024-03-12"));
    }

    /**
     * The daily page needs a TAP before it searches; the monthly page checks that going back to
     * "Semua TAP" after choosing a sales person resets the sales as well.
     */
    @Test
    public void pnlOfTodayPerProductAndItsVariants() throws Exception {
        add("sales_orders", VOUCHER_TODAY);
        login("bm@example.com", 2);
        PnlActivity screen = open(PnlActivity.class, null);
        PnlDailyFragment daily = null;
        // The loop keeps the last PnlDailyFragment attached; if none is attached, daily stays null
        // and the next line throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof PnlDailyFragment) daily = (PnlDailyFragment) f;
        View page = daily.getView(), filter = page.findViewById(R.id.layout_filter);
        filter.findViewById(R.id.tv_search).performClick();
        // TAP is checked before anything else, so this message appears even though the date was
        // never touched.
        assertEquals("TAP harus dipilih", alert());

        pick(filter, R.id.tv_tdc, "TAP Gowa");
        filter.findViewById(R.id.tv_search).performClick();
        RecyclerView list = rows(page.findViewById(R.id.rv_daily), 1);
        // Product, quantity, omzet and profit of the single seeded voucher order; qty 2 and omzet
        // 30.000 come straight from VOUCHER_TODAY.
        assertEquals("Voucher 2 30.000 1.500", cell(list, 0, R.id.tv_product) + " " + cell(list, 0, R.id.tv_qty) + " "
                + cell(list, 0, R.id.tv_omzet) + " " + cell(list, 0, R.id.tv_profit));
        assertEquals("30.000", text(page, R.id.tv_total_omzet));
        // Picking "TAP Gowa" sends tdc_id=2, while sales_id stays 0 because no sales person was
        // chosen.
        assertThat(received("pnl/data-daily"), containsString("cluster_id=2&tdc_id=2&sales_id=0"));

        // Clicking a product row opens a dialog whose list fills in later, so the wait needs the
        // dialog to be showing and to contain rv_list before rows are read.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null);
        RecyclerView detail = rows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 1);
        assertEquals("Voucher 5GB", cell(detail, 0, R.id.tv_product));

        // monthly: "Semua TAP" after one sales person asks for all sales again
        ((TabLayout) screen.findViewById(R.id.tl_pnl)).getTabAt(1).select();
        PnlMonthlyFragment monthly = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof PnlMonthlyFragment) monthly = (PnlMonthlyFragment) f;
        View month = monthly.getView(), monthFilter = month.findViewById(R.id.layout_filter);
        // TAP and sales are picked first so that the later "Semua TAP" pick has a chosen sales to
        // clear.
        pick(monthFilter, R.id.tv_tdc, "TAP Gowa");
        pick(monthFilter, R.id.tv_sales, "Citra Branch");
        pick(monthFilter, R.id.tv_tdc, "Semua TAP");
        monthFilter.findViewById(R.id.tv_search).performClick();
        // Waiting on the rendered total, not on the request, makes sure the monthly response has
        // been bound before the request is checked.
        Await.until(() -> text(month, R.id.tv_total_omzet).equals("30.000"));
        // Both ids are 0: choosing all TAPs cleared the sales pick made just before it.
        assertThat(received("pnl/data-monthly"), containsString("cluster_id=2&tdc_id=0&sales_id=0"));
    }

    /**
     * The third tab of cluster 2 shows the ll_setting hint; the lambda answers from the first
     * fragment whose view contains ll_setting and keeps polling until that view is visible.
     */
    @Test
    public void pnlCalculationOfAClusterWithoutSettingShowsTheHint() {
        login("bm@example.com", 2);
        PnlActivity screen = open(PnlActivity.class, null);
        ((TabLayout) screen.findViewById(R.id.tl_pnl)).getTabAt(2).select();
        Await.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f.getView() != null && f.getView().findViewById(R.id.ll_setting) != null)
                    return f.getView().findViewById(R.id.ll_setting).getVisibility() == View.VISIBLE;
            return false;
        });
    }

    /**
     * The item must be chosen as well as the TAP; the result lists one row per variant of that
     * item, with omzet and quantity.
     */
    @Test
    public void salesHistoryPerVariant() throws Exception {
        login("spv@example.com", 1);
        SalesHistoryActivity screen = open(SalesHistoryActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        pick(filter, R.id.tv_tdc, "TAP Mariso");
        filter.findViewById(R.id.tv_search).performClick();
        assertEquals("Item harus dipilih", alert());

        // Choosing "Perdana" is what later sends product_id=1.
        pick(filter, R.id.tv_item, "Perdana");
        range(filter, "2024-03-01", "2024-03-31");
        filter.findViewById(R.id.tv_search).performClick();
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 2);
        assertEquals("Perdana Segel 5GB 80.000 4 Perdana Segel 10GB 105.000 3", cell(list, 0, R.id.tv_variant) + " "
                + cell(list, 0, R.id.tv_omzet) + " " + cell(list, 0, R.id.tv_qty) + " " + cell(list, 1, R.id.tv_variant) + " "
                + cell(list, 1, R.id.tv_omzet) + " " + cell(list, 1, R.id.tv_qty));
        // tdc_id=1 comes from "TAP Mariso", and start and end dates follow the picked range.
        assertThat(received("pnl/data-monthly-detail"), containsString("cluster_id=1&tdc_id=1&product_id=1&start_date=2024-03-01&end_date=2024-03-31"));
    }

    /**
     * The day is set through the date dialog and the summary groups the day's sales by type.
     */
    @Test
    public void summaryPerTypeOfTheDayPicked() throws Exception {
        login("sales@example.com", 1);
        SummaryTransactionActivity screen = open(SummaryTransactionActivity.class, null);
        screen.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so updateDate(2024, 2, 5) picks 5 March 2024,
        // which the request shows as 2024-03-05 for both start and end.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener's pending work so tv_date holds the new day before search
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_search).performClick();
        RecyclerView list = rows(screen.findViewById(R.id.recyclerView), 3);
        assertEquals("Perdana Voucher NGRS", cell(list, 0, R.id.tvType) + " " + cell(list, 1, R.id.tvType) + " " + cell(list, 2, R.id.tvType));
        assertEquals("Rp.240.000", text(screen, R.id.tvGrandTotal));
        // The body is JSON with the logged-in sales id 101 as a string, unlike the numeric ids the
        // point endpoints send.
        assertThat(received("summary/transactions"), containsString("{\"sales_id\":\"101\",\"start_date\":\"2024-03-05\",\"end_date\":\"2024-03-05\"}"));
    }

    /**
     * The leaderboard refuses an empty range, then ranks the sales of the picked TAP and sales
     * type.
     */
    @Test
    public void pointLeaderboardOfTheCluster() throws Exception {
        login("spv@example.com", 1);
        RankPointActivity screen = open(RankPointActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        filter.findViewById(R.id.tv_search).performClick();
        assertEquals("Tanggal belum dipilih", alert());

        pick(filter, R.id.tv_tdc, "TAP Mariso");
        pick(filter, R.id.tv_sales_type, "SF");
        range(filter, "2024-03-01", "2024-03-31");
        filter.findViewById(R.id.tv_search).performClick();
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 3);
        // Rows 0 and 2 are read: the top entry has 150 points, and the third, ranked 3, has 0.
        assertEquals("1 Sari Sales 150 3 Budi Supervisor 0", cell(list, 0, R.id.tv_rank) + " " + cell(list, 0, R.id.tv_sales_name) + " "
                + cell(list, 0, R.id.tv_total_point) + " " + cell(list, 2, R.id.tv_rank) + " " + cell(list, 2, R.id.tv_sales_name) + " "
                + cell(list, 2, R.id.tv_total_point));
        // Picking "SF" goes out as sales_type 1, and the ids are JSON numbers.
        assertThat(received("point/sales-top-leader"), containsString("{\"cluster_id\":1,\"tdc_id\":1,\"sales_id\":0,\"sales_type\":1,"
                + "\"start_date\":\"2024-03-01\",\"end_date\":\"2024-03-31\"}"));
    }

    @Test
    public void omzetLeaderboardByDayAndByMonth() throws Exception {
        login("spv@example.com", 1);
        RankOmzetActivity screen = open(RankOmzetActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        pick(filter, R.id.tv_tdc, "TAP Mariso");
        range(filter, "2024-03-05", "2024-03-05");
        filter.findViewById(R.id.tv_search).performClick();
        // The list must reach 4 rows before rows() lays it out, since the response lands after the
        // click.
        Await.until(() -> ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 4);
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 4);
        assertEquals("1 Sari Sales Rp 240.000", cell(list, 0, R.id.tv_rank_number) + " " + cell(list, 0, R.id.tv_sales_name) + " "
                + cell(list, 0, R.id.tv_total_omzet));
        assertThat(received("point/omset-daily"), containsString("\"start_date\":\"2024-03-05\",\"end_date\":\"2024-03-05\""));

        ((TabLayout) screen.findViewById(R.id.tl_period)).getTabAt(1).select();
        Await.until(() -> {
            RecyclerView l = screen.findViewById(R.id.rv_list);
            // Checking the first row's value as well as the count keeps the old daily list, also 4
            // rows with Rp 240.000 at the top, from passing the wait.
            return l.getAdapter().getItemCount() == 4 && cell(rows(l, 4), 0, R.id.tv_total_omzet).equals("Rp 370.000");
        });
        assertThat(received("point/omset-monthly"), containsString("\"tdc_id\":1"));
    }

    /**
     * Redeems a prize the points cannot cover, then one they can, and checks the history and the
     * remaining balance.
     */
    @Test
    public void redeemLowersThePointsAndShowsInTheHistory() throws Exception {
        login("sales@example.com", 1);
        RedeemPointActivity screen = open(RedeemPointActivity.class, null);
        RecyclerView prizes = rows(screen.findViewById(R.id.recyclerView), 3);
        // The prize at position 2 costs more than the points held, so confirming ends with the
        // toast "Point tidak cukup" rather than a redeem.
        prizes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_redeem).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> "Point tidak cukup".equals(ShadowToast.getTextOfLatestToast()));

        prizes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_redeem).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful redeem is detected by a new row in the redeems table, not by anything on
        // screen.
        Await.until(() -> store.table("redeems").size() > 0);
        // Runs main-looper tasks posted with delays of up to three seconds before the history
        // screen is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        HistoryRedeemActivity history = open(HistoryRedeemActivity.class, null);
        RecyclerView list = rows(history.findViewById(R.id.recyclerView), 1);
        assertEquals("Kaos 100 Pending", cell(list, 0, R.id.tvTitle) + " " + cell(list, 0, R.id.tvPoint) + " " + cell(list, 0, R.id.tvStatus));

        Map<String, Object> who = new HashMap<>();
        who.put("cluster_id", 1);
        who.put("sales_id", 101);
        List<Object> balance = new ArrayList<>();
        // The balance is asked directly through ApiManager; both callbacks append to the list, so
        // the wait also ends on failure, and a Throwable then fails the string assertion.
        new ApiManager(app).getSalesPoint(app, who, new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                balance.add(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                balance.add(t);
            }
        });
        Await.until(() -> balance.size() == 1);
        // Gson maps a JSON number inside an Object to a Double, so the remaining balance prints as
        // 50.0.
        assertEquals("{total_point=50.0}", balance.get(0).toString());
    }

    /**
     * Outstanding AR per sales, and the consignments still open for the sales person clicked.
     */
    @Test
    public void outstandingArPerSalesAndItsOpenConsignments() {
        login("spv@example.com", 1);
        OutstandingArActivity screen = open(OutstandingArActivity.class, null);
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 1);
        assertEquals("Sari Sales Rp 225.000 Status Sales : Aktif", cell(list, 0, R.id.tv_sales) + " " + cell(list, 0, R.id.tv_sisa_ar)
                + " " + cell(list, 0, R.id.tv_status));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // next(screen) hands over the intent the row click started, so OutstandingSoActivity opens
        // for that sales person.
        OutstandingSoActivity so = open(OutstandingSoActivity.class, next(screen));
        RecyclerView open = rows(so.findViewById(R.id.rv_list), 4);
        assertEquals("SOC-20240305-0001", cell(open, 0, R.id.tv_so_code));
    }

    @Test
    public void liveSalesPutsTheLastPositionsOnTheMap() {
        // A position for sales 103 in cluster 2, which the map must show as a marker titled with
        // the sales name and with the time as its snippet.
        add("history_sales", "{\"sales_id\": \"103\", \"cluster_id\": 2, \"latitude\": -5.31, \"longitude\": 119.5, \"created_at\": \"2024-03-05 10:00:00\"}");
        login("bm@example.com", 2);
        open(LiveSalesActivity.class, null);
        Await.until(() -> {
            // lastMap stays null until the screen's map is ready, so the wait keeps polling until
            // then.
            if (MapsStandIn.lastMap == null) return false;
            for (MarkerOptions m : MapsStandIn.of(MapsStandIn.lastMap).markers)
                if ("Citra Branch".equals(m.getTitle())) return "2024-03-05 10:00:00".equals(m.getSnippet());
            return false;
        });
    }

    /**
     * The fleet screen's content view is a WebView that has loaded the tracker page with
     * JavaScript on.
     */
    @Test
    public void fleetTrackingOpensItsPageInAWebView() {
        login("bm@example.com", 1);
        FleetTrackerActivity screen = open(FleetTrackerActivity.class, null);
        // The WebView is taken as child 0 of android.R.id.content, so this relies on it being the
        // whole content view.
        WebView page = (WebView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://gps.fleet-tracker.example/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    /**
     * Fills the back-checking survey form, saves it, checks the summary dialog and the request,
     * then finds the new outlet at the top of the survey list.
     */
    @Test
    public void backCheckingSurveyIsSavedAndListed() throws Exception {
        login("spv@example.com", 1);
        SurveyMarketMainActivity main = open(SurveyMarketMainActivity.class, null);
        main.findViewById(R.id.fab_add).performClick();
        SurveyMarketActivity form = open(SurveyMarketActivity.class, next(main));
        // The form's fields are built after it opens; more than 10 children means they are in
        // place.
        Await.until(() -> ((LinearLayout) form.findViewById(R.id.ll_main)).getChildCount() > 10);
        Map<String, String> typed = new HashMap<>();
        typed.put("Nama Outlet", "Barokah Cell");
        typed.put("No HP Pemilik", "0812345");
        typed.put("Saldo LinkAja", "150000");
        typed.put("Penjualan Perdana Telkomsel", "30");
        typed.put("Penjualan VF Telkomsel", "3");
        typed.put("ID Digipos", "DG00110011");
        LinearLayout fields = form.findViewById(R.id.ll_main);
        assertEquals(LinearLayout.VERTICAL, fields.getOrientation());
        for (int i = 0; i < fields.getChildCount(); i++)
            if (fields.getChildAt(i) instanceof TextInputLayout) {
                TextInputLayout til = (TextInputLayout) fields.getChildAt(i);
                EditText et = til.getEditText();
                String hint = String.valueOf(til.getHint());
                // Only empty fields are filled: known hints get the typed value, other "Penjualan"
                // fields get "0", and any other field gets "X", so every required field holds
                // something.
                if (et.getText().length() == 0) et.setText(typed.getOrDefault(hint, hint.startsWith("Penjualan") ? "0" : "X"));
            }
        form.findViewById(R.id.btn_save).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog shows the outlet name in upper case, from the surveyor, sales and TAP tied to
        // the login.
        assertThat(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message),
                containsString("Surveyor : Budi Supervisor\nSales : Sari Sales\nOutlet : BAROKAH CELL\nTAP : TAP Mariso"));
        assertThat(received("survey-sales/create"), containsString("\"menang_kalah_perdana\":1"));
        SurveyMarketMainActivity again = open(SurveyMarketMainActivity.class, null);
        // Reopening the list reloads it; the first of the 3 rows is the survey just saved.
        assertEquals("BAROKAH CELL", cell(rows(again.findViewById(R.id.rv_main), 3), 0, R.id.tv_outlet));
    }

    /**
     * The general manager sees cluster 1's result, picks Gowa from the filter sheet, and the
     * result reloads from cluster 2's host.
     */
    @Test
    public void surveyResultOfAClusterPickedByTheGeneralManager() throws Exception {
        login("gm@example.com", 1);
        SurveyActivity screen = open(SurveyActivity.class, null);
        RecyclerView list = rows(screen.findViewById(R.id.rv_survey), 13);
        assertEquals("Outlet Register 6", cell(list, 0, R.id.tv_name) + " " + cell(list, 0, R.id.tv_value));

        shadowOf(screen).clickMenuItem(R.id.action_filter);
        // The filter sheet is the only fragment, and its view must exist before its list is read.
        Await.until(() -> screen.getSupportFragmentManager().getFragments().size() > 0
                && screen.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView clusters = rows(screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list), 4);
        // Position 2 of the four clusters is Gowa; clicking it sets the action bar subtitle, which
        // the next wait uses as the reload signal.
        assertEquals("Gowa", cell(clusters, 2, android.R.id.text1));
        clusters.findViewHolderForAdapterPosition(2).itemView.performClick();
        Await.until(() -> "Gowa".equals(String.valueOf(screen.getSupportActionBar().getSubtitle())));
        // rows(list, 13) lays the list out again so the reloaded first row is read, now with 1
        // instead of 6.
        assertEquals("Outlet Register 1", cell(rows(list, 13), 0, R.id.tv_name) + " " + cell(list, 0, R.id.tv_value));
        // The recorded request is host, path with cluster_id=2, and a bearer token that must equal
        // the token stored for cluster 2 in the preferences.
        assertThat(received("survey-sales/get-result"), containsString("cluster-two.example /api/v3/survey-sales/get-result?cluster_id=2 Bearer "
                + pref.getClusters().get(2).getAccessToken()));
    }

    @Test
    public void indihomePointRankingOfAllWoksWithMyRank() throws Exception {
        // Each entry names an existing customer id to copy, plus the sales code and name the copy
        // is credited to.
        String[][] ps = {{"2", "S001", "Sari Sales"}, {"4", "S201", "Yuda Bandung"}, {"1", "S002", "Iwan Makassar"}, {"4", "S202", "Rudi Bandung"}};
        for (String[] p : ps) { // as PS customers of today, two in each region
            JsonObject c = store.first("indihome_customers", "id", p[0]).deepCopy();
            // The copy gets today's ps_date and status "02", so it counts as one of today's PS
            // customers for the ranking.
            c.addProperty("ps_date", LocalDate.now().toString());
            c.addProperty("status", "02");
            c.addProperty("sales_code", p[1]);
            c.addProperty("sales_name", p[2]);
            store.add("indihome_customers", c);
        }
        login("sales@example.com", 1);
        RankPointActivityIndihome screen = open(RankPointActivityIndihome.class, null);
        screen.findViewById(R.id.tv_search).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The ranking is complete once the user's own rank reads 1.
        Await.until(() -> text(screen, R.id.tv_my_rank).endsWith("adalah: 1"));
        List<String> shown = new ArrayList<>();
        Await.until(() -> {
            shown.clear();
            // Laying out every item first makes each view holder exist; rows without tv_sales_name
            // are skipped, so shown only collects person rows and the wait ends when there are 4.
            rows(list, list.getAdapter().getItemCount());
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_sales_name);
                if (name != null) shown.add(cell(list, i, R.id.tv_rank) + " " + cell(list, i, R.id.tv_sales_name) + " " + cell(list, i, R.id.tv_total_point));
            }
            return shown.size() == 4;
        });
        assertTrue(shown.get(0).startsWith("1 Sari Sales ")); // region one, whose PS customers other jobs add to
        // region two is asked on the other host; each person shows once, the bottom block ranked from 1
        assertEquals("[2 Iwan Makassar 2, 3 Yuda Bandung 1, 1 Rudi Bandung 1]", shown.subList(1, 4).toString());
    }

    /**
     * Only the general manager login has the filter item in the survey screen's options menu.
     */
    @Test
    public void onlyTheGeneralManagerMayPickAnotherCluster() {
        login("bm@example.com", 1);
        SurveyActivity screen = open(SurveyActivity.class, null);
        assertEquals(null, shadowOf(screen).getOptionsMenu().findItem(R.id.action_filter));
        // The screen is opened again after the second login, because the menu is built when the
        // activity is created.
        login("gm@example.com", 1);
        assertTrue(shadowOf(open(SurveyActivity.class, null)).getOptionsMenu().findItem(R.id.action_filter) != null);
    }

    @Test
    public void laAndNgrsBucketsOfAClusterPickedByTheGeneralManager() throws Exception {
        login("gm@example.com", 1);
        // Both fragments sit in a bare AppCompatActivity, added in one commitNow so their views
        // exist as soon as the call returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LaFragment la = new LaFragment();
        NgrsFragment ngrs = new NgrsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, la).add(android.R.id.content, ngrs).commitNow();
        // Cluster 1's LA buckets show 1 below 100 and 5 below 50.
        Await.until(() -> "1".equals(text(la, R.id.tv_min_100)) && "5".equals(text(la, R.id.tv_min_50)));
        Await.until(() -> text(ngrs, R.id.tv_innactive).matches("[56]")); // of 6 outlets; the wallet top-up test may have made outlet 1 active

        // The menu item is sent straight to the fragment, since the bare host has no menu of its
        // own.
        la.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        List<Fragment> sheet = new ArrayList<>();
        // The wait gathers every attached BottomSheetPerformance with a view; only the first one
        // gathered is used.
        Await.until(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments())
                if (f instanceof BottomSheetPerformance && f.getView() != null) sheet.add(f);
            return !sheet.isEmpty();
        });
        RecyclerView clusters = rows(sheet.get(0).getView().findViewById(R.id.rv_list), 4);
        clusters.findViewHolderForAdapterPosition(2).itemView.performClick();
        // After Gowa is picked, the buckets change to 1 in the 100 to 50 band and 0 below 100,
        // which shows the reload finished.
        Await.until(() -> "1".equals(text(la, R.id.tv_100_50)) && "0".equals(text(la, R.id.tv_min_100)));
        assertEquals("Gowa", text(la, R.id.tv_cluster));
        // As in the survey case, the LA request goes to cluster 2's host with cluster 2's stored
        // token.
        assertThat(received("performance-ngrs-la/la"), containsString("cluster-two.example /api/v3/performance-ngrs-la/la?cluster_id=2 Bearer "
                + pref.getClusters().get(2).getAccessToken()));
    }
}
