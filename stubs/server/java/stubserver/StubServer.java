// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: one HTTP server on 127.0.0.1 serving every host the app names, routed
 * by path. The JVM's HTTP proxy is pointed at it, so the app's URLs stay as written.
 *
 * Robolectric may load this class more than once (one copy per sandbox class loader). The first
 * copy runs the server; later copies find the port in the system property {@value #PORT_PROPERTY}
 * and return a handle that reaches the server only over HTTP (see {@link #hook}).
 */
public final class StubServer {
    public static final String PORT_PROPERTY = "stubserver.port";

    /** The areas served. Adding one is one line here. */
    private static Api[] apis() {
        return new Api[] {
            new AccountApi(),
            new ChatApi(),
            new ProfileApi(),
            new PositionApi(),
            new ResumeApi(),
            new InterviewApi(),
            new MessageApi(),
            new WalletApi(),
            new FriendApi(),
        };
    }

    private static StubServer instance;

    private final int port;

    private StubServer(int port) {
        this.port = port;
    }

    /** Starts the server once per JVM (or finds the running one) and sets the proxy properties. */
    public static synchronized StubServer start() {
        // A string literal is interned JVM-wide, so this lock is shared by every loaded copy.
        synchronized (PORT_PROPERTY) {
            if (instance == null) {
                String p = System.getProperty(PORT_PROPERTY);
                if (p != null && answers(Integer.parseInt(p))) {
                    instance = new StubServer(Integer.parseInt(p));
                } else {
                    instance = new StubServer(launch());
                    System.setProperty(PORT_PROPERTY, String.valueOf(instance.port));
                }
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(instance.port));
            System.setProperty("http.nonProxyHosts", "");
            return instance;
        }
    }

    public int port() {
        return port;
    }

    /** GETs a test hook such as "/__stub/smscode?mobile=138..." directly (no proxy); returns the body. */
    public String hook(String pathAndQuery) {
        try {
            URL url = new URL("http://127.0.0.1:" + port + pathAndQuery);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server hook failed: " + pathAndQuery, e);
        }
    }

    /** The last verify code sent to this mobile, or "". */
    public String smsCode(String mobile) {
        return hook("/__stub/smscode?mobile=" + mobile);
    }

    private static boolean answers(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static int launch() {
        final Db db = new Db();
        final Router router = new Router();
        router.add("/__stub/ping", req -> Resp.text("stubserver"));
        // Test hook: what the server's other side (HR, admin) records. Query: table, mobile (the
        // user the row belongs to, as userId), then the row's fields; answers the new row's id.
        router.add("/__stub/insert", req -> {
            Map<String, Object> fields = new LinkedHashMap<>(req.query);
            String table = (String) fields.remove("table");
            Db.User u = req.db().userByMobile(String.valueOf(fields.remove("mobile")));
            if (u != null) {
                fields.put("userId", u.id);
            }
            return Resp.text(String.valueOf(req.db().insert(table, fields).get("id")));
        });
        for (Api api : apis()) {
            api.register(router);
        }
        try {
            final HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
            server.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", ex -> serve(ex, db, router));
            // Started from a daemon thread so the server's own thread is a daemon too and never
            // keeps a test JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server.getAddress().getPort();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    private static void serve(HttpExchange ex, Db db, Router router) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex, db);
            Handler h = router.find(req.path);
            if (h == null) {
                System.err.println("stubserver: no such api: " + req.method + " " + req.path);
                resp = Resp.fail("no such api: " + req.path);
            } else {
                Object out;
                synchronized (db) {
                    out = h.handle(req);
                }
                if (out instanceof Resp) {
                    resp = (Resp) out;
                } else if (out instanceof String) {
                    resp = Resp.html((String) out);
                } else {
                    resp = Resp.ok("", out);
                }
            }
        } catch (Resp.Kicked e) {
            resp = Resp.kicked();
        } catch (Exception e) {
            System.err.println("stubserver: error on " + ex.getRequestURI());
            e.printStackTrace();
            resp = Resp.fail("服务器错误: " + e);
        }
        byte[] body = resp.bytes();
        ex.getResponseHeaders().set("Content-Type", resp.contentType());
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Starts the server and prints its port; runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("stubserver port " + s.port());
        Thread.currentThread().join();
    }
}
