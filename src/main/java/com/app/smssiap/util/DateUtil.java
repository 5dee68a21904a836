package com.app.smssiap.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.EditText;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates go to the server as yyyy-MM-dd and are shown to the user in Indonesian, e.g. "05 Mar 2024".
 */
public class DateUtil {

    /**
     * Package-visible so the range dialogs format with the same Indonesian locale.
     */
    static final Locale ID = new Locale("id", "ID");
    /**
     * Format of dates exchanged with the server. It is parsed and formatted with the device's
     * default locale.
     */
    private static final String API_DATE = "yyyy-MM-dd";

    public static String getCurrentDate() {
        // Today's date in the device's time zone.
        return new SimpleDateFormat(API_DATE).format(new Date());
    }

    /**
     * "2024-03-05" (or a timestamp starting with it) becomes "05 Mar 2024"; text that is no date
     * is returned as it came.
     */
    public static String universalDateFormat(String date) {
        try {
            // parse reads from the start and ignores trailing text, so a full timestamp works.
            // Parsing is lenient, so "2024-13-05" rolls over to January 2025 instead of failing.
            return new SimpleDateFormat("dd MMM yyyy", ID).format(new SimpleDateFormat(API_DATE).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * "2024-03-05 14:30:00" becomes "05 Mar 2024 14:30".
     */
    public static String universalTimestampFormat(String timestamp) throws ParseException {
        // The seconds must be present: "2024-03-05 14:30" throws ParseException.
        return new SimpleDateFormat("dd MMM yyyy HH:mm", ID).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timestamp));
    }

    /**
     * 1 is "Januari", 12 is "Desember".
     */
    public static String getMonth(int month) {
        // Takes 1 to 12. The array is zero-based, so 0 throws ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols(ID).getMonths()[month - 1];
    }

    /**
     * Picks a date up to today into the field.
     */
    public static void getDatePicker(Context context, EditText editText) {
        showPicker(context, editText, false);
    }

    /**
     * Picks a date from today on into the field.
     */
    public static void getDatePickerForward(Context context, EditText editText) {
        showPicker(context, editText, true);
    }

    private static void showPicker(Context context, EditText editText, boolean forward) {
        SimpleDateFormat format = new SimpleDateFormat(API_DATE);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(editText.getText().toString()));
        } catch (ParseException ignored) {
            // An empty or unreadable field opens the picker at today.
        }
        // The picker's month is zero-based like Calendar's, so it goes to set() unchanged.
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            calendar.set(year, month, day);
            editText.setText(format.format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (forward) {
            // The minimum sits one second before now, so today stays selectable.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        } else {
            // Today is the latest day offered.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }
}
