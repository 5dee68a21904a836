package backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;

import com.google.gson.JsonElement;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the app's backend (test side only): an in-process okhttp MockWebServer on 127.0.0.1
 * that is also the run's https proxy, so the app's fixed https hosts (*.example) reach it unedited.
 * Its certificate is trusted through the JVM's trust store settings. Data: {@link Store}, seeded
 * from stubs/seed.json; endpoints: one *Api class per area, registered in {@link #start()}.
 */
public final class Backend {
    private static Backend running;

    public final MockWebServer server = new MockWebServer();
    public final Store store;

    private Backend(Store store) {
        this.store = store;
    }

    /** Starts the stand-in once per JVM (before the app builds any ApiManager or Volley queue). */
    public static synchronized Backend start() {
        if (running != null) return running;
        try {
            Store store = new Store(new FileReader(System.getProperty("backend.seed", "stubs/seed.json")));
            Router router = new Router(store);
            AuthApi.register(router);
            MasterApi.register(router);
            Backend b = new Backend(store);
            HeldCertificate.Builder cert = new HeldCertificate.Builder().commonName("*.example")
                    .addSubjectAlternativeName("*.example");
            for (String host : new String[]{"region-one.example", "region-two.example", "api-one.example", "api-two.example"})
                cert.addSubjectAlternativeName(host);
            for (JsonElement c : store.table("clusters"))
                cert.addSubjectAlternativeName(URI.create(c.getAsJsonObject().get("endpoint").getAsString()).getHost());
            HeldCertificate held = cert.build();
            b.server.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true);
            b.server.setProtocolNegotiationEnabled(false); // HTTP/1.1, so every request has its Host
            b.server.setDispatcher(router);
            b.server.start(InetAddress.getByName("127.0.0.1"), 0);
            trust(held);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(b.server.getPort()));
            return running = b;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The run trusts the stand-in's certificate only: trust store settings and the default socket factory. */
    private static void trust(HeldCertificate held) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("backend", held.certificate());
        File f = File.createTempFile("backend-trust", ".p12");
        f.deleteOnExit();
        try (OutputStream out = new FileOutputStream(f)) {
            ks.store(out, "backend".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", f.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(held.certificate()).build().sslSocketFactory());
    }
}
