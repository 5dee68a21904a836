package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.app.smssiap.modules.camera.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Stand-in for the camera app (this host has none): takePhoto(screen) runs the CameraActivity the
 * screen just started, writes a small solid image where its capture intent asks (EXTRA_OUTPUT),
 * answers RESULT_OK as a camera app would, and hands CameraActivity's result back to the screen's
 * own callback.
 */
public class CameraStandIn {

    /**
     * A real camera app writes the photo it took at EXTRA_OUTPUT; this writes a plain grey 64×48
     * PNG.
     */
    public static void takePhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        if (!CameraActivity.class.getName().equals(open.intent.getComponent().getClassName()))
            throw new IllegalStateException("no camera started: " + open.intent);
        // FileProvider keeps the roots of the first test's files dir for good.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open.intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        // The file behind the FileProvider URI ("pictures" is the app's external Pictures dir); the
        // resolver's own stream can't be closed under Robolectric on this JVM.
        File file = new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(open.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
