/*
 * The server replacement: a small in-memory server on the JDK's com.sun.net.httpserver that answers the
 * app's addresses whatever the host (the app reaches it through http.proxyHost/http.proxyPort). It routes
 * on the path only, case-insensitively, with "//" collapsed. https addresses arrive the same way: start() also
 * runs a CONNECT proxy (set as https.proxyHost/https.proxyPort) that hands the tunnel to an HTTPS side with a
 * certificate made at run time for the app's hosts, which the JVM trusts through javax.net.ssl.trustStore.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class StubServer {

    /** One address: answers a JSONObject (sent as JSON), a String (HTML) or a byte[] (PNG). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** The route table: path (lower case, no leading '/') -> handler. Each area adds its lines here. */
    private static final Map<String, Handler> ROUTES = new HashMap<>();

    static void on(String path, Handler h) {
        ROUTES.put(path.toLowerCase(), h);
    }

    static {
        // the start (ConfigService, SiteConfig)
        on("mag/index/v1/index/config", ConfigHandlers::config);
        on("mag/index/v1/index/pages", ConfigHandlers::pages);
        on("mag/operative/v1/ad/listNotEndByPlace", ConfigHandlers::ads);
        on("mag/config/v1/Tools/toolsAllGet", ConfigHandlers::tools);
        // sign-in and account
        on("captcha.html", UserHandlers::captcha);
        on("mag/user/v1/user/login", UserHandlers::login);
        on("mag/user/v1/user/phoneLogin", UserHandlers::phoneLogin);
        on("mag/user/v1/user/register", UserHandlers::register);
        on("mag/user/v1/user/qqLogin", UserHandlers::qqLogin);
        on("mag/user/v1/user/wxLogin", UserHandlers::wxLogin);
        on("mag/user/v1/user/bindQQ", UserHandlers::bindQQ);
        on("mag/user/v1/user/bindWx", UserHandlers::bindWx);
        on("mag/user/v1/user/loginByQQConnectJump", UserHandlers::qqConnectJump);
        on("mag/user/v1/user/loginByQQConnectCheck", UserHandlers::qqConnectCheck);
        on("mag/user/v1/user/registerPhoneCode", UserHandlers::sendSms);
        on("mag/user/v1/user/phoneLoginCode", UserHandlers::sendSms);
        on("mag/user/v1/User/bindPhoneCode", UserHandlers::sendSms);
        on("mag/user/v1/User/changePswdPhoneCode", UserHandlers::passwordSms);
        on("mag/user/v1/user/registerPhoneCodeValidate", UserHandlers::checkSms);
        on("mag/user/v1/User/bindPhone", UserHandlers::bindPhone);
        on("mag/user/v1/user/changePassword", UserHandlers::changePassword);
        on("mag/user/v1/User/getUserInfo", UserHandlers::getUserInfo);
        on("mag/user/v1/User/logout", UserHandlers::logout);
        on("mag/user/v1/user/myInfo", UserHandlers::myInfo);
        on("mag/user/v1/user/myCenter", UserHandlers::myCenter);
        on("mag/user/v1/user/updateUser", UserHandlers::updateUser);
        // web pages of the user area (placeholders, as every path ending in .html)
        for (String p : new String[]{"about", "userAgreement", "business", "level", "scoreview", "wallet"}) {
            on("mag/user/v1/user/" + p, StubServer::page);
        }
        // the other areas register their own addresses
        ProfileHandlers.register();
        ChatHandlers.register();
        CircleHandlers.register();
        ClockHandlers.register();
        CommonHandlers.register();
    }

    /** The digits 0-9 in a 3x5 pixel font, row by row. */
    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    /** The TLS side's context, made once per run (see tls()). */
    private static SSLContext tls;

    private final HttpServer server;
    private final HttpsServer https;
    private final ServerSocket connect;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final State state;

    private StubServer(State state) throws Exception {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::serve);
        https.setExecutor(pool);
        https.start();
        connect = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::tunnels);
    }

    /**
     * Starts a server on a free port of 127.0.0.1 with a fresh state from data.json, and points
     * https.proxyHost/https.proxyPort at its CONNECT proxy.
     */
    public static StubServer start() {
        try {
            StubServer s = new StubServer(State.load());
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(s.connect.getLocalPort()));
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A self-signed certificate for the app's https hosts, made with the JDK's keytool; its certificate
     * becomes the JVM's trust store (javax.net.ssl.trustStore), so the app's client accepts it.
     */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            char[] pw = "stubpass".toCharArray();
            Path dir = Files.createTempDirectory("stubtls");
            Path keys = dir.resolve("server.p12"), trust = dir.resolve("trust.p12");
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=app.example", "-storetype", "PKCS12", "-keystore", keys.toString(),
                    "-storepass", "stubpass", "-keypass", "stubpass", "-ext",
                    "SAN=dns:app.example,dns:app.portal.example,dns:app.service.example,dns:*.example,dns:localhost,ip:127.0.0.1")
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12"), ts = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys.toFile())) {
                ks.load(in, pw);
            }
            ts.load(null, null);
            ts.setCertificateEntry("stub", ks.getCertificate("stub"));
            try (OutputStream out = new FileOutputStream(trust.toFile())) {
                ts.store(out, pw);
            }
            System.setProperty("javax.net.ssl.trustStore", trust.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pw);
            SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
            c.init(kmf.getKeyManagers(), null, null);
            // The JDK's TLS tables load once, from the first provider of EC parameters; Robolectric puts
            // Conscrypt first, which cannot give them all, so they load here with Conscrypt set aside.
            Provider conscrypt = Security.getProvider("Conscrypt");
            Security.removeProvider("Conscrypt");
            try {
                c.createSSLEngine();
            } finally {
                if (conscrypt != null) {
                    Security.insertProviderAt(conscrypt, 1);
                }
            }
            tls = c;
        }
        return tls;
    }

    /** The CONNECT proxy: answers each CONNECT and pipes the tunnel to the HTTPS side, whatever the host. */
    private void tunnels() {
        while (!connect.isClosed()) {
            try {
                Socket client = connect.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client; Socket s = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int n = 0, b; n < 4 && (b = in.read()) >= 0; ) { // the request head ends with \r\n\r\n
                n = b == (n % 2 == 0 ? '\r' : '\n') ? n + 1 : b == '\r' ? 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> pipe(s, c));
            pipe(c, s);
        } catch (IOException e) {
            // the tunnel closed
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The state, for tests that need an issued code (state().sms.get(phone)) or a record. */
    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        https.stop(0);
        try {
            connect.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req(ex, state);
            Handler h = ROUTES.get(r.key);
            h = h != null ? h : ProfileHandlers.object(r); // OSS object PUTs, uploaded files
            synchronized (state) {
                if (h != null) {
                    out = h.handle(r);
                } else if (r.key.endsWith(".html")) {
                    out = page(r);
                } else if (r.key.matches(".*\\.(png|jpe?g|gif|webp)")) {
                    out = png("");
                } else {
                    status = 404;
                    out = Req.fail("404", "no handler for " + r.path);
                    System.out.println("[stub] 404 " + r.path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Req.fail("500", String.valueOf(e));
        }
        byte[] body;
        String type;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            type = "image/png";
        } else if (out instanceof String) {
            body = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=utf-8";
        } else {
            body = JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A placeholder web page naming the path. */
    static String page(Req r) {
        return "<html><head><meta charset=\"utf-8\"><title>" + r.path + "</title></head><body><h3>" + r.path
                + "</h3></body></html>";
    }

    /** A PNG: the digits drawn in the pixel font (the picture code), or a plain grey tile for "". */
    static byte[] png(String digits) throws IOException {
        int s = 5, w = digits.isEmpty() ? 16 : (digits.length() * 4 + 1) * s, h = digits.isEmpty() ? 16 : 7 * s;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = x / s - 1, row = y / s - 1;
                boolean on = c >= 0 && row >= 0 && row < 5 && c / 4 < digits.length() && c % 4 < 3
                        && FONT[digits.charAt(c / 4) - '0'].charAt(row * 3 + c % 4) == '1';
                img.setRGB(x, y, on ? 0x333333 : 0xDDDDDD);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    /** Starts a server and prints its port; it runs until the process ends. */
    public static void main(String[] args) {
        System.out.println(start().port());
    }
}
