/*
 * Stand-in for the store's PHP server and the availability-check server: a small working
 * replacement on the JDK's com.sun.net.httpserver. It answers every path of APIInterface and
 * APIInterfaceChecing (form-encoded POSTs, plus the multipart upload_madrak.php) with JSON
 * computed from stubs/storeserver/seed.json and from what was sent. The seed is read fresh at
 * each start (path relative to the working directory); the state lives in memory for the run.
 * Run: java storeserver.StoreServer [port] (else the port of -Dstore.url, else 8765).
 * In tests: StoreServer s = StoreServer.start(18765); ... s.stop();
 */
package storeserver;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import ralsalin.pkhshzizi.myClasses.MyDate;

public class StoreServer {

    public static final String SEED_FILE = "stubs/storeserver/seed.json";
    public static final int DEFAULT_PORT = 8765;
    /** How many products the _by_limit lists hold. */
    public static final int LIMIT = 5;

    /** Fields kept in the seed and the state but left out of the answers. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Hide {
    }

    public static class Category {
        public String id, catname;
    }

    public static class SubCategory {
        public String id, cat1name, cat, sort, m_local_id, s_local_id;
    }

    public static class Product {
        public String id, PName;
        public double price;
        public String off = "0";
        public int max;
        public float stack;
        public String img, cat1, cat2;
        @Hide public double sold;
        @Hide public int viewed;
        @Hide public String comment = "";
    }

    public static class Customer {
        @Hide public String id;
        public String CName = "", Address = "", Phone = "", Mobile = "", LastVisit = "", LastOrder = "";
        public String CAcc = "0", Img = "";
        @Hide public String ShopName = "", lat = "", lng = "";
    }

    public static class Line {
        public String id;
        public float number;
        public double price;
        public String tot;
    }

    public static class Order {
        public String id, endprice, emergency, date, V_name, localed;
        @Hide public String customer, price, cm, tasvie;
        @Hide public List<Line> lines = new ArrayList<>();
    }

    public static class Madrak {
        public String id, uid, madrak, filetype, file, date;
        @Hide public String path;
    }

    /** The whole state of a run; tests may read and change it (e.g. suspended). */
    public static class Seed {
        public JsonObject settings;
        public List<Category> categories = new ArrayList<>();
        public List<SubCategory> subcategories = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
        public List<Customer> customers = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Madrak> madarek = new ArrayList<>();
        public List<String> suspended = new ArrayList<>();
    }

    private static final Gson IN = new Gson();
    private static final Gson OUT = new GsonBuilder().disableHtmlEscaping()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Hide.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            }).create();

    public final Seed seed;
    /** The code last sent to each phone and not used yet. */
    public final Map<String, String> codes = new HashMap<>();
    public final Path uploadDir;
    private final HttpServer http;
    private final Random random = new Random();

    private StoreServer(int port) throws IOException {
        seed = IN.fromJson(new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8), Seed.class);
        uploadDir = Files.createTempDirectory("storeserver-uploads");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Reads the seed and serves on 127.0.0.1:port (0 = any free port, see port()). */
    public static StoreServer start(int port) throws IOException {
        return new StoreServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        String url = System.getProperty("store.url");
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (url != null && new URI(url).getPort() > 0) {
            port = new URI(url).getPort();
        }
        StoreServer server = start(port);
        System.out.println("Store server listening on http://127.0.0.1:" + server.port() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = readAll(ex.getRequestBody());
            if (!"POST".equals(ex.getRequestMethod())) {
                answer = null;
            } else if ("upload_madrak.php".equals(name)) {
                answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                answer = route(name, form(new String(body, StandardCharsets.UTF_8)));
            }
            if (answer == null) {
                status = 404;
                answer = map("success", "404", "message", "not found: " + path);
            }
        } catch (Exception e) {
            status = 500;
            answer = map("success", "500", "message", String.valueOf(e));
        }
        byte[] out = OUT.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The answer for a form POST to this path, or null for an unknown path. */
    private Object route(String name, Map<String, String> f) {
        switch (name) {
            case "store_lohgin.php": {
                JsonObject r = new JsonObject();
                r.addProperty("success", "200");
                for (Map.Entry<String, JsonElement> e : seed.settings.entrySet()) r.add(e.getKey(), e.getValue());
                return r;
            }
            case "store_get_products_by_sells.php":
                return products(bySold(), num(f, "mojudi"), 0);
            case "store_get_products_by_sells_by_limit.php":
                return products(bySold(), null, LIMIT);
            case "store_get_products_by_views.php":
                return products(byViews(), num(f, "mojudi"), 0);
            case "store_get_products_by_views_by_limit.php":
                return products(byViews(), null, LIMIT);
            case "store_get_products_by_off.php":
                return products(byOff(), num(f, "mojudi"), 0);
            case "store_get_products_by_off_by_limit.php":
                return products(byOff(), null, LIMIT);
            case "store_get_products_by_cat_by_limit.php":
                return byCat(s(f, "kate"), s(f, "kote"), s(f, "aydih"));
            case "store_get_products_by_search.php":
                return search(s(f, "sherchofmi"), num(f, "mojudi"), num(f, "kate").intValue(), num(f, "kote").intValue());
            case "get_kateOne.php":
                return map("success", "200", "catgoryone", seed.categories, "catgorytwo", seed.subcategories);
            case "store_3nd_fonea.php":
                return sendPhone(s(f, "fona"));
            case "store_cnfrm_kodea.php":
                return confirmCode(s(f, "fona"), s(f, "koda"));
            case "store_3elf_3dit.php":
                return completeInfo(f);
            case "get_vizitor_customer.php":
                return customer(s(f, "an1d"), s(f, "phoneade"));
            case "store_buy_0rd3r.php":
                return buyOrder(f);
            case "store_get_my_orders.php":
                return myOrders(s(f, "c_1d"));
            case "get_one_0rd3r.php":
                return oneOrder(s(f, "an1d"));
            case "get_my_madrak.php": {
                List<Madrak> list = new ArrayList<>();
                for (Madrak m : seed.madarek) if (m.uid.equals(s(f, "uid"))) list.add(m);
                return map("sucsess", true, "message", "200", "madarek", list);
            }
            case "vizit0r_l0hgin.php":
                return map("success", seed.suspended.contains(s(f, "uzermane")) ? "no" : "yes");
            default:
                return null;
        }
    }

    private List<Product> bySold() {
        return sorted(Comparator.comparingDouble((Product p) -> p.sold).reversed(), false);
    }

    private List<Product> byViews() {
        return sorted(Comparator.comparingInt((Product p) -> p.viewed).reversed(), false);
    }

    /** Discounted products only, the largest discount first. */
    private List<Product> byOff() {
        return sorted(Comparator.comparingDouble((Product p) -> Double.parseDouble(p.off)).reversed(), true);
    }

    private List<Product> sorted(Comparator<Product> order, boolean offOnly) {
        List<Product> list = new ArrayList<>();
        for (Product p : seed.products) if (!offOnly || !"0".equals(p.off)) list.add(p);
        list.sort(order);
        return list;
    }

    /** Keeps products whose stack > mojudi (null: all), then the first limit (0: all). */
    private Object products(List<Product> list, Double mojudi, int limit) {
        List<Product> out = new ArrayList<>();
        for (Product p : list) {
            if (mojudi != null && p.stack <= mojudi) continue;
            if (limit > 0 && out.size() == limit) break;
            out.add(p);
        }
        return map("success", "200", "products", out);
    }

    private Object byCat(String kate, String kote, String aydih) {
        if (kate.isEmpty()) return map("success", "دسته بندی نامعتبر");
        List<Product> others = new ArrayList<>();
        String comment = "";
        for (Product p : seed.products) {
            if (p.id.equals(aydih)) {
                p.viewed++;
                comment = p.comment;
            } else if (p.cat1.equals(kate) && p.cat2.equals(kote)) {
                others.add(p);
            }
        }
        String catname = "", cat1name = "";
        for (Category c : seed.categories) if (c.id.equals(kate)) catname = c.catname;
        for (SubCategory c : seed.subcategories) if (c.id.equals(kote)) cat1name = c.cat1name;
        return map("success", "200", "catname", catname, "cat1name", cat1name, "comment", comment, "products", others);
    }

    private Object search(String text, double mojudi, int kate, int kote) {
        List<Product> out = new ArrayList<>();
        for (Product p : seed.products) {
            if (p.PName.contains(text) && p.stack > mojudi
                    && (kate == 0 || Integer.parseInt(p.cat1) == kate)
                    && (kote == 0 || Integer.parseInt(p.cat2) == kote)) out.add(p);
        }
        return map("success", "200", "products", out);
    }

    private Object sendPhone(String fona) {
        if (!fona.matches("09[0-9]{9}")) return message("شماره موبایل وارد شده صحیح نیست", false);
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(fona, code);
        Sms.send(fona, code);
        return message(customerByMobile(fona) != null ? "200" : "201", true);
    }

    /** A right code answers the customer's id, creating the customer at the first right code. */
    private Object confirmCode(String fona, String koda) {
        if (!koda.equals(codes.get(fona))) return message("کد وارد شده صحیح نیست", false);
        codes.remove(fona);
        Customer c = customerByMobile(fona);
        if (c == null) {
            c = new Customer();
            c.id = nextId(seed.customers.stream().map(o -> o.id));
            c.Mobile = fona;
            seed.customers.add(c);
        }
        return message(c.id, true);
    }

    private Object completeInfo(Map<String, String> f) {
        Customer c = customerByMobile(s(f, "mobl"));
        if (c == null) return message("مشتری با این شماره موبایل یافت نشد", false);
        c.CName = s(f, "mane");
        c.ShopName = s(f, "3hn");
        c.Phone = s(f, "dell");
        c.Address = s(f, "adr3");
        c.lat = s(f, "lat");
        c.lng = s(f, "lng");
        return message("200", true);
    }

    private Object customer(String id, String mobile) {
        for (Customer c : seed.customers) {
            if (c.id.equals(id) && c.Mobile.equals(mobile)) {
                JsonObject r = OUT.toJsonTree(c).getAsJsonObject();
                r.addProperty("success", "200");
                return r;
            }
        }
        return map("success", "404");
    }

    private Object buyOrder(Map<String, String> f) {
        Line[] lines;
        try {
            lines = IN.fromJson(s(f, "json"), Line[].class);
        } catch (JsonParseException e) {
            lines = null;
        }
        if (lines == null) return message("اطلاعات اقلام سفارش قابل خواندن نیست", false);
        Order o = new Order();
        o.id = nextId(seed.orders.stream().map(x -> x.id));
        o.customer = s(f, "kass");
        o.price = s(f, "prise");
        o.endprice = s(f, "3ndpr1se");
        o.emergency = s(f, "emer");
        o.date = s(f, "date");
        o.cm = s(f, "cm");
        o.V_name = "0".equals(s(f, "v1zitor")) ? "بدون ویزیتور" : s(f, "v1zitor");
        o.localed = "0";
        o.tasvie = "تسویه نشده";
        for (Line l : lines) {
            if (l == null) continue;
            o.lines.add(l);
            Product p = product(l.id);
            if (p != null) p.sold += l.number;
        }
        seed.orders.add(o);
        for (Customer c : seed.customers) {
            if (c.id.equals(o.customer)) c.LastOrder = o.date.split(" - ")[0].trim();
        }
        return message("200", true);
    }

    private Object myOrders(String customerId) {
        List<Order> list = new ArrayList<>();
        for (Order o : seed.orders) if (o.customer.equals(customerId)) list.add(o);
        list.sort(Comparator.comparingInt((Order o) -> Integer.parseInt(o.id)).reversed());
        return map("success", "200", "orders", list);
    }

    private Object oneOrder(String id) {
        for (Order o : seed.orders) {
            if (!o.id.equals(id)) continue;
            List<Object> rows = new ArrayList<>();
            for (Line l : o.lines) {
                Product p = product(l.id);
                rows.add(map("PName", p != null ? p.PName : "", "count", l.number, "price", l.price));
            }
            return map("success", "200", "ordetail", rows, "date", o.date, "tasvie", o.tasvie, "comment", o.cm);
        }
        return map("success", "سفارش یافت نشد");
    }

    /** multipart/form-data: text parts token, uid, madrak, filetype; a file part "image" or "pdf". */
    private Object upload(String contentType, byte[] body) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return message("درخواست ارسال فایل نامعتبر است", false);
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] fileData = null;
        int pos = indexOf(all, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(all, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(all, headEnd + 4, next);
            String name = find(head, "[;\\s]name=\"([^\"]*)\"");
            String filename = find(head, "filename=\"([^\"]*)\"");
            if (filename == null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            } else if (("image".equals(name) || "pdf".equals(name)) && !filename.isEmpty()) {
                fileName = filename;
                fileData = data;
            }
            pos = next;
        }
        String uid = s(fields, "uid");
        if (uid.isEmpty() || fileData == null) return message("شناسه کاربر یا فایل ارسال نشده است", false);
        Madrak m = new Madrak();
        m.id = nextId(seed.madarek.stream().map(x -> x.id));
        m.uid = uid;
        m.madrak = s(fields, "madrak");
        m.filetype = s(fields, "filetype");
        m.file = fileName;
        m.date = MyDate.getCurrentShamsidate();
        Path saved = uploadDir.resolve(m.id + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        Files.write(saved, fileData);
        m.path = saved.toString();
        seed.madarek.add(m);
        return message("مدرک با موفقیت ارسال شد", true);
    }

    private Product product(String id) {
        for (Product p : seed.products) if (p.id.equals(id)) return p;
        return null;
    }

    private Customer customerByMobile(String mobile) {
        for (Customer c : seed.customers) if (c.Mobile.equals(mobile)) return c;
        return null;
    }

    /** One more than the largest id so far (1 for an empty table). */
    private static String nextId(Stream<String> ids) {
        return String.valueOf(ids.mapToInt(Integer::parseInt).max().orElse(0) + 1);
    }

    private static Map<String, Object> message(String message, boolean sucsess) {
        return map("message", message, "sucsess", sucsess);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** A form value, "" when absent. */
    private static String s(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    /** A numeric form value, 0 when absent or empty. */
    private static Double num(Map<String, String> f, String key) {
        String v = s(f, key).trim();
        return v.isEmpty() ? 0.0 : Double.parseDouble(v);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return f;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
