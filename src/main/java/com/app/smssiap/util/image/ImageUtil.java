/*
 * Draws a view into a bitmap on a white background, writes it as a PNG into the app's cache
 * directory, and offers it through a share chooser. The file is passed as a FileProvider content
 * URI with read permission granted, so the receiving app can open it.
 */
package com.app.smssiap.util.image;

import com.app.smssiap.AppConfig;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a picture of what a screen shows.
 */
public class ImageUtil {

    public static void takeScreenCaptureShare(View view, Context context) {
        share(capture(view), context);
    }

    /**
     * The whole content of the scroll view, also the part scrolled out of sight.
     */
    public static void takeScreenCaptureShareScrollView(ScrollView scrollView, Context context) {
        // The scroll view's first child holds the full content and is measured to its whole
        // height, so capturing it includes the parts scrolled out of sight.
        share(capture(scrollView.getChildAt(0)), context);
    }

    private static Bitmap capture(View view) {
        // The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap
        // throw an IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without the white fill, transparent areas would stay transparent in the PNG and may look
        // black in other apps.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private static void share(Bitmap bitmap, Context context) {
        // Every share writes to the same file name, so each capture overwrites the last one.
        File file = new File(context.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ImageUtil", "share: " + e.getMessage());
            // If the write fails, nothing is shared and the error is only logged.
            return;
        }
        // The authority has to match a FileProvider declared for the cache directory; otherwise
        // getUriForFile throws an IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, AppConfig.APP_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the app picked in the chooser could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share dengan :"));
    }
}
