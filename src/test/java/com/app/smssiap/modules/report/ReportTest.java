package com.app.smssiap.modules.report;

import static com.app.smssiap.Screens.alert;
import static org.junit.Assert.assertEquals;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.Await;
import com.app.smssiap.R;
import com.app.smssiap.modules.back_checking.BackCheckingResultActivity;
import com.app.smssiap.modules.district_active.DistrictActiveActivity;
import com.app.smssiap.modules.outlet_active.OutletActiveActivity;
import com.app.smssiap.modules.outlet_active_resume.OutletActiveResumeActivity;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.modules.sales_share.SalesShareActivity;
import com.app.smssiap.modules.stock_sales_share.StockSalesShareActivity;
import org.robolectric.shadows.ShadowDialog;
import androidx.fragment.app.Fragment;
import com.app.smssiap.modules.battle_ground.BattleGroundActivity;
import com.app.smssiap.modules.fb_share.FBShareActivity;
import com.app.smssiap.modules.kpi_sales.KpiSalesActivity;
import com.app.smssiap.modules.kpi_sales.KpiSalesDetailActivity;
import com.app.smssiap.modules.report_ds.ReportDsActivity;
import com.app.smssiap.modules.report_ds.ReportDsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sales reports against the backend stand-in, each from the screen the home menu opens. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends ReportScreens {

    @Test
    public void kpiRanksTheTapsAndSalesOfTheMonth() throws Exception {
        // add() replaces TODAY with the current date, so the order counts in whatever month the
        // test runs; its so_item_qty 3 and so_price 60000 are the 3 and 60000 the ranked row
        // expects below.
        add("sales_orders", "{\"customer_id\": \"9\", \"sales_id\": \"103\", \"date\": \"TODAY\", \"type\": \"perdana\", \"so_price\": 60000,"
                + " \"so_detail\": [{\"item_alias\": \"Perdana Segel 5GB\", \"so_item_qty\": 3, \"so_item_price\": 20000}]}");
        // The login is stored before the screen is built, so the screen starts with this user and
        // cluster 2 already in AuthPref.
        login("bm@example.com", 2);
        KpiSalesActivity screen = open(KpiSalesActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        filter.findViewById(R.id.tv_search).performClick();
        // Searching with no TAP picked must raise this alert.
        assertEquals("TAP belum dipilih", alert());

        pick(filter, R.id.tv_tdc, "TAP Gowa");
        filter.findViewById(R.id.tv_search).performClick();
        // rows() waits for the adapter to reach one row and then lays the list out, so cell() can
        // find the view holder of row 0.
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 1);
        assertEquals("TAP Gowa 1 3 60000 6000", cell(list, 0, R.id.tv_tdc) + " " + cell(list, 0, R.id.tv_ach_oa) + " "
                + cell(list, 0, R.id.tv_ach_qty) + " " + cell(list, 0, R.id.tv_ach_total) + " " + cell(list, 0, R.id.tv_ach_profit));
        // received() drains every request recorded so far and keeps the last one whose path
        // contains kpi-sales/data; cluster_id=2 is the cluster of the login, and sales_id=0 is
        // sent as no sales was picked.
        assertThat(received("kpi-sales/data"), containsString("area_id=1&cluster_id=2&tdc_id=2&sales_id=0"));

        // Tapping the sales rank starts the detail screen with the picked TAP's name as its tdc
        // extra.
        screen.findViewById(R.id.tv_sales_rank).performClick();
        Intent detail = next(screen);
        assertEquals(KpiSalesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("TAP Gowa", detail.getStringExtra("tdc"));
    }

    @Test
    public void battleGroundComparesTheFbShareWithTheMonthBefore() throws Exception {
        login("spv@example.com", 1);
        BattleGroundActivity screen = open(BattleGroundActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        pick(filter, R.id.tv_tdc, "TAP Mariso");
        filter.findViewById(R.id.tv_search).performClick();
        // With a TAP but no kecamatan picked, the search must stop at this alert.
        assertEquals("Kecamatan belum dipilih", alert());

        pick(filter, R.id.tv_item, "Mariso");
        // The picked range is 10 to 20 March, yet the request checked below asks for 1 to 31
        // March, so the screen sends the whole month for these dates.
        range(filter, "2024-03-10", "2024-03-20");
        filter.findViewById(R.id.tv_search).performClick();
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 1);
        assertEquals("Mariso 41.00 46.00 5.00 2", cell(list, 0, R.id.tv_district) + " " + cell(list, 0, R.id.tv_fb_share_1) + " "
                + cell(list, 0, R.id.tv_fb_share) + " " + cell(list, 0, R.id.tv_growth) + " " + cell(list, 0, R.id.tv_ds));
        // The trailing space matters: received() puts a space between the path and the
        // Authorization header, so the query must end right after end_date.
        assertThat(received("battle-ground/data"), containsString("cluster_id=1&tdc_id=1&kecamatan_id=737101&start_date=2024-03-01&end_date=2024-03-31 "));
    }

    @Test
    public void fbShareListsTheWeeksOfTheKecamatan() throws Exception {
        login("spv@example.com", 1);
        FBShareActivity screen = open(FBShareActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        filter.findViewById(R.id.tv_search).performClick();
        // With nothing picked, the alert names the date.
        assertEquals("Tanggal belum dipilih", alert());

        pick(filter, R.id.tv_cluster, "Kota Makassar");
        pick(filter, R.id.tv_tdc, "TAP Mariso");
        // On this screen the tv_sales field offers kecamatans, and Mariso is picked from it.
        pick(filter, R.id.tv_sales, "Mariso");
        range(filter, "2024-03-01", "2024-03-31");
        filter.findViewById(R.id.tv_search).performClick();
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 2);
        // Row 1 is the second week listed; its gap 20.00 is 47.00 minus 27.00, with TSEL named the
        // winner.
        assertEquals("Periode : 11 Mar 2024 47.00% 27.00% 20.00% TSEL", cell(list, 1, R.id.tv_period) + " " + cell(list, 1, R.id.tv_tsel) + " "
                + cell(list, 1, R.id.tv_ioh) + " " + cell(list, 1, R.id.tv_gap) + " " + cell(list, 1, R.id.tv_win));
        // This report posts its filter as a JSON body, which received() appends after the token.
        assertThat(received("fb-share/data"), containsString("{\"date_start\":\"2024-03-01\",\"date_end\":\"2024-03-31\",\"tdc_id\":1,"
                + "\"cluster_id\":1,\"kabupaten_id\":7371,\"district_id\":737101}"));
    }

    @Test
    public void dsReportCountsPerKecamatanAndThenPerSales() throws Exception {
        login("spv@example.com", 1);
        ReportDsActivity screen = open(ReportDsActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        pick(filter, R.id.tv_tdc, "TAP Mariso");
        filter.findViewById(R.id.tv_search).performClick();
        // With a TAP but no sales picked, the alert names the sales.
        assertEquals("Sales belum dipilih", alert());

        pick(filter, R.id.tv_sales, "Semua Sales");
        // The all entries go out as 0, as the query below shows with kecamatan_id=0 and
        // sales_id=0.
        pick(filter, R.id.tv_item, "Semua Kecamatan");
        range(filter, "2024-03-01", "2024-03-31");
        filter.findViewById(R.id.tv_search).performClick();
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 2);
        // One row per kecamatan of the TAP, with Mamajang listed even at a count of 0.
        assertEquals("Mariso 2 Mamajang 0", cell(list, 0, R.id.tv_name) + " " + cell(list, 0, R.id.tv_c_ds) + " "
                + cell(list, 1, R.id.tv_name) + " " + cell(list, 1, R.id.tv_c_ds));
        assertThat(received("ds-dsitrict/data"), containsString("start_date=2024-03-01&end_date=2024-03-31&cluster_id=1&tdc_id=1&kecamatan_id=0&sales_id=0"));

        // Tapping Mariso's count starts the per-sales screen; open() builds it from that started
        // intent, so it gets the same extras.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_c_ds).performClick();
        ReportDsDetailActivity detail = open(ReportDsDetailActivity.class, next(screen));
        RecyclerView perSales = rows(detail.findViewById(R.id.rv_list), 2);
        // The two sales' counts of 1 add up to Mariso's 2.
        assertEquals("Sari Sales 1 Budi Supervisor 1", cell(perSales, 0, R.id.tv_name) + " " + cell(perSales, 0, R.id.tv_qty) + " "
                + cell(perSales, 1, R.id.tv_name) + " " + cell(perSales, 1, R.id.tv_qty));
    }

    @Test
    public void activeOutletsPerProductOfTheMonth() throws Exception {
        // Customer 13's order is dated today, so it counts among this month's active outlets.
        add("sales_orders", "{\"customer_id\": \"13\", \"sales_id\": \"103\", \"date\": \"TODAY\", \"type\": \"perdana\", \"so_price\": 20000,"
                + " \"so_detail\": [{\"item_alias\": \"Perdana Segel 5GB\", \"so_item_qty\": 1, \"so_item_price\": 20000}]}");
        login("bm@example.com", 2);
        OutletActiveActivity screen = open(OutletActiveActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        pick(filter, R.id.tv_tdc, "TAP Gowa");
        filter.findViewById(R.id.tv_search).performClick();
        // Three product rows: Perdana counts the one outlet that ordered, and Voucher counts one
        // outlet that did not.
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 3);
        assertEquals("Perdana 1 0 Voucher 0 1", cell(list, 0, R.id.tv_product) + " " + cell(list, 0, R.id.tv_order) + " "
                + cell(list, 0, R.id.tv_not_order) + " " + cell(list, 1, R.id.tv_product) + " " + cell(list, 1, R.id.tv_order) + " "
                + cell(list, 1, R.id.tv_not_order));

        // Tapping Perdana's ordered count lists those outlets; the request carries product_id=1
        // and order_status=1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order).performClick();
        SearchOutletResultActivity outlets = open(SearchOutletResultActivity.class, next(screen));
        RecyclerView found = rows(outlets.findViewById(R.id.rv_search), 1);
        assertEquals("Barokah Gowa", cell(found, 0, R.id.tv_outlet_name));
        assertThat(received("outlet-active/data-outlet"), containsString("cluster_id=2&tdc_id=2&product_id=1&order_status=1"));
    }

    @Test
    public void shoppingGrowthCountsOutletsThatOrderedInTheRange() throws Exception {
        login("spv@example.com", 1);
        OutletActiveResumeActivity screen = open(OutletActiveResumeActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        pick(filter, R.id.tv_tdc, "TAP Mariso");
        filter.findViewById(R.id.tv_search).performClick();
        // With a TAP picked but no date, the alert names the date.
        assertEquals("Tanggal belum dipilih", alert());

        range(filter, "2024-03-01", "2024-03-31");
        pick(filter, R.id.tv_item, "Perdana");
        pick(filter, R.id.tv_sales, "Sari Sales");
        filter.findViewById(R.id.tv_search).performClick();
        // The totals are plain text views rather than list rows, so the test waits for the reply
        // to fill them before reading.
        Await.until(() -> text(screen, R.id.tv_c_outlet_order).equals("1"));
        assertEquals("1", text(screen, R.id.tv_c_outlet_not_order));
        // Picking Sari Sales sends sales_id=101, and order_status=3 is sent for this summary.
        assertThat(received("outlet-active/data-resume"), containsString(
                "start_date=2024-03-01&end_date=2024-03-31&cluster_id=1&tdc_id=1&product_id=1&order_status=3&sales_id=101"));

        screen.findViewById(R.id.tv_c_outlet_order).performClick();
        SearchOutletResultActivity outlets = open(SearchOutletResultActivity.class, next(screen));
        assertEquals("Barokah Cell", cell(rows(outlets.findViewById(R.id.rv_search), 1), 0, R.id.tv_outlet_name));
    }

    @Test
    public void focusKecamatanSplitsTheKecamatansThatGrew() throws Exception {
        login("spv@example.com", 1);
        // The is_focus extra switches the screen to focus kecamatans, which goes out as
        // is_focus=1.
        DistrictActiveActivity screen = open(DistrictActiveActivity.class, new Intent().putExtra("is_focus", true));
        View filter = screen.findViewById(R.id.layout_filter);
        pick(filter, R.id.tv_tdc, "TAP Mariso");
        // Here the tv_sales field offers kecamatans; pick() returns the entries it waited for, the
        // all entry and the TAP's one kecamatan.
        assertEquals("[Semua Kecamatan, Mariso]", pick(filter, R.id.tv_sales, "Semua Kecamatan").toString());
        pick(filter, R.id.tv_item, "Perdana");
        range(filter, "2024-03-01", "2024-03-31");
        filter.findViewById(R.id.tv_search).performClick();
        RecyclerView list = rows(screen.findViewById(R.id.rv_list), 2);
        assertEquals("Naik 1 Turun 0", cell(list, 0, R.id.tv_param) + " " + cell(list, 0, R.id.tv_count) + " "
                + cell(list, 1, R.id.tv_param) + " " + cell(list, 1, R.id.tv_count));
        assertThat(received("district-active/data-resume"), containsString("cluster_id=1&tdc_id=1&district_id=0&product_id=1&is_focus=1"));

        // Tapping the Naik row opens a dialog of its kecamatans, one here; tapping that one starts
        // the outlet search.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView kecamatans = rows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 1);
        kecamatans.findViewHolderForAdapterPosition(0).itemView.performClick();
        SearchOutletResultActivity outlets = open(SearchOutletResultActivity.class, next(screen));
        assertEquals("Barokah Cell", cell(rows(outlets.findViewById(R.id.rv_search), 1), 0, R.id.tv_outlet_name));
    }

    @Test
    public void backCheckingShowsSharesAndSurveyCounts() throws Exception {
        login("spv@example.com", 1);
        BackCheckingResultActivity screen = open(BackCheckingResultActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        pick(filter, R.id.tv_tdc, "TAP Mariso");
        pick(filter, R.id.tv_sales, "Semua Sales");
        filter.findViewById(R.id.tv_search).performClick();
        // With TAP and sales picked but no item, the alert names the item.
        assertEquals("Item harus dipilih", alert());

        pick(filter, R.id.tv_item, "Perdana");
        range(filter, "2024-03-01", "2024-03-31");
        filter.findViewById(R.id.tv_search).performClick();
        View stock = screen.findViewById(R.id.layout_stock_share);
        // the counts and the stock share come in separate replies
        Await.until(() -> text(screen, R.id.tv_c_survey).endsWith(": 2") && !text(stock, R.id.tv_tsel_share).isEmpty());
        // 66.7% is 40 of 60, to one decimal.
        assertEquals("66.7% 40 60", text(stock, R.id.tv_tsel_share) + " " + text(stock, R.id.tv_tsel_qty) + " " + text(stock, R.id.tv_total_qty));
        assertEquals("Outlet Berdigipos : 1", text(screen, R.id.tv_c_digipos));
        assertEquals("Jumlah Outlet Device : 1", text(screen, R.id.tv_c_device));
        // The count of outlets winning TSEL stock may fill in after the other counts, so it is
        // awaited on its own.
        Await.until(() -> text(screen, R.id.tv_c_stock_tsel).equals("Jumlah Outlet Menang Stok Tsel : 1"));
        // Picking Perdana goes out as param sp in the JSON body.
        assertThat(received("stock-share/data"), containsString("\"cluster_id\":1,\"tdc_id\":1,\"sales_id\":0,\"param\":\"sp\","
                + "\"start_date\":\"2024-03-01\",\"end_date\":\"2024-03-31\""));
    }

    @Test
    public void salesAndStockShareByTap() throws Exception {
        login("spv@example.com", 1);
        SalesShareActivity screen = open(SalesShareActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        filter.findViewById(R.id.tv_search).performClick();
        // With nothing picked, the alert names the item.
        assertEquals("Item belum dipilih", alert());

        // Semua TAP goes out as tdc_id=0, which is part of the path that received() matches below.
        pick(filter, R.id.tv_tdc, "Semua TAP");
        pick(filter, R.id.tv_item, "Perdana");
        range(filter, "2024-03-01", "2024-03-31");
        filter.findViewById(R.id.tv_search).performClick();
        // The report rows live in the first fragment the screen's fragment manager holds, so the
        // list is found through that fragment's view.
        Fragment sales = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = rows(sales.getView().findViewById(R.id.rv_main), 1);
        assertEquals("TAP Mariso 1 1 1", cell(list, 0, R.id.tv_param) + " " + cell(list, 0, R.id.tv_pjp) + " "
                + cell(list, 0, R.id.tv_survey) + " " + cell(list, 0, R.id.tv_win));
        // Perdana goes out as item=sp here, as in the stock share body.
        assertThat(received("data-tdc?cluster_id=1&tdc_id=0&param=2"), containsString("&item=sp&start_date=2024-03-01&end_date=2024-03-31"));
    }

    @Test
    public void stockSalesShareWinsOfASales() throws Exception {
        login("spv@example.com", 1);
        StockSalesShareActivity screen = open(StockSalesShareActivity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        pick(filter, R.id.tv_tdc, "TAP Mariso");
        pick(filter, R.id.tv_sales, "Sari Sales");
        pick(filter, R.id.tv_item, "Voucher");
        // No date range is picked before this search, and it must still bring data.
        filter.findViewById(R.id.tv_search).performClick();
        View sales = screen.findViewById(R.id.layout_sales_share);
        // The sales share panel only turns visible once its data is shown, so the wait is on its
        // visibility.
        Await.until(() -> sales.getVisibility() == View.VISIBLE);
        // 50.0% is 10 of 20.
        assertEquals("50.0% 10 20", text(sales, R.id.tv_tsel_share) + " " + text(sales, R.id.tv_tsel_qty) + " " + text(sales, R.id.tv_total_qty));
    }
}
