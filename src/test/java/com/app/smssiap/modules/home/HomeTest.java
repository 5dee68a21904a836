/*
 * Robolectric tests of login, home, profile, logout and the position service. Each test starts
 * either from the manifest's launcher or from a HomeActivity built after Login.as has written the
 * login state. Results are checked in AuthPref, in the backend's store and in the requests its
 * mock server recorded. received drains that server's request queue on every call, so setUp calls
 * it to discard earlier traffic, and each later call sees only requests made since the last one.
 * Tests that edit store rows restore them in finally, so the edit does not outlast the test even
 * when an assertion fails.
 */
package com.app.smssiap.modules.home;

import static com.app.smssiap.Screens.alert;
import static com.app.smssiap.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.app.smssiap.Await;
import com.app.smssiap.Login;
import com.app.smssiap.R;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.modules.changepass.ChangePassActivity;
import com.app.smssiap.modules.home.banner.BannerDetailActivity;
import com.app.smssiap.modules.login.LoginActivity;
import com.app.smssiap.modules.sales.outlet_profile.SearchOutletResultActivity;
import com.app.smssiap.service.AppService;
import com.app.smssiap.util.query.VolleySingleton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Store;
import okhttp3.mockwebserver.RecordedRequest;

/** Login, home and the account against the backend stand-in, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Store store;
    private Application app;
    private AuthPref pref;

    @Before
    public void setUp() {
        store = Backend.start().store;
        app = RuntimeEnvironment.getApplication();
        pref = new AuthPref(app);
        Robolectric.setupContentProvider(PicassoProvider.class); // the manifest's provider, which Robolectric doesn't start
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-5.1477);
        here.setLongitude(119.4327);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Every path contains "", so this drains and drops every request already queued.
        received("");
    }

    /** The manifest's launcher activity, once both regions' cluster lists are in. */
    private LoginActivity launcher() {
        // Reads the launcher intent from the package manager and asserts that it targets
        // LoginActivity, so the test follows the manifest and not a hard-coded class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // A one-element array, because a lambda cannot assign a captured local; counts add up
        // across calls since each call drains what it returned, for example 1 and then 1 reach 2.
        int[] lists = {0};
        Await.until(() -> (lists[0] += received("api/v3/cluster").size()) == 2);
        return login;
    }

    /** Picks the named cluster from the login screen's merged list, fills the form and taps "Masuk". */
    private List<String> logIn(LoginActivity login, String cluster, String email, String password) {
        login.findViewById(R.id.editTextArea).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        // The dialog lists four clusters in total; positions are looked up by name, so the order
        // in which they arrive does not matter.
        Await.until(() -> list.getAdapter().getCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(list.getAdapter().getItem(i).toString());
        list.performItemClick(null, names.indexOf(cluster), 0);
        ((EditText) login.findViewById(R.id.editTextNohp)).setText(email);
        ((EditText) login.findViewById(R.id.editTextPin)).setText(password);
        login.findViewById(R.id.buttonMasuk).performClick();
        return names;
    }

    private HomeActivity openedHome(Activity login) {
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login, HomeActivity.class);
    }

    /** What a login of the user on cluster Makassar leaves in AuthPref. */
    private void loggedIn(String email) {
        Login.as(store, email, 1);
    }

    private HomeActivity home(String email) {
        loggedIn(email);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private HomeActivity tab(String email, int item) {
        HomeActivity home = home(email);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Runs the queued work of the tab switch, so the selected tab's views exist before tests
        // read them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String text(Activity a, int id) {
        // Looks up views from the decor view, so views added by fragments or the window are found
        // too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The shown bottom sheet holding the view id. */
    private static Dialog sheet(int id) {
        // Scans every shown dialog, not only the latest, because a second sheet can open above the
        // first; returns null when none matches, and the waits rely on that.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof BottomSheetDialog && d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /** The requests the stand-in received since the last call, whose path contains the text. */
    private static List<RecordedRequest> received(String path) {
        List<RecordedRequest> got = new ArrayList<>();
        try {
            // takeRequest with a zero timeout returns null once the queue is empty, which ends the
            // loop; requests whose path does not match are taken and dropped.
            for (RecordedRequest r; (r = Backend.start().server.takeRequest(0, TimeUnit.SECONDS)) != null; )
                if (r.getPath().contains(path)) got.add(r);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return got;
    }

    @Test
    public void logInFromTheLauncherOpensHomeWithCategoriesBannersPointsAndPush() {
        // Removing the stored token lets the later has("fcm_token") wait prove that this login
        // sent it.
        store.first("users", "email", "sales@example.com").remove("fcm_token");
        LoginActivity login = launcher();
        // The four names from both regions' lists come back in this alphabetical order.
        assertEquals("[Bandung, Bogor, Gowa, Makassar]", logIn(login, "Makassar", "sales@example.com", "sales123").toString());
        HomeActivity home = openedHome(login);
        assertEquals("Sari Sales", pref.getSalesName());
        assertEquals("https://cluster-one.example/", pref.getBaseUrl());

        RecyclerView menu = home.findViewById(R.id.rv_home);
        ViewPager2 banners = home.findViewById(R.id.vp_banner);
        int points = 0;
        // Sums the points of sales_id 101 in cluster 1 only; rows of 5 and 10 in cluster 1 plus 7
        // in another cluster would give "15".
        for (JsonObject p : store.where("points", "sales_id", "101")) if (p.get("cluster_id").getAsInt() == 1) points += p.get("point").getAsInt();
        String total = String.valueOf(points);
        Await.until(() -> menu.getAdapter().getItemCount() == 12 && banners.getAdapter().getItemCount() == 2
                && text(home, R.id.tvPointHome).equals(total));
        assertEquals("Sari Sales", text(home, R.id.tv_sales_name));
        assertNull(pref.getClusters()); // kept for level 4 only
        // a ".h" tile opens its children, a child its screen
        assertEquals("Outlet", text(menu.getChildAt(0), R.id.tv_title_menu));
        // A parent tile opens a sheet of its children; the idle lets the sheet show before sheet()
        // searches for it.
        menu.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView children = sheet(R.id.rv_list).findViewById(R.id.rv_list);
        assertEquals(6, children.getAdapter().getItemCount());
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        started(home, SearchOutletResultActivity.class);
        // the push token reached the server, and the position reports were started
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        Await.until(() -> store.first("users", "email", "sales@example.com").has("fcm_token"));
        assertEquals(token, store.first("users", "email", "sales@example.com").get("fcm_token").getAsString());
        // Home started AppService, which sends the position reports checked in
        // positionReportsReachTheServer.
        assertEquals(AppService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity login = launcher();
        logIn(login, "Makassar", "sales@example.com", "salah123");
        assertEquals("Email atau password salah", alert());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void managerSwitchesClusterAndTheNextCallsCarryItsToken() {
        LoginActivity login = launcher();
        logIn(login, "Makassar", "gm@example.com", "gm123456");
        HomeActivity home = openedHome(login);
        assertEquals("Makassar", text(home, R.id.tv_area));
        // The manager has 10 points in Makassar; after the switch, Bogor shows 0.
        Await.until(() -> text(home, R.id.tvPointHome).equals("10"));
        home.findViewById(R.id.tv_area).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        assertEquals(4, list.getAdapter().getCount());
        // Index 1 is Bogor in the list Bandung, Bogor, Gowa, Makassar.
        list.performItemClick(null, 1, 0);

        // Bogor's token comes from the second cluster saved at this level-4 login; the calls made
        // after the switch must carry it.
        String bogor = pref.getClusters().get(1).getAccessToken();
        List<RecordedRequest> sent = new ArrayList<>();
        // Gathers category/data requests until the newest goes to cluster-four's host; addAll
        // returns false when nothing new arrived, which keeps the wait going.
        Await.until(() -> sent.addAll(received("category/data")) && sent.get(sent.size() - 1).getHeader("Host").equals("cluster-four.example"));
        assertEquals("Bearer " + bogor, sent.get(sent.size() - 1).getHeader("Authorization"));
        // The server ties that token's session to cluster 4.
        assertEquals(4, store.session(bogor).get("cluster_id").getAsInt());
        Await.until(() -> text(home, R.id.tv_area).equals("Bogor") && text(home, R.id.tvPointHome).equals("0"));
    }

    @Test
    public void bannerOpensItsDetail() {
        HomeActivity home = home("sales@example.com");
        ViewPager2 banners = home.findViewById(R.id.vp_banner);
        Await.until(() -> banners.getAdapter().getItemCount() == 2);
        // Lets ViewPager2 lay out its first page, so the view holder at position 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's first child is its internal RecyclerView, which holds the pages.
        RecyclerView pages = (RecyclerView) banners.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_banner).performClick();
        BannerDetailActivity detail = started(home, BannerDetailActivity.class);
        assertEquals("Promo Perdana", text(detail, R.id.tv_title));
        assertEquals("Bonus poin untuk setiap penjualan perdana bulan ini.", text(detail, R.id.tv_desc));
    }

    @Test
    public void aNewerVersionBlocksHomeWithTheUpdateSheet() {
        // Adds a versions row with code 378, which home takes as newer than the running app; it is
        // removed in finally.
        JsonObject newer = store.add("versions", new Gson().fromJson("{id:2, version_code:'378', link_play_store:'https://play.example/store/apps/details?id=com.app.smssiap'}", JsonObject.class));
        try {
            HomeActivity home = home("spv@example.com");
            Await.until(() -> sheet(R.id.btn_update) != null);
            Dialog update = sheet(R.id.btn_update);
            // Back does not close the sheet, so home stays blocked until the update is started.
            update.onBackPressed();
            assertTrue(update.isShowing());
            update.findViewById(R.id.btn_update).performClick();
            Intent playStore = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, playStore.getAction());
            assertEquals("https://play.example/store/apps/details?id=com.app.smssiap", playStore.getDataString());
        } finally {
            store.table("versions").remove(newer);
        }
    }

    @Test
    public void profileShowsTheUser() {
        HomeActivity home = tab("spv@example.com", R.id.nav_profile);
        Await.until(() -> text(home, R.id.et_name).equals("Budi Supervisor"));
        assertEquals("102", text(home, R.id.et_id));
        assertEquals("TAP Mariso", text(home, R.id.et_tdc));
        assertEquals("SPV", text(home, R.id.et_level));
        assertEquals("spv@example.com", text(home, R.id.et_email));
        // The label joins "SMS SIAP" and the app's version name with " | ".
        assertEquals("SMS SIAP | 3.2.25-p2", text(home, R.id.tv_version));
    }

    @Test
    public void changePasswordSendsTheThreeFields() {
        JsonObject user = store.first("users", "email", "spv@example.com");
        try {
            HomeActivity home = tab("spv@example.com", R.id.nav_profile);
            home.findViewById(R.id.btn_change_password).performClick();
            ChangePassActivity change = started(home, ChangePassActivity.class);
            ((EditText) change.findViewById(R.id.et_old_password)).setText("spv12345");
            ((EditText) change.findViewById(R.id.et_new_password)).setText("spv67890");
            ((EditText) change.findViewById(R.id.et_confirm_password)).setText("spv67890");
            change.findViewById(R.id.btn_save).performClick();
            Await.until(change::isFinishing);
            assertEquals("Password berhasil diubah", ShadowToast.getTextOfLatestToast());
            // The store's user row now holds the new password; the finally below puts the old one
            // back for later tests.
            assertEquals("spv67890", user.get("password").getAsString());
        } finally {
            user.addProperty("password", "spv12345");
        }
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() {
        HomeActivity home = tab("spv@example.com", R.id.nav_profile);
        String token = pref.getAccessToken();
        home.findViewById(R.id.btn_logout).performClick();
        assertEquals("Ingin keluar aplikasi?", alert());
        RequestQueue volley = ReflectionHelpers.getField(VolleySingleton.getInstance(app), "requestQueue");
        volley.stop(); // the logout request waits in the queue, as on a busy device, while the login is cleared
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the logout on the main thread while the queue is stopped; only after that does
        // Volley start again and send the request.
        shadowOf(Looper.getMainLooper()).idle();
        volley.start();

        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK removes home from the back stack, so back cannot return to it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(AppService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertNull(pref.getUserData());
        assertNull(pref.getClusters());
        // The chosen cluster name survives logout, while the user data and cluster list are
        // cleared.
        assertEquals("Makassar", pref.getBaseUrlName());
        Await.until(() -> store.session(token) == null); // the server closed the session
    }

    @Test
    public void positionReportsReachTheServer() {
        loggedIn("sales@example.com");
        int before = store.where("history_sales", "sales_id", "101").size();
        // startCommand runs onStartCommand with flags 0 and startId 1, which posts all three
        // report loops at once.
        ServiceController<AppService> service = Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        Await.until(() -> store.where("history_sales", "sales_id", "101").size() > before
                && !store.where("history_sales_live", "sales_id", "101").isEmpty()
                && !store.where("sales_activity", "sales_id", "101").isEmpty());
        List<JsonObject> last = store.where("history_sales", "sales_id", "101");
        // The newest history row carries the latitude of the fix simulated in setUp.
        assertEquals("-5.1477", last.get(last.size() - 1).get("latitude").getAsString());

        service.destroy(); // as logout stops it: the position is no longer followed
        // destroy calls LocationUtil.stop, which removes the update listener from the
        // LocationManager.
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void iccidCheckShowsTheSerialsData() {
        HomeActivity home = tab("sales@example.com", R.id.nav_scan);
        // fab_type opens the sheet with the serial form; the result opens in a second sheet that
        // holds et_item.
        home.findViewById(R.id.fab_type).performClick();
        Dialog form = sheet(R.id.et_sn);
        ((EditText) form.findViewById(R.id.et_sn)).setText("6210000000000001");
        form.findViewById(R.id.btn_search).performClick();
        Await.until(() -> sheet(R.id.et_item) != null);
        Dialog result = sheet(R.id.et_item);
        assertEquals("6210000000000001", text(result.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Perdana 10GB", text(result.getWindow().getDecorView(), R.id.et_item));
        assertEquals("Outlet Maju", text(result.getWindow().getDecorView(), R.id.et_customer_name));
    }

    @Test
    public void loginChecksTheFormBeforeAnyRequest() {
        LoginActivity login = launcher();
        // Each case holds the email, the password and the expected alert; the last case is a valid
        // form with no cluster chosen.
        String[][] cases = {{"", "", "Email/Password tidak boleh kosong"}, {"sales", "sales123", "Email tidak valid"},
                {"sales@example.com", "sales", "Password tidak valid"}, {"sales@example.com", "sales123", "Cluster belum dipilih"}};
        for (String[] c : cases) {
            ((EditText) login.findViewById(R.id.editTextNohp)).setText(c[0]);
            ((EditText) login.findViewById(R.id.editTextPin)).setText(c[1]);
            login.findViewById(R.id.buttonMasuk).performClick();
            assertEquals(c[2], alert());
            // Dismissing the alert lets the next case's alert() read its own dialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // None of the four refusals sent an auth request to the server.
        assertTrue(received("api/v3/auth").isEmpty());
        assertFalse(login.isFinishing());
    }
}
