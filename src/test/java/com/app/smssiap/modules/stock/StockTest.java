/*
 * Tests the stock screens under Robolectric against the Backend store: stock cards, TAP stock,
 * stock requests and their approval, and stock transfers. Each test logs in as a user, opens the
 * screen the home menu would open, drives it, and checks what it shows or what it wrote to the
 * store. List text is read by laying out each RecyclerView on a tall screen and joining the
 * visible TextViews of each row. Pickers and sheets are found through ShadowDialog or by fragment
 * tag, and asynchronous loads are polled with Await.until.
 */
package com.app.smssiap.modules.stock;

import static com.app.smssiap.Screens.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.smssiap.Await;
import com.app.smssiap.Login;
import com.app.smssiap.R;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.modules.sales.stock_request.StockRequestActivity;
import com.app.smssiap.modules.sales.stock_request.StockRequestBottomSheet;
import com.app.smssiap.modules.sales.stock_sales.StockSalesActivity;
import com.app.smssiap.modules.sales.stock_sales_v2.StockSalesV2Activity;
import com.app.smssiap.modules.sales.stock_tdc.StockTdcActivity;
import com.app.smssiap.modules.stock_approval.StockApprovalActivity;
import com.app.smssiap.modules.stock_approval.stock_approval_detail.StockApprovalDetailActivity;
import com.app.smssiap.modules.transfer_stock.TransferStockActivity;
import com.app.smssiap.modules.transfer_stock.TransferStockDetailActivity;
import com.app.smssiap.modules.transfer_stock.TransferStockItemActivity;
import com.app.smssiap.modules.transfer_stock.TransferStockScanActivity;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Store;

/** Stock jobs against the backend stand-in, each from the screen the home menu opens. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
    private Application app;
    private AuthPref pref;
    private Store store;

    @Before
    public void setUp() {
        // Only the store of the freshly started Backend is kept; tests read and check its tables
        // directly.
        store = Backend.start().store;
        app = RuntimeEnvironment.getApplication();
        pref = new AuthPref(app);
        // Location permission is granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Stores what a login of the user on the cluster leaves in AuthPref. */
    private void login(String email, int clusterId) {
        Login.as(store, email, clusterId);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the intent the screen started last and takes it off the queue, so repeated calls
     * follow the screens in order.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The rows a list shows, laid out on a tall enough screen, each its texts joined by spaces. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // A null list or adapter gives an empty list, so a poll on size keeps waiting until the
        // page exists.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++)
            out.add(text(row(list, i)).trim());
        return out;
    }

    private static View row(RecyclerView list, int position) {
        // A list that has not been laid out has no view holders; measuring it 1080 wide and 20000
        // tall binds all its rows at once.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v) {
        // Hidden TextViews add nothing; a visible one adds its text and a trailing space, so
        // joined texts come out space-separated and rows trims the last space.
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + " " : "";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static void click(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Picks the entry of the searchable picker that shows the text. */
    private static List<String> pick(String entry) {
        // Reads the entries the latest dialog's list shows, clicks the one equal to the entry
        // text, and returns them all so the test can check their order.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add(list.getAdapter().getItem(i).toString());
        shadowOf(list).performItemClick(shown.indexOf(entry));
        return shown;
    }

    /** Types a date into the date sheet the screen opened and taps search. */
    private static void chooseDate(AppCompatActivity screen, String date) {
        // The date sheet is a fragment tagged with the screen's simple class name and is added
        // asynchronously, so the test waits for it.
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag(screen.getClass().getSimpleName()) != null);
        View sheet = screen.getSupportFragmentManager().findFragmentByTag(screen.getClass().getSimpleName()).getView();
        ((EditText) sheet.findViewById(R.id.edt_date)).setText(date);
        sheet.findViewById(R.id.btn_search).performClick();
    }

    private static RecyclerView page(AppCompatActivity screen, int tab) {
        // ViewPager2 tags the fragment of each page "f" followed by its item id, which here is the
        // tab position.
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("f" + tab);
        // Gives null until the page's fragment and view exist, which rows turns into an empty
        // list.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv_list);
    }

    @Test
    public void stockCardTabsShowTheSeededCard() {
        login("sales@example.com", 1);
        StockSalesActivity screen = open(StockSalesActivity.class, null);
        ViewPager2 pager = screen.findViewById(R.id.vp_container);
        // Tabs are today's rest, sold, added and yesterday's rest; e.g. Perdana 5GB has 20 + 10 -
        // 8 = 22, and Voucher 3GB has 30 + 20 - 0 = 50.
        String[] stock = {"22 7 50", "8 5 0", "10 0 20", "20 12 30"}; // today's rest, sold, added, yesterday's rest
        for (int i = 0; i < 4; i++) {
            int tab = i;
            // Switching tabs without smooth scrolling makes the page's fragment right away.
            pager.setCurrentItem(tab, false);
            // Each tab loads on its own; four rows means the header and the three items have
            // arrived.
            Await.until(() -> rows(page(screen, tab)).size() == 4);
            String[] n = stock[tab].split(" ");
            assertEquals(Arrays.asList("Item Jumlah", "Perdana 5GB " + n[0], "Perdana 10GB " + n[1], "Voucher 3GB " + n[2]),
                    rows(page(screen, tab)));
        }
    }

    @Test
    public void supervisorSeesTheStockOfEachSalesOfATap() {
        login("spv@example.com", 1);
        StockSalesV2Activity screen = open(StockSalesV2Activity.class, null);
        View filter = screen.findViewById(R.id.layout_filter);
        filter.findViewById(R.id.tv_tdc).performClick();
        // Waits until the TAP picker has loaded its single entry.
        Await.until(() -> ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_data)).getAdapter().getCount() == 1);
        pick("TAP Mariso");
        filter.findViewById(R.id.tv_sales).performClick();
        Await.until(() -> ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_data)).getAdapter().getCount() == 4);
        // The sales picker lists four people, in the order shown, for the picked TAP.
        assertEquals(Arrays.asList("Sari Sales", "Budi Supervisor", "Dedi General", "Indah Indihome"), pick("Sari Sales"));
        filter.findViewById(R.id.tv_search).performClick();

        Await.until(() -> rows(page(screen, 0)).size() == 4);
        // Row 0 is the header; row 1 shows the same 22 Perdana 5GB as the sales user's own stock
        // card.
        assertEquals("Perdana 5GB 22", rows(page(screen, 0)).get(1));
    }

    @Test
    public void tapStockOfAPickedClusterComesFromThatCluster() {
        login("gm@example.com", 1);
        StockTdcActivity screen = open(StockTdcActivity.class, null);
        screen.findViewById(R.id.tv_cluster).performClick();
        // The cluster sheet is tagged with getLocalClassName, not the simple name the other sheets
        // use, and its view arrives after the fragment.
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag(screen.getLocalClassName()) != null
                && screen.getSupportFragmentManager().findFragmentByTag(screen.getLocalClassName()).getView() != null);
        RecyclerView clusters = screen.getSupportFragmentManager().findFragmentByTag(screen.getLocalClassName())
                .getView().findViewById(R.id.rv_list);
        Await.until(() -> rows(clusters).size() == 4);
        assertEquals(Arrays.asList("Bandung", "Bogor", "Gowa", "Makassar"), rows(clusters));
        // Index 2 of the sorted list is Gowa.
        click(clusters, 2);
        Await.until(() -> ((TextView) screen.findViewById(R.id.tv_cluster)).getText().toString().equals("Gowa"));
        screen.findViewById(R.id.tv_search).performClick();

        // Gowa's only TAP holds 60 Perdana 5GB at 20.000 and 2 modems at 400.000
        String total = "Rp " + Utils.truncateNumber("2000000");
        Await.until(() -> ((TextView) screen.findViewById(R.id.tv_total)).getText().toString().equals(total));
        assertTrue(rows(screen.findViewById(R.id.rv_sa)).get(0).startsWith("Perdana 5GB 60"));
        assertTrue(rows(screen.findViewById(R.id.rv_orbit)).get(0).startsWith("Modem Orbit 2"));
    }

    @Test
    public void theClusterSheetClosesWhenItsScreenIsRecreated() {
        login("gm@example.com", 1);
        ActivityController<StockTdcActivity> controller = Robolectric.buildActivity(StockTdcActivity.class).setup();
        controller.get().findViewById(R.id.tv_cluster).performClick();
        // Idling commits the sheet's fragment before recreation.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation no fragment with the sheet's tag remains.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(controller.get().getLocalClassName()));
    }

    @Test
    public void requestForTodayIsStored() {
        login("sales@example.com", 1);
        StockRequestActivity screen = open(StockRequestActivity.class, null);
        // The click is repeated on each poll, because the add button opens the sheet only after
        // the packages have loaded.
        Await.until(() -> { // the add button opens the sheet once the packages have loaded
            screen.findViewById(R.id.fab_add).performClick();
            return ShadowDialog.getLatestDialog() instanceof StockRequestBottomSheet;
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.et_item).performClick();
        pick("Perdana 10GB");
        ((EditText) sheet.findViewById(R.id.et_qty)).setText("15");
        sheet.findViewById(R.id.btn_save).performClick();
        // The request is saved from the screen after the sheet has added the item.
        screen.findViewById(R.id.btn_save).performClick();

        // The code starts with SR-, then today's date without dashes, then a dash; the alert shows
        // it.
        String code = "SR-" + DateUtil.getCurrentDate().replace("-", "") + "-";
        assertTrue(alert().startsWith(code));
        JsonObject stored = store.first("stock_requests", "date", DateUtil.getCurrentDate());
        // The request carries "101", the sales id of this login, the same value the QR test
        // decodes.
        assertEquals("101", stored.get("sales_id").getAsString());
        // The stored items are compared as the exact JSON text, so key order and number types
        // matter.
        assertEquals("[{\"id\":2,\"paket_name\":\"Perdana 10GB\",\"qty\":15}]", stored.get("items").toString());
    }

    @Test
    public void approvedRequestCanNoLongerBeChanged() {
        login("sales@example.com", 1);
        StockRequestActivity screen = open(StockRequestActivity.class, null);
        // The date field's end icon opens the date sheet.
        screen.<TextInputLayout>findViewById(R.id.til_date)
                .findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        chooseDate(screen, "2024-03-04");

        Await.until(() -> rows(screen.findViewById(R.id.rv_list)).size() == 1);
        assertEquals("Disetujui SPV (Menunggu Persetujuan Finance)", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        // An approved request hides the save button, so it can no longer be changed.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void supervisorApprovesOneRequestAndRejectsAnother() {
        login("spv@example.com", 1);
        StockApprovalActivity screen = open(StockApprovalActivity.class, null);
        screen.findViewById(R.id.tv_date).performClick();
        chooseDate(screen, "2024-03-05");
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Two requests for the chosen date load asynchronously.
        Await.until(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("Sari Sales SR-20240305-0001 Menunggu Persetujuan SPV & Finance",
                "Eko Sales SR-20240305-0002 Menunggu Persetujuan SPV & Finance"), rows(list));

        click(list, 0);
        // The tapped row starts the detail screen, which is opened from that intent.
        Activity detail = open(StockApprovalDetailActivity.class, next(screen));
        Await.until(() -> rows(detail.findViewById(R.id.rv_list)).size() == 2);
        detail.findViewById(R.id.btn_approve).performClick();
        assertEquals("SR-20240305-0001 berhasil disetujui", alert());
        // Approval writes status "01" to the first request.
        assertEquals("01", store.first("stock_requests", "id", "1").get("status").getAsString());

        click(list, 1);
        Activity other = open(StockApprovalDetailActivity.class, next(screen));
        other.findViewById(R.id.btn_reject).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_reject)).setText("Stok gudang kosong");
        sheet.findViewById(R.id.btn_reject).performClick();
        assertEquals("SR-20240305-0002 berhasil ditolak", alert());
        JsonObject rejected = store.first("stock_requests", "id", "2");
        // Rejection writes status "11" and the typed reason to the second request.
        assertEquals("11", rejected.get("status").getAsString());
        assertEquals("Stok gudang kosong", rejected.get("reject_desc").getAsString());
    }

    /** The transfer screen for the receiver whose QR the camera read. */
    private TransferStockItemActivity scanReceiver(String qr) {
        TransferStockActivity home = open(TransferStockActivity.class, null);
        home.findViewById(R.id.tv_transfer).performClick();
        // The scanner is opened from the intent the transfer button started.
        TransferStockScanActivity scan = open(TransferStockScanActivity.class, next(home));
        // The QR holds the receiver's id; here "102" leads to the receiver shown as Budi
        // Supervisor.
        scan.handleResult(new Result(qr, null, null, BarcodeFormat.QR_CODE));
        TransferStockItemActivity screen = open(TransferStockItemActivity.class, next(scan));
        // The receiver name is loaded asynchronously, so the test waits for it before returning
        // the screen.
        Await.until(() -> ((TextView) screen.findViewById(R.id.tv_receiver)).getText().toString().equals("Penerima : Budi Supervisor"));
        return screen;
    }

    @Test
    public void transferOfARangeOfSerialsLandsAtTheReceiver() {
        login("sales@example.com", 1);
        TransferStockItemActivity screen = scanReceiver("102");
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The scanned serial is checked against the sender's stock before it is listed.
        screen.handleResult(new Result("8962300000000001", null, null, BarcodeFormat.CODE_128));
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        click(list, 0); // a range of 3 from the scanned serial
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.et_range)).setText("3");
        // A range of 3 from 8962300000000001 adds 002 and 003, for three rows.
        range.findViewById(R.id.btn_search).performClick();
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        screen.findViewById(R.id.btn_next).performClick();
        // The confirm dialog's send button submits the transfer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();

        // The alert carries the new SM code: eight digits, a dash, and four digits.
        assertTrue(alert().matches("SM-\\d{8}-\\d{4}, berhasil dibuat\\."));
        for (String sn : new String[]{"8962300000000001", "8962300000000002", "8962300000000003"})
            assertEquals("12", store.first("transfer_sn", "sn_no", sn).get("warehouse_id").getAsString());
    }

    @Test
    public void serialOutsideTheSendersStockIsRefused() {
        login("sales@example.com", 1);
        TransferStockItemActivity screen = scanReceiver("102");
        // This serial is not in the sender's stock, so the screen refuses it.
        screen.handleResult(new Result("8962300000000009", null, null, BarcodeFormat.CODE_128));

        assertEquals("Serial number 8962300000000009 tidak ada di stok pengirim", alert());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void qrShowsTheSalesId() throws Exception {
        login("sales@example.com", 1);
        TransferStockActivity screen = open(TransferStockActivity.class, null);
        screen.findViewById(R.id.tv_qr).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();

        // The QR is read back from the bitmap the sheet's image view shows.
        Bitmap qr = ((BitmapDrawable) ((ImageView) sheet.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the pixels, so the test checks the encoded text and not the image.
        Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))));
        assertEquals("101", read.getText());
        assertEquals("Sari Sales", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void historyListsTheTransferAndItsLines() {
        login("sales@example.com", 1);
        TransferStockActivity screen = open(TransferStockActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.rv_sm);
        Await.until(() -> rows(list).stream().anyMatch(r -> r.startsWith("SM-20240301-0001")));
        // The newest transfers come first, so the seeded one is the last row.
        int seeded = rows(list).size() - 1; // the newest come first
        assertEquals("SM-20240301-0001 01 Mar 2024 Dari : Gudang Budi Supervisor Ke : Gudang Sari Sales Aktif Masuk",
                rows(list).get(seeded));

        // Tapping the seeded row starts its detail screen.
        click(list, seeded);
        Activity detail = open(TransferStockDetailActivity.class, next(screen));
        Await.until(() -> rows(detail.findViewById(R.id.rv_item)).size() == 2);
        // The detail lists two lines, one of each Perdana item.
        assertEquals(Arrays.asList("1 Perdana 5GB", "1 Perdana 10GB"), rows(detail.findViewById(R.id.rv_item)));
    }
}
