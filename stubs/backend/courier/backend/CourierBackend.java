/*
 * Stand-in for the courier backend that the app talks to, which cannot be had here. A small HTTP
 * server on this machine: it answers every path of DeliverService, the avatar upload and AMap's
 * driving-route path, from state it keeps in memory, seeded from stubs/backend/seed.json. It also
 * stands in for the SMS gateway: each code it makes is written to its log.
 */
package courier.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

public class CourierBackend {

    /** DeliverService.PER_PAGE_DEFAULT */
    static final int PER_PAGE = 10;
    static final int TOKEN_INVALID = 99;

    static class Courier {
        int id;
        String username, password, nickname, mobile, avatar = "";
        int online;
        transient String token;
        transient Double latitude, longitude;
    }

    static class Action {
        int action_code;
        String action_time;

        Action(int code, long time) {
            action_code = code;
            action_time = String.valueOf(time);
        }
    }

    static class Order {
        String order_id, order_sn, order_number, order_serial, order_remark, order_money, order_expect, order_distance;
        String sender_name, sender_phone, sender_address, sender_longitude, sender_latitude;
        String receiver_name, receiver_phone, receiver_address, receiver_longitude, receiver_latitude;
        String profit, createtime, order_state_name, order_logic_name, dispatmode;
        int pickedstate, tasktype = 1, order_state_code, order_logic_code;
        List<Map<String, String>> goodslist = new ArrayList<>();
        List<Action> actionlist = new ArrayList<>();
        transient Integer courier;
        transient String abortDesc, except;
    }

    static class Message {
        String id, title, content, createtime;
        int readed;
        transient int courier;
    }

    static class Defray {
        String defray_money, defray_time, defray_status;
        transient int courier;
    }

    private static final Map<Integer, String> STATE_NAMES = Map.of(1, "待接单", 2, "待接单", 3, "已接单", 4, "已到店",
            5, "已取货", 7, "已送达", 8, "已完成", 9, "已取消");

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<Integer, Courier> couriers = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final List<Defray> payouts = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer server;

    public CourierBackend(String seedFile) throws IOException {
        seed(gson.fromJson(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8), JsonObject.class));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on a free port of 127.0.0.1 and points the app's setting at it. */
    public static CourierBackend startForApp() throws IOException {
        CourierBackend backend = new CourierBackend("stubs/backend/seed.json");
        System.setProperty(DeliverPrefs.ENDPOINT_PROPERTY, backend.url());
        return backend;
    }

    /** Makes this server the JVM's HTTP proxy, so that AMap's route search reaches it. */
    public void proxyAMap() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The last SMS code sent to the number and not used yet: what the SMS gateway delivered. */
    public synchronized String sms(String mobile) {
        return smsCodes.get(mobile);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private void seed(JsonObject seed) {
        for (JsonElement c : seed.getAsJsonArray("couriers")) {
            Courier courier = gson.fromJson(c, Courier.class);
            couriers.put(courier.id, courier);
        }
        JsonArray stores = seed.getAsJsonArray("stores");
        JsonArray customers = seed.getAsJsonArray("customers");
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            addOrder(o.get("id").getAsInt(), o.get("state").getAsInt(), stores.get(o.get("store").getAsInt()).getAsJsonObject(),
                    customers.get(o.get("customer").getAsInt()).getAsJsonObject(), o.has("courier") ? o.get("courier").getAsInt() : null,
                    o.get("dispatmode").getAsString(), o.get("expect").getAsInt(), o.get("created").getAsInt(), o.get("money").getAsString(),
                    o.get("profit").getAsString(), o.get("remark").getAsString(), o.get("picked").getAsInt(), o.getAsJsonArray("goods"));
        }
        JsonObject finished = seed.getAsJsonObject("finished");
        JsonArray states = finished.getAsJsonArray("states");
        // finished minutes ago, but never before today's midnight, so that they are today's at any hour
        int sinceMidnight = LocalTime.now().toSecondOfDay() / 60;
        for (int i = 0; i < finished.get("count").getAsInt(); i++) {
            addOrder(2001 + i, states.get(i % states.size()).getAsInt(), stores.get(finished.get("store").getAsInt()).getAsJsonObject(),
                    customers.get(finished.get("customer").getAsInt()).getAsJsonObject(), finished.get("courier").getAsInt(), "system",
                    0, -Math.min((i + 1) * finished.get("every").getAsInt(), sinceMidnight), finished.get("profit").getAsString(), finished.get("profit").getAsString(),
                    "", 1, new JsonArray());
        }
        int id = 1;
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            Message message = new Message();
            message.id = String.valueOf(id++);
            message.courier = m.get("courier").getAsInt();
            message.title = m.get("title").getAsString();
            message.content = m.get("content").getAsString();
            message.createtime = String.valueOf(now() + m.get("created").getAsInt() * 60L);
            message.readed = m.get("readed").getAsInt();
            messages.put(message.id, message);
        }
        for (JsonElement e : seed.getAsJsonArray("payouts")) {
            JsonObject p = e.getAsJsonObject();
            Defray defray = new Defray();
            defray.courier = p.get("courier").getAsInt();
            defray.defray_money = p.get("money").getAsString();
            defray.defray_time = String.valueOf(now() + p.get("created").getAsInt() * 60L);
            defray.defray_status = p.get("status").getAsString();
            payouts.add(defray);
        }
    }

    private void addOrder(int id, int state, JsonObject store, JsonObject customer, Integer courier, String dispatmode, int expectMinutes,
                          int createdMinutes, String money, String profit, String remark, int picked, JsonArray goods) {
        Order order = new Order();
        long created = now() + createdMinutes * 60L;
        order.order_id = String.valueOf(id);
        order.order_sn = "DS" + created + id;
        order.order_number = String.valueOf(id);
        order.order_serial = String.valueOf(id % 100);
        order.order_remark = remark;
        order.order_money = money;
        order.profit = profit;
        order.createtime = String.valueOf(created);
        order.order_expect = String.valueOf(now() + expectMinutes * 60L);
        order.sender_name = store.get("name").getAsString();
        order.sender_phone = store.get("phone").getAsString();
        order.sender_address = store.get("address").getAsString();
        order.sender_latitude = store.get("lat").getAsString();
        order.sender_longitude = store.get("lng").getAsString();
        order.receiver_name = customer.get("name").getAsString();
        order.receiver_phone = customer.get("phone").getAsString();
        order.receiver_address = customer.get("address").getAsString();
        order.receiver_latitude = customer.get("lat").getAsString();
        order.receiver_longitude = customer.get("lng").getAsString();
        order.order_distance = String.valueOf(Math.round(distance(store.get("lat").getAsDouble(), store.get("lng").getAsDouble(),
                customer.get("lat").getAsDouble(), customer.get("lng").getAsDouble())));
        order.dispatmode = dispatmode;
        order.pickedstate = picked;
        order.courier = courier;
        for (JsonElement g : goods) {
            JsonArray item = g.getAsJsonArray();
            order.goodslist.add(Map.of("goods_name", item.get(0).getAsString(), "goods_num", item.get(1).getAsString(),
                    "goods_price", item.get(2).getAsString()));
        }
        // the actions an order in this state has been through, a minute apart
        for (int code : new int[]{3, 4, 5, 7}) {
            if (code <= state && state != 9 || state == 9 && code == 3) {
                order.actionlist.add(new Action(code, created + 60L * order.actionlist.size() + 60));
            }
        }
        setState(order, state);
        orders.put(order.order_id, order);
    }

    private static void setState(Order order, int state) {
        order.order_state_code = state;
        order.order_state_name = STATE_NAMES.get(state);
        order.order_logic_code = state;
        order.order_logic_name = order.order_state_name;
    }

    /** Metres between two points on the earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** An answer of the app's form, {code, msg, data}. */
    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static final Map<String, Object> TOKEN_EXPIRED = answer(TOKEN_INVALID, "登录已失效，请重新登录", null);

    private static Map<String, Object> ok(Object data) {
        return answer(0, "success", data);
    }

    private static Map<String, Object> fail(String msg) {
        return answer(1, msg, null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/uploads/") && uploads.containsKey(path)) {
                out = uploads.get(path);
                type = "image/jpeg";
            } else if (path.equals("/v3/direction/driving")) {
                out = gson.toJson(route(form(new String(body, StandardCharsets.UTF_8)))).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/api/courier/avatar")) {
                out = gson.toJson(avatar(exchange.getRequestHeaders().getFirst("Content-Type"), body)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/api/courier/")) {
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                Object answer = api(path.substring("/api/courier/".length()), form);
                out = answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                out = null;
            }
        }
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        }
        exchange.close();
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private Courier byToken(String token) {
        return token == null ? null : couriers.values().stream().filter(c -> token.equals(c.token)).findFirst().orElse(null);
    }

    private Map<String, Object> loginResult(Courier courier) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", courier.id);
        result.put("username", courier.username);
        result.put("nickname", courier.nickname);
        result.put("avatar", courier.avatar);
        result.put("online", courier.online);
        result.put("token", courier.token);
        result.put("mobile", courier.mobile);
        return result;
    }

    private Map<String, Object> login(Courier courier) {
        courier.token = UUID.randomUUID().toString();
        return ok(loginResult(courier));
    }

    /** Answers one path of DeliverService; null for a path it does not know. */
    private Object api(String name, Map<String, String> form) {
        switch (name) {
            case "login": {
                Courier courier = couriers.values().stream().filter(c -> c.username.equals(form.get("username"))).findFirst().orElse(null);
                if (courier == null || !courier.password.equals(form.get("password"))) {
                    return fail("账号或密码错误");
                }
                return login(courier);
            }
            case "mobilelogin": {
                Courier courier = couriers.values().stream().filter(c -> c.mobile.equals(form.get("mobile"))).findFirst().orElse(null);
                if (courier == null) {
                    return fail("该手机号未注册");
                }
                if (!checkSms(form.get("mobile"), form.get("code"))) {
                    return fail("验证码错误");
                }
                return login(courier);
            }
            case "sendSms": {
                String mobile = form.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return fail("手机号码格式错误");
                }
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(mobile, code);
                System.out.println("[SMS] " + mobile + ": " + code);
                return ok(null);
            }
            default:
                break;
        }
        Courier courier = byToken(form.get("token"));
        if (courier == null) {
            return TOKEN_EXPIRED;
        }
        switch (name) {
            case "checktoken":
            case "getinfo":
                return ok(loginResult(courier));
            case "nickname":
                if (form.getOrDefault("name", "").isEmpty()) {
                    return fail("昵称不能为空");
                }
                courier.nickname = form.get("name");
                return ok(null);
            case "mobile":
                // the SMS code sent to the new number comes under "oldpwd"
                if (!checkSms(form.get("mobile"), form.get("oldpwd"))) {
                    return fail("验证码错误");
                }
                courier.mobile = form.get("mobile");
                return ok(null);
            case "password":
                if (!courier.password.equals(form.get("oldpwd"))) {
                    return fail("旧密码错误");
                }
                courier.password = form.get("newpwd");
                return ok(null);
            case "location":
                courier.latitude = Double.valueOf(form.get("latitude"));
                courier.longitude = Double.valueOf(form.get("longitude"));
                return ok("ok");
            case "online":
                courier.online = "1".equals(form.get("online")) ? 1 : 0;
                return ok(null);
            case "newstasklist":
                return ok(newTasks(courier));
            case "waittakelist":
                return ok(mine(courier, 3, 4));
            case "waitsendlist":
                return ok(mine(courier, 5, 5));
            case "gettaskcount":
                return ok(Map.of("news", newTasks(courier).size(), "take", mine(courier, 3, 4).size(), "send", mine(courier, 5, 5).size()));
            case "orderdetail": {
                Order order = visible(courier, form.get("orderid"));
                return order == null ? fail("订单不存在") : ok(order);
            }
            case "receiveorder":
                return move(courier, form.get("orderid"), 3);
            case "arrivalstore":
                return move(courier, form.get("orderid"), 4);
            case "pickinggoods":
                return move(courier, form.get("orderid"), 5);
            case "reachedorder":
                return reached(courier, form);
            case "orderabort": {
                Order order = visible(courier, form.get("order_id"));
                if (order == null || order.courier == null || order.order_state_code < 3 || order.order_state_code > 5) {
                    return fail("该订单不能上报异常");
                }
                order.abortDesc = form.get("abort_desc");
                setState(order, 9);
                return ok("异常已上报，订单已取消");
            }
            case "orderlist":
                return ok(orderList(courier, form));
            case "defraylist":
                return ok(Map.of("list", payouts.stream().filter(d -> d.courier == courier.id).collect(Collectors.toList())));
            case "noticelist": {
                String status = form.getOrDefault("status", "all");
                return ok(messages.values().stream().filter(m -> m.courier == courier.id)
                        .filter(m -> status.equals("all") || status.equals("readed") == (m.readed != 0)).collect(Collectors.toList()));
            }
            case "noticedetail": {
                Message message = message(courier, form);
                if (message == null) {
                    return fail("消息不存在");
                }
                message.readed = 1;
                return ok(message);
            }
            case "noticedel": {
                Message message = message(courier, form);
                if (message == null) {
                    return fail("消息不存在");
                }
                messages.remove(message.id);
                return ok(null);
            }
            default:
                return null;
        }
    }

    /** The courier's own message named by "noticeid", or null. */
    private Message message(Courier courier, Map<String, String> form) {
        Message message = messages.get(form.get("noticeid"));
        return message != null && message.courier == courier.id ? message : null;
    }

    private boolean checkSms(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile)) && smsCodes.remove(mobile) != null;
    }

    /** New orders: free ones and those dispatched to this courier; none while the courier is offline. */
    private List<Order> newTasks(Courier courier) {
        if (courier.online == 0) {
            return new ArrayList<>();
        }
        return orders.values().stream().filter(o -> o.order_state_code < 3 && (o.courier == null || o.courier == courier.id))
                .collect(Collectors.toList());
    }

    private List<Order> mine(Courier courier, int fromState, int toState) {
        return orders.values().stream().filter(o -> o.courier != null && o.courier == courier.id
                && o.order_state_code >= fromState && o.order_state_code <= toState).collect(Collectors.toList());
    }

    private Order visible(Courier courier, String orderId) {
        Order order = orders.get(orderId);
        return order != null && (order.courier == null || order.courier == courier.id) ? order : null;
    }

    /** Moves an order one state on (3 accepted, 4 at the store, 5 picked up), recording the action's time. */
    private Map<String, Object> move(Courier courier, String orderId, int state) {
        Order order = visible(courier, orderId);
        if (order == null) {
            return fail("订单不存在");
        }
        boolean allowed = state == 3 ? order.order_state_code < 3 : order.order_state_code == state - 1;
        if (!allowed) {
            return fail("订单状态已变化，请刷新");
        }
        order.courier = courier.id;
        setState(order, state);
        order.actionlist.add(new Action(state, now()));
        return ok(null);
    }

    /** Delivery: without a reason refused only when the courier's last reported position is over 1 km from the receiver. */
    private Map<String, Object> reached(Courier courier, Map<String, String> form) {
        Order order = visible(courier, form.get("orderid"));
        if (order == null || order.order_state_code != 5) {
            return fail("订单状态已变化，请刷新");
        }
        String except = form.get("except");
        if (except == null || except.isEmpty()) {
            if (courier.latitude != null && distance(courier.latitude, courier.longitude,
                    Double.parseDouble(order.receiver_latitude), Double.parseDouble(order.receiver_longitude)) > 1000) {
                return fail("您距离收货地址超过1公里，不能确认送达");
            }
        }
        order.except = except;
        setState(order, 7);
        order.actionlist.add(new Action(7, now()));
        return ok(null);
    }

    /** Finished orders in the time range: totals, then one page from "index" with the next index and what is left. */
    private Map<String, Object> orderList(Courier courier, Map<String, String> form) {
        long start = Long.parseLong(form.getOrDefault("starttime", "0"));
        long end = Long.parseLong(form.getOrDefault("endtime", String.valueOf(Long.MAX_VALUE)));
        int status = Integer.parseInt(form.getOrDefault("status", "0"));
        int index = Integer.parseInt(form.getOrDefault("index", "0"));
        List<Order> inRange = orders.values().stream().filter(o -> o.courier != null && o.courier == courier.id
                && o.order_state_code >= 7).filter(o -> {
                    long created = Long.parseLong(o.createtime);
                    return created >= start && created <= end;
                }).sorted((a, b) -> b.createtime.compareTo(a.createtime)).collect(Collectors.toList());
        double defray = 0;
        int success = 0;
        int cancelled = 0;
        for (Order o : inRange) {
            if (o.order_state_code == 9) {
                cancelled++;
            } else {
                success++;
                defray += Double.parseDouble(o.profit);
            }
        }
        List<Integer> wanted = Arrays.asList(new Integer[][]{{7, 8, 9}, {7}, {8}, {9}}[status]);
        List<Order> filtered = inRange.stream().filter(o -> wanted.contains(o.order_state_code)).collect(Collectors.toList());
        int from = Math.min(filtered.size(), index * PER_PAGE);
        int to = Math.min(filtered.size(), from + PER_PAGE);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("defray", Math.round(defray * 100) / 100.0);
        result.put("success", success);
        result.put("cannel", cancelled);
        result.put("index", index + 1);
        result.put("count", filtered.size() - to);
        result.put("list", filtered.subList(from, to));
        return result;
    }

    /** Stores the uploaded image (multipart part "avatar") and answers the address it is served at. */
    private Map<String, Object> avatar(String contentType, byte[] body) {
        String boundary = contentType == null ? "" : contentType.replaceAll(".*boundary=", "");
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            String nameMatch = headerEnd < 0 ? "" : part.substring(0, headerEnd).replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (headerEnd >= 0 && !nameMatch.isEmpty()) {
                String value = part.substring(headerEnd + 4, part.length() - 2);
                parts.put(nameMatch, value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        Courier courier = byToken(parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null);
        if (courier == null) {
            return TOKEN_EXPIRED;
        }
        byte[] image = parts.get("avatar");
        if (image == null || image.length == 0) {
            return fail("请上传图片");
        }
        String path = "/uploads/avatar_" + courier.id + "_" + uploads.size() + ".jpg";
        uploads.put(path, image);
        courier.avatar = url() + path.substring(1);
        return ok(courier.avatar);
    }

    /** AMap's v3 driving answer for a route from "origin" to "destination" (lng,lat): east-west first, then north-south. */
    private Map<String, Object> route(Map<String, String> form) {
        // A missing origin or destination falls back to 0,0 here, and no key parameter is read.
        // AMap's web service requires a key and refuses a request without the required parameters.
        double[] from = Arrays.stream(form.getOrDefault("origin", "0,0").split(",")).mapToDouble(Double::parseDouble).toArray();
        double[] to = Arrays.stream(form.getOrDefault("destination", "0,0").split(",")).mapToDouble(Double::parseDouble).toArray();
        double[] corner = {to[0], from[1]};
        List<Map<String, Object>> steps = List.of(step(from, corner, "向东西方向行驶"), step(corner, to, "向南北方向行驶到达目的地"));
        long total = steps.stream().mapToLong(s -> Long.parseLong((String) s.get("distance"))).sum();
        Map<String, Object> path = new LinkedHashMap<>();
        path.put("distance", String.valueOf(total));
        // The duration is the distance divided by 8, a fixed 8 metres a second, and tolls and
        // traffic lights are always zero. AMap fills these values from real roads and traffic.
        path.put("duration", String.valueOf(total / 8));
        path.put("strategy", "速度最快");
        path.put("tolls", "0");
        path.put("toll_distance", "0");
        path.put("restriction", "0");
        path.put("traffic_lights", "0");
        path.put("steps", steps);
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("origin", form.get("origin"));
        route.put("destination", form.get("destination"));
        route.put("taxi_cost", "0");
        route.put("paths", List.of(path));
        Map<String, Object> answer = new LinkedHashMap<>();
        // The answer is always status 1 with exactly one path; AMap answers status 0 with an error
        // info for a request it refuses.
        answer.put("status", "1");
        answer.put("info", "OK");
        answer.put("infocode", "10000");
        answer.put("count", "1");
        answer.put("route", route);
        return answer;
    }

    private static Map<String, Object> step(double[] from, double[] to, String instruction) {
        long metres = Math.round(distance(from[1], from[0], to[1], to[0]));
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("instruction", instruction);
        step.put("orientation", "");
        step.put("road", "");
        step.put("distance", String.valueOf(metres));
        step.put("tolls", "0");
        step.put("toll_distance", "0");
        step.put("toll_road", new ArrayList<>());
        // Each step's duration uses the same fixed 8 metres a second, and its polyline is a
        // straight segment between its two ends rather than a road shape.
        step.put("duration", String.valueOf(metres / 8));
        step.put("polyline", from[0] + "," + from[1] + ";" + to[0] + "," + to[1]);
        step.put("action", new ArrayList<>());
        step.put("assistant_action", new ArrayList<>());
        step.put("tmcs", new ArrayList<>());
        step.put("cities", new ArrayList<>());
        return step;
    }
}
