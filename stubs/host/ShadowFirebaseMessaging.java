package host;

import java.util.UUID;
import java.util.concurrent.Executor;

import com.google.android.datatransport.TransportFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Host stand-in (tests only): Firebase Cloud Messaging is not on this host. getInstance() hands out
 * one messaging object without a FirebaseApp, and getToken() gives this install's registration
 * token, made once per run, so the app sends it to its own server and nothing leaves the machine.
 */
@Implements(value = FirebaseMessaging.class, isInAndroidSdk = false)
public class ShadowFirebaseMessaging {
    private static FirebaseMessaging instance;
    private static final String TOKEN = "fcm-" + UUID.randomUUID();

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() throws Exception {
        if (instance == null) {
            Class<?> metadata = Class.forName("com.google.firebase.messaging.Metadata"), rpc = Class.forName("com.google.firebase.messaging.GmsRpc");
            instance = Shadow.newInstance(FirebaseMessaging.class, new Class<?>[]{FirebaseApp.class, FirebaseInstanceIdInternal.class,
                    FirebaseInstallationsApi.class, TransportFactory.class, Subscriber.class, metadata, rpc, Executor.class, Executor.class}, new Object[9]);
        }
        return instance;
    }

    /** Nothing of Firebase's own set-up: no FirebaseApp is on this host. */
    @Implementation
    protected void __constructor__(FirebaseApp app, FirebaseInstanceIdInternal iid, FirebaseInstallationsApi fis, TransportFactory transport,
                                   Subscriber subscriber, @ClassName("com.google.firebase.messaging.Metadata") Object metadata,
                                   @ClassName("com.google.firebase.messaging.GmsRpc") Object rpc, Executor io, Executor tasks) {
    }

    @Implementation
    protected Task<String> getToken() {
        // Made on this machine and fixed for the run; a real token is issued by FCM and can be
        // refreshed.
        return Tasks.forResult(TOKEN);
    }
}
