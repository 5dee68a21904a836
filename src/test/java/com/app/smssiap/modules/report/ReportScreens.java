package com.app.smssiap.modules.report;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.smssiap.Await;
import com.app.smssiap.Login;
import com.app.smssiap.R;
import com.app.smssiap.data.preference.AuthPref;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Store;
import okhttp3.mockwebserver.RecordedRequest;

/** What the report tests share: the stored login, opening screens, reading lists, the pickers, what the server got. */
public abstract class ReportScreens {
    protected Application app;
    protected AuthPref pref;
    protected Store store;

    /** Tables the report tests add to (directly or through the screens), cut back after each test. */
    private static final String[] TOUCHED = {"sales_orders", "points", "redeems", "surveys", "history_sales", "indihome_customers"};
    /**
     * Each table's row count at setUp, in the same order as TOUCHED.
     */
    private final int[] sizes = new int[TOUCHED.length];

    @Before
    public void setUp() {
        store = Backend.start().store;
        // Sizes are recorded so tearDown can remove whatever a test appended. This assumes tests
        // only append rows.
        for (int i = 0; i < TOUCHED.length; i++) sizes[i] = store.table(TOUCHED[i]).size();
        app = RuntimeEnvironment.getApplication();
        pref = new AuthPref(app);
        // Screens that read the location get it without a permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        for (int i = 0; i < TOUCHED.length; i++)
            while (store.table(TOUCHED[i]).size() > sizes[i]) store.table(TOUCHED[i]).remove(sizes[i]);
    }

    /** Stores what a login of the user on the cluster leaves in AuthPref. */
    protected void login(String email, int clusterId) {
        Login.as(store, email, clusterId);
    }

    /** Stores a row as another job would have, e.g. an order of today. */
    protected JsonObject add(String table, String json) {
        // Every TODAY in the text is replaced, not only the value of "date".
        return store.add(table, JsonParser.parseString(json.replace("TODAY", LocalDate.now().toString())).getAsJsonObject());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and visible, so views and first loads exist on
        // return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent next(Activity from) {
        // This returns null if nothing was started since the last call. The intent is taken and
        // not seen again.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps a filter field and picks the entry that shows the text; returns the entries offered. */
    protected static List<String> pick(View screenOrFilter, int field, String entry) {
        screenOrFilter.findViewById(field).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        List<String> shown = new ArrayList<>();
        Await.until(() -> {
            shown.clear();
            // The list is rebuilt on each poll because the entries may still be loading.
            for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add(list.getAdapter().getItem(i).toString());
            return shown.contains(entry);
        });
        // The first entry with that text is clicked.
        shadowOf(list).performItemClick(shown.indexOf(entry));
        return shown;
    }

    /** Taps the date field and picks the range (yyyy-MM-dd) in the range dialog. */
    protected static void range(View filter, String from, String to) {
        filter.findViewById(R.id.tv_date).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (Object[] p : new Object[][]{{R.id.dp_start, from}, {R.id.dp_end, to}}) {
            LocalDate day = LocalDate.parse((String) p[1]);
            ((DatePicker) d.findViewById((int) p[0])).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        }
        d.findViewById(R.id.btn_ok).performClick();
    }

    /** Waits until the list shows n rows. */
    protected static RecyclerView rows(RecyclerView list, int n) {
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        // The list has no layout pass under Robolectric until measured. At 20000 px tall every row
        // binds, while rows past that stay without a holder and cell() would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The text of a view of a list row. */
    protected static String cell(RecyclerView list, int row, int id) {
        // The holder is null for a row that was not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    /** The last request the stand-in received whose path (with its query) contains the text: host, path, token, body. */
    protected static String received(String path) throws InterruptedException {
        String last = null;
        // A timeout of 0 drains only what has already arrived. Every request is taken, so a later
        // call sees only newer ones.
        for (RecordedRequest r; (r = Backend.start().server.takeRequest(0, TimeUnit.SECONDS)) != null; )
            if (r.getPath().contains(path)) last = r.getHeader("Host") + " " + r.getPath() + " " + r.getHeader("Authorization") + " " + r.getBody().readUtf8();
        // This is null when no request matched.
        return last;
    }
}
