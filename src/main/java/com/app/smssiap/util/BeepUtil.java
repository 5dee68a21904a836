/*
 * Plays a 150 ms beep on the notification stream at volume 100. A single ToneGenerator is created
 * on first use and reused for every later call.
 */
package com.app.smssiap.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short beep confirming a scan.
 */
public class BeepUtil {

    private static ToneGenerator toneGenerator;

    public static void play(Context context) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
