package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.smssiap.modules.camera.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

/**
 * Stand-in for the camera app (this host has none): takePhoto(screen) runs the CameraActivity the
 * screen just started, writes a small solid image where its capture intent asks (EXTRA_OUTPUT),
 * answers RESULT_OK as a camera app would, and hands CameraActivity's result back to the screen's
 * own callback.
 */
public class CameraStandIn {

    public static void takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        if (!CameraActivity.class.getName().equals(open.intent.getComponent().getClassName()))
            throw new IllegalStateException("no camera started: " + open.intent);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open.intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(open.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
