/*
 * The server replacement: a small in-memory server on the JDK's com.sun.net.httpserver that answers the
 * app's addresses whatever the host (the app reaches it through http.proxyHost/http.proxyPort). It routes
 * on the path only, case-insensitively, with "//" collapsed.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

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

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final State state;

    private StubServer(State state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 with a fresh state from data.json. */
    public static StubServer start() {
        try {
            return new StubServer(State.load());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req(ex, state);
            Handler h = ROUTES.get(r.key);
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
