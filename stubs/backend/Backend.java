package backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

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
    private File trustStore;
    private SSLSocketFactory clientSockets;

    private Backend(Store store) {
        this.store = store;
    }

    /**
     * Starts the stand-in once (before the app builds any ApiManager or Volley queue) and points
     * the JVM's https settings at it; a later call points them at it again (another Robolectric
     * sandbox may have started its own).
     */
    public static synchronized Backend start() {
        try {
            if (running == null) {
                Store store = new Store(new FileReader(System.getProperty("backend.seed", "stubs/seed.json")));
                Router router = new Router(store);
                AuthApi.register(router);
                MasterApi.register(router);
                DirectSalesApi.register(router);
                KonsinyasiApi.register(router);
                NotaApi.register(router);
                OutletApi.register(router);
                PerformanceApi.register(router);
                PjpApi.register(router);
                ReportApi.register(router);
                SalesOrderApi.register(router);
                StockApi.register(router);
                TransferApi.register(router);
                WalletApi.register(router);
                IndihomeApi.register(router);
                running = new Backend(store);
                running.serve(router);
            }
            running.point();
            return running;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    private void serve(Router router) throws Exception {
        HeldCertificate.Builder cert = new HeldCertificate.Builder().commonName("*.example")
                .addSubjectAlternativeName("*.example");
        for (String host : new String[]{"region-one.example", "region-two.example", "api-one.example", "api-two.example"})
            cert.addSubjectAlternativeName(host);
        for (JsonElement c : store.table("clusters"))
            cert.addSubjectAlternativeName(URI.create(c.getAsJsonObject().get("endpoint").getAsString()).getHost());
        HeldCertificate held = cert.build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true);
        server.setProtocolNegotiationEnabled(false); // HTTP/1.1, so every request has its Host
        server.setDispatcher(router);
        server.start(InetAddress.getByName("127.0.0.1"), 0);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("backend", held.certificate());
        trustStore = File.createTempFile("backend-trust", ".p12");
        trustStore.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustStore)) {
            ks.store(out, "backend".toCharArray());
        }
        clientSockets = new HandshakeCertificates.Builder().addTrustedCertificate(held.certificate()).build().sslSocketFactory();
    }

    /** The run's settings: https goes through this server, whose certificate alone is trusted. */
    private void point() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultSSLSocketFactory(clientSockets);
    }
}
