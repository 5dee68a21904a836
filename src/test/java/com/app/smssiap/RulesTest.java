/*
 * Checks basic app rules against the test backend: the API base URL and login refusal, the reply
 * envelope, date formatting and pickers, month and day ranges, and login holding back until a
 * location fix arrives. Requests the backend received are read from its MockWebServer, and setUp
 * clears any left over from earlier tests. Asynchronous answers are awaited by idling the main
 * looper with Await.until.
 */
package com.app.smssiap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.android.volley.Response;
import com.app.smssiap.data.model.cluster.Cluster;
import com.app.smssiap.data.preference.AuthPref;
import com.app.smssiap.modules.login.LoginActivity;
import com.app.smssiap.util.DateMonthRangeUtil;
import com.app.smssiap.util.DateRangeUtil;
import com.app.smssiap.util.DateUtil;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;
import com.google.gson.Gson;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import backend.Backend;
import okhttp3.mockwebserver.RecordedRequest;

/** Rules the jobs rest on: the stored cluster, the reply envelope, dates and ranges, login's location. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Application app;
    private AuthPref pref;
    /**
     * got[0] holds "ok" or the error code, and got[1] holds the response body or the error
     * message. Tests join the two with a space to compare them in one assertion.
     */
    private final String[] got = new String[2];
    private final QueryResponseListener listener = new QueryResponseListener() {
        public void onSuccessResponse(String response) { got[0] = "ok"; got[1] = response; }
        public void onErrorResponse(String code, String message) { got[0] = code; got[1] = message; }
    };

    @Before
    public void setUp() throws Exception {
        // Earlier tests' requests are drained and thrown away, so lookups by path here only see
        // this test's traffic.
        received("");
        app = RuntimeEnvironment.getApplication();
        pref = new AuthPref(app);
    }

    private static List<RecordedRequest> received(String path) throws InterruptedException {
        List<RecordedRequest> out = new ArrayList<>();
        // takeRequest with a 0-second timeout returns null once the queue is empty, which ends the
        // loop. Every request is taken off the queue, but only those whose path contains the given
        // text are returned.
        for (RecordedRequest r; (r = Backend.start().server.takeRequest(0, TimeUnit.SECONDS)) != null; )
            if (r.getPath().contains(path)) out.add(r);
        return out;
    }

    /** Fills email, password and the cluster field's text (as many as given), then taps "Masuk". */
    private static void logIn(LoginActivity login, String... fields) {
        // Fields are filled in order: email, PIN, cluster text. Passing fewer values leaves the
        // later fields as they are, and passing none just taps the button again.
        int[] ids = {R.id.editTextNohp, R.id.editTextPin, R.id.editTextArea};
        for (int i = 0; i < fields.length; i++) ((EditText) login.findViewById(ids[i])).setText(fields[i]);
        login.findViewById(R.id.buttonMasuk).performClick();
    }

    @Test
    public void callsGoToTheStoredClusterNoneIsRefusedAtLoginAndA401AsksToLogInAgain() throws Exception {
        // -1 means no cluster has been stored yet.
        assertEquals(-1, pref.getBaseUrlId());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Typing a name into the cluster field doesn't select a cluster, so login must refuse with
        // a dialog.
        logIn(login, "sales@example.com", "sales123", "Makassar"); // typed, not picked
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Cluster belum dipilih", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // Storing a cluster is enough to redirect calls: the base URL comes from its endpoint.
        pref.setUrl(new Gson().fromJson("{id:2, name:'Gowa', endpoint:'https://cluster-two.example/'}", Cluster.class));
        // The full API URL is the endpoint with "api/v3" appended, since the endpoint already ends
        // with a slash.
        assertEquals("https://cluster-two.example/api/v3 2 Gowa", QueryUtil.getCompleteAPIURL(app) + " " + pref.getBaseUrlId() + " " + pref.getBaseUrlName());
        // With no token stored, the call ends in a 401 error instead of a success.
        QueryUtil.getBanner(app, listener); // no token stored
        Await.until(() -> got[0] != null);
        assertEquals("401 Unauthenticated. Please login again", got[0] + " " + got[1]);
        // The Host header shows the request really went to the stored cluster's host.
        assertEquals("cluster-two.example", received("sales/banner").get(0).getHeader("Host"));
    }

    @Test
    public void theEnvelopePassesSuccessOnAndReadsTheErrorsCodeAndMessage() throws Exception {
        // getSuccessListener is private, so it is reached by reflection and called as a static
        // method with a null receiver.
        Method m = QueryUtil.class.getDeclaredMethod("getSuccessListener", Context.class, QueryResponseListener.class);
        m.setAccessible(true);
        Response.Listener<String> envelope = (Response.Listener<String>) m.invoke(null, app, listener);
        // Case 1: success passes the raw body through. Case 2: failure uses error.code and
        // error.message, and msg is ignored. Case 3: with only a msg array, the code is "0" and
        // the array items are joined with a newline.
        String[][] cases = {{"{success:true,data:[1]}", "ok {success:true,data:[1]}"},
                {"{success:false,error:{code:'422',message:'Nama wajib diisi',msg:'x'}}", "422 Nama wajib diisi"},
                {"{success:false,error:{msg:['Stok kurang','SN terpakai']}}", "0 Stok kurang\nSN terpakai"}};
        for (String[] c : cases) {
            envelope.onResponse(c[0]);
            assertEquals(c[1], got[0] + " " + got[1]);
        }
    }

    @Test
    public void serverDatesAreShownInIndonesianAndThePickerWritesTheApiDate() throws Exception {
        // A server timestamp becomes "dd MMM yyyy" with Indonesian month abbreviations. "-" stays
        // "-". The timestamp format adds HH:mm, and getMonth(12) gives the full name "Desember".
        assertEquals("05 Mar 2024|-|05 Mar 2024 14:30|Desember", String.join("|", DateUtil.universalDateFormat("2024-03-05 14:30:00"),
                DateUtil.universalDateFormat("-"), DateUtil.universalTimestampFormat("2024-03-05 14:30:00"), DateUtil.getMonth(12)));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(screen);
        field.setText("2024-03-05");
        DateUtil.getDatePicker(screen, field);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the date already in the field; day 5 comes from "2024-03-05".
        assertEquals(5, d.getDatePicker().getDayOfMonth()); // opens at the field's date
        assertTrue(d.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // DatePicker months start at 0, so (2024, 1, 29) is 29 February, a valid date because 2024
        // is a leap year. It comes back in the field as 2024-02-29.
        d.updateDate(2024, 1, 29);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-02-29", field.getText().toString());
    }

    @Test
    public void rangePickersHandOnTheirDaysOrWholeMonthsAndRefuseAnEndBeforeTheStart() {
        List<String> out = new ArrayList<>();
        // %tF formats each Calendar as yyyy-MM-dd, followed by the range text the picker builds.
        DateRangeUtil.Listener l = (s, e, text) -> out.add(String.format("%tF %tF %s", s, e, text));
        DateRangeUtil months = new DateMonthRangeUtil(app, l);
        // With months starting at 0, this picks 20 March to 10 February. The end is before the
        // start, so only the toast appears and the listener gets nothing.
        pick(months, 2024, 2, 20, 2024, 1, 10);
        assertEquals("Tanggal akhir tidak boleh sebelum tanggal awal", ShadowToast.getTextOfLatestToast());
        // 10 February to 5 March in month mode becomes whole months: from 2024-02-01 to
        // 2024-03-31.
        pick(months, 2024, 1, 10, 2024, 2, 5);
        pick(new DateRangeUtil(app, l), 2024, 2, 5, 2024, 2, 7);
        // Only the two accepted picks reached the listener: the month range as "Feb 2024 - Mar
        // 2024" and the day range of 5 to 7 March.
        assertEquals("[2024-02-01 2024-03-31 Feb 2024 - Mar 2024, 2024-03-05 2024-03-07 05 Mar 2024 - 07 Mar 2024]", out.toString());
    }

    private static void pick(DateRangeUtil range, int y1, int m1, int d1, int y2, int m2, int d2) {
        ((DatePicker) range.findViewById(R.id.dp_start)).updateDate(y1, m1, d1);
        ((DatePicker) range.findViewById(R.id.dp_end)).updateDate(y2, m2, d2);
        range.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void loginWaitsForALocationFixAndThenSendsIt() throws Exception {
        // The location permission is granted up front, so login can wait for a fix instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.editTextArea).performClick();
        ListView clusters = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        // The cluster list is expected to hold 4 rows once loading is done; row 3 is the one
        // clicked next.
        Await.until(() -> clusters.getAdapter().getCount() == 4); // both regions in, their wait hidden
        clusters.performItemClick(null, 3, 0); // Makassar
        // No PIN is given here beyond the second field. With no fix yet, the tap only shows a wait
        // dialog and sends nothing.
        logIn(login, "sales@example.com", "sales123");
        shadowOf(Looper.getMainLooper()).idle();
        // The wait dialog is closed again even though no fix has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait is hidden again
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-5.1477);
        here.setLongitude(119.4327);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        // With a fix now known, tapping "Masuk" again with the same fields performs the real
        // login.
        logIn(login);
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        List<RecordedRequest> auth = received("api/v3/auth");
        // Exactly one auth request means the first tap, made before the fix, sent nothing.
        assertEquals(1, auth.size()); // nothing went out before the fix
        String body = auth.get(0).getBody().readUtf8();
        assertTrue(body, body.contains("\"longitude\":119.4327") && body.contains("\"latitude\":-5.1477"));
    }
}
