/*
 * Drives the sales-order screens under Robolectric against the Backend started in setUp, then
 * reads its store tables to check what each order wrote. Each test opens a screen, types, scans or
 * taps through it, and follows started intents from screen to screen. Many steps finish
 * asynchronously, so the tests poll with Await.until. Every test shares one setup: a logged-in
 * sales user and an outlet profile saved in SalesPref. Order counts are taken just before an order
 * is sent, so the new row is read at that index.
 */
package com.app.smssiap.modules.salesorder;

import static com.app.smssiap.Screens.back;
import static com.app.smssiap.Screens.child;
import static com.app.smssiap.Screens.pick;
import static com.app.smssiap.Screens.row;
import static com.app.smssiap.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.Await;
import com.app.smssiap.Login;
import com.app.smssiap.R;
import com.app.smssiap.data.model.item.ItemIccid;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.checkin.CheckInActivity;
import com.app.smssiap.modules.salesorder.byu.SOByuSummaryActivity;
import com.app.smssiap.modules.salesorder.modem.SOModemActivity;
import com.app.smssiap.modules.salesorder.modem.SOModemScannedActivity;
import com.app.smssiap.modules.salesorder.modem.scan.SingleScan;
import com.app.smssiap.modules.salesorder.noniccid.NonIccidActivity;
import com.app.smssiap.modules.salesorder.noniccid.NonIccidSuccessActivity;
import com.app.smssiap.modules.salesorder.noniccid.NonIccidSummaryActivity;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaPaymentActivity;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaScanActivity;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaScannedActivity;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaSuccessActivity;
import com.app.smssiap.modules.salesorder.perdana.SOPerdanaSumActivity;
import com.app.smssiap.modules.salesorder.voucher.SOVoucherActivity;
import com.app.smssiap.modules.salesorder.voucher.SOVoucherRangeToActivity;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import backend.Backend;
import host.PrinterStandIn;

/** Sales orders at an outlet against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalesOrderTest {
    /**
     * Started afresh for each test; its store is read directly to check stock status and stored
     * orders.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Logs in as the sales user on cluster 1 before any screen opens.
        Login.as(backend.store, "sales@example.com", 1);
        // The visit stored the checked-in outlet; SalesPref keeps its first context for good.
        ReflectionHelpers.setStaticField(SalesPref.class, "mInstance", null);
        // The outlet with id 1 is saved as the checked-in outlet, which the order screens read.
        SalesPref.getInstance(app).saveOutletProfile(new Gson().fromJson(backend.store.first("outlets", "id", "1"), OutletProfile.class));
    }

    /**
     * setClass changes the caller's intent, so the same intent object then points at the screen;
     * setup runs the activity up to resumed.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Gives an empty string when the latest dialog is not a showing AlertDialog, so a text
     * comparison fails or keeps polling instead of throwing.
     */
    private static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : "";
    }

    /**
     * Idling the main looper after the click runs the work the positive button posts, such as the
     * order request.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts adapter items, not laid-out rows, so it works before the list has been measured.
     */
    private static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Idles first so a pending fragment transaction commits; without it findFragmentByTag can
     * still return null.
     */
    private static View sheet(FragmentActivity screen, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Reads a serial's stock status as the store has it now, e.g. "sold" once an order takes it.
     */
    private String status(String sn) {
        return backend.store.first("stock_sn", "sn_no", sn).get("status").getAsString();
    }

    private int orders() {
        // The size is taken before an order and used as the index of the order it adds.
        return backend.store.table("sales_orders").size();
    }

    /** The stock check the order screens make. */
    private ArrayList<ItemIccid> inStock(String itemType, String... sn) {
        // A one-element array lets the anonymous listener store the answer from inside the
        // callback.
        String[] answer = new String[1];
        AuthPref pref = new AuthPref(app);
        // Company and area come from the AuthPref that Login.as filled in setUp.
        QueryUtil.checkSnOnStock(app, new ArrayList<>(Arrays.asList(sn)), itemType, pref.getUserCompanyId(), pref.getUserAreaId(), new QueryResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                answer[0] = response;
            }

            @Override
            public void onErrorResponse(String errorStatusCode, String errorMessage) {
                answer[0] = errorMessage;
            }
        });
        // Both callbacks write the array, so the wait ends on success or error.
        Await.until(() -> answer[0] != null);
        // The response's "data" field is parsed into the list; the TypeToken carries the generic
        // element type Gson needs.
        return new Gson().fromJson(new Gson().fromJson(answer[0], JsonObject.class).get("data"), new TypeToken<ArrayList<ItemIccid>>() {}.getType());
    }

    private static Intent scannedIntent(ArrayList<ItemIccid> list) {
        // Builds the extras a non-voucher order arrives with, under item type "10", the same type
        // the perdana flow passes on.
        return new Intent().putParcelableArrayListExtra("list", list).putExtra("isVoucher", false).putExtra("item_type", "10");
    }

    private SOPerdanaScannedActivity scanned(ArrayList<ItemIccid> list) {
        return open(SOPerdanaScannedActivity.class, scannedIntent(list));
    }

    /** The change-all-price dialog: the alias at `alias`, or reset (every item) when it is -1. */
    private static void changeAllPrice(SOPerdanaScannedActivity screen, int alias, String price) {
        // The button opens the dialog fragment tagged "ChangeAllPriceDialog", which sheet then
        // waits for.
        screen.findViewById(R.id.fab_price).performClick();
        View dialog = sheet(screen, "ChangeAllPriceDialog");
        // Reset returns right away; no alias or price is entered and submit is not tapped.
        if (alias < 0) {
            dialog.findViewById(R.id.btnReset).performClick();
            return;
        }
        ((Spinner) dialog.findViewById(R.id.spnAlias)).setSelection(alias);
        ((EditText) dialog.findViewById(R.id.etNewPrice)).setText(price);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    /** The selling-recommendation sheet the order screen shows once loaded, closed again. */
    private static void recommendation() {
        // Waits for a showing dialog that contains rv_list, which tells the sheet apart from a
        // loading dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null);
        assertEquals("Rekomendasi Penjualan", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Dismissing it lets alert() and later dialog lookups see a fresh dialog instead of this
        // one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static Barcode barcode(String value) {
        Barcode b = new Barcode();
        b.displayValue = value;
        return b;
    }

    /** The scanner, opened from `from`, reads the raw codes and hands them back. */
    private static void scan(Activity from, String... codes) {
        // Camera permission is granted before the tap, so the button starts the scanner activity.
        shadowOf((Application) from.getApplicationContext()).grantPermissions(android.Manifest.permission.CAMERA);
        from.findViewById(R.id.fabCamera).performClick();
        SOPerdanaScanActivity scan = child(from, SOPerdanaScanActivity.class);
        // Each code goes through onScanned as a Barcode whose display value is the raw text, the
        // same as a camera read.
        for (String code : codes) scan.onScanned(barcode(code));
        scan.finish();
        back(from, scan);
    }

    @Test
    public void perdanaSegelFromTheVisitMenuTypesAndScansPaysAndPrints() throws Exception {
        // The controller is kept so the visit screen can be paused and resumed once the order is
        // done.
        ActivityController<CheckInActivity> visit = Robolectric.buildActivity(CheckInActivity.class).setup();
        CheckInActivity menu = visit.get();
        // Tapping the menu before the status has loaded would act on an empty screen, so the test
        // waits for the perdana status first.
        Await.until(() -> text(menu, R.id.tv_status).startsWith("Perdana: Belum"));
        row(menu, R.id.rv_menu, 0).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0); // Perdana Segel
        SOVoucherActivity entry = Robolectric.buildActivity(SOVoucherActivity.class, shadowOf(menu).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Order Perdana", entry.getSupportActionBar().getTitle());
        recommendation();
        EditText typed = entry.findViewById(R.id.addICCID);
        typed.setText("8962100000000601");
        typed.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The same prefixed code is read twice; the list ends with two rows, the typed 601 and one
        // 602, and the stored order line holds 602 without the five-digit prefix.
        scan(entry, "12345" + "8962100000000602", "12345" + "8962100000000602");
        assertEquals(2, ((ListView) entry.findViewById(R.id.listPerdana)).getAdapter().getCount());
        entry.findViewById(R.id.buttonNext).performClick();
        // Next runs an asynchronous stock check before it starts the scanned screen, so the test
        // waits for that start.
        Await.until(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);

        SOPerdanaScannedActivity screen = child(entry, SOPerdanaScannedActivity.class);
        assertEquals("10", screen.getIntent().getStringExtra("item_type"));
        // Only one of the two items gets 40000; the sum of 60000 then leaves 20000 for the other.
        changeAllPrice(screen, 1, "40000"); // Perdana Segel 10GB only
        screen.findViewById(R.id.btn_next).performClick();
        SOPerdanaSumActivity sum = child(screen, SOPerdanaSumActivity.class);
        assertEquals("Rp. 60.000", text(sum, R.id.textTotalProduk));
        sum.findViewById(R.id.buttonNext).performClick();
        SOPerdanaPaymentActivity payment = child(sum, SOPerdanaPaymentActivity.class);

        payment.findViewById(R.id.edt_program).performClick();
        // The program picker is a dialog fragment tagged with the payment screen's simple class
        // name.
        View desc = sheet(payment, payment.getClass().getSimpleName());
        // Waits until both programs have loaded, then picks the second row.
        Await.until(() -> ((RecyclerView) desc.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2);
        row(desc.findViewById(R.id.rv_list), 1).performClick();
        assertEquals("Program Maret", text(payment, R.id.edt_program));
        pick(payment, R.id.edt_payment, 0);
        // The count before the order is the index of the row the order adds.
        int before = orders();
        payment.findViewById(R.id.buttonOrder).performClick();
        confirm();
        // The payment screen finishes only after the backend has answered the order.
        Await.until(payment::isFinishing);

        JsonObject so = backend.store.table("sales_orders").get(before).getAsJsonObject();
        assertEquals("10", so.get("type_id").getAsString());
        assertEquals(60000, so.get("so_price").getAsInt());
        assertEquals("Program Maret", so.get("desc").getAsString());
        List<String> lines = new ArrayList<>();
        for (JsonElement l : so.getAsJsonArray("line")) lines.add(l.getAsJsonObject().get("iccid").getAsString());
        assertEquals(Arrays.asList("8962100000000601", "8962100000000602"), lines);
        // After the order the store marks the scanned serial "sold".
        assertEquals("sold", status("8962100000000602"));

        Intent success = shadowOf(payment).getNextStartedActivity();
        // The success screen gets the new order's code as its "code" extra.
        assertEquals(so.get("so_code").getAsString(), success.getStringExtra("code"));
        SOPerdanaSuccessActivity done = open(SOPerdanaSuccessActivity.class, success);
        // The total is filled in asynchronously after the screen loads the order by its code.
        Await.until(() -> text(done, R.id.tv_total_price).equals("Rp 60.000"));
        assertEquals(2, rows(done, R.id.rv_list));
        // Installed before the tap so printed() can later show the job that carries the order
        // code.
        PrinterStandIn.install();
        done.findViewById(R.id.btn_print).performClick();
        Await.until(() -> PrinterStandIn.printed().contains(so.get("so_code").getAsString()));

        // Results are handed back one screen at a time, from the deepest up to the entry screen,
        // which then finishes.
        back(sum, payment);
        back(screen, sum);
        back(entry, screen);
        assertTrue(entry.isFinishing());
        // Pausing and resuming makes the visit screen load its status again, now showing the
        // perdana order.
        visit.pause().resume();
        Await.until(() -> text(menu, R.id.tv_status).startsWith("Perdana: Sudah"));
    }

    @Test
    public void voucherTakesARangeWhoseEndIsScanned() {
        SOVoucherActivity screen = open(SOVoucherActivity.class, new Intent());
        recommendation();
        // With nothing valid read, the list stays at zero entries.
        scan(screen, "8962100000000101"); // a perdana ICCID is no voucher code: skipped
        assertEquals(0, ((ListView) screen.findViewById(R.id.listPerdana)).getAdapter().getCount());

        ((Switch) screen.findViewById(R.id.switchRange)).setChecked(true);
        type(screen, R.id.addICCIDRangeFrom, "710000000001");
        screen.findViewById(R.id.buttonToICCID).performClick();
        SOVoucherRangeToActivity to = Robolectric.buildActivity(SOVoucherRangeToActivity.class,
                shadowOf(screen).getNextStartedActivity()).create().get();
        // The long scanned value leaves "3" in the to field, which the assertion checks; from
        // 710000000001 to 3 the search lists 710000000001, 002 and 003.
        to.handleResult(new Result("000000710000000003000", null, null, BarcodeFormat.QR_CODE));
        assertEquals("3", text(screen, R.id.addICCIDRangeTo));
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(3, ((ListView) screen.findViewById(R.id.listPerdana)).getAdapter().getCount());

        screen.findViewById(R.id.buttonNext).performClick();
        // Next checks stock asynchronously before starting the scanned screen.
        Await.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SOPerdanaScannedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isVoucher", false));
        // The voucher flow passes item type "17" and isVoucher true, where the perdana flow passes
        // "10" and false.
        assertEquals("17", next.getStringExtra("item_type"));
        List<ItemIccid> list = next.getParcelableArrayListExtra("list");
        assertEquals(3, list.size());
        assertEquals("710000000003", list.get(2).getSn_no());
        // The checked item carries "true" as its status string.
        assertEquals("true", list.get(2).getStatus());
    }

    @Test
    public void modemTakesASingleScanAndATypedSerial() {
        SOModemActivity screen = open(SOModemActivity.class, new Intent());
        recommendation();
        screen.findViewById(R.id.fab_scan).performClick();
        SingleScan scan = child(screen, SingleScan.class);
        // The single-scan screen takes one code and is then backed out to the modem screen with
        // it.
        scan.handleResult(new Result("861234567890001", null, null, BarcodeFormat.CODE_128));
        back(screen, scan);
        EditText imei = screen.findViewById(R.id.te_imei);
        imei.setText("861234567890002");
        // The IME action adds the typed IMEI, so the list holds the scanned and the typed serial.
        imei.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(2, rows(screen, R.id.rv_list));

        screen.findViewById(R.id.btn_next).performClick();
        // Next waits on an asynchronous stock check before starting the scanned screen.
        Await.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        SOModemScannedActivity modems = child(screen, SOModemScannedActivity.class);
        assertEquals(2, rows(modems, R.id.rv_list));
        // The second row shows the item name the stock check returned for the typed serial.
        assertEquals("Modem Orbit", ((TextView) row(modems, R.id.rv_list, 1).findViewById(R.id.tv_item)).getText().toString());
    }

    @Test
    public void nonIccidChecksStockAndOrders() {
        NonIccidActivity screen = open(NonIccidActivity.class, new Intent());
        // The item and warehouse lists load asynchronously; picking before both are filled would
        // find no entries.
        Await.until(() -> !((List<?>) ReflectionHelpers.getField(screen, "itemList")).isEmpty()
                && !((List<?>) ReflectionHelpers.getField(screen, "warehouseList")).isEmpty());
        pick(screen, R.id.et_item, 0);
        // Picking the item fills in its price of 50000.
        assertEquals("50000", text(screen, R.id.et_price));
        pick(screen, R.id.et_warehouse, 0);
        type(screen, R.id.et_qty, "6");
        screen.findViewById(R.id.btn_add).performClick();
        // The wait dialog stays up until the stock answer arrives; only then can the cart be
        // checked.
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait ends with the stock answer
        // 6 is refused because 5 are in stock, so nothing goes into the cart.
        assertEquals(0, rows(screen, R.id.rv_chart)); // 6 is more than the 5 in stock
        type(screen, R.id.et_qty, "2");
        screen.findViewById(R.id.btn_add).performClick();
        // 2 of 5 is accepted, and the cart gets one row.
        Await.until(() -> rows(screen, R.id.rv_chart) == 1);

        screen.findViewById(R.id.btn_next).performClick();
        NonIccidSummaryActivity summary = child(screen, NonIccidSummaryActivity.class);
        pick(summary, R.id.edt_payment_type, 0);
        // The count before the order is the index of the row the order adds.
        int before = orders();
        summary.findViewById(R.id.btn_next).performClick();
        confirm();
        Await.until(summary::isFinishing);

        JsonObject so = backend.store.table("sales_orders").get(before).getAsJsonObject();
        assertEquals("noniccid", so.get("type").getAsString());
        // 2 items at 50000 give 100000.
        assertEquals(100000, so.get("so_price").getAsInt());
        // The order takes 2 of the 5 in stock, leaving 3.
        assertEquals(3, backend.store.where("noniccid_stock", "item_id", "1").get(0).get("qty").getAsInt());
        Intent success = shadowOf(summary).getNextStartedActivity();
        assertEquals(NonIccidSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(so.get("so_code").getAsString(), success.getStringExtra("so_code"));
    }

    @Test
    public void byuSumsItsItemsAndOrders() {
        ActivityController<SOByuSummaryActivity> controller = Robolectric.buildActivity(SOByuSummaryActivity.class,
                new Intent(app, SOByuSummaryActivity.class)).setup();
        SOByuSummaryActivity screen = controller.get();
        // Each serial is typed and added in turn, giving three rows before one is tapped out.
        for (String sn : new String[]{"6299000000000001", "6299000000000002", "6299000000000003"}) {
            type(screen, R.id.et_sn, sn);
            screen.findViewById(R.id.btn_add).performClick();
        }
        row(screen, R.id.rv_sn, 1).performClick(); // a tap takes 6299000000000002 out again
        // The check sends only the two remaining serials and fills the summary asynchronously.
        screen.findViewById(R.id.btn_check).performClick();
        Await.until(() -> rows(screen, R.id.rv_summary) == 2);
        assertEquals("Rp 55.000", text(screen, R.id.tv_grand_total));

        row(screen, R.id.rv_summary, 0).performClick();
        View price = sheet(screen, screen.getClass().getSimpleName());
        ((EditText) price.findViewById(R.id.edt_item_price)).setText("27000");
        price.findViewById(R.id.btn_save).performClick();
        // Raising the first summary row's price to 27000 raises the grand total by 2.000, from
        // 55.000 to 57.000.
        assertEquals("Rp 57.000", text(screen, R.id.tv_grand_total));

        // The count before saving is the index of the row the save adds.
        int before = backend.store.table("so_monster").size();
        screen.findViewById(R.id.btn_save).performClick();
        confirm();
        // the client's answer, not the server's row: the row is stored before the reply is sent
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag(screen.getClass().getSimpleName()) != null);
        JsonObject t = backend.store.table("so_monster").get(before).getAsJsonObject();
        // The stored detail keeps the price edited in the sheet, not the listed one.
        assertEquals(27000, t.getAsJsonArray("detail").get(0).getAsJsonObject().get("item_price").getAsInt());
        assertEquals("sold", status("6299000000000003"));
        // The serial tapped out of the list was never ordered and stays "ready".
        assertEquals("ready", status("6299000000000002"));
        View done = sheet(screen, screen.getClass().getSimpleName());
        // The result sheet fills its code view asynchronously, so the test waits for it.
        Await.until(() -> done.findViewById(R.id.tv_transaction_code) != null);
        assertEquals(t.get("transaction_code").getAsString(), ((TextView) done.findViewById(R.id.tv_transaction_code)).getText().toString());

        controller.recreate(); // the device turns: the sheet comes back with its order
        // The sheet is looked up on the new activity from the controller, since screen still
        // points at the old one.
        View again = sheet(controller.get(), screen.getClass().getSimpleName());
        assertEquals(t.get("transaction_code").getAsString(), ((TextView) again.findViewById(R.id.tv_transaction_code)).getText().toString());
    }

    @Test
    public void aPriceSheetWhoseScreenIsRecreatedCloses() {
        ActivityController<SOByuSummaryActivity> byu = Robolectric.buildActivity(SOByuSummaryActivity.class,
                new Intent(app, SOByuSummaryActivity.class)).setup();
        // This serial stays in stock because the byu order test takes it out before checking.
        type(byu.get(), R.id.et_sn, "6299000000000002"); // stays in stock in byuSumsItsItemsAndOrders
        byu.get().findViewById(R.id.btn_add).performClick();
        byu.get().findViewById(R.id.btn_check).performClick();
        Await.until(() -> rows(byu.get(), R.id.rv_summary) == 1);
        row(byu.get(), R.id.rv_summary, 0).performClick();
        sheet(byu.get(), byu.get().getClass().getSimpleName());
        byu.recreate();
        // Idling lets the recreated activity finish restoring before the fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The price sheet that was open before recreation is gone afterwards.
        assertNull(byu.get().getSupportFragmentManager().findFragmentByTag(byu.get().getClass().getSimpleName()));

        ActivityController<SOPerdanaScannedActivity> perdana = Robolectric.buildActivity(SOPerdanaScannedActivity.class,
                scannedIntent(inStock("10", "8962100000000603")).setClass(app, SOPerdanaScannedActivity.class)).setup();
        perdana.get().findViewById(R.id.fab_price).performClick();
        sheet(perdana.get(), "ChangeAllPriceDialog");
        perdana.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The change-all-price dialog is also gone after recreation.
        assertNull(perdana.get().getSupportFragmentManager().findFragmentByTag("ChangeAllPriceDialog"));
    }

    @Test
    public void aByuSerialAddedAfterTheCheckIsCheckedBeforeTheOrder() {
        SOByuSummaryActivity screen = open(SOByuSummaryActivity.class, new Intent());
        type(screen, R.id.et_sn, "6299000000000002"); // stays in stock in byuSumsItsItemsAndOrders
        screen.findViewById(R.id.btn_add).performClick();
        screen.findViewById(R.id.btn_check).performClick();
        Await.until(() -> rows(screen, R.id.rv_summary) == 1);
        // This serial is added after the check, so the check result no longer covers it.
        type(screen, R.id.et_sn, "6299000000000001");
        screen.findViewById(R.id.btn_add).performClick();
        int before = backend.store.table("so_monster").size();
        screen.findViewById(R.id.btn_save).performClick();
        // Save is refused at once with an alert, before any request.
        assertEquals("SN belum dicek", alert());
        // No row is added to so_monster.
        assertEquals(before, backend.store.table("so_monster").size());
    }

    @Test
    public void aSerialOutOfStockIsRefusedWithTheServersMessage() {
        SOModemActivity screen = open(SOModemActivity.class, new Intent());
        recommendation();
        EditText imei = screen.findViewById(R.id.te_imei);
        imei.setText("861234567890999");
        imei.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        screen.findViewById(R.id.btn_next).performClick();
        // The alert shows the server's message for a serial not in stock.
        Await.until(() -> alert().equals("SN 861234567890999 tidak ada di stok"));
        // No next screen is started when the stock check fails.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void aPriceForAllItemsAppliesToEachAndMayNotGoBelowTheList() {
        SOPerdanaScannedActivity screen = scanned(inStock("10", "8962100000000603", "8962100000000604"));
        // Reset sets every row's price to 0, under the minimum, so next is refused.
        changeAllPrice(screen, -1, null);
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("Harga tidak boleh kurang dari harga minimal", alert());
        // The second row shows 0 too, so the reset reached each item, not only the first.
        assertEquals("Harga : Rp 0", ((TextView) row(screen, R.id.rv_list, 1).findViewById(R.id.tv_price)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void anEmptyOrderSendsNothing() {
        // soPrice "0" with empty item lists makes an order with nothing in it.
        HashMap<String, String> soDetail = new HashMap<>();
        soDetail.put("soPrice", "0");
        Intent intent = new Intent().putParcelableArrayListExtra("listItem", new ArrayList<ItemIccid>())
                .putParcelableArrayListExtra("listItemSummary", new ArrayList<>()).putExtra("soDetail", soDetail).putExtra("item_type", "10");
        SOPerdanaPaymentActivity screen = open(SOPerdanaPaymentActivity.class, intent);
        int before = orders();
        screen.findViewById(R.id.buttonOrder).performClick();
        confirm();
        // The payment screen refuses the order after the confirm, and no row is added.
        assertEquals("Transaksi tidak valid", alert());
        assertEquals(before, orders());
    }
}
