/*
 * Streams an HTTP response body into a file, sending the stored access token as a Bearer
 * Authorization header. The network I/O blocks, so it must not be called on the main thread, where
 * Android rejects network access.
 */
package com.app.smssiap.util;

import android.content.Context;
import android.util.Log;

import com.app.smssiap.data.preference.AuthPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    private static final String TAG = "FileDownloader";

    /**
     * Downloads the url into the file with the logged-in user's token; runs on the caller's
     * thread. A failure is only logged.
     */
    public static void downloadFile(Context context, String url, File target) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + new AuthPref(context).getAccessToken());
            // The try-with-resources block closes both streams, and the finally block disconnects
            // even when the copy fails.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the stream. Only the bytes actually read are
                // written, so the last partial buffer adds nothing extra.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e(TAG, "downloadFile: " + e.getMessage());
        }
    }
}
