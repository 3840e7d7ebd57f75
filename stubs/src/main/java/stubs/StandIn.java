package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The stand-in for the broker's servers, on this machine's loopback only: the HTTP server (start-up
 * configs, web data and the G2 trade routes), the info (quote) server, and the futures and
 * stock-options WebSocket sessions. Its ports are the ones the app's settings name
 * (res/values/config.xml and the configs it serves). It keeps its own market, accounts and orders
 * and computes every answer from them.
 */
public final class StandIn {
    public static final int HTTP_PORT = 8080;
    public static final int INFO_PORT = 8082;
    public static final int FUTURES_PORT = 8083;
    public static final int STOCK_OPTS_PORT = 8084;
    /** The chart data host (ChartURL): ChartFragment asks it over https. */
    public static final int HTTPS_PORT = 8443;

    private static StandIn running;

    public final Market market = new Market();
    private HttpServer http;
    private InfoServer info;

    /** Starts the stand-in once per process; later calls return the running one. */
    public static synchronized StandIn start() throws IOException {
        if (running == null) {
            StandIn standIn = new StandIn();
            try {
                standIn.open();
            } catch (BindException e) {
                // Another Robolectric sandbox of this JVM holds the ports: its stand-in serves.
            }
            running = standIn;
        }
        return running;
    }

    private void open() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 50);
        http.setExecutor(Executors.newCachedThreadPool(daemon("StandInHttp")));
        WebRoutes.register(http, market);
        G2Service.register(http, market);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(Executors.newCachedThreadPool(daemon("StandInHttps")));
        WebRoutes.register(https, market);
        https.start();
        info = InfoServer.start(new InetSocketAddress(loopback, INFO_PORT), market);
        FuturesServer.start(new InetSocketAddress(loopback, FUTURES_PORT), market, false);
        FuturesServer.start(new InetSocketAddress(loopback, STOCK_OPTS_PORT), market, true);
        market.startTicking();
    }

    /** Drops the app's info-server connections, which the app then opens again. */
    public void dropInfoConnections() throws IOException {
        info.dropAll();
    }

    /**
     * A key for 127.0.0.1 made by the JDK's keytool, which this JVM's https connections trust (as a
     * device trusts the broker's certificate).
     */
    private static SSLContext tls() throws IOException {
        File store = File.createTempFile("standin", ".p12");
        store.delete();
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "EC", "-dname", "CN=" + WebRoutes.HOST,
                    "-ext", "SAN=ip:" + WebRoutes.HOST, "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "standin").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                keys.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "standin".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            // The JDK's TLS sets its curves up once, from the first security provider: done now, before
            // Robolectric puts Conscrypt first.
            context.createSSLEngine();
            return context;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            store.delete();
        }
    }

    static java.util.concurrent.ThreadFactory daemon(final String name) {
        return task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in listening on 127.0.0.1: HTTP " + HTTP_PORT + ", info " + INFO_PORT
                + ", futures " + FUTURES_PORT + ", stock options " + STOCK_OPTS_PORT);
        Thread.currentThread().join();
    }
}
