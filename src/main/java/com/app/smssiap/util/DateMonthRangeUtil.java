package com.app.smssiap.util;

import android.content.Context;

import java.util.Calendar;

/**
 * The range picker by month: the start becomes the first day of its month, the end the last day
 * of its month, shown as e.g. "Jan 2024 - Mar 2024".
 */
public class DateMonthRangeUtil extends DateRangeUtil {

    public DateMonthRangeUtil(Context context, Listener listener) {
        super(context, listener);
    }

    /**
     * Widens the range to whole months. A start of 20 Mar becomes 1 Mar, and an end in Feb 2024
     * becomes 29 Feb.
     */
    @Override
    protected void adjust(Calendar start, Calendar end) {
        start.set(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The day is left out of the text because the range always covers whole months.
     */
    @Override
    protected String displayPattern() {
        return "MMM yyyy";
    }
}
