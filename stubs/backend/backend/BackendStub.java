/*
 * Stand-in for the app's backend (the StarMF order and scheme services and the payment gateway),
 * which cannot be had here. It answers each call from its data file (starmf-data.txt: users,
 * schemes with their NAV history, advert images) and from the orders placed while it runs.
 * Run: java stubs/backend/backend/BackendStub.java [port] [data file]   (default 8090)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendStub {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US);
    private static final Pattern FIELD = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-0-9.]+|true|false)");

    private final List<String[]> users = new ArrayList<>();
    private final Map<String, String[]> schemes = new LinkedHashMap<>();
    private final Map<String, String> adverts = new LinkedHashMap<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final Map<String, String> paymentTokens = new HashMap<>();
    private String version = "";
    private String gateway = "";
    private int port;
    private int nextOrder = 1001;

    private BackendStub(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            switch (f[0]) {
                case "user": users.add(f); break;
                case "scheme": schemes.put(f[1], f); break;
                case "advert": adverts.put(f[1], f[2]); break;
                case "version": version = f[1]; gateway = f[2]; break;
                default: throw new IOException("unknown record " + f[0]);
            }
        }
    }

    /** Starts the server on localhost; false when something already listens on the port. */
    public static boolean start(int port, Path data) throws IOException {
        BackendStub stub = new BackendStub(data);
        stub.port = port;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException e) {
            return false;
        }
        server.createContext("/", stub::handle);
        server.start();
        return true;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/backend/starmf-data.txt");
        System.out.println(start(port, data) ? "backend stub on port " + port : "port " + port + " already in use");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> req = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println("backend stub: " + path + " " + req);
        try {
            if (path.contains("/download/")) {
                send(exchange, 200, "image/png", image(name));
                return;
            }
            String reply;
            switch (name) {
                case "PostLogin": reply = login(req); break;
                case "PostChangePassword": reply = changePassword(req); break;
                case "SchemeType": reply = object("schtype", schemeTypes()); break;
                case "SchemeSearch": reply = schemeSearch(req); break;
                case "SchemeDetails": reply = schemeDetails(req); break;
                case "SchemeGraph": reply = schemeGraph(req); break;
                case "advertisement": reply = advertisements(); break;
                case "aboutdata": reply = object("version", version, "domain", gateway); break;
                case "OrderEntry": reply = orderEntry(req, false); break;
                case "OrderEntrySpread": reply = orderEntry(req, true); break;
                case "ProvisionalOrder": reply = provisionalOrders(req); break;
                case "GetPasswordMobile": reply = paymentPassword(req); break;
                case "MFAPIMobile": reply = mfApi(req); break;
                case "payorders": send(exchange, 200, "text/html; charset=utf-8", payPage(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8)); return;
                default: send(exchange, 404, "text/plain", ("no service " + path).getBytes(StandardCharsets.UTF_8)); return;
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The flat JSON object of a request: its names and their values as text. */
    static Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) map.put(m.group(1), m.group(3) != null ? m.group(3).replace("\\\"", "\"").replace("\\/", "/") : m.group(2));
        return map;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String object(String... pairs) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) b.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        return b.append('}').toString();
    }

    private static String array(List<String> objects) {
        return "[" + String.join(",", objects) + "]";
    }

    private String[] user(String uid, String mid) {
        for (String[] u : users) if (u[1].equalsIgnoreCase(uid) && u[2].equalsIgnoreCase(mid)) return u;
        return null;
    }

    private String login(Map<String, String> req) {
        String[] u = user(req.getOrDefault("uid", ""), req.getOrDefault("mid", ""));
        if (u == null || !u[3].equals(req.get("pass"))) return object("status", "-100", "results", "Invalid User ID, Member ID or Password");
        if (u[4].equals("100")) return object("status", "100", "results", "Please change your password");
        return object("status", u[4], "results", u[5]);
    }

    private String changePassword(Map<String, String> req) {
        String[] u = user(req.getOrDefault("uid", ""), req.getOrDefault("mid", ""));
        String newPass = req.getOrDefault("newpass", "");
        if (u == null || !u[3].equals(req.get("oldpass"))) return object("status", "-100", "results", "Old password is not correct");
        if (newPass.length() < 6 || !newPass.equals(req.get("confirmpass"))) return object("status", "-100", "results", "New password must have 6 characters or more and match its confirmation");
        if (newPass.equals(u[3])) return object("status", "-100", "results", "New password must differ from the old one");
        u[3] = newPass;
        u[4] = "0";
        return object("status", "0", "results", "Password changed successfully");
    }

    private String schemeTypes() {
        List<String> types = new ArrayList<>(List.of("ALL"));
        for (String[] s : schemes.values()) if (!types.contains(s[6])) types.add(s[6]);
        return String.join("|", types);
    }

    private static String[] navs(String[] s) {
        return s[13].split(",");
    }

    private String schemeSearch(Map<String, String> req) {
        String type = req.getOrDefault("type", "ALL");
        String name = req.getOrDefault("name", "").toLowerCase(Locale.US);
        boolean byName = "1".equals(req.get("flag"));
        List<String> found = new ArrayList<>();
        for (String[] s : schemes.values()) {
            if (!type.equalsIgnoreCase("ALL") && !type.equalsIgnoreCase(s[6])) continue;
            if (byName && !s[4].toLowerCase(Locale.US).contains(name)) continue;
            String[] nav = navs(s);
            found.add(object("smid", s[1], "smcode", s[2], "sm_code", s[3], "smname", s[4], "smnav", nav[nav.length - 1], "minpuramt", s[8], "schtype", s[6]));
        }
        return array(found);
    }

    private String schemeDetails(Map<String, String> req) {
        String[] s = schemes.get(req.getOrDefault("smid", ""));
        if (s == null) return "{}";
        String[] nav = navs(s);
        return object("smid", s[1], "smcode", s[2], "sm_code", s[3], "smname", s[4], "amname", s[5], "schtype", s[6], "setttype", s[7],
                "minpuramt", s[8], "minaddpuramt", s[9], "minredamt", s[10], "minredqty", s[11], "purredcutoff", s[12],
                "date", LocalDate.now().format(DAY), "lastavailnav", nav[nav.length - 1], "prevnav", nav[nav.length - 2]);
    }

    /** The NAV history falls on the first day of each month, the last value on this month's. */
    private String schemeGraph(Map<String, String> req) {
        String[] scheme = null;
        for (String[] s : schemes.values()) if (s[3].equals(req.get("smcode"))) scheme = s;
        if (scheme == null) return object("GraphChart", "");
        LocalDate from = LocalDate.parse(req.get("fmdate"), YMD);
        LocalDate to = LocalDate.parse(req.get("todate"), YMD);
        String[] nav = navs(scheme);
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(nav.length - 1);
        List<String> points = new ArrayList<>();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (String value : nav) {
            if (!month.isBefore(from) && !month.isAfter(to)) {
                points.add(month.format(DateTimeFormatter.ofPattern("yyyy/MM/dd", Locale.US)) + " 00:00:00," + scheme[3] + "," + value);
                min = Math.min(min, Float.parseFloat(value));
                max = Math.max(max, Float.parseFloat(value));
            }
            month = month.plusMonths(1);
        }
        if (points.isEmpty()) return object("GraphChart", "");
        return object("GraphChart", points.size() + "," + scheme[3] + "," + min + "," + max + "#Date,Code,NAV#" + String.join("#", points));
    }

    private String advertisements() {
        List<String> list = new ArrayList<>();
        for (String file : adverts.keySet()) list.add(object("filename", file));
        return array(list);
    }

    /** A purchase (P) or redemption (R), or with spread a purchase redeemed on a later date. */
    private String orderEntry(Map<String, String> req, boolean spread) {
        String[] u = user(req.getOrDefault("clientcode", ""), req.getOrDefault("mid", ""));
        String[] s = schemes.get(req.getOrDefault("smid", ""));
        if (u == null) return object("status", "0", "results", reply("", "", "REJECTED", "Unknown client", spread));
        if (s == null || !s[3].equals(req.get("smcode"))) return object("status", "0", "results", reply("", u[1], "REJECTED", "Unknown scheme", spread));
        String buySell = req.getOrDefault("buysell", "");
        double amount = Double.parseDouble(req.getOrDefault("ordval", "0").isEmpty() ? "0" : req.get("ordval"));
        int qty = (int) Double.parseDouble(req.getOrDefault("qty", "0").isEmpty() ? "0" : req.get("qty"));
        String problem = null;
        if (buySell.equals("P") && amount < Double.parseDouble(s[8])) problem = "Minimum purchase amount is " + s[8];
        else if (buySell.equals("R") && "P".equals(req.get("dptxn")) && "0".equals(req.get("foliono"))) problem = "Folio number is required";
        else if (buySell.equals("R") && amount <= 0 && qty <= 0 && !"Y".equals(req.get("allredeem")) && !"Y".equals(req.get("minreddem"))) problem = "Enter amount or quantity";
        else if (!buySell.equals("P") && !buySell.equals("R")) problem = "Unknown order type " + buySell;
        else if (spread && !s[6].equalsIgnoreCase("LIQUID")) problem = "Spread orders are for liquid schemes only";
        else if (spread && req.getOrDefault("redeemdt", "").isEmpty()) problem = "Redemption date is required";
        if (problem != null) return object("status", "0", "results", reply("", u[1], "REJECTED", problem, spread));
        String ordNo = String.valueOf(nextOrder++);
        String[] nav = navs(s);
        Map<String, String> order = new LinkedHashMap<>();
        order.put("ordno", ordNo);
        order.put("client", u[1]);
        order.put("date", LocalDate.now().format(DAY));
        order.put("time", LocalTime.now().withNano(0).toString());
        order.put("smname", s[4]);
        order.put("amt", String.valueOf(amount > 0 ? amount : qty * Double.parseDouble(nav[nav.length - 1])));
        order.put("units", String.valueOf(qty));
        order.put("allunits", req.getOrDefault("allredeem", "N"));
        order.put("dptrans", req.getOrDefault("dptxn", "P"));
        order.put("foliono", req.getOrDefault("foliono", "0"));
        order.put("ordtype", spread ? "SPREAD" : buySell.equals("P") ? "PURCHASE" : "REDEMPTION");
        order.put("ordstatus", "PROVISIONAL");
        orders.add(order);
        String what = spread ? "Spread order " + ordNo + " placed, redemption on " + req.get("redeemdt") : "Order " + ordNo + " placed";
        return object("status", "1", "results", reply(ordNo, u[1], "PROVISIONAL", what + " for " + s[4], spread));
    }

    /** Order replies carry the message in the fifth "|" field; spread replies are the message alone. */
    private static String reply(String ordNo, String client, String state, String message, boolean spread) {
        return spread ? message : ordNo + "|" + client + "|" + LocalDate.now().format(YMD) + "|" + state + "|" + message;
    }

    private List<Map<String, String>> ordersOf(String client, String day) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : orders) if (o.get("client").equalsIgnoreCase(client) && (day == null || o.get("date").equalsIgnoreCase(day))) list.add(o);
        return list;
    }

    /** The client's orders of the day, then a TOTAL row. */
    private String provisionalOrders(Map<String, String> req) {
        List<String> rows = new ArrayList<>();
        double total = 0;
        for (Map<String, String> o : ordersOf(req.getOrDefault("fmcltcd", ""), req.getOrDefault("fmdate", ""))) {
            List<String> pairs = new ArrayList<>();
            o.forEach((k, v) -> { pairs.add(k); pairs.add(v); });
            rows.add(object(pairs.toArray(new String[0])));
            total += Double.parseDouble(o.get("amt"));
        }
        if (!rows.isEmpty()) rows.add(object("smname", "TOTAL", "ordno", "", "amt", String.valueOf(total)));
        return array(rows);
    }

    private String paymentPassword(Map<String, String> req) {
        String[] u = user(req.getOrDefault("UserId", ""), req.getOrDefault("MemberId", ""));
        if (u == null || !u[3].equals(req.get("Password")) || req.getOrDefault("PassKey", "").isEmpty()) {
            return object("Status", "101", "ResponseString", "Invalid user or password");
        }
        String token = sha256(u[1] + "|" + req.get("PassKey") + "|" + UUID.randomUUID());
        paymentTokens.put(token, u[1]);
        return object("Status", "100", "ResponseString", token);
    }

    private String mfApi(Map<String, String> req) {
        String client = paymentTokens.get(req.getOrDefault("EncryptedPassword", ""));
        if (!"03".equals(req.get("Flag"))) return object("Status", "101", "ResponseString", "Unknown request flag");
        if (client == null || !client.equalsIgnoreCase(req.getOrDefault("UserId", ""))) return object("Status", "101", "ResponseString", "Session expired, please log in again");
        return object("Status", "100", "ResponseString", "http://localhost:" + port + "/starmfwebservice/payorders?token=" + req.get("EncryptedPassword"));
    }

    /** The page of the client's unpaid orders. */
    private String payPage(String query) {
        String client = query == null ? null : paymentTokens.get(query.replace("token=", ""));
        if (client == null) return "<html><body><h3>Session expired</h3></body></html>";
        StringBuilder page = new StringBuilder("<html><body><h3>Orders to pay</h3><table>");
        double total = 0;
        for (Map<String, String> o : ordersOf(client, null)) {
            page.append("<tr><td>").append(o.get("ordno")).append("</td><td>").append(o.get("smname")).append("</td><td>").append(o.get("amt")).append("</td></tr>");
            total += Double.parseDouble(o.get("amt"));
        }
        return page.append("</table><p>Total: ").append(total).append("</p></body></html>").toString();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An advert's placeholder image: a 320x120 PNG of its colour. */
    private byte[] image(String file) throws IOException {
        String colour = adverts.get(file);
        if (colour == null) throw new IllegalArgumentException("no image " + file);
        int rgb = Integer.parseInt(colour.substring(1), 16), w = 320, h = 120;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, (byte) (w >> 8), (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
