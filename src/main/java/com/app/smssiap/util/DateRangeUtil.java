/*
 * The constructor builds the dialog. Pressing OK reads both pickers into Calendars and lets a
 * subclass adjust them. An end before the start shows a toast and keeps the dialog open; otherwise
 * both dates are formatted with displayPattern in the Indonesian locale, passed to the listener,
 * and the dialog closes. Subclasses change its behaviour only through adjust and displayPattern.
 */
package com.app.smssiap.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.Toast;

import com.app.smssiap.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dialog picking a start and an end date; "Pilih" hands both and their display text, e.g.
 * "01 Mar 2024 - 31 Mar 2024", to the listener. An end before the start is refused.
 */
public class DateRangeUtil extends Dialog {

    public interface Listener {
        void onSelected(Calendar start, Calendar end, String text);
    }

    public DateRangeUtil(Context context, Listener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_range);
        DatePicker dpStart = findViewById(R.id.dp_start);
        DatePicker dpEnd = findViewById(R.id.dp_end);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // set replaces only the year, month and day, so each Calendar keeps the time of the
            // click. end is created after start, so picking the same day for both passes the
            // check.
            Calendar start = Calendar.getInstance();
            start.set(dpStart.getYear(), dpStart.getMonth(), dpStart.getDayOfMonth());
            Calendar end = Calendar.getInstance();
            end.set(dpEnd.getYear(), dpEnd.getMonth(), dpEnd.getDayOfMonth());
            // adjust runs before the order check, so the check compares the adjusted dates.
            adjust(start, end);
            if (end.before(start)) {
                Toast.makeText(context, "Tanggal akhir tidak boleh sebelum tanggal awal", Toast.LENGTH_SHORT).show();
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat(displayPattern(), DateUtil.ID);
            listener.onSelected(start, end, format.format(start.getTime()) + " - " + format.format(end.getTime()));
            dismiss();
        });
    }

    /**
     * By default the picked dates are left as they are.
     */
    protected void adjust(Calendar start, Calendar end) {
    }

    protected String displayPattern() {
        return "dd MMM yyyy";
    }
}
