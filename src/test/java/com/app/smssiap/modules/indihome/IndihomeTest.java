/*
 * Robolectric tests that drive the IndiHome screens against the backend from Backend.start(), with
 * a local server and a Store of seeded tables, then check both what the screens show and what the
 * Store and the server received. setUp grants camera and location, feeds one fixed GPS fix and
 * logs in; some tests log in again as another user before opening a screen. Screens are built
 * through open, lists are waited for and laid out by rows, and requests are read back by received,
 * which consumes them. Tests that open a detail screen keep the started intent and hand the
 * detail's result back to the list.
 */
package com.app.smssiap.modules.indihome;

import static com.app.smssiap.Screens.alert;
import static com.app.smssiap.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.Await;
import com.app.smssiap.Login;
import com.app.smssiap.R;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.modules.customer_input.CustomerIndihome;
import com.app.smssiap.modules.customer_input.CustomerIndihomeBillingActivity;
import com.app.smssiap.modules.customer_input.CustomerIndihomeBillingDetailActivity;
import com.app.smssiap.modules.customer_input.CustomerIndihomeDetail01Activity;
import com.app.smssiap.modules.customer_input.CustomerIndihomeDetailActivity;
import com.app.smssiap.modules.customer_input.CustomerIndihomeStatus01Activity;
import com.app.smssiap.modules.customer_input.CustomerInputActivity;
import com.app.smssiap.modules.customer_summary.CustomerSummaryBillActivity;
import com.app.smssiap.modules.customer_summary.CustomerSummaryBillDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Store;
import host.CameraStandIn;
import host.FusedLocationStandIn;
import okhttp3.mockwebserver.RecordedRequest;

/** IndiHome jobs against the backend stand-in, from the screens the home menu opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FusedLocationStandIn.class)
public class IndihomeTest {
    /**
     * Seeded tables for this test; assertions read rows back from it after the screens save.
     */
    private Store store;
    private Application app;

    @Before
    public void setUp() {
        // The Store comes from a fresh Backend.start() call in each test's setup.
        store = Backend.start().store;
        app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application, so permission checks made by the screens find both
        // permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-5.1477);
        here.setLongitude(119.4327);
        // The fix is stamped with the current clock; the screens later format it to six decimals,
        // as "Lat: -5.147700, Long: 119.432700".
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Every test starts logged in with this account; a later login call in a test replaces it.
        login("sales@example.com");
    }

    /** What a login on cluster Makassar leaves in AuthPref. */
    private void login(String email) {
        // Seeds the session through Login.as with the Store and the number 1.
        Login.as(store, email, 1);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass changes the caller's intent in place so it targets the type; setup() takes the
        // activity through create, start, resume and visible before it is returned.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    private static String text(View v, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches the whole decor view, so views outside the content area, such as a snackbar,
        // are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The list once it holds n rows, laid out. */
    private static RecyclerView rows(Activity screen, int id, int n) {
        RecyclerView rv = screen.findViewById(id);
        // Waits for the exact count, not at least n, so a list that is still loading, or already
        // filtered past n, keeps the wait going.
        Await.until(() -> rv.getAdapter().getItemCount() == n && rv.getVisibility() == View.VISIBLE);
        // Without a layout pass the RecyclerView binds no view holders, and row would get null.
        return laidOut(rv);
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // A fixed 1080 by 20000 px box is tall enough to bind every row of these short lists; any
        // row beyond 20000 px would have no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Throws NullPointerException for a position that was not laid out, so call it only on a
        // list that went through laidOut.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose view `id` shows the text. */
    private static View rowShowing(RecyclerView rv, int id, String shown) {
        // Scans in adapter order and returns the first row that matches, so with duplicate text
        // only the earliest row is found.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (text(row(rv, i), id).equals(shown)) return row(rv, i);
        throw new AssertionError("no row shows " + shown);
    }

    /** Once the first list is in, the user types and pauses: the debounced search runs. */
    private static void search(Activity screen, int id, String text) {
        // Waits until the first load has hidden its progress bar before typing.
        Await.until(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        type(screen, id, text);
        // The main looper runs on a paused clock; advancing it by 600 ms runs any posts delayed up
        // to that time, including the pending search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static TextView find(View v, String shown) {
        // Exact, whole-text match; a view whose text only contains the message does not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(shown)) return (TextView) v;
        // Depth-first, in child order: the first match wins and null means no view in the tree
        // shows the text.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), shown);
                if (t != null) return t;
            }
        return null;
    }

    /** Waits for the screen's centred snackbar with the message. */
    private static TextView snackbar(Activity screen, String message) {
        Await.until(() -> find(screen.getWindow().getDecorView(), message) != null);
        // Searched again after the wait, since until only reports that the view exists.
        return find(screen.getWindow().getDecorView(), message);
    }

    /** Picks the spinner entry shown as `label`; the form reacts once the spinner lays out. */
    private static void select(Activity screen, int id, String label) {
        Spinner sp = screen.findViewById(id);
        // The entries can arrive after the screen opens, so the check is repeated until the label
        // appears; the first entry with that label is picked.
        Await.until(() -> {
            for (int i = 0; i < sp.getCount(); i++)
                if (sp.getItemAtPosition(i).toString().equals(label)) {
                    sp.setSelection(i);
                    sp.measure(0, 0);
                    sp.layout(0, 0, 500, 100);
                    return true;
                }
            return false;
        });
        // Runs the work the selection posted, so fields derived from it, such as zone, WOK and
        // price, are filled before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The body of the last request the stand-in received on the path. */
    private static String received(String path) throws InterruptedException {
        String last = null;
        // With a zero timeout takeRequest returns null as soon as the queue is empty, so this
        // drains every request recorded so far, matching or not.
        for (RecordedRequest r; (r = Backend.start().server.takeRequest(0, TimeUnit.SECONDS)) != null; )
            if (r.getPath().contains(path)) last = r.getPath() + " " + r.getBody().readUtf8();
        return last;
    }

    private JsonObject customer(String id) {
        // Looks up the seeded customer by its id, passed as a string.
        return store.first("indihome_customers", "id", id);
    }

    @Test
    public void trackIdIsAddedAndCountedWithTheFees() {
        IndihomeSummaryActivity screen = open(IndihomeSummaryActivity.class, new Intent());
        // All four conditions must hold at once, so the counts are read only after the summary has
        // finished loading.
        Await.until(() -> text(screen, R.id.tv_curr_month_fee).equals("250.000") && screen.findViewById(R.id.tv_process).isShown()
                && screen.findViewById(R.id.tv_success).isShown() && screen.findViewById(R.id.tv_today).isShown());
        assertEquals("125.000", text(screen, R.id.tv_last_month_fee));
        assertEquals("2", text(screen, R.id.tv_success));
        // Read before adding, so the checks below are relative to whatever the seed holds.
        int queued = Integer.parseInt(text(screen, R.id.tv_process)), today = Integer.parseInt(text(screen, R.id.tv_today));

        screen.findViewById(R.id.fab_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_track_id)).setText("TRK-3001");
        sheet.findViewById(R.id.btn_add).performClick();
        assertEquals("Track ID berhasil ditambah", alert());
        // Adding one track raises both the in-process and today counts by exactly one.
        Await.until(() -> text(screen, R.id.tv_process).equals(String.valueOf(queued + 1)) && text(screen, R.id.tv_today).equals(String.valueOf(today + 1)));
        // The stored track carries sales id 101, the same id the sales list request sends for this
        // login.
        assertEquals("101", store.first("indihome_tracks", "track_id", "TRK-3001").get("sales_id").getAsString());

        screen.findViewById(R.id.ll_today).performClick();
        // Of the dialogs shown, keeps those with a title view and takes the last, the one most
        // recently opened.
        Dialog list = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_dialog_title) != null).reduce((a, b) -> b).get();
        assertEquals("Registrasi Hari Ini", ((TextView) list.findViewById(R.id.tv_dialog_title)).getText().toString());
        RecyclerView rv = laidOut(list.findViewById(R.id.rv_dialog_list));
        // The new track is expected in the last row of today's list.
        assertEquals("TRK-3001", text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.tv_item));
    }

    @Test
    public void summaryCountsThatFailStopTheirProgress() {
        // Closing the logged-in token in the Store makes the summary's requests fail.
        store.close(new AuthPref(app).getAccessToken());
        IndihomeSummaryActivity screen = open(IndihomeSummaryActivity.class, new Intent());
        // The wait ends only once each of the four progress bars is hidden, even though every
        // count request failed.
        Await.until(() -> !screen.findViewById(R.id.pb_today).isShown() && !screen.findViewById(R.id.pb_process).isShown()
                && !screen.findViewById(R.id.pb_success).isShown() && !screen.findViewById(R.id.pb_failed).isShown());
    }

    @Test
    public void newCustomerWithThreePhotosAndLocationReachesServerAndTheList() throws Exception {
        // Switches to another account; the saved row below carries that account's sales id, 106.
        login("indihome@example.com");
        CustomerInputActivity screen = open(CustomerInputActivity.class, new Intent());
        type(screen, R.id.editTextNamaLengkap, "Budi Santoso");
        type(screen, R.id.editTextNoHp, "081355500009");
        type(screen, R.id.editTextEmail, "budi@example.com");
        type(screen, R.id.editTextAlamat, "Jl. Rajawali No. 9");
        type(screen, R.id.editTextNoMeter, "52200009");
        select(screen, R.id.spinnerKabupaten, "Kota Makassar");
        // Selected after the district, and the zone and WOK labels are checked right after this
        // sub-district is picked.
        select(screen, R.id.spinnerKecamatan, "Mariso");
        assertEquals("Zona: Merah", text(screen, R.id.textViewZona));
        assertEquals("WOK: MAKASSAR 1", text(screen, R.id.textViewWok));
        // The price is taken from the package label: "(Rp280000)" fills the price field with
        // 280000.
        select(screen, R.id.spinnerPaket, "Indihome 30 Mbps (Rp280000)");
        assertEquals("280000", text(screen, R.id.editTextHarga));
        for (int photo : new int[]{R.id.imageViewKtp, R.id.imageViewMeter, R.id.imageViewHouse}) {
            screen.findViewById(photo).performClick();
            // Each image view is clicked and then given a photo through CameraStandIn, one at a
            // time in this order.
            CameraStandIn.takePhoto(screen);
        }
        Await.until(() -> text(screen, R.id.textViewLocation).equals("Lat: -5.147700, Long: 119.432700"));

        screen.findViewById(R.id.buttonSubmit).performClick();
        snackbar(screen, "Data berhasil disimpan!");
        JsonArray all = store.table("indihome_customers");
        // The new customer is expected as the last row of the table.
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("Budi Santoso", sent.get("nama_cust").getAsString());
        assertEquals("106 1 1 01", sent.get("sales_id").getAsString() + " " + sent.get("cluster_id").getAsString() + " "
                + sent.get("area_id").getAsString() + " " + sent.get("status").getAsString());
        assertEquals("Indihome 30 Mbps 280000 Merah MAKASSAR 1 Mariso", sent.get("paket").getAsString() + " " + sent.get("harga").getAsString()
                + " " + sent.get("zona").getAsString() + " " + sent.get("wok").getAsString() + " " + sent.get("kecamatan").getAsString());
        // The stored coordinates keep only the digits set in setUp, while the screen shows them
        // padded to six decimals.
        assertEquals("-5.1477 119.4327", sent.get("lat").getAsString() + " " + sent.get("long").getAsString());
        for (String part : new String[]{"upload_ktp", "upload_meteran", "upload_rumah"})
            assertTrue(part, sent.get(part).getAsString().matches(".*/compressed_JPEG_.*\\.jpg"));
        // After a successful save the form is cleared.
        assertEquals("", text(screen, R.id.editTextNamaLengkap));

        CustomerIndihome list = open(CustomerIndihome.class, new Intent());
        search(list, R.id.editTextSearch, "budi");
        // A customer saved with status "01" is listed as NEW.
        assertEquals("NEW", text(row(rows(list, R.id.recyclerViewCustomer, 1), 0), R.id.tvStatus));
    }

    @Test
    public void salesFindsACustomerAndSetsItsOrderId() throws Exception {
        CustomerIndihome screen = open(CustomerIndihome.class, new Intent());
        // At least three rows, since the exact count is not fixed here.
        Await.until(() -> ((RecyclerView) screen.findViewById(R.id.recyclerViewCustomer)).getAdapter().getItemCount() >= 3);
        // The sales login requests its list filtered by its own sales id.
        assertThat(received("new-indihome/list-customer"), containsString("{\"sales_id\":101}"));
        search(screen, R.id.editTextSearch, "rahmat");
        View found = row(rows(screen, R.id.recyclerViewCustomer, 1), 0);
        assertEquals("Makassar", text(found, R.id.tvCluster));
        found.performClick();

        // Kept before the detail is taken, so its result can be handed back to the list below.
        Intent opened = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CustomerIndihomeDetail01Activity detail = started(screen, CustomerIndihomeDetail01Activity.class);
        Await.until(() -> text(detail, R.id.tvNamaCust).equals("Rahmat Hidayat"));
        assertEquals("Mariso", text(detail, R.id.tvKecamatan));
        detail.findViewById(R.id.btnSimpan).performClick();
        // An empty order id is refused with an error on the field.
        assertEquals("Order ID wajib diisi", ((EditText) detail.findViewById(R.id.editOrderId)).getError().toString());
        type(detail, R.id.editOrderId, "MYIR-0001");
        detail.findViewById(R.id.btnSimpan).performClick();
        TextView done = snackbar(detail, "Order ID berhasil diupdate!");
        // Saving stores the order id and moves the status from "01" to "02".
        assertEquals("MYIR-0001 02", customer("1").get("order_id").getAsString() + " " + customer("1").get("status").getAsString());
        // The OK button is looked for among the snackbar text's siblings.
        find((View) done.getParent(), "OK").performClick();
        // Lets the work posted by OK run, which ends the detail and sets its result code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(screen).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        // The list reloads after the result, and status "02" is now shown as PS.
        Await.until(() -> text(row(rows(screen, R.id.recyclerViewCustomer, 1), 0), R.id.tvStatus).equals("PS"));
    }

    @Test
    public void psPendingListDropsTheCustomerOnceItsOrderIdIsSet() throws Exception {
        CustomerIndihomeStatus01Activity screen = open(CustomerIndihomeStatus01Activity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerViewCustomer);
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        // This list asks for the cluster's customers still in status "01".
        assertThat(received("new-indihome/list-customer"), containsString("{\"cluster_id\":1,\"status\":\"01\"}"));
        rowShowing(rows(screen, R.id.recyclerViewCustomer, list.getAdapter().getItemCount()), R.id.tvNamaCust, "Andi Pratama").performClick();
        Intent opened = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CustomerIndihomeDetail01Activity detail = started(screen, CustomerIndihomeDetail01Activity.class);
        // An enabled save button means the detail has loaded.
        Await.until(() -> detail.findViewById(R.id.btnSimpan).isEnabled());
        type(detail, R.id.editOrderId, "MYIR-0003");
        detail.findViewById(R.id.btnSimpan).performClick();
        TextView done = snackbar(detail, "Order ID berhasil diupdate!");
        find((View) done.getParent(), "OK").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.isFinishing());

        // Counted before the result is delivered, since the list only refreshes on it.
        int before = list.getAdapter().getItemCount();
        shadowOf(screen).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        // Once its status becomes "02" the customer no longer fits the "01" filter, so the list
        // shrinks by one.
        Await.until(() -> list.getAdapter().getItemCount() == before - 1);
        assertEquals("02", customer("3").get("status").getAsString());
    }

    @Test
    public void followUpResultOfABillIsSaved() {
        CustomerIndihomeBillingActivity screen = open(CustomerIndihomeBillingActivity.class, new Intent());
        RecyclerView list = rows(screen, R.id.recyclerViewCustomer, 4);
        View hendra = rowShowing(list, R.id.textTransactionId, "TRX-0002");
        assertEquals("Janji bayar", text(hendra, R.id.textHasilFu));
        hendra.findViewById(R.id.imageViewAction).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextHasilFu)).setText("Sudah bayar");
        // Runs posted work from the text change before the positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        snackbar(screen, "Hasil Follow Up berhasil diupdate");
        assertEquals("Sudah bayar", store.first("indihome_bills", "id", "2").get("hasil_fu").getAsString());
        // Waits for the reloaded list, with four rows again, before reading the new follow-up
        // text.
        Await.until(() -> text(rowShowing(rows(screen, R.id.recyclerViewCustomer, 4), R.id.textTransactionId, "TRX-0002"), R.id.textHasilFu).equals("Sudah bayar"));
    }

    @Test
    public void billingSummaryPerWokAndItsDrillDown() throws Exception {
        login("bm@example.com");
        CustomerSummaryBillActivity screen = open(CustomerSummaryBillActivity.class, new Intent());
        RecyclerView list = rows(screen, R.id.rv_list, 3);
        // The third of three rows is the total row.
        View total = row(list, 2);
        // The total of 4 is 3 active plus 1 churned.
        assertEquals("TOTAL 4 3 1", text(total, R.id.tvCycle) + " " + text(total, R.id.tvJumlah) + " "
                + text(total, R.id.tvActive) + " " + text(total, R.id.tvChurn));
        LocalDate today = LocalDate.now();
        // The range is the current month: for a 30-day month the start is its 1st and the end its
        // 30th.
        assertThat(received("summary-customer-bill"), containsString("{\"start_date\":\"" + today.withDayOfMonth(1)
                + "\",\"end_date\":\"" + today.withDayOfMonth(today.lengthOfMonth()) + "\"}"));

        total.findViewById(R.id.tvChurn).performClick();
        // Clicking the churn count of the total row opens a detail filtered to churned customers.
        CustomerSummaryBillDetailActivity detail = started(screen, CustomerSummaryBillDetailActivity.class);
        View churned = row(rows(detail, R.id.rv_detail, 1), 0);
        assertEquals("Detail: Churn / CT0", text(detail, R.id.tv_filter_info));
        assertEquals("122101000092 Sari Sales", text(churned, R.id.tvInternetNo) + " " + text(churned, R.id.tvNamaSF));

        screen.findViewById(R.id.tv_cluster).performClick();
        ListView woks = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        // The WOK picker fills on its own, so its four entries are waited for.
        Await.until(() -> woks.getAdapter().getCount() == 4);
        shadowOf(woks).performItemClick(1);
        // Picking the second entry narrows the summary, and its total drops to 2.
        Await.until(() -> text(row(rows(screen, R.id.rv_list, 3), 2), R.id.tvJumlah).equals("2"));
        // received already drained the first request, so only requests after it are searched here.
        assertThat(received("summary-customer-bill"), containsString("\"wok\":\"MAKASSAR 1\""));
    }

    @Test
    public void customerBillingDetailAndCardOpenFromTheirExtras() {
        CustomerIndihomeBillingDetailActivity screen = open(CustomerIndihomeBillingDetailActivity.class,
                new Intent().putExtra("customer_h_id", 2L).putExtra("nama_cust", "Siti Aminah"));
        View bill = row(rows(screen, R.id.recyclerViewBilling, 1), 0);
        assertEquals("Cycle 1 ACTIVE 2024-02-11 MYIR-0002", text(bill, R.id.textCycle) + " " + text(bill, R.id.textStatus)
                + " " + text(bill, R.id.textPsDate) + " " + text(bill, R.id.textOrderId));

        CustomerIndihomeDetailActivity card = open(CustomerIndihomeDetailActivity.class,
                new Intent().putExtra("nama", "Siti Aminah").putExtra("hasil_fu", "02").putExtra("hasil_fu_text", "PS"));
        assertEquals("Siti Aminah PS", text(card, R.id.tvNamaCust) + " " + text(card, R.id.tvHasilFu));
    }

    @Test
    public void missingNameOrPhotoIsRefusedAndNothingIsSent() {
        int before = store.table("indihome_customers").size();
        CustomerInputActivity screen = open(CustomerInputActivity.class, new Intent());
        screen.findViewById(R.id.buttonSubmit).performClick();
        // The empty form is refused on the name first.
        snackbar(screen, "Nama lengkap harus diisi");
        // Advances the clock 5 s so the first snackbar's timed work runs before the second submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        type(screen, R.id.editTextNamaLengkap, "Tanpa Foto");
        type(screen, R.id.editTextNoHp, "081355500010");
        type(screen, R.id.editTextEmail, "foto@example.com");
        type(screen, R.id.editTextAlamat, "Jl. Tanpa Foto");
        type(screen, R.id.editTextNoMeter, "52200010");
        select(screen, R.id.spinnerKabupaten, "Kabupaten Gowa");
        select(screen, R.id.spinnerKecamatan, "Somba Opu");
        select(screen, R.id.spinnerPaket, "Indihome 50 Mbps (Rp375000)");
        screen.findViewById(R.id.buttonSubmit).performClick();
        // With every field filled but no photos, the form asks for the ID card photo first.
        snackbar(screen, "Upload foto KTP terlebih dahulu");
        // Neither refused submit added a row.
        assertEquals(before, store.table("indihome_customers").size());
    }

    @Test
    public void aTakenTrackIdIsRefusedWithTheServersMessage() {
        int before = store.table("indihome_tracks").size();
        IndihomeSummaryActivity screen = open(IndihomeSummaryActivity.class, new Intent());
        screen.findViewById(R.id.fab_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_track_id)).setText("TRK-1002");
        sheet.findViewById(R.id.btn_add).performClick();
        // The id already exists in the seed; the alert shows the server's message for it.
        assertEquals("Track ID TRK-1002 sudah terdaftar", alert());
        // After a refusal the sheet stays open, so the id can be corrected.
        assertTrue(sheet.isShowing());
        assertEquals(before, store.table("indihome_tracks").size());
    }

    @Test
    public void orderIdOfAnotherSalesCustomerCannotBeSaved() {
        // Logs in as an account that is not the sales person of the customer found below.
        login("spv@example.com");
        CustomerIndihome screen = open(CustomerIndihome.class, new Intent());
        search(screen, R.id.editTextSearch, "siti");
        row(rows(screen, R.id.recyclerViewCustomer, 1), 0).performClick();
        CustomerIndihomeDetail01Activity detail = started(screen, CustomerIndihomeDetail01Activity.class);
        // The sales name shown is the customer's own sales person, not the logged-in account.
        Await.until(() -> text(detail, R.id.tvSales).equals("Sari Sales"));
        // With the customer belonging to someone else, save stays disabled.
        assertFalse(detail.findViewById(R.id.btnSimpan).isEnabled());
    }
}
