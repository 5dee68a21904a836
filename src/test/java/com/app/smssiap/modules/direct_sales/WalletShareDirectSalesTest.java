/*
 * Robolectric tests that drive the wallet top-up, display share, belanja share and direct sales
 * screens, and check both what each screen shows and the rows the backend's store holds
 * afterwards. Every test starts logged in, checked in at outlet 1, with fine location granted and
 * a simulated GPS fix. Success cases compare the screen against the newest row of a table. Refusal
 * cases compare the table's size before and after the attempt. The helpers type into fields,
 * answer alerts, read dialog messages and walk the Cari Outlet to check-in path.
 */
package com.app.smssiap.modules.direct_sales;

import static com.app.smssiap.Screens.back;
import static com.app.smssiap.Screens.child;
import static com.app.smssiap.Screens.pick;
import static com.app.smssiap.Screens.row;
import static com.app.smssiap.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.Await;
import com.app.smssiap.Login;
import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.belanjashare.BelanjaShareActivity;
import com.app.smssiap.modules.displayshare.DisplaySharePrescanActivity;
import com.app.smssiap.modules.sales.outlet_profile.OutletProfileActivity;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.modules.salesorder.modem.scan.SingleScan;
import com.app.smssiap.modules.salesorder.saldongrs.InputSaldoNgrsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import host.PrinterStandIn;

/** Wallet top-up, display share, belanja share and direct sales against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletShareDirectSalesTest {
    /**
     * The backend's store seeds the outlets, serials and users, and receives every row the screens
     * write.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        Login.as(backend.store, "sales@example.com", 1);
        checkIn("1");
        // Permission is granted before the fix is simulated, because LocationUtil registers for
        // updates only once a location permission is held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-5.1477);
        here.setLongitude(119.4327);
        // Set to the current time, since LocationUtil replaces the location it holds with a last
        // known one only when that one's time is later.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Lets the receipt test read the printed text through PrinterStandIn.printed().
        PrinterStandIn.install();
    }

    /** The outlet the visit checked in at (SalesPref keeps its first context for good). */
    private void checkIn(String outletId) {
        // Without this reset, getInstance would hand back the instance an earlier test built,
        // bound to that test's application.
        ReflectionHelpers.setStaticField(SalesPref.class, "mInstance", null);
        // Reads the outlet row with that id from the store, maps it to OutletProfile with Gson and
        // saves it as the visited outlet.
        SalesPref.getInstance(app).saveOutletProfile(new Gson().fromJson(backend.store.first("outlets", "id", outletId), OutletProfile.class));
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Returns "" when no dialog is showing or the dialog has no message view, so callers can use
     * equals or startsWith without checking for null.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(android.R.id.message) != null
                ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : "";
    }

    /** Answers the showing alert with its positive button ("Ya" / "OK"). */
    private static void yes() {
        // The alert can appear only after asynchronous work, so its button is pressed only once
        // the newest dialog is a showing AlertDialog.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The newest row is taken to be the last one in the table; on an empty table, get(-1) throws.
     */
    private JsonObject last(String table) {
        JsonArray rows = backend.store.table(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** Finds the outlet in Cari Outlet, opens it and checks in, which stores it as the visited one. */
    private void visitFromCariOutlet(String name) {
        // Clears the stored outlet first, so the wait at the end passes only once the check-in has
        // stored a new one.
        SalesPref.getInstance(app).clearOutletProfile();
        SearchOutletResultActivity search = Robolectric.buildActivity(SearchOutletResultActivity.class).setup().get();
        RecyclerView rv = search.findViewById(R.id.rv_search);
        Await.until(() -> rv.getAdapter().getItemCount() > 0);
        // Clicks every row whose outlet name matches; the activity started by that click is read
        // back below.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (((TextView) row(search, R.id.rv_search, i).findViewById(R.id.tv_outlet_name)).getText().toString().equals(name))
                row(search, R.id.rv_search, i).performClick();
        // Builds the profile screen from the intent that the row click started.
        OutletProfileActivity profile = Robolectric.buildActivity(OutletProfileActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        Await.until(() -> text(profile, R.id.tv_outlet).equals(name));
        profile.findViewById(R.id.btn_checkin).performClick();
        Await.until(() -> SalesPref.getInstance(app).getOutletProfile() != null);
    }

    @Test
    public void topsUpTheOutletsRsAndPrintsTheReceipt() {
        visitFromCariOutlet("Outlet Maju");
        InputSaldoNgrsActivity screen = Robolectric.buildActivity(InputSaldoNgrsActivity.class).setup().get();
        Spinner rs = screen.findViewById(R.id.mkios_reseller_spinner);
        // The RS spinner is filled asynchronously; index 1 selects the entry after the first of
        // its two.
        Await.until(() -> rs.getCount() == 2);
        rs.setSelection(1);
        type(screen, R.id.txtSaldoNgrs, "25000");
        screen.findViewById(R.id.buttonNext).performClick();
        yes();
        // textSoid exists only in the result view that replaces the form after a successful
        // transfer.
        Await.until(() -> screen.findViewById(R.id.textSoid) != null);

        JsonObject so = last("sales_orders");
        assertEquals("ID Transaksi : " + so.get("id").getAsString(), text(screen, R.id.textSoid));
        assertEquals("Transfer saldo NGRS berhasil", ShadowToast.getTextOfLatestToast());
        // The four fields are joined with spaces for one comparison: type "ngrs", customer 1, the
        // RS number and the price 25000 typed above.
        assertEquals("ngrs 1 6281300000011 25000", so.get("type").getAsString() + " " + so.get("customer_id").getAsString()
                + " " + so.get("no_rs").getAsString() + " " + so.get("so_price").getAsString());
        // The existing comment covers this wait; the print button is tapped only after the receipt
        // has loaded.
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the receipt has loaded
        screen.findViewById(R.id.btnPrint).performClick();
        // Waits until the receipt line holding the RS number is printed, then checks that the
        // order's so_code was printed as well.
        Await.until(() -> PrinterStandIn.printed().contains("- 6281300000011"));
        assertTrue(PrinterStandIn.printed().contains(so.get("so_code").getAsString()));
    }

    @Test
    public void refusesAnAmountNotInThousandsAndAnOutletWithoutRs() {
        // The order count taken here proves below that the refused amount wrote no order.
        int orders = backend.store.table("sales_orders").size();
        InputSaldoNgrsActivity screen = Robolectric.buildActivity(InputSaldoNgrsActivity.class).setup().get();
        Await.until(() -> ((Spinner) screen.findViewById(R.id.mkios_reseller_spinner)).getCount() == 2);
        // 2500 is not a multiple of 1000, so it is refused; the 25000 in the previous test passes.
        type(screen, R.id.txtSaldoNgrs, "2500");
        screen.findViewById(R.id.buttonNext).performClick();
        assertEquals("Masukkan Saldo dengan Kelipatan 1000", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, backend.store.table("sales_orders").size());

        // Outlet 2 has no RS number, so the screen shows a toast and disables the amount field.
        checkIn("2");
        InputSaldoNgrsActivity other = Robolectric.buildActivity(InputSaldoNgrsActivity.class).setup().get();
        Await.until(() -> "Outlet Ini Tidak ada No RS".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.findViewById(R.id.txtSaldoNgrs).isEnabled());
    }

    @Test
    public void recordsTheDisplayShareAndShowsItsCode() {
        DisplaySharePrescanActivity screen = Robolectric.buildActivity(DisplaySharePrescanActivity.class).setup().get();
        // Only two provider fields are filled.
        type(screen, R.id.txtTelkomsel, "12");
        type(screen, R.id.txtXlVoc, "3");
        screen.findViewById(R.id.buttonNext).performClick();
        yes();
        Await.until(() -> screen.findViewById(R.id.tv_ds_code) != null);

        JsonObject share = last("display_shares");
        assertEquals(share.get("ds_code").getAsString(), text(screen, R.id.tv_ds_code));
        assertEquals("1", share.get("custId").getAsString());
        JsonArray list = share.getAsJsonArray("list_ds");
        // list_ds has 10 entries although only two fields were filled; the entry at index 6
        // carries provider "7" with qty "3", the value typed into txtXlVoc, both as strings.
        assertEquals(10, list.size());
        assertEquals("{\"provider_id\":\"7\",\"qty\":\"3\"}", list.get(6).toString());
    }

    @Test
    public void anEmptyDisplayShareIsRefused() {
        int shares = backend.store.table("display_shares").size();
        DisplaySharePrescanActivity screen = Robolectric.buildActivity(DisplaySharePrescanActivity.class).setup().get();
        // The confirmation shows even for an empty form; the refusal comes only after it is
        // answered.
        screen.findViewById(R.id.buttonNext).performClick();
        yes();
        Await.until(() -> "Semua isian masih kosong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shares, backend.store.table("display_shares").size());
    }

    @Test
    public void recordsTheBelanjaShareAndShowsItsCode() {
        BelanjaShareActivity screen = Robolectric.buildActivity(BelanjaShareActivity.class).setup().get();
        type(screen, R.id.txtTelkomsel, "500000");
        type(screen, R.id.txtSmartfren, "100000");
        screen.findViewById(R.id.btnSubmit).performClick();
        yes();
        Await.until(() -> screen.findViewById(R.id.ngrsKodeTransaksi) != null);

        JsonObject share = last("belanja_shares");
        assertEquals(share.get("bs_code").getAsString(), text(screen, R.id.ngrsKodeTransaksi));
        // The expected text ends in a space because pro_xl is an empty string, since the XL field
        // was left blank.
        assertEquals("1 500000 100000 ", share.get("custId").getAsString() + " " + share.get("pro_tsel").getAsString()
                + " " + share.get("pro_smartfren").getAsString() + " " + share.get("pro_xl").getAsString());
    }

    /** The direct sales list once a search of March 2024 has shown its rows. */
    private static RecyclerView marchList(DirectSalesListActivity screen) {
        screen.findViewById(R.id.tv_date).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ((DatePicker) range.findViewById(R.id.dp_start)).updateDate(2024, 2, 1);
        ((DatePicker) range.findViewById(R.id.dp_end)).updateDate(2024, 2, 31);
        range.findViewById(R.id.btn_ok).performClick();
        // The search runs only when tv_search is tapped, after the range dialog's OK.
        screen.findViewById(R.id.tv_search).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void listsTheSalesOwnDirectSalesOfTheRangeAndOpensOne() {
        DirectSalesListActivity screen = Robolectric.buildActivity(DirectSalesListActivity.class).setup().get();
        RecyclerView list = marchList(screen);

        assertEquals(1, list.getAdapter().getItemCount()); // not February's, not another sales person's
        View first = row(screen, R.id.rv_list, 0);
        assertEquals("SO-20240305-0090", ((TextView) first.findViewById(R.id.tv_so_code)).getText().toString());
        first.performClick();
        DirectSalesDetailActivity detail = Robolectric.buildActivity(DirectSalesDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Only the first line of tv_item is compared: the item name with its serial in
        // parentheses.
        assertEquals("Perdana Segel 5GB (6281100000091)", text(detail, R.id.tv_item).split("\n")[0]);
        assertEquals("Kampus Tamalate", text(detail, R.id.tv_location));
        assertEquals("Outlet Maju", text(detail, R.id.edt_customer));
    }

    @Test
    public void aSearchThatFailsLeavesNoRowsOfTheSearchBefore() {
        DirectSalesListActivity screen = Robolectric.buildActivity(DirectSalesListActivity.class).setup().get();
        RecyclerView list = marchList(screen);
        // Reads row 0, so a row from the first search is present before the session is closed.
        row(screen, R.id.rv_list, 0);
        // Closing the session of the stored access token on the server makes the next search fail.
        backend.store.close(new AuthPref(app).getAccessToken());
        screen.findViewById(R.id.tv_search).performClick();
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait dialog closes on the refusal
        // The failed search must empty the list, not leave the March rows showing.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void sellsAScannedSerialAtAPlaceAndClaimsItsPoints() {
        DirectSalesActivity screen = Robolectric.buildActivity(DirectSalesActivity.class).setup().get();
        pick(screen, R.id.edt_customer, 0);
        // The end icon of the serial's TextInputLayout opens the SingleScan screen.
        screen.findViewById(R.id.tl_sn_no).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        SingleScan scan = child(screen, SingleScan.class);
        // Passes a CODE_128 result straight to the scanner's handler instead of using the camera.
        scan.handleResult(new Result("8962100000000501", null, null, BarcodeFormat.CODE_128));
        back(screen, scan);
        Await.until(() -> screen.findViewById(R.id.rv_sn).getVisibility() == View.VISIBLE);
        pick(screen, R.id.edt_payment_type, 0);
        type(screen, R.id.edt_customer_phone, "081299990001");
        type(screen, R.id.edt_customer_wa, "081299990001");
        screen.findViewById(R.id.ll_location).performClick();
        DirectSalesLocationActivity place = child(screen, DirectSalesLocationActivity.class);
        pick(place, R.id.edt_type, 1);
        type(place, R.id.edt_location, "Pasar Terong");
        pick(place, R.id.edt_district, 0);
        Await.until(() -> { // the map has settled on the sales person's position
            // Each time the condition is checked, save is tapped again; the check passes once the
            // location screen is finishing.
            place.findViewById(R.id.btn_save).performClick();
            return place.isFinishing();
        });
        back(screen, place);
        // tv_location shows the place type on one line and the typed place name on the next.
        assertEquals("Pasar\nPasar Terong", text(screen, R.id.tv_location));
        screen.findViewById(R.id.btn_save).performClick();
        Await.until(() -> dialogText().startsWith("SO ID: "));

        JsonObject sale = last("direct_sales");
        assertEquals("SO ID: " + sale.get("so_id").getAsString() + "\nSO CODE: " + sale.get("so_code").getAsString(), dialogText());
        // Joined fields: the scanned serial, the outlet, type "Pasar", district "Mariso" picked at
        // index 0, the WA number and the price 20000 left unchanged.
        assertEquals("8962100000000501 Outlet Maju Pasar Mariso 081299990001 20000", sale.get("sn_iccid").getAsString() + " "
                + sale.get("customer_name").getAsString() + " " + sale.get("ds_type").getAsString() + " "
                + sale.get("ds_district").getAsString() + " " + sale.get("ds_wa_phone").getAsString() + " " + sale.get("ds_price").getAsString());
        // The sale also marks the serial as sold in stock_sn.
        assertEquals("sold", backend.store.first("stock_sn", "sn_no", "8962100000000501").get("status").getAsString());
        // Confirming the SO dialog claims the sale's points; the next dialog reports 20.
        yes();
        Await.until(() -> dialogText().startsWith("Anda mendapatkan point"));
        assertEquals("Anda mendapatkan point: 20", dialogText());
    }

    @Test
    public void refusesAnUnknownSerialAndAPriceBelowTheSerialsOwn() {
        int sales = backend.store.table("direct_sales").size();
        DirectSalesActivity screen = Robolectric.buildActivity(DirectSalesActivity.class).setup().get();
        EditText sn = screen.findViewById(R.id.edt_sn_no);
        sn.setText("8962100000000999");
        // IME_ACTION_SEARCH triggers the same serial lookup as the search key; this serial is not
        // in the stock.
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> dialogText().equals("Data tidak ditemukan"));

        sn.setText("8962100000000502");
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> screen.findViewById(R.id.rv_sn).getVisibility() == View.VISIBLE);
        row(screen, R.id.rv_sn, 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_item_price)).setText("15000");
        sheet.findViewById(R.id.btn_save).performClick();
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Harga tidak boleh < (Rp 20,000)", dialogText());
        // No direct_sales row was added by the refused save.
        assertEquals(sales, backend.store.table("direct_sales").size());
    }

    @Test
    public void aSerialLookupAfterTheSessionEndedIsRefusedWithoutACrash() {
        // The session ends before the screen opens, so the lookup is refused; the same "not found"
        // dialog shows as for an unknown serial.
        backend.store.close(new AuthPref(app).getAccessToken());
        DirectSalesActivity screen = Robolectric.buildActivity(DirectSalesActivity.class).setup().get();
        EditText sn = screen.findViewById(R.id.edt_sn_no);
        sn.setText("8962100000000502");
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> dialogText().equals("Data tidak ditemukan"));
    }
}
