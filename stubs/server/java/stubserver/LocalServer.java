/*
 * Stand-in for three outside services the app talks to, which cannot be had here:
 *  - the currency rates API (R.string.URL = http://localhost:18080/api/): forex/base_latest, crypto/base_latest,
 *    forex/history, forex/profile, news/news, plus the news pages it links to (/news/A-B.html);
 *  - the dashboard PHP API (R.string.DashBoardBaseUrl = http://localhost:18080/dashboard/): sliders.php,
 *    social_link.php, price_package.php, contact_update.php, login.php (id and pwd from the POST form body),
 *    Profile_Details_update.php;
 *  - the payment provider's order API (R.string.RezroBaseUrl = http://localhost:18080/razorpay/v1/): POST orders.
 * JDK HttpServer on the loopback address only. Every reply is computed from the request and the tables in
 * /stubserver/ (rates.tsv, profiles.tsv, plans.tsv, users.tsv, links.tsv); contact messages, profiles and orders
 * are kept in memory.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class LocalServer {

    public static final int PORT = 18080;
    static final String HOST = "http://localhost:" + PORT;
    static final String KEY_ID = "rzp_local_key", KEY_SECRET = "rzp_local_secret";
    static final DateTimeFormatter TM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static LocalServer running;

    private final Map<String, Double> rates = new LinkedHashMap<>();      // code -> units per 1 USD
    private final Map<String, String> kinds = new LinkedHashMap<>();      // code -> fiat / crypto
    private final Map<String, String[]> profiles = new LinkedHashMap<>();
    private final Map<String, String[]> users = new LinkedHashMap<>();
    private final List<String[]> plans = new ArrayList<>(), links = new ArrayList<>();
    final List<String[]> messages = new ArrayList<>();                    // contact_update.php: email, name, message
    final Map<String, String[]> people = new ConcurrentHashMap<>();       // Profile_Details_update.php, by e-mail
    private final AtomicInteger orders = new AtomicInteger();
    private final HttpServer server;
    private final ExecutorService pool;

    /** Starts the server once; where the port is served already (the server run alone, another test JVM), uses that. */
    public static synchronized LocalServer start() throws IOException {
        try {
            if (running == null) running = new LocalServer();
        } catch (java.net.BindException alreadyServed) {
            return null;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Local stand-in server on " + HOST + "/");
    }

    public synchronized void stop() {
        server.stop(0);
        pool.shutdownNow();
        synchronized (LocalServer.class) { if (running == this) running = null; }
    }

    private LocalServer() throws IOException {
        for (String[] r : table("rates.tsv")) { rates.put(r[0], Double.parseDouble(r[1])); kinds.put(r[0], r[2]); }
        for (String[] r : table("profiles.tsv")) profiles.put(r[0], r);
        for (String[] r : table("users.tsv")) users.put(r[0], r);
        plans.addAll(table("plans.tsv"));
        links.addAll(table("links.tsv"));
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    private static List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                LocalServer.class.getResourceAsStream("/stubserver/" + name), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; )
                if (!line.trim().isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
        }
        return rows;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/api/forex/base_latest")) json(ex, 200, latest(q, "forex"));
            else if (path.equals("/api/crypto/base_latest")) json(ex, 200, latest(q, "crypto"));
            else if (path.equals("/api/forex/history")) json(ex, 200, history(q));
            else if (path.equals("/api/forex/profile")) json(ex, 200, profile(q));
            else if (path.equals("/api/news/news")) json(ex, 200, news(q));
            else if (path.startsWith("/news/") && path.endsWith(".html")) newsPage(ex, path.substring(6, path.length() - 5));
            else if (path.equals("/dashboard/sliders.php")) json(ex, 200, slides("slider"));
            else if (path.equals("/dashboard/social_link.php")) json(ex, 200, slides("social"));
            else if (path.equals("/dashboard/price_package.php")) json(ex, 200, packages());
            else if (path.equals("/dashboard/contact_update.php")) json(ex, 200, contact(q));
            else if (path.equals("/dashboard/login.php")) json(ex, 200, login(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
            else if (path.equals("/dashboard/Profile_Details_update.php")) json(ex, 200, person(q));
            else if (path.startsWith("/dashboard/img/") && path.endsWith(".png")) image(ex, path.substring(15, path.length() - 4));
            else if (path.equals("/razorpay/v1/orders")) order(ex);
            else json(ex, 404, map("status", false, "msg", "Not found: " + path));
        } catch (RuntimeException e) {
            json(ex, 500, map("status", false, "msg", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    // ---------------- rates API ----------------

    private double cross(String base, String code) { return rates.get(code) / rates.get(base); }

    private Map<String, Object> latest(Map<String, String> q, String type) {
        String base = q.getOrDefault("symbol", "").toUpperCase(Locale.ROOT);
        if (!rates.containsKey(base) || (type.equals("forex") && !kinds.get(base).equals("fiat")))
            return map("status", false, "msg", "Invalid " + type + " symbol: " + base);
        Map<String, Object> response = new LinkedHashMap<>();
        for (String code : rates.keySet())
            if (type.equals("crypto") || kinds.get(code).equals("fiat")) response.put(code, cross(base, code));
        return map("status", true, "msg", "Successfully",
                "info", map("base", base, "type", type, "server_time", TM.format(Instant.now().atZone(ZoneId.systemDefault()))),
                "response", response);
    }

    private Map<String, Object> history(Map<String, String> q) {
        String[] pair = q.getOrDefault("symbol", "").toUpperCase(Locale.ROOT).split("/");
        String period = q.getOrDefault("period", "1d");
        if (pair.length != 2 || !rates.containsKey(pair[0]) || !rates.containsKey(pair[1]))
            return map("status", false, "msg", "Invalid symbol: " + q.get("symbol"));
        String[] names = {"5m", "15m", "30m", "1h", "2h", "5h", "1d", "1w"};
        long[] steps = {300, 900, 1800, 3600, 7200, 18000, 86400, 604800};
        long step = 0;                                                     // 0 = one month
        for (int i = 0; i < names.length; i++) if (names[i].equals(period.toLowerCase(Locale.ROOT))) step = steps[i];
        double rate = cross(pair[0], pair[1]);
        int seed = Math.abs((pair[0] + pair[1]).hashCode());
        ZoneId zone = ZoneId.systemDefault();
        long now = Instant.now().getEpochSecond();
        long last = step > 0 ? now / step : LocalDate.now(zone).getYear() * 12L + LocalDate.now(zone).getMonthValue() - 1;
        Map<String, Object> response = new LinkedHashMap<>();
        int n = 30;
        for (int i = 0; i < n; i++) {
            long slot = last - (n - 1 - i);
            double o = rate * (1 + wobble(slot - 1, seed) - wobble(last, seed));
            double c = rate * (1 + wobble(slot, seed) - wobble(last, seed));
            String tm = step > 0 ? TM.format(Instant.ofEpochSecond(slot * step).atZone(zone))
                    : TM.format(LocalDate.of((int) (slot / 12), (int) (slot % 12) + 1, 1).atStartOfDay());
            response.put(String.valueOf(i), map("o", o, "h", Math.max(o, c) * (1 + 0.002 * Math.abs(Math.sin(slot))),
                    "l", Math.min(o, c) * (1 - 0.002 * Math.abs(Math.cos(slot))), "c", c, "tm", tm));
        }
        return map("status", true, "msg", "Successfully", "info", map("symbol", pair[0] + "/" + pair[1], "period", period),
                "response", response);
    }

    private static double wobble(long slot, int seed) {
        return 0.01 * Math.sin(slot * 0.9 + seed % 7) + 0.006 * Math.sin(slot * 0.37 + seed % 3);
    }

    private Map<String, Object> profile(Map<String, String> q) {
        String[] p = profiles.get(q.getOrDefault("symbol", "").toUpperCase(Locale.ROOT));
        if (p == null) return map("status", false, "msg", "No profile for symbol: " + q.get("symbol"));
        List<Object> list = new ArrayList<>();
        list.add(map("country", p[1], "name", p[2], "symbol", p[3], "banknotes_2", p[4], "coins_2", p[5]));
        return map("status", true, "msg", "Successfully", "response", list);
    }

    private String[] newsPair(String a, String b) {
        a = a.toUpperCase(Locale.ROOT);
        b = b.toUpperCase(Locale.ROOT);
        return rates.containsKey(a) && rates.containsKey(b) ? new String[]{a, b} : null;
    }

    private Map<String, Object> news(Map<String, String> q) {
        String[] find = q.getOrDefault("find", "").split("/");
        String[] pair = find.length == 2 ? newsPair(find[0], find[1]) : null;
        if (pair == null) return map("status", false, "msg", "No news found for " + q.get("find"));
        List<Object> list = new ArrayList<>();
        list.add(map("source", HOST + "/news/" + pair[0] + "-" + pair[1] + ".html"));
        return map("status", true, "msg", "Successfully", "response", list);
    }

    private void newsPage(HttpExchange ex, String name) throws IOException {
        String[] parts = name.split("-");
        String[] pair = parts.length == 2 ? newsPair(parts[0], parts[1]) : null;
        if (pair == null) { send(ex, 404, "text/html; charset=utf-8", "<html><body>No news</body></html>"); return; }
        String a = profiles.containsKey(pair[0]) ? profiles.get(pair[0])[2] : pair[0];
        String b = profiles.containsKey(pair[1]) ? profiles.get(pair[1])[2] : pair[1];
        send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + pair[0] + "/" + pair[1]
                + " news</title></head><body><h2>" + a + " / " + b + "</h2><p>1 " + pair[0] + " = " + num(cross(pair[0], pair[1]))
                + " " + pair[1] + "</p><p>1 " + pair[1] + " = " + num(cross(pair[1], pair[0])) + " " + pair[0] + "</p><p>Updated "
                + TM.format(Instant.now().atZone(ZoneId.systemDefault())) + "</p></body></html>");
    }

    // ---------------- dashboard API ----------------

    private Map<String, Object> slides(String kind) {
        List<Object> list = new ArrayList<>();
        for (String[] l : links)
            if (l[0].equals(kind)) list.add(map("title", l[1], "url", l[2], "image", HOST + "/dashboard/img/" + l[3] + ".png"));
        return map("status", !list.isEmpty(), "slides", list);
    }

    private void image(HttpExchange ex, String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private Map<String, Object> packages() {
        List<Object> list = new ArrayList<>();
        for (String[] p : plans) {
            double price = Double.parseDouble(p[2]);
            int days = Integer.parseInt(p[7]);
            list.add(map("id", Integer.parseInt(p[0]), "PlanName", p[1], "Order_ID", "", "PlanPrice", p[2],
                    "Month_price", String.format(Locale.US, "%.2f", price * 30 / days), "Discount", Integer.parseInt(p[3]),
                    "Currency_Type", p[4], "Payment_status", false, "Ads_status", Boolean.parseBoolean(p[5]),
                    "Crypto_status", Boolean.parseBoolean(p[6]), "Plan_validity_days", days, "description", p[8]));
        }
        return map("status", !list.isEmpty(), "PurchasePlans", list);
    }

    private Map<String, Object> contact(Map<String, String> q) {
        String name = q.getOrDefault("name", "");
        int n;
        synchronized (messages) {
            messages.add(new String[]{q.getOrDefault("email", ""), name, q.getOrDefault("message", "")});
            n = messages.size();
        }
        return map("code", 200, "message", "Thank you " + name + ", your message #" + n + " has been received; we will reply to "
                + q.getOrDefault("email", "") + ".");
    }

    private Map<String, Object> login(Map<String, String> q) {
        String[] u = users.get(q.getOrDefault("id", ""));
        if (u == null || !u[1].equals(q.get("pwd"))) return map("status", false, "message", "Invalid login id or password");
        return map("status", true, "message", "Welcome " + u[2]);
    }

    private Map<String, Object> person(Map<String, String> q) {
        String email = q.getOrDefault("personemail", "");
        String[] old = people.put(email, new String[]{q.getOrDefault("personname", ""), email,
                q.getOrDefault("personmobile", ""), q.getOrDefault("personcountry", "")});
        return map("status", true, "message", old == null ? "Profile created" : "Profile updated");
    }

    // ---------------- payment provider order API ----------------

    private void order(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String expected = "Basic " + Base64.getEncoder().encodeToString((KEY_ID + ":" + KEY_SECRET).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(auth)) {
            json(ex, 401, map("error", map("code", "BAD_REQUEST_ERROR", "description", "Authentication failed")));
            return;
        }
        // Any method but POST is refused with 405 here, unlike Razorpay, where a GET on this path
        // lists the account's orders; a fetch of one order by id also gets the 404 not-found
        // reply, because handle matches this path exactly.
        if (!ex.getRequestMethod().equals("POST")) {
            json(ex, 405, map("error", map("code", "BAD_REQUEST_ERROR", "description", "Use POST to create an order")));
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // The amount is found by a pattern over the raw body, not by parsing JSON, so "amount":
        // 499.5 gives 499 here, where Razorpay refuses an amount that is not a whole number.
        Matcher amount = Pattern.compile("\"amount\"\\s*:\\s*(\\d+)").matcher(body);
        if (!amount.find()) {
            json(ex, 400, map("error", map("code", "BAD_REQUEST_ERROR", "description", "The amount field is required.")));
            return;
        }
        // Any whole amount, zero included, creates an order here, unlike Razorpay, which refuses
        // an order under its minimum, 100 paise for INR.
        long value = Long.parseLong(amount.group(1));
        Map<String, Object> notes = new LinkedHashMap<>();
        Matcher block = Pattern.compile("\"notes\"\\s*:\\s*\\{(.*?)\\}", Pattern.DOTALL).matcher(body);
        if (block.find()) {
            Matcher kv = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(block.group(1));
            while (kv.find()) notes.put(kv.group(1), unescape(kv.group(2)));
        }
        Matcher cur = Pattern.compile("\"currency\"\\s*:\\s*\"(\\w+)\"").matcher(body);
        // Ids here come from a counter kept per server, so the first order after each start is
        // order_1, unlike Razorpay, which gives every order its own unique random id; receipt is
        // always null here, where Razorpay returns the receipt sent with the request.
        json(ex, 200, map("id", "order_" + orders.incrementAndGet(), "entity", "order", "amount", value, "amount_paid", 0,
                "amount_due", value, "currency", cur.find() ? cur.group(1) : "INR", "receipt", null, "status", "created",
                "attempts", 0, "notes", notes, "created_at", Instant.now().getEpochSecond()));
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) { b.append(c); continue; }
            char e = s.charAt(++i);
            if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
            else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
        }
        return b.toString();
    }

    // ---------------- plumbing ----------------

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String num(double d) {
        return new BigDecimal(d).round(new MathContext(8)).stripTrailingZeros().toPlainString();
    }

    static void write(StringBuilder b, Object v) {
        if (v == null) b.append("null");
        else if (v instanceof Double) b.append(num((Double) v));
        else if (v instanceof Number || v instanceof Boolean) b.append(v);
        else if (v instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append(sep);
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            String sep = "";
            for (Object o : (List<?>) v) { b.append(sep); write(b, o); sep = ","; }
            b.append(']');
        } else {
            b.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    private static void json(HttpExchange ex, int code, Object body) throws IOException {
        StringBuilder b = new StringBuilder();
        write(b, body);
        send(ex, code, "application/json; charset=utf-8", b.toString());
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
