package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Host stand-in (tests only): Retrofit chooses its Android platform, which delivers callbacks on
 * the main looper as on a phone, only on a "Dalvik" VM; this runs its static initializer as one.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowPlatform {

    @Implementation
    protected static void __staticInitializer__() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Shadow.directInitialize(Class.forName("retrofit2.Platform"));
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
