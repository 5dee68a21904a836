package com.app.smssiap.modules.outletdata;

import static com.app.smssiap.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.Await;
import com.app.smssiap.Login;
import com.app.smssiap.R;
import com.app.smssiap.modules.outletdata.outletdetail.OutletDetailActivity;
import com.app.smssiap.modules.outletdata.outletnew.OutletNewActivity;
import com.app.smssiap.modules.outletdata.outletstatus.OutletStatusActivity;
import com.app.smssiap.modules.royalty_detail.RoyaltyDetailActivity;
import com.app.smssiap.modules.sales.outlet_profile.OutletProfileActivity;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.modules.sales.pjp.OutletPjpActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;
import host.MapsStandIn;

/** Outlet jobs against the backend stand-in, logged in as a sales of cluster Makassar. */
@RunWith(RobolectricTestRunner.class)
public class OutletTest {
    /**
     * A fresh backend per test; the registration tests read its "outlet_registrations" table
     * directly.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        Login.as(backend.store, "sales@example.com", 1);
        // FileProvider keeps the first run's folders; each Robolectric test has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass targets the given activity; setup() runs it through create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static RecyclerView list(View screen, int id) {
        RecyclerView rv = screen.findViewById(id);
        // Measured and laid out at exactly 1080 by 5000 pixels so that
        // findViewHolderForAdapterPosition can return holders; a RecyclerView that is never laid
        // out has none. rows() goes through this too, so every count also lays the list out again.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static int rows(View screen, int id) {
        return list(screen, id).getAdapter().getItemCount();
    }

    private static View row(View screen, int id, int position) {
        // Only rows that fit in the 5000-pixel layout have a holder; a position beyond that gives
        // null here.
        return list(screen, id).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String alert() {
        // Walks the shown dialogs from newest to oldest and returns the message of the newest
        // AlertDialog still showing, or "" if there is none, so dismissed dialogs are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing())
                return ((TextView) shown.get(i).findViewById(android.R.id.message)).getText().toString();
        return "";
    }

    /** Picks the spinner entry shown as `label`; the form reacts once the spinner lays out. */
    private static void select(View form, int id, String label) {
        Spinner sp = form.findViewById(id);
        // Polled because the spinner's entries load asynchronously; the entry is chosen by its
        // toString() label.
        Await.until(() -> {
            for (int i = 0; i < sp.getAdapter().getCount(); i++)
                if (sp.getAdapter().getItem(i).toString().equals(label)) {
                    sp.setSelection(i);
                    layOut(sp);
                    return true;
                }
            return false;
        });
        // Idling the main looper runs the work the selection listener posted, such as loading the
        // next region list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A spinner tells its listener of a new selection when it lays out. */
    private static void layOut(View spinner) {
        // measure(0, 0) passes UNSPECIFIED specs, so the spinner takes its own size before the
        // fixed layout.
        spinner.measure(0, 0);
        spinner.layout(0, 0, 500, 100);
    }

    private View form(FragmentActivity screen) {
        // The add-outlet form is the fragment tagged "Tambah Outlet".
        Fragment fragment = shown(screen, "Tambah Outlet");
        Await.until(() -> fragment.getView() != null);
        View form = fragment.getView();
        // the province, city and district lists load side by side; the cascade needs all three
        Await.until(() -> ((Spinner) form.findViewById(R.id.sp_provinsi)).getAdapter().getCount() > 2
                && !((List<?>) ReflectionHelpers.getField(fragment, "listCityAll")).isEmpty()
                && !((List<?>) ReflectionHelpers.getField(fragment, "listDistrictAll")).isEmpty());
        return form;
    }

    private Fragment shown(FragmentActivity screen, String tag) {
        // Fragment transactions commit asynchronously, so the tag is polled for before the
        // fragment is returned.
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private JsonObject lastRegistration() {
        // The last array element is the newest registration; an empty table would throw here.
        JsonArray all = backend.store.table("outlet_registrations");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void searchFindsOutletByPartOfItsName() {
        SearchOutletResultActivity screen = open(SearchOutletResultActivity.class, new Intent());
        // With no query, the search screen lists six outlets.
        Await.until(() -> rows(screen.getWindow().getDecorView(), R.id.rv_search) == 6);
        Menu menu = new MenuBuilder(screen);
        // The menu is built by hand and passed to onCreateOptionsMenu to reach the SearchView in
        // its search item.
        screen.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Submitting "barok" leaves one row, "Barokah Cell", so the match ignores case and can
        // start inside the name.
        search.setQuery("barok", true);
        Await.until(() -> rows(screen.getWindow().getDecorView(), R.id.rv_search) == 1);
        View found = row(screen.getWindow().getDecorView(), R.id.rv_search, 0);
        assertEquals("Barokah Cell", text(found, R.id.tv_outlet_name));
        found.performClick();
        // A result row starts its next screen with customer_id as a String extra, here "11".
        assertEquals("11", shadowOf(screen).getNextStartedActivity().getStringExtra("customer_id"));
    }

    @Test
    public void profileShowsItsFigures() {
        OutletProfileActivity screen = open(OutletProfileActivity.class, new Intent().putExtra("customer_id", "11"));
        View v = screen.getWindow().getDecorView();
        Await.until(() -> text(v, R.id.tv_outlet).equals("Barokah Cell") && rows(v, R.id.rv_rp) == 2);
        assertEquals("Perdana Segel", text(row(v, R.id.rv_rp, 0), R.id.tv_item));
        assertEquals("Rp 2.000.000, 150000", text(v, R.id.et_ar));
    }

    @Test
    public void newOutletWithLocationAndPhotoReachesServerThenShowsInProcess() throws Exception {
        OutletNewActivity screen = open(OutletNewActivity.class, new Intent());
        View form = form(screen);
        type(form, R.id.edt_outlet_name, "Toko Baru Jaya");
        type(form, R.id.edt_cust_name, "Yusuf");
        type(form, R.id.edt_cust_id, "7371010101900099");
        type(form, R.id.edt_cust_telp, "81299990099");
        type(form, R.id.edt_address, "Jl. Baru No. 9");
        type(form, R.id.edt_cust_dob, "1990-02-03");
        select(form, R.id.sp_provinsi, "Sulawesi Selatan");
        select(form, R.id.sp_kabupaten, "Kota Makassar");
        select(form, R.id.sp_kecamatan, "Mariso");
        select(form, R.id.sp_kelurahan, "Tamarunang");

        form.findViewById(R.id.btn_edit_location).performClick();
        // The edit-location button starts OutletMapActivity, taken from the started activities.
        OutletMapActivity map = started(screen, OutletMapActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        MapsStandIn.drag(new LatLng(-5.135, 119.41));
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.btn_save).performClick();
        // The map's result code and intent are delivered by hand to the form's activity, as the
        // system would do on return.
        shadowOf(screen).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        // A camera activity is registered for ACTION_IMAGE_CAPTURE so the app finds a handler for
        // the capture intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        form.findViewById(R.id.btn_photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File[] photos = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // An 8 by 8 JPEG is written into the last file listed in the Pictures folder, standing for
        // the camera's capture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photos[photos.length - 1]);
        // RESULT_OK tells the form the capture succeeded, so it keeps the photo it asked for.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());

        form.findViewById(R.id.btn_save).performClick();
        // The "Success Outlet" fragment appearing marks the save as finished.
        shown(screen, "Success Outlet");
        JsonObject sent = lastRegistration();
        assertEquals("Toko Baru Jaya", sent.get("customer_name").getAsString());
        // The id of the chosen kelurahan, Tamarunang, is what gets sent.
        assertEquals("737101002", sent.get("customer_kelurahan_id").getAsString());
        assertEquals(-5.135, sent.get("customer_latitude").getAsDouble(), 1e-9);
        assertTrue(sent.get("customer_foto_pemilik").getAsString().endsWith(".jpg"));

        OutletStatusActivity status = open(OutletStatusActivity.class, new Intent());
        View list = status.getWindow().getDecorView();
        Await.until(() -> rows(list, R.id.rv_outlet) > 0);
        boolean listed = false;
        // Every row is checked because the new outlet's position in the list is not fixed.
        for (int i = 0; i < rows(list, R.id.rv_outlet); i++)
            listed |= text(row(list, R.id.rv_outlet, i), R.id.tv_outlet_name).equals("Toko Baru Jaya");
        assertTrue(listed);
    }

    @Test
    public void updateOfAnOutletIsSent() {
        // Opening with id 11 and is_approve true loads outlet 11 into the form for update.
        OutletNewActivity screen = open(OutletNewActivity.class, new Intent().putExtra("id", 11).putExtra("is_approve", true));
        View form = form(screen);
        // the form preselects the province only if it arrived before the districts; else the user picks it
        if (((Spinner) form.findViewById(R.id.sp_provinsi)).getSelectedItemPosition() == 0)
            select(form, R.id.sp_provinsi, "Sulawesi Selatan");
        Spinner village = form.findViewById(R.id.sp_kelurahan);
        // All four spinners are laid out again on each poll so that each cascade step fires its
        // listener, until the kelurahan reaches Bontorannu.
        Await.until(() -> {
            for (int id : new int[]{R.id.sp_provinsi, R.id.sp_kabupaten, R.id.sp_kecamatan, R.id.sp_kelurahan})
                layOut(form.findViewById(id));
            return village.getSelectedItem().toString().equals("Bontorannu");
        });
        assertEquals("Andi Rahman", text(form, R.id.edt_cust_name));
        type(form, R.id.edt_outlet_name, "Barokah Cell 2");
        form.findViewById(R.id.btn_save).performClick();
        shown(screen, "Success Outlet");
        JsonObject sent = lastRegistration();
        assertEquals("11", sent.get("customer_id").getAsString());
        assertEquals("Barokah Cell 2", sent.get("customer_name").getAsString());
        // An update is sent with type_approval 2 and the existing customer_id.
        assertEquals(2, sent.get("type_approval").getAsInt());
    }

    @Test
    public void approvedRegistrationOpensItsDetail() {
        OutletStatusActivity screen = open(OutletStatusActivity.class, new Intent());
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View v = screen.getWindow().getDecorView();
        Await.until(() -> v.findViewById(R.id.rv_outlet) != null && rows(v, R.id.rv_outlet) == 1);
        row(v, R.id.rv_outlet, 0).performClick();
        OutletDetailActivity detail = started(screen, OutletDetailActivity.class);
        Await.until(() -> text(detail.getWindow().getDecorView(), R.id.tv_owner).equals("Pemilik : Rina Wati"));
        assertEquals("Outlet : Cahaya Cell", text(detail.getWindow().getDecorView(), R.id.tv_outlet_name));
        // For an approved registration the detail screen hides the update button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_update).getVisibility());

        // the filter menu narrows the tab by name and registration date
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(screen).getOptionsMenu().findItem(R.id.action_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        type(filter.getWindow().getDecorView(), R.id.edt_outlet_name, "cahaya");
        filter.findViewById(R.id.edt_tgl).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so this picks 11 February 2024.
        picker.updateDate(2024, 1, 11);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picked date reach the filter's date field before searching.
        shadowOf(Looper.getMainLooper()).idle();
        // The toast count is taken first so the wait below sees only the toast that the search
        // shows.
        int toasts = ShadowToast.shownToastCount();
        filter.findViewById(R.id.btn_search).performClick();
        Await.until(() -> ShadowToast.shownToastCount() > toasts);
        // One string checks both the toast and the empty list: the name "cahaya" with that date
        // finds no outlet, and no rows are left.
        assertEquals("Tidak dapat menemukan outlet 0", ShadowToast.getTextOfLatestToast() + " " + rows(v, R.id.rv_outlet));
    }

    @Test
    public void royaltyDetailListsItsRows() {
        RoyaltyDetailActivity screen = open(RoyaltyDetailActivity.class, new Intent().putExtra(RoyaltyDetailActivity.KEY_ID, 1));
        View v = screen.getWindow().getDecorView();
        // Royalty 1 has two item rows; the second is "Voucher 5GB".
        Await.until(() -> rows(v, R.id.rv_items) == 2);
        assertEquals("RYL-0011-0001", text(v, R.id.tv_qr_text));
        assertEquals("Voucher 5GB", text(row(v, R.id.rv_items, 1), R.id.tv_item));
    }

    @Test
    public void shoppingByProductListsOutlets() {
        OutletPjpActivity screen = open(OutletPjpActivity.class, new Intent());
        View v = screen.getWindow().getDecorView();
        screen.findViewById(R.id.tv_type).performClick();
        // Picks position 2, the third entry of the type list dialog.
        shadowOf((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_data)).performItemClick(2);
        screen.findViewById(R.id.tv_search).performClick();
        Await.until(() -> rows(v, R.id.rv_container) == 3);
        // The current-month figure in the second row opens the outlets behind it in the search
        // result screen.
        row(v, R.id.rv_container, 1).findViewById(R.id.tv_curr_month).performClick();
        SearchOutletResultActivity outlets = started(screen, SearchOutletResultActivity.class);
        Await.until(() -> rows(outlets.getWindow().getDecorView(), R.id.rv_search) == 2);
    }

    @Test
    public void emptyOutletNameShowsTheFormsMessageAndSendsNothing() {
        int before = backend.store.table("outlet_registrations").size();
        OutletNewActivity screen = open(OutletNewActivity.class, new Intent());
        // Saving an empty form triggers the first check, on the outlet name.
        form(screen).findViewById(R.id.btn_save).performClick();
        // Asserted without waiting, so the alert shows before anything is sent.
        assertEquals("Nama Outlet harus diisi", alert());
        assertEquals(before, backend.store.table("outlet_registrations").size());
    }
}
