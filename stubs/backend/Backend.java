/*
 * Stand-in for the shop's backend (shared/BACKEND.md): one server on this machine that answers the requests of the
 * app's jobs, on ports 80 (http) and 443 (https). The JVM's hosts file (stubs/backend/hosts, set in pom.xml) maps the
 * hosts that the app's code writes to 127.0.0.1; the certificate for https is made by build/resources.sh.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** Keystore made by build/resources.sh for the https hosts. */
    static final String KEYSTORE = "target/backend/backend.p12";
    static final char[] PASSWORD = "changeit".toCharArray();

    private static final Router ROUTER = new Router();

    private Backend() {
    }

    private static boolean routed;

    /**
     * Starts the stand-in once per JVM (Robolectric may load this class once per sandbox: the guard is a system
     * property). The server answers with the routes and the state of the sandbox that called last, so that a test
     * reads the same State as the handlers that answer it. Returns at once when it already runs.
     */
    public static synchronized void start() {
        System.getProperties().put("backend.handler", (HttpHandler) Backend::serve);
        if (!routed) {
            routed = true;
            registerParts();
        }
        if (System.getProperty("backend.started") != null) {
            return;
        }
        System.setProperty("backend.started", "true");
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http.createContext("/", Backend::dispatch);
            http.setExecutor(pool);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", Backend::dispatch);
            https.setExecutor(pool);
            https.start();
        } catch (BindException inUse) {
            System.out.println("[backend] ports 80/443 are taken; the stand-in that holds them answers");
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Hands the request to the sandbox that started the stand-in last. */
    private static void dispatch(HttpExchange exchange) throws IOException {
        ((HttpHandler) System.getProperties().get("backend.handler")).handle(exchange);
    }

    private static void registerParts() {
        StartPart.register(ROUTER);
        HomePart.register(ROUTER);
        GoodsPart.register(ROUTER);
        CartPart.register(ROUTER);
        CashierPart.register(ROUTER);
        OrderPart.register(ROUTER);
        AccountPart.register(ROUTER);
        MemberPart.register(ROUTER);
        ServicesPart.register(ROUTER);
        WebPart.register(ROUTER);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = new Req(exchange);
            System.out.println("[backend] " + req);
            reply = ROUTER.handle(req);
            if (reply == null) {
                System.out.println("[backend] 404 " + req);
                reply = Reply.notFound();
            }
        } catch (Exception e) {
            System.out.println("[backend] 500 " + req + ": " + e);
            e.printStackTrace(System.out);
            reply = Reply.text(500, "text/plain", String.valueOf(e));
        }
        for (String[] header : reply.headers) {
            exchange.getResponseHeaders().add(header[0], header[1]);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
