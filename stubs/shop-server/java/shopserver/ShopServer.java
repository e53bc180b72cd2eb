package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the shop's API server (the calls of the app's services/APIService), on this
 * machine only. It holds its state in memory, seeded from shop-seed.json, and does the work of
 * each call the app makes. Every answer carries "status" (200, or another code with a "message"
 * when a call is refused) and its payload in "data". Calls after login need the header
 * "Authorization: Token <token>" and answer HTTP 401 without a valid token.
 */
public class ShopServer implements HttpHandler {

    /** Same format as APIManager.DATE_FORMAT in the app. */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final Pattern ID_PATH = Pattern.compile("/api/v1/(address|order)/(\\d+)/(cancel/)?");

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final JsonObject shop;
    private final JsonArray categories;
    private final JsonArray items;
    private final JsonArray customers;
    private final Map<String, JsonObject> customersByToken = new HashMap<>();
    private final Map<Integer, JsonArray> addresses = new HashMap<>();
    private final Map<Integer, JsonObject> carts = new HashMap<>();
    private final Map<Integer, List<JsonObject>> orders = new HashMap<>();
    /** Ids given to new customers, carts, cart lines, addresses and orders; above every seed id. */
    private int nextId = 5000;

    public static ShopServer start() throws IOException {
        return start(0);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer shopServer = new ShopServer(port);
        shopServer.server.start();
        return shopServer;
    }

    /** Runs the server alone: java shopserver.ShopServer [port], with gson and the seed on the classpath. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private ShopServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(ShopServer.class.getResourceAsStream("/shop-seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            shop = seed.getAsJsonObject("shop");
            categories = seed.getAsJsonArray("categories");
            items = seed.getAsJsonArray("items");
            customers = seed.getAsJsonArray("customers");
        }
        for (JsonElement customer : customers) {
            addresses.put(id(customer), (JsonArray) customer.getAsJsonObject().remove("addresses"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    query(exchange.getRequestURI().getRawQuery()),
                    body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                    token(exchange.getRequestHeaders().getFirst("Authorization")));
        } catch (RuntimeException e) {
            answer = refused(400, "Bad request: " + e.getMessage());
        }
        int httpCode = answer == null ? 401 : 200;
        if (answer == null) {
            answer = refused(401, "Invalid Access token.");
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns null when the call needs a customer and the token names none. */
    private JsonObject answer(String method, String path, Map<String, String> query, JsonObject body, String token) {
        switch (method + " " + path) {
            case "POST /api/v1/login/":
                return login(body);
            case "POST /api/v1/signup/":
                return signup(body, query.get("shop_id"));
            case "POST /api/v1/forgot_password/":
                JsonObject known = customerWithPhone(text(body, "phone"));
                return known == null ? refused(404, "This phone number is not registered.")
                        : done(null, "Your access code is " + text(known, "access_code") + ".");
            case "GET /api/v1/shop_info/":
                return isShop(query.get("shop_id")) ? done(shop, null) : refused(404, "Unknown shop.");
            case "GET /api/v1/categories/":
                if (!isShop(query.get("shop_id"))) {
                    return refused(404, "Unknown shop.");
                }
                JsonObject answer = done(categories, null);
                answer.addProperty("time", now());
                return answer;
            case "GET /api/v1/items/":
                JsonArray found = new JsonArray();
                for (JsonElement item : items) {
                    if (String.valueOf(item.getAsJsonObject().get("category")).equals(query.get("category"))) {
                        found.add(item);
                    }
                }
                return done(found, null);
        }

        JsonObject customer = customersByToken.get(token);
        if (customer == null) {
            return null;
        }
        int customerId = id(customer);
        switch (method + " " + path) {
            case "GET /api/v1/profile/":
                return done(profile(customer), null);
            case "GET /api/v1/address/":
                return done(addresses.get(customerId), null);
            case "POST /api/v1/address/":
                return saveAddress(customerId, body, nextId++);
            case "POST /api/v1/sync_cart/":
                return syncCart(customerId, body.getAsJsonObject("cart"));
            case "POST /api/v1/create_order/":
                return createOrder(customerId, body);
            case "GET /api/v1/orders/":
                return done(gson.toJsonTree(orders.get(customerId)), null);
            case "DELETE /api/v1/logout/":
                customersByToken.remove(token);
                return done(null, "Logged out.");
        }

        Matcher matcher = ID_PATH.matcher(path);
        if (matcher.matches()) {
            int id = Integer.parseInt(matcher.group(2));
            if (matcher.group(1).equals("address") && matcher.group(3) == null) {
                JsonObject address = find(addresses.get(customerId), id);
                if (address == null) {
                    return refused(404, "Address not found.");
                } else if (method.equals("PUT")) {
                    return saveAddress(customerId, body, id);
                } else if (method.equals("DELETE")) {
                    addresses.get(customerId).remove(address);
                    return done(address, "Address deleted.");
                }
            } else if (matcher.group(1).equals("order") && matcher.group(3) != null && method.equals("POST")) {
                return cancelOrder(customerId, id);
            }
        }
        return refused(404, "Unknown call " + method + " " + path);
    }

    private JsonObject login(JsonObject body) {
        JsonObject customer = customerWithPhone(text(body, "phone"));
        if (customer == null || !text(customer, "access_code").equals(text(body, "access_code"))) {
            return refused(400, "Invalid phone number or access code.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        customersByToken.put(token, customer);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("customer", profile(customer));
        data.add("shop", shop);
        data.add("cart", cartOf(id(customer)));
        return done(data, null);
    }

    private JsonObject signup(JsonObject body, String shopId) {
        String phone = text(body, "phone");
        if (!isShop(shopId)) {
            return refused(404, "Unknown shop.");
        } else if (!phone.matches("\\d{10}") || text(body, "name").trim().isEmpty()) {
            return refused(400, "Give your name and a 10 digit phone number.");
        } else if (customerWithPhone(phone) != null) {
            return refused(409, "This phone number is already registered.");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", nextId++);
        customer.addProperty("phone", phone);
        customer.addProperty("access_code", "100" + (100 + random.nextInt(900)));
        customer.addProperty("name", text(body, "name"));
        customer.addProperty("location", text(body, "location"));
        customer.addProperty("points", 0);
        customers.add(customer);
        addresses.put(id(customer), new JsonArray());
        return done(null, "Welcome " + text(customer, "name") + "! Your access code is "
                + text(customer, "access_code") + ". Log in with your phone number and this code.");
    }

    private JsonObject saveAddress(int customerId, JsonObject body, int id) {
        if (text(body, "name").trim().isEmpty() || text(body, "phone").trim().isEmpty()) {
            return refused(400, "Name and phone are required.");
        }
        JsonArray list = addresses.get(customerId);
        JsonObject address = body.deepCopy();
        address.addProperty("id", id);
        JsonObject old = find(list, id);
        if (old == null) {
            list.add(address);
        } else {
            list.set(list.asList().indexOf(old), address);
        }
        return done(address, null);
    }

    /**
     * Replaces the lines of the customer's cart with the posted ones that have a quantity above 0,
     * and computes the totals from the shop's own prices.
     */
    private JsonObject syncCart(int customerId, JsonObject posted) {
        JsonArray lines = new JsonArray();
        double payable = 0;
        double total = 0;
        JsonArray postedLines = posted == null || !posted.has("cart_items") ? new JsonArray() : posted.getAsJsonArray("cart_items");
        for (JsonElement element : postedLines) {
            JsonObject line = element.getAsJsonObject();
            double quantity = line.get("quantity").getAsDouble();
            if (quantity <= 0) {
                continue;
            }
            JsonObject item = find(items, line.get("item").getAsInt());
            if (item == null) {
                return refused(404, "Item " + line.get("item") + " is not sold here.");
            }
            double price = item.get("price").getAsDouble();
            payable += (price - item.get("discount").getAsDouble()) * quantity;
            total += price * quantity;
            JsonObject stored = new JsonObject();
            stored.addProperty("id", nextId++);
            stored.addProperty("item", id(item));
            stored.addProperty("quantity", quantity);
            lines.add(stored);
        }
        JsonObject cart = cartOf(customerId);
        cart.add("cart_items", lines);
        setTotals(cart, payable, total);
        return done(cart, null);
    }

    private JsonObject createOrder(int customerId, JsonObject body) {
        JsonObject cart = cartOf(customerId);
        JsonObject address = find(addresses.get(customerId), body.get("delivery_address").getAsInt());
        if (body.get("cart").getAsInt() != id(cart)) {
            return refused(404, "Cart not found.");
        } else if (cart.getAsJsonArray("cart_items").size() == 0) {
            return refused(400, "Your cart is empty.");
        } else if (address == null) {
            return refused(404, "Delivery address not found.");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId++);
        order.add("cart", cart.deepCopy());
        order.add("delivery_address", address.deepCopy());
        order.addProperty("note", text(body, "note"));
        order.addProperty("status", "Placed");
        order.addProperty("created_at", now());
        orders.get(customerId).add(0, order);
        cart.add("cart_items", new JsonArray());
        setTotals(cart, 0, 0);
        return done(order, "Order " + id(order) + " is placed.");
    }

    private JsonObject cancelOrder(int customerId, int orderId) {
        for (JsonObject order : orders.get(customerId)) {
            if (id(order) == orderId) {
                if (!text(order, "status").equals("Placed")) {
                    return refused(400, "Order " + orderId + " is " + text(order, "status") + " and can not be cancelled.");
                }
                order.addProperty("status", "Cancelled");
                return done(order, "Order " + orderId + " is cancelled.");
            }
        }
        return refused(404, "Order not found.");
    }

    /** The customer's cart, created with its order list when the customer has none. */
    private JsonObject cartOf(int customerId) {
        JsonObject cart = carts.get(customerId);
        if (cart == null) {
            cart = new JsonObject();
            cart.addProperty("id", nextId++);
            cart.add("cart_items", new JsonArray());
            cart.addProperty("created_at", now());
            setTotals(cart, 0, 0);
            carts.put(customerId, cart);
            orders.put(customerId, new ArrayList<JsonObject>());
        }
        return cart;
    }

    private void setTotals(JsonObject cart, double payable, double total) {
        cart.addProperty("amount_payable", payable);
        cart.addProperty("total_amount", total);
        cart.addProperty("total_discount", total - payable);
        cart.addProperty("updated_at", now());
    }

    private JsonObject profile(JsonObject customer) {
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"id", "name", "phone", "points"}) {
            profile.add(key, customer.get(key));
        }
        return profile;
    }

    private JsonObject customerWithPhone(String phone) {
        for (JsonElement customer : customers) {
            if (text(customer.getAsJsonObject(), "phone").equals(phone)) {
                return customer.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean isShop(String shopId) {
        return String.valueOf(id(shop)).equals(shopId);
    }

    private static JsonObject find(JsonArray list, int id) {
        for (JsonElement element : list) {
            if (id(element) == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int id(JsonElement element) {
        return element.getAsJsonObject().get("id").getAsInt();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject done(JsonElement data, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject refused(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    private static String token(String header) {
        return header != null && header.startsWith("Token ") ? header.substring(6).trim() : "";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            try {
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }
}
