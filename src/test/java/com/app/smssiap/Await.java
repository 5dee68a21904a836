package com.app.smssiap;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper until a network callback has done its part (at most 10 s). */
public final class Await {
    public static void until(BooleanSupplier done) {
        // Polls every 20 ms for up to 10 s. An interrupt ends the wait, and the test fails.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            // Runs callbacks posted to the main thread, such as network replies, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("no answer in time");
    }
}
