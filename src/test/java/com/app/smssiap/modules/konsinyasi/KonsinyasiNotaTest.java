package com.app.smssiap.modules.konsinyasi;

import static com.app.smssiap.Screens.back;
import static com.app.smssiap.Screens.child;
import static com.app.smssiap.Screens.pick;
import static com.app.smssiap.Screens.row;
import static com.app.smssiap.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.Await;
import com.app.smssiap.Login;
import com.app.smssiap.R;
import com.app.smssiap.data.model.outlet.OutletProfile;
import com.app.smssiap.data.preference.SalesPref;
import com.app.smssiap.modules.nota.NotaDetailActivity;
import com.app.smssiap.modules.nota.NotaHarianActivity;
import com.app.smssiap.modules.sales.kasir.KasirActivity;
import com.app.smssiap.modules.sales.nota_byu.DetailNotaByuActivity;
import com.app.smssiap.modules.sales.nota_byu.NotaByuActivity;
import com.app.smssiap.modules.scan_sn.ScanSnActivity;
import com.app.smssiap.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import backend.Backend;
import host.CameraStandIn;
import host.PrinterStandIn;

/** Consignment, notas and the cashier against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KonsinyasiNotaTest {
    /**
     * Fresh per test; its store holds the tables ("konsinyasi", "stock_sn", "sales_orders",
     * "outlets") that the tests seed from and assert against.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before login because Login.as writes the session into this backend's store.
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        login("sales@example.com");
        // The visit stored the checked-in outlet; SalesPref keeps its first context for good.
        ReflectionHelpers.setStaticField(SalesPref.class, "mInstance", null);
        // Once mInstance is cleared, getInstance(app) builds a SalesPref on this test's
        // application. The outlet row with id "1" is turned into an OutletProfile by Gson and
        // saved as the outlet the visit checked in to.
        SalesPref.getInstance(app).saveOutletProfile(new Gson().fromJson(backend.store.first("outlets", "id", "1"), OutletProfile.class));
        PrinterStandIn.install();
        // FileProvider keeps the roots of the first test's files dir for good.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The login as LoginActivity stores it, on cluster Makassar. */
    private void login(String email) {
        // The cashier test calls this a second time with the supervisor account, replacing the
        // sales login made in setUp.
        Login.as(backend.store, email, 1);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points the intent at the given type, so callers can pass a bare Intent or one
        // captured from getNextStartedActivity. setup() then runs the activity through create,
        // start and resume.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    private KonsinyasiDetailActivity detail(int id) {
        KonsinyasiDetailActivity screen = open(KonsinyasiDetailActivity.class, new Intent().putExtra("id", id));
        // The print button turning visible is taken as the sign that the consignment has loaded,
        // so callers can read totals and press update, SO or retur at once.
        Await.until(() -> screen.findViewById(R.id.btn_print).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Serial numbers typed as a start and a count, then checked by the server. */
    private static void scan(ScanSnActivity scan, String first, int count) {
        ((EditText) scan.findViewById(R.id.edt_sn)).setText(first);
        ((EditText) scan.findViewById(R.id.edt_range)).setText(String.valueOf(count));
        // The end icon of the range field is clicked before save so that the start and count are
        // expanded into serials and checked first. For example, start ...0101 with count 2 gives
        // ...0101 and ...0102, as the create test asserts.
        scan.findViewById(R.id.tl_range).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        scan.findViewById(R.id.ll_save).performClick();
    }

    /** Whether the printer got a line like the pattern, e.g. "Total Harga : +Rp 220\\.000". */
    private static boolean printed(String pattern) {
        // find() rather than matches(), so the pattern may match anywhere in the printed text.
        // Callers escape the dot in amounts and use " +" for the padding between a label and its
        // amount.
        return Pattern.compile(pattern).matcher(PrinterStandIn.printed()).find();
    }

    private static String dialogText() {
        // Gives "" when no dialog exists, when it is dismissed, or when it has no message view, so
        // Await.until conditions such as startsWith can poll safely before the dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : "";
    }

    /** Chooses the date in the date sheet that the screen's date field opens. */
    private static void date(Activity screen, String date) {
        screen.findViewById(R.id.tv_date).performClick();
        // The sheet is polled for because it appears after the click; the date is then typed as
        // text in yyyy-MM-dd form, e.g. "2024-03-05".
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edt_date) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_date)).setText(date);
        sheet.findViewById(R.id.btn_search).performClick();
    }

    private static int rows(Activity screen, int list) {
        // Counts items in the adapter, not rows drawn on screen.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private JsonObject konsinyasi(String id) {
        // Store ids are strings, so detail(2) and konsinyasi("2") refer to the same consignment.
        return backend.store.first("konsinyasi", "id", id);
    }

    private List<String> serials(JsonObject konsinyasi) {
        List<String> out = new ArrayList<>();
        // Flattens each detail item's "list" of serial objects into sn_no strings, in store order.
        // After the SO test sells ...0405, consignment 3 flattens to ["8962100000000406"].
        for (JsonElement item : konsinyasi.getAsJsonArray("detail"))
            for (JsonElement sn : item.getAsJsonObject().getAsJsonArray("list")) out.add(sn.getAsJsonObject().get("sn_no").getAsString());
        return out;
    }

    private String stock(String snNo) {
        // The serial's status in the stock table; the tests expect "ready", "soc" (left at an
        // outlet) or "sold".
        return backend.store.first("stock_sn", "sn_no", snNo).get("status").getAsString();
    }

    @Test
    public void listsTheOutletsConsignmentsOfTheRangeAndOpensOne() {
        KonsinyasiActivity screen = open(KonsinyasiActivity.class, new Intent());
        screen.findViewById(R.id.tv_date).performClick();
        // The range dialog is the latest dialog shown after the date field is clicked.
        Dialog range = ShadowDialog.getLatestDialog();
        ((DatePicker) range.findViewById(R.id.dp_start)).updateDate(2024, 2, 1);
        ((DatePicker) range.findViewById(R.id.dp_end)).updateDate(2024, 2, 31);
        // DatePicker months are zero-based, so (2024, 2, 1) to (2024, 2, 31) is 1 to 31 March
        // 2024, which covers codes dated 20240305.
        range.findViewById(R.id.btn_ok).performClick();
        screen.findViewById(R.id.tv_search).performClick();
        // Waits for at least four rows before reading the first one.
        Await.until(() -> rows(screen, R.id.rv_list) >= 4);

        View first = row(screen, R.id.rv_list, 0);
        assertEquals("SOC-20240305-0001", ((TextView) first.findViewById(R.id.tv_code)).getText().toString());
        first.performClick();
        // Clicking a row starts the detail screen with the int extra "id"; the first row,
        // SOC-20240305-0001, carries 1.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(KonsinyasiDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("id", 0));
    }

    @Test
    public void createsAConsignmentOfScannedSerialsWithBothPhotos() throws Exception {
        CreateKonsinyasiActivity screen = open(CreateKonsinyasiActivity.class, new Intent());
        pick(screen, R.id.edt_item_type, 0); // Perdana Segel
        screen.findViewById(R.id.tv_add_sn).performClick();
        ScanSnActivity scan = child(screen, ScanSnActivity.class);
        scan(scan, "8962100000000101", 2);
        back(screen, scan);
        screen.findViewById(R.id.iv_documentation).performClick();
        // Both photos are taken; the refusal test below leaves out the outlet photo and is
        // rejected.
        CameraStandIn.takePhoto(screen);
        screen.findViewById(R.id.iv_outlet).performClick();
        CameraStandIn.takePhoto(screen);
        ((EditText) screen.findViewById(R.id.edt_address)).setText("Jl. Pasar No. 1");
        ((EditText) screen.findViewById(R.id.edt_telp)).setText("081300000001");
        // The total shown before saving matches the soc_price of 40000 that is stored afterwards.
        assertEquals("Rp 40.000", text(screen, R.id.tv_total));

        screen.findViewById(R.id.btn_save).performClick();
        // The success dialog's message is the new soc_code itself, which the next line uses as the
        // store key.
        Await.until(() -> dialogText().startsWith("SOC-"));
        JsonObject created = backend.store.first("konsinyasi", "soc_code", dialogText());
        assertEquals(List.of("8962100000000101", "8962100000000102"), serials(created));
        // A serial placed on consignment leaves "ready" stock and gets the status "soc".
        assertEquals("soc", stock("8962100000000101"));
        assertEquals(40000, created.get("soc_price").getAsInt());
        assertTrue(created.get("soc_photo_outlet").getAsString().endsWith(".jpg"));
    }

    @Test
    public void updatesAConsignmentWithASerialAndNewPhotos() throws Exception {
        // Consignment 2 already holds serial ...0404, so the new serial must be appended after it.
        KonsinyasiDetailActivity detail = detail(2);
        detail.findViewById(R.id.btn_update).performClick();
        UpdateKonsinyasiActivity update = child(detail, UpdateKonsinyasiActivity.class);
        update.findViewById(R.id.tv_add_sn).performClick();
        ScanSnActivity scan = child(update, ScanSnActivity.class);
        scan(scan, "8962100000000103", 1);
        back(update, scan);
        update.findViewById(R.id.iv_documentation).performClick();
        CameraStandIn.takePhoto(update);
        update.findViewById(R.id.iv_outlet).performClick();
        CameraStandIn.takePhoto(update);

        update.findViewById(R.id.btn_save).performClick();
        Await.until(() -> dialogText().equals("Konsinyasi: SOC-20240305-0002 berhasil diupdate"));
        // button1 is the positive button; it dismisses the success dialog before returning to the
        // detail screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        back(detail, update);
        // The detail screen reloads after the update and shows the new total.
        Await.until(() -> text(detail, R.id.tv_total).equals("Rp 40.000"));
        assertEquals(List.of("8962100000000404", "8962100000000103"), serials(konsinyasi("2")));
        // Polled rather than asserted once, so the test waits until the stored row has gained the
        // document photo field.
        Await.until(() -> konsinyasi("2").has("soc_photo_document"));
    }

    @Test
    public void sellsThePickedSerialsOfAConsignment() {
        KonsinyasiDetailActivity detail = detail(3);
        detail.findViewById(R.id.btn_so).performClick();
        SoKonsinyasiActivity so = child(detail, SoKonsinyasiActivity.class);
        row(so, R.id.rv_sn, 0).performClick(); // Perdana Segel 5GB, two serials
        SnKonsinyasiActivity sn = child(so, SnKonsinyasiActivity.class);
        ((ListView) sn.findViewById(R.id.lv_sn)).setItemChecked(1, false);
        sn.findViewById(R.id.btn_save).performClick();
        back(so, sn);
        assertEquals("Rp 55.000", text(so, R.id.tv_total));
        pick(so, R.id.edt_payment_type, 0); // Tunai

        so.findViewById(R.id.btn_save).performClick();
        Await.until(() -> dialogText().startsWith("Sales Order: SO-"));
        // The SO code is the message with its "Sales Order: " prefix cut off.
        String code = dialogText().substring("Sales Order: ".length());
        JsonObject order = backend.store.first("sales_orders", "so_code", code);
        assertEquals(55000, order.get("so_price").getAsInt());
        // Picking entry 0, Tunai, is stored as payment_type "1".
        assertEquals("1", order.get("payment_type").getAsString());
        assertEquals("sold", stock("8962100000000405"));
        assertEquals(List.of("8962100000000406"), serials(konsinyasi("3")));
    }

    @Test
    public void takesBackTheScannedSerialsOfAConsignment() {
        KonsinyasiDetailActivity detail = detail(4);
        detail.findViewById(R.id.btn_retur).performClick();
        ScanSnActivity scan = child(detail, ScanSnActivity.class);
        scan(scan, "8962100000000408", 1);
        back(detail, scan);
        // After the return scan, the detail screen opens SoKonsinyasiActivity as the return form,
        // priced at Rp 20.000 for one serial.
        SoKonsinyasiActivity retur = child(detail, SoKonsinyasiActivity.class);
        assertEquals("Rp 20.000", text(retur, R.id.tv_total));

        retur.findViewById(R.id.btn_save).performClick();
        Await.until(() -> dialogText().equals("Konsinyasi: SOC-20240305-0004"));
        // A returned serial goes back to "ready" and drops out of the consignment's list.
        assertEquals("ready", stock("8962100000000408"));
        assertEquals(List.of("8962100000000409"), serials(konsinyasi("4")));
    }

    @Test
    public void showsAConsignmentAndPrintsItsReceipt() {
        KonsinyasiDetailActivity screen = detail(1);
        assertEquals("SOC-20240305-0001", text(screen, R.id.tv_code));
        assertEquals("Rp 90.000", text(screen, R.id.tv_total));
        assertEquals(2, rows(screen, R.id.rv_sn));

        screen.findViewById(R.id.btn_print).performClick();
        // Printing finishes asynchronously; the closing line "-- Terima Kasih --" marks the
        // receipt as complete before its text is checked.
        Await.until(() -> PrinterStandIn.printed().contains("-- Terima Kasih --"));
        String printed = PrinterStandIn.printed();
        assertTrue(printed.contains("Kode : SOC-20240305-0001"));
        assertTrue(printed.contains("Outlet : Outlet Maju"));
        // The receipt lists the serials in bracketed, comma-separated form.
        assertTrue(printed.contains("[8962100000000402, 8962100000000403]"));
    }

    @Test
    public void listsTheDaysNotasThenShowsPrintsAndSharesOne() throws Exception {
        NotaHarianActivity list = open(NotaHarianActivity.class, new Intent());
        date(list, "2024-03-05");
        // Picking 2024-03-05 loads exactly two notas.
        Await.until(() -> rows(list, R.id.rv_list) == 2);
        row(list, R.id.rv_list, 0).performClick();
        // The started intent is reused, and open() sets its target class again.
        NotaDetailActivity nota = open(NotaDetailActivity.class, shadowOf(list).getNextStartedActivity());
        Await.until(() -> text(nota, R.id.textGrandTotal).equals("Rp 220.000"));
        assertEquals("Rp 75.000", text(nota, R.id.textTotalPerdana));

        shadowOf(nota).clickMenuItem(R.id.action_print);
        Await.until(() -> PrinterStandIn.printed().contains("-- Terima Kasih --"));
        assertTrue(PrinterStandIn.printed().contains("Outlet : Outlet Maju"));
        assertTrue(printed("Total Harga : +Rp 220\\.000"));

        shadowOf(nota).clickMenuItem(R.id.action_share);
        // The PDF is expected in the app's external Documents folder under this name.
        File pdf = new File(nota.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Nota_2024-03-05_1.pdf");
        // Waiting for the chooser to be started also means the PDF has been written, so it can be
        // read next.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // ISO_8859_1 maps every byte to one char, so the binary PDF can be searched as text
        // without decoding errors.
        String saved = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(saved.startsWith("%PDF"));
        assertTrue(saved.contains("Nota Outlet Maju 2024-03-05") && saved.contains("Total 220000"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void listsTheDaysByuNotasAndPrintsOne() {
        NotaByuActivity list = open(NotaByuActivity.class, new Intent());
        date(list, "2024-03-05");
        // tvGrandTotal is a static field of the activity, so it is read through the class.
        Await.until(() -> NotaByuActivity.tvGrandTotal.getText().toString().equals("Rp 105.000"));
        row(list, R.id.rv_list, 0).performClick();
        DetailNotaByuActivity detail = open(DetailNotaByuActivity.class, shadowOf(list).getNextStartedActivity());
        Await.until(() -> DetailNotaByuActivity.tvGrandTotal.getText().toString().equals("Rp 80.000"));

        detail.findViewById(R.id.btn_print).performClick();
        Await.until(() -> PrinterStandIn.printed().contains("-- Terima Kasih --"));
        // Line format: the item alias, the quantity, then the unit price, e.g. 2 x Rp 25.000.
        assertTrue(printed("- by\\.U Perdana +2 x Rp 25\\.000"));
        assertTrue(printed("Total Harga : +Rp 80\\.000"));
    }

    @Test
    public void theCashierSumsTodaysSalesAndPrintsTheSlip() {
        login("spv@example.com");
        // Gson's parseString reads leniently, which is why unquoted keys and single-quoted strings
        // parse.
        JsonObject sale = JsonParser.parseString("{customer_id: '2', sales_id: '102', type: 'perdana', so_code: 'SO-K', so_price: 75000,"
                + " so_detail: [{item_alias: 'Perdana Segel 5GB', so_item_qty: 2, so_item_price: 20000}, {item_alias: 'Perdana Segel 10GB', so_item_qty: 1, so_item_price: 35000}]}").getAsJsonObject();
        // Dated today because the cashier screen sums today's sales.
        sale.addProperty("date", DateUtil.getCurrentDate());
        backend.store.add("sales_orders", sale);

        KasirActivity screen = open(KasirActivity.class, new Intent());
        // 2 x 20000 + 1 x 35000 = 75000, matching so_price; the two so_detail entries give the two
        // rows.
        Await.until(() -> text(screen, R.id.tv_total).equals("Rp 75.000"));
        assertEquals(2, rows(screen, R.id.rv_list));
        screen.findViewById(R.id.btn_print).performClick();
        Await.until(() -> PrinterStandIn.printed().contains("-- Terima Kasih --"));
        // The 5GB line shows quantity 2 and its line total, 2 x 20000 = Rp 40.000.
        assertTrue(printed("Perdana Segel 5GBx2 +Rp 40\\.000"));
        assertTrue(PrinterStandIn.printed().contains("Sales : Budi Supervisor"));
        assertTrue(printed("Total Tagihan : +Rp 75\\.000"));
    }

    @Test
    public void aConsignmentWithoutItsOutletPhotoIsRefusedAndNotSent() throws Exception {
        CreateKonsinyasiActivity screen = open(CreateKonsinyasiActivity.class, new Intent());
        pick(screen, R.id.edt_item_type, 0);
        screen.findViewById(R.id.tv_add_sn).performClick();
        ScanSnActivity scan = child(screen, ScanSnActivity.class);
        scan(scan, "8962100000000104", 1);
        back(screen, scan);
        screen.findViewById(R.id.iv_documentation).performClick();
        CameraStandIn.takePhoto(screen);
        ((EditText) screen.findViewById(R.id.edt_address)).setText("Jl. Pasar No. 1");
        ((EditText) screen.findViewById(R.id.edt_telp)).setText("081300000001");
        // Counted before saving so the test can prove that no row was added.
        int before = backend.store.table("konsinyasi").size();

        screen.findViewById(R.id.btn_save).performClick();
        // Asserted without waiting, so the refusal comes before any request reaches the backend.
        assertEquals("Foto outlet belum ditambah", dialogText());
        assertEquals(before, backend.store.table("konsinyasi").size());
        // The scanned serial stays "ready" because nothing was sent.
        assertEquals("ready", stock("8962100000000104"));
    }

    @Test
    public void aSerialNotReadyInTheSalesStockIsNotTaken() {
        // SN_READY makes the scan accept only serials in ready stock for item_type "10".
        Intent intent = new Intent().putExtra("item_type", "10").putExtra("type", ScanSnActivity.SN_READY);
        ScanSnActivity scan = open(ScanSnActivity.class, intent);
        scan(scan, "8962100000000401", 1); // already left at an outlet

        Await.until(() -> dialogText().equals("Nomor seri tidak ditemukan"));
        // The scan screen stays open after the refusal.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aSalesOrderWithoutPaymentTypeIsRefusedAndNotSent() {
        KonsinyasiDetailActivity detail = detail(1);
        detail.findViewById(R.id.btn_so).performClick();
        SoKonsinyasiActivity so = child(detail, SoKonsinyasiActivity.class);
        // Counted before saving; no payment type is picked on this form.
        int before = backend.store.table("sales_orders").size();

        so.findViewById(R.id.btn_save).performClick();
        assertEquals("Tipe Pembayaran harus dipilih", dialogText());
        assertEquals(before, backend.store.table("sales_orders").size());
        // Consignment 1 keeps all three of its serials because the order was refused.
        assertEquals(3, serials(konsinyasi("1")).size());
    }

    @Test
    public void aPrintWithoutAPairedPrinterShowsTheConnectionError() {
        // An empty set of bonded devices leaves no printer to connect to.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new java.util.HashSet<>());
        // Closes any printer connection left from an earlier test, so this print must try to
        // connect afresh.
        com.app.smssiap.util.BluetoothPrinterUtil.closeBluetooth();
        KonsinyasiDetailActivity screen = detail(1);

        screen.findViewById(R.id.btn_print).performClick();
        Await.until(() -> dialogText().startsWith("Tidak dapat terhubung ke printer bluetooth"));
        // The refusal prints nothing at all.
        assertEquals("", PrinterStandIn.printed());
    }
}
