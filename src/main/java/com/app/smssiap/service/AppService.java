/*
 * Runs three tasks on a main-thread Handler, and each one posts itself again after its own
 * interval, so they repeat until the handler's queue is cleared. Two of them send LocationUtil's
 * current coordinates through QueryUtil, but only once a position is known. The third sends an
 * "online" activity. onDestroy removes every pending run first and then ends the location updates.
 */
package com.app.smssiap.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.app.smssiap.util.LocationUtil;
import com.app.smssiap.util.constant.AppConst;
import com.app.smssiap.util.query.QueryResponseListener;
import com.app.smssiap.util.query.QueryUtil;

/**
 * Reports the salesperson's position while logged in: the last position and the live position
 * every few minutes, and an activity report, on the intervals of AppConst. Logout stops it.
 */
public class AppService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * No-op listener, so the results and errors of every report are dropped; a failed send is not
     * retried, and the next run simply sends the position current at that time.
     */
    private final QueryResponseListener ignore = new QueryResponseListener() {
        @Override
        public void onSuccessResponse(String response) {
        }

        @Override
        public void onErrorResponse(String code, String message) {
        }
    };

    private final Runnable lastPosition = new Runnable() {
        @Override
        public void run() {
            LocationUtil location = LocationUtil.getInstance(AppService.this);
            if (location.isAvailable()) {
                QueryUtil.sendLastLocation(AppService.this, location.getLongitude(), location.getLatitude(), ignore);
            }
            // Reschedules whether or not a position was sent, so the loop keeps running until a
            // fix arrives; the interval is in seconds, so 30 would give 30000 ms.
            handler.postDelayed(this, AppConst.SERVICE_SEND_LAST_POSITION_IN_SECOND * 1000L);
        }
    };

    private final Runnable livePosition = new Runnable() {
        @Override
        public void run() {
            LocationUtil location = LocationUtil.getInstance(AppService.this);
            if (location.isAvailable()) {
                QueryUtil.sendLiveLocation(AppService.this, location.getLongitude(), location.getLatitude(), ignore);
            }
            handler.postDelayed(this, AppConst.SERVICE_SEND_LIVE_LOCATION_IN_SECOND * 1000L);
        }
    };

    private final Runnable activity = new Runnable() {
        @Override
        public void run() {
            QueryUtil.sendActivity(AppService.this, "online", ignore);
            // This interval is in minutes: 5 would give 5 × 60 × 1000 = 300000 ms between activity
            // reports.
            handler.postDelayed(this, AppConst.SERVICE_SEND_LOCATION_IN_MINUTE * 60 * 1000L);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clears pending runs before posting, so a second start command restarts the three loops
        // instead of running two copies of each; every loop then runs at once.
        handler.removeCallbacksAndMessages(null);
        handler.post(lastPosition);
        handler.post(livePosition);
        handler.post(activity);
        // START_STICKY lets the system recreate the service after killing it; the loops are
        // restarted here, and the intent is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Comes after the queue is cleared, because a pending run would call
        // LocationUtil.getInstance, which starts listening again.
        LocationUtil.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started and stopped.
        return null;
    }
}
