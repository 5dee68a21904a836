package com.app.smssiap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the area tests share: following a screen to the one it starts and back, picking, reading rows. */
public final class Screens {
    /** The screen `from` started for a result, run. */
    public static <T extends Activity> T child(Activity from, Class<T> type) {
        // getNextStartedActivityForResult takes the entry off the queue. Checking the class here
        // makes a wrong launch fail at this step instead of at a later, less clear one.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that `from` started (for a result or not), run. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result to the callback of `from`. */
    public static void back(Activity from, Activity child) {
        // The result code and intent are only final once the child has called finish().
        Await.until(child::isFinishing);
        // The child's own intent is passed as the request, so the result reaches the
        // startActivityForResult call that opened it.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks the row of the searchable list that the field opens, once the list has loaded. */
    public static void pick(Activity screen, int field, int position) {
        screen.findViewById(field).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        // The count must exceed position. Position 0 needs at least one loaded row.
        Await.until(() -> list.getAdapter().getCount() > position);
        shadowOf(list).performItemClick(position);
    }

    public static View row(Activity screen, int list, int position) {
        return row(screen.findViewById(list), position);
    }

    /** The row's view, once the list is laid out tall enough to hold it. */
    public static View row(RecyclerView rv, int position) {
        // Nothing lays views out unless asked, and an unlaid list has no view holders. A row below
        // the 5000 px height still has none, and itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The message of the alert dialog on top, once one shows. */
    public static String alert() {
        // Both checks are needed: an earlier dialog can still be the latest one, or the alert can
        // be created but not yet shown.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
