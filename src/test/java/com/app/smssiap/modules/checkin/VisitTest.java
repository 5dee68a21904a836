/*
 * Exercises the outlet visit flow end to end against the test backend: the recap of today's plan,
 * check-in through the stock share and sales share forms, the visit menu, and check-out, accepted
 * or refused. Each test starts logged in on cluster 1 with a fresh SalesPref. Leftover visits and
 * orders are removed both before and after each test. Helpers let tests place an order for today,
 * check in the way the profile screen does, and read laid-out rows and texts from screens and
 * dialogs. Backend tables are read directly to check what each step stored.
 */
package com.app.smssiap.modules.checkin;

import static com.app.smssiap.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.Await;
import com.app.smssiap.Login;
import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.model.response.BaseResponse;
import com.app.smssiap.data.network.ApiManager;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.sales.outlet_profile.OutletProfileActivity;
import com.app.smssiap.modules.sales.pjp.BottomSheetCheckout;
import com.app.smssiap.modules.sales.pjp_recap.PjpRecapActivity;
import com.app.smssiap.modules.salesorder.voucher.SOVoucherActivity;
import com.app.smssiap.modules.stock_sales_share.StockSalesShareCreateActivity;
import com.app.smssiap.util.constant.MenuConst;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import backend.Backend;
import backend.Store;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Visits against the backend stand-in, logged in as the sales with outlets 21 and 22 planned daily. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    private Store store;
    private Application app;

    @Before
    public void setUp() {
        store = Backend.start().store;
        app = RuntimeEnvironment.getApplication();
        // The session is set to the sales user on cluster 1 before any screen reads AuthPref.
        Login.as(store, "sales@example.com", 1);
        // SalesPref caches a static instance. Clearing it makes the next getInstance build a new
        // one, so an outlet stored by an earlier test doesn't carry over.
        ReflectionHelpers.setStaticField(SalesPref.class, "mInstance", null);
        // Cleanup also runs before each test, in case a test that failed earlier left a visit or
        // an order behind.
        tearDown();
    }

    @After
    public void tearDown() {
        // Visits are matched by sales_id "101" and orders by so_code "SO-PJP", the values this
        // class creates.
        store.table("pjp_visits").asList().removeIf(v -> v.getAsJsonObject().get("sales_id").getAsString().equals("101"));
        store.table("sales_orders").asList().removeIf(o -> new JsonPrimitive("SO-PJP").equals(o.getAsJsonObject().get("so_code")));
    }

    /** Today's order of two perdana at outlet 21. */
    private void orderToday() {
        // The order is dated today so the recap and the visit menu count it. Its total of 40000
        // equals 2 × 20000.
        store.add("sales_orders", new Gson().fromJson("{so_code:'SO-PJP', customer_id:'21', sales_id:'101', date:'" + LocalDate.now()
                + "', type:'perdana', so_price:40000, so_detail:[{item_alias:'Perdana Segel 5GB', so_item_qty:2, so_item_price:20000}]}", JsonObject.class));
    }

    /** Checks in at the outlet as the profile screen does, and stores it as the visited one. */
    private OutletProfile checkIn(String id) {
        OutletProfile[] got = new OutletProfile[1];
        // The callback runs on the main looper, which Await.until keeps idling until the profile
        // arrives. A failed call fails the test.
        new ApiManager(app).sendCheckIn(id, new Callback<BaseResponse<OutletProfile>>() {
            @Override
            public void onResponse(Call<BaseResponse<OutletProfile>> call, Response<BaseResponse<OutletProfile>> response) {
                got[0] = response.body().getData();
            }

            @Override
            public void onFailure(Call<BaseResponse<OutletProfile>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        Await.until(() -> got[0] != null);
        // Saving the profile marks outlet 21 or 22 as the currently open visit, as the profile
        // screen would after a check-in.
        SalesPref.getInstance(app).saveOutletProfile(got[0]);
        return got[0];
    }

    private JsonObject visit(String customerId) {
        // Returns the first visit for that customer, or null when there is none.
        for (JsonObject v : store.where("pjp_visits", "customer_id", customerId)) return v;
        return null;
    }

    private static String text(Object screen, int id) {
        // Screens and dialogs share findViewById only through separate types, so the two cases are
        // handled apart.
        View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        // A fixed 1080×5000 layout makes the RecyclerView bind its rows, which an unlaid-out list
        // in tests would not do.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static void tapMenu(CheckInActivity screen, String title) {
        RecyclerView rv = list(screen, R.id.rv_menu);
        // Only rows laid out on screen are checked. Every row whose title matches is clicked.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_title_menu)).getText().toString().equals(title))
                rv.getChildAt(i).performClick();
    }

    private static void fillShares(StockSalesShareCreateActivity form, String tsel, String isatVoucher) {
        // Waiting for the Telkomsel field to be filled shows the form has finished loading its
        // data, which would otherwise overwrite the values typed here.
        Await.until(() -> text(form, R.id.edt_stock_tsel).length() > 0);
        ((EditText) form.findViewById(R.id.edt_stock_tsel)).setText(tsel);
        ((EditText) form.findViewById(R.id.edt_stock_xl)).setText("");
        ((EditText) form.findViewById(R.id.edt_stock_vf_isat)).setText(isatVoucher);
        form.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void recapCountsTodaysPlanAndItsSales() {
        orderToday();
        PjpRecapActivity screen = Robolectric.buildActivity(PjpRecapActivity.class).setup().get();
        // The target of 2 is outlets 21 and 22, planned daily. The list shows 2 item rows once
        // loaded.
        Await.until(() -> text(screen, R.id.tv_target).equals("2") && list(screen, R.id.rv_list_item).getAdapter().getItemCount() == 2);

        // Actual stays 0 because nobody has checked in. Effective is 1 because one outlet has an
        // order today.
        assertEquals("0", text(screen, R.id.tv_actual));
        assertEquals("1", text(screen, R.id.tv_effective));
        // Row 1 is the perdana line with quantity 2, taken from the order placed by orderToday.
        View row = list(screen, R.id.rv_list_item).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Perdana", ((TextView) row.findViewById(R.id.tv_product)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_qty)).getText().toString());
        row.performClick();
        // Tapping a row opens a sheet fragment. The test waits until it exists and its view is
        // built.
        Await.until(() -> screen.getSupportFragmentManager().getFragments().size() > 0
                && screen.getSupportFragmentManager().getFragments().get(0).getView() != null);
        View sheet = screen.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Perdana", ((TextView) sheet.findViewById(R.id.tv_item)).getText().toString());
        RecyclerView outlets = sheet.findViewById(R.id.rv_outlet);
        // The sheet's list needs its own layout pass before its children exist.
        outlets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        outlets.layout(0, 0, 1080, 2000);
        assertEquals("Cell Makmur", ((TextView) outlets.getChildAt(0).findViewById(R.id.tv_outlet_name)).getText().toString());
    }

    @Test
    public void checkInTakesStockThenSalesShareAndOpensTheVisitMenu() {
        // Outlet 21 is "Cell Makmur". The test waits for the profile to load before tapping
        // check-in.
        OutletProfileActivity profile = Robolectric.buildActivity(OutletProfileActivity.class,
                new Intent(app, OutletProfileActivity.class).putExtra("customer_id", "21")).setup().get();
        Await.until(() -> text(profile, R.id.tv_outlet).contains("Cell Makmur"));
        profile.findViewById(R.id.btn_checkin).performClick();
        Await.until(() -> shadowOf(profile).peekNextStartedActivity() != null);

        StockSalesShareCreateActivity stock = started(profile, StockSalesShareCreateActivity.class);
        // The first form is the stock share: Telkomsel 12, XL left blank, Indosat voucher 3.
        fillShares(stock, "12", "3");
        Await.until(() -> shadowOf(stock).peekNextStartedActivity() != null);
        // Saving the stock share opens the same form class again, this time titled for sales
        // share.
        StockSalesShareCreateActivity sales = started(stock, StockSalesShareCreateActivity.class);
        assertEquals("Input Sales Share", sales.getSupportActionBar().getTitle());
        // The sales share gets Telkomsel 7; Indosat voucher left empty is expected to be stored as
        // 0.
        fillShares(sales, "7", "");
        Await.until(() -> shadowOf(sales).peekNextStartedActivity() != null);
        started(sales, CheckInActivity.class);

        // The visit is open: it has a check-in record but no check_out, and outlet 21 is stored as
        // the current one.
        assertNull(visit("21").get("check_out"));
        assertEquals("21", SalesPref.getInstance(app).getOutletProfile().getId());
        int month = LocalDate.now().getMonthValue();
        JsonObject stockShare = null, salesShare = null;
        for (JsonObject r : store.where("stock_shares", "customer_id", "21")) if (r.get("month").getAsInt() == month) stockShare = r;
        for (JsonObject r : store.where("sales_shares", "customer_id", "21")) if (r.get("month").getAsInt() == month) salesShare = r;
        assertEquals(12, stockShare.get("tsel_sp").getAsInt());
        assertEquals(3, stockShare.get("isat_vf").getAsInt());
        // The XL field was cleared, and the blank was stored as 0.
        assertEquals(0, stockShare.get("xl_sp").getAsInt()); // a blank entry counts as 0
        assertEquals(7, salesShare.get("tsel_sp").getAsInt());
        assertEquals(0, salesShare.get("isat_vf").getAsInt());
    }

    @Test
    public void visitMenuShowsTheOutletsStatusAndOpensAnAction() {
        orderToday();
        checkIn("21");
        CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        Await.until(() -> text(screen, R.id.tv_status).length() > 0 && text(screen, R.id.tv_nota).length() > 0);

        assertEquals("Cell Makmur", text(screen, R.id.tv_name));
        // Perdana reads "Sudah" because today's order is of type perdana; the other three products
        // have no order.
        assertEquals("Perdana: Sudah  Voucher: Belum  Modem: Belum  NGRS: Belum", text(screen, R.id.tv_status));
        // The order total is shown as 40.000, with a dot as thousands separator.
        assertTrue(text(screen, R.id.tv_nota).contains("40.000"));
        // Each menu entry opens its own action screen; the voucher entry starts SOVoucherActivity.
        tapMenu(screen, MenuConst.VOUCHER);
        assertEquals(SOVoucherActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkOutAsksReasonsForWhatWasNotSoldAndEndsTheVisit() {
        orderToday();
        checkIn("21");
        CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        Await.until(() -> text(screen, R.id.tv_status).length() > 0);
        tapMenu(screen, MenuConst.CHECK_OUT);

        BottomSheetCheckout sheet = (BottomSheetCheckout) ShadowDialog.getLatestDialog();
        // The perdana reason field is hidden because perdana was sold today; voucher and modem
        // need reasons.
        assertEquals(View.GONE, sheet.findViewById(R.id.tl_perdana).getVisibility()); // perdana was sold
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tl_voucher).getVisibility());
        ((EditText) sheet.findViewById(R.id.et_voucher)).setText("Stok voucher outlet masih banyak");
        ((EditText) sheet.findViewById(R.id.et_modem)).setText("Tidak jual modem");
        sheet.findViewById(R.id.btn_checkout).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // After an accepted check-out, the visit has a check_out time and both reasons, and the
        // outlet's last_visit is today.
        assertEquals("Check-Out berhasil", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        JsonObject visit = visit("21");
        assertFalse(visit.get("check_out").isJsonNull());
        assertEquals("Stok voucher outlet masih banyak", visit.get("voucher_reason").getAsString());
        assertEquals("Tidak jual modem", visit.get("modem_reason").getAsString());
        assertEquals(LocalDate.now().toString(), store.first("outlets", "id", "21").get("last_visit").getAsString());
        // The open visit is cleared locally, so a new check-in is possible.
        assertNull(SalesPref.getInstance(app).getOutletProfile());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the visit menu.
        Await.until(screen::isFinishing);
    }

    @Test
    public void aRefusedCheckOutKeepsTheVisitOpen() {
        checkIn("21");
        CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        Await.until(() -> text(screen, R.id.tv_status).length() > 0);
        tapMenu(screen, MenuConst.CHECK_OUT);
        // Setting check_out in the store after the sheet opens makes the backend refuse the
        // check-out.
        visit("21").addProperty("check_out", "08:00"); // closed meanwhile on another device
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_checkout).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // On refusal, the stored outlet stays and the screen stays open, so the visit can still be
        // closed later.
        assertEquals("Check-Out gagal", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertEquals("21", SalesPref.getInstance(app).getOutletProfile().getId());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void checkInWhileAnotherOutletIsOpenOffersItsCheckOut() {
        checkIn("22");
        OutletProfileActivity profile = Robolectric.buildActivity(OutletProfileActivity.class,
                new Intent(app, OutletProfileActivity.class).putExtra("customer_id", "21")).setup().get();
        Await.until(() -> text(profile, R.id.tv_outlet).contains("Cell Makmur"));
        profile.findViewById(R.id.btn_checkin).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetCheckout);

        // With outlet 22 ("Kios Pulsa Jaya") still open, checking in at 21 shows the check-out
        // sheet for 22 instead.
        assertEquals("Kios Pulsa Jaya", text(ShadowDialog.getLatestDialog(), R.id.tv_name));
        // No visit is created at 21 and no screen is started until 22 is checked out.
        assertNull(visit("21"));
        assertNull(shadowOf(profile).peekNextStartedActivity());
    }
}
