/*
 * Stand-in for the SDK's account server: the endpoints declared in com.mitanor.sdk.http.HttpApi
 * (paths in HttpConst, common query params and headers added by HttpInterceptor). Used by the
 * tests and the README example. JDK only; all state is kept in memory, seeded from data.txt
 * (next to this class on the classpath) at start, and nothing is written back.
 *
 * Every reply is HTTP 200 with the JSON envelope {"code":0,"msg":"ok","data":...}; any error has a
 * non-zero code, a message in msg and "data":null. The SMS gateway is simulated by printing each
 * code it "sends" to System.out.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Serves every request path through one handler on a cached thread pool. handle parses the
 * exchange into a Req, rejects it without an apiver header or a game_id query parameter, then
 * calls dispatch while holding the server's lock. dispatch answers the game, notice, device and
 * logged-in endpoints itself and passes the rest to account, which first requires an activated
 * device id. The accounts, devices, codes and nextId are shared state, read and changed only under
 * that lock. A handler signals failure by throwing ApiError, which handle turns into an error
 * envelope.
 */
public final class AccountServer {

    /**
     * Built from a "game" line of data.txt; url, speed and speedType feed /config.api and
     * floatText feeds /user/state.api.
     */
    private static final class Game {
        String id, url, floatText;
        boolean speed;
        int speedType;
    }

    /**
     * phone is null when none is bound, and password is null for accounts made by phone login;
     * token and session stay null until login() runs; realCheck is set only from seed data.
     */
    private static final class Account {
        int id;
        String name, password, phone, token, session;
        boolean bound, realCheck;
    }

    /** Thrown by a handler to answer with an error envelope. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * Goes into the envelope's code field; the one-argument constructor gives 1, and other
         * callers use 2, 404 or 405, while the HTTP status stays 200.
         */
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }

        ApiError(String msg) {
            this(1, msg);
        }
    }

    /** One parsed request: path, method, query params, form fields, headers. */
    private static final class Req {
        /**
         * query and form are never null, since parseForm returns an empty map for absent input;
         * user and token are null when their headers are missing.
         */
        String path, method;
        Map<String, String> query, form;
        String user, token;
    }

    /**
     * matches() must cover the whole string: 11 digits starting with 1, so "13800000000" passes
     * and "1380000000" fails.
     */
    private static final String PHONE_RULE = "1\\d{10}";
    /**
     * 6 to 16 ASCII letters or digits, so "abc12" (5 chars) fails.
     */
    private static final String PASSWORD_RULE = "[A-Za-z0-9]{6,16}";
    /**
     * Every path account() will serve; its switch treats any path not matched earlier as
     * "/passwd/edit.api", so a path added here needs its own case.
     */
    private static final Set<String> ACCOUNT_PATHS = new HashSet<>(Arrays.asList(
            "/auth/reg_guest.api", "/reg/user.api", "/auth/passwd_login.api", "/auth/send_code.api",
            "/auth/login_phone.api", "/auth/ref_login.api", "/passwd/find.api",
            "/passwd/send_code.api", "/passwd/edit.api"));

    /**
     * Source of device ids, tokens, sessions and SMS codes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Keyed by game id; any request whose game_id is not here is rejected before routing.
     */
    private final Map<String, Game> games = new HashMap<>();
    /**
     * Searched in order by first(), seed lines first and then accounts in creation order, so the
     * earliest match wins.
     */
    private final List<Account> accounts = new ArrayList<>();
    /**
     * Filled only by /auth/reg_active.api; account paths require their device_id query parameter
     * to be in this set.
     */
    private final Set<String> devices = new HashSet<>();
    /**
     * Phone to the last code sent; a new send replaces the old code and a successful use removes
     * it.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Raised by load() past the highest seeded id, e.g. a seeded id 10050 makes it 10051.
     */
    private int nextId = 10003;
    /**
     * Stays 0, with null title and content, when data.txt has no notice line.
     */
    private int noticeId;
    private String noticeTitle, noticeContent;

    private HttpServer server;
    private ExecutorService executor;

    private AccountServer() {
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static AccountServer start(int port) {
        // Seed data is read before binding, so a bad data.txt fails before any port opens.
        AccountServer s = new AccountServer();
        s.load();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        // Requests run on pool threads, and handle serialises the endpoint work with the server
        // lock.
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        // The "/" context catches every path, and dispatch routes by the exact path.
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        // Gives the real bound port when start was called with 0.
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code currently kept for a phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        // Without an argument the port is 8765; a non-numeric argument throws
        // NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        AccountServer s = start(port);
        System.out.println("account server at http://127.0.0.1:" + s.port() + "/");
    }

    // ---------------------------------------------------------------- seed data

    private void load() {
        // A relative name, resolved in the accountserver package beside the class file.
        InputStream in = AccountServer.class.getResourceAsStream("data.txt");
        if (in == null) {
            throw new IllegalStateException("data.txt not found next to AccountServer.class");
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // notice lines split into at most 4 fields, so the content may hold '|'; other
                // lines use -1 to keep trailing empty fields, e.g. "user|7|a|pw||bound=0|real=0"
                // gives 7 fields with an empty phone.
                String[] f = line.split("\\|", line.startsWith("notice|") ? 4 : -1);
                // Each kind needs its exact field count; any other shape ends in the exception
                // below.
                if (f[0].equals("game") && f.length == 6) {
                    Game g = new Game();
                    g.id = f[1];
                    g.url = f[2];
                    // Any value other than "1" reads as false.
                    g.speed = flag(f[3], "speed").equals("1");
                    g.speedType = Integer.parseInt(flag(f[4], "speedType"));
                    g.floatText = flag(f[5], "float");
                    games.put(g.id, g);
                } else if (f[0].equals("user") && f.length == 7) {
                    Account a = new Account();
                    a.id = Integer.parseInt(f[1]);
                    a.name = f[2];
                    a.password = f[3];
                    // An empty phone field becomes null, so byPhone never matches it.
                    a.phone = f[4].isEmpty() ? null : f[4];
                    a.bound = flag(f[5], "bound").equals("1");
                    a.realCheck = flag(f[6], "real").equals("1");
                    accounts.add(a);
                    nextId = Math.max(nextId, a.id + 1);
                } else if (f[0].equals("notice") && f.length == 4) {
                    // A later notice line replaces an earlier one.
                    noticeId = Integer.parseInt(f[1]);
                    noticeTitle = f[2];
                    noticeContent = f[3];
                } else {
                    throw new IllegalStateException("bad line in data.txt: " + line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.txt", e);
        }
    }

    /**
     * Checks that the field reads key=value and returns the value, e.g. flag("speed=1", "speed")
     * gives "1".
     */
    private static String flag(String field, String key) {
        if (!field.startsWith(key + "=")) {
            throw new IllegalStateException("expected " + key + "=... in data.txt, got " + field);
        }
        return field.substring(key.length() + 1);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        // Every outcome is sent with status 200 and the error in the envelope's code; only an
        // IOException while reading the body or writing the reply escapes.
        String body;
        try {
            Req req = new Req();
            req.path = ex.getRequestURI().getPath();
            req.method = ex.getRequestMethod();
            req.query = parseForm(ex.getRequestURI().getRawQuery());
            // The body is parsed for every method; an empty GET body gives an empty map.
            req.form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            req.user = ex.getRequestHeaders().getFirst("user");
            req.token = ex.getRequestHeaders().getFirst("token");
            String apiver = ex.getRequestHeaders().getFirst("apiver");
            // Checked for every path, so even an unknown path without these gets "bad request"
            // rather than 404.
            if (apiver == null || apiver.isEmpty() || empty(req.query.get("game_id"))) {
                throw new ApiError("bad request");
            }
            String data;
            synchronized (this) {
                data = dispatch(req);
            }
            body = envelope(0, "ok", data);
        } catch (ApiError e) {
            body = envelope(e.code, e.getMessage(), null);
        } catch (IllegalArgumentException e) { // malformed percent-encoding
            body = envelope(1, "bad request", null);
        } catch (RuntimeException e) {
            body = envelope(1, "server error: " + e, null);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is known up front, so the reply is sent with a fixed Content-Length.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    /** Parses a query string or an x-www-form-urlencoded body; the first value of a name wins. */
    private static Map<String, String> parseForm(String s) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!map.containsKey(k)) {
                map.put(k, v);
            }
        }
        return map;
    }

    private static String envelope(int code, String msg, String data) {
        // data is inserted as is, so callers pass JSON already built, with strings quoted through
        // str().
        return "{\"code\":" + code + ",\"msg\":" + str(msg) + ",\"data\":" + (data == null ? "null" : data) + "}";
    }

    /** A JSON string literal, or null. */
    private static String str(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder b = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
            }
        }
        return b.append('"').toString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    // ---------------------------------------------------------------- endpoints

    /** Runs one request under the server lock and returns the JSON of data (null for none). */
    private String dispatch(Req r) throws ApiError {
        // The game lookup comes first, so account endpoints also need a known game_id.
        Game game = games.get(r.query.get("game_id"));
        if (game == null) {
            throw new ApiError("unknown game: " + r.query.get("game_id"));
        }
        switch (r.path) {
            case "/config.api":
                method(r, "GET");
                // speed is written as the JSON literal true or false.
                return "{\"mitanorUrl\":" + str(game.url) + ",\"speed\":" + game.speed
                        + ",\"speedType\":" + game.speedType + "}";
            case "/user/state.api":
                method(r, "GET");
                return "{\"text\":" + str(game.floatText) + "}";
            case "/notice.api":
                method(r, "GET");
                return "{\"id\":" + noticeId + ",\"title\":" + str(noticeTitle)
                        + ",\"content\":" + str(noticeContent) + "}";
            case "/auth/reg_active.api": {
                method(r, "POST");
                String id;
                // devices.add returns false for an id already issued, so the loop repeats until it
                // gets a new 32-character hex id.
                do {
                    id = randomHex(16);
                } while (!devices.add(id));
                return str(id);
            }
            case "/auth/ref_active.api":
                method(r, "POST");
                // This endpoint reads the device id from the form field "id", while account paths
                // read the query parameter device_id.
                if (!devices.contains(r.form.get("id"))) {
                    throw new ApiError("unknown device");
                }
                return null;
            case "/mitanor/check_bind_user.api": {
                method(r, "GET");
                // A logged-in account that is not bound gets code 2.
                if (!loggedIn(r).bound) {
                    throw new ApiError(2, "not bound");
                }
                return null;
            }
            case "/user/edit_passwd.api": {
                method(r, "POST");
                Account a = loggedIn(r);
                // Accounts made by phone login have no password and cannot pass this check.
                if (a.password == null || !a.password.equals(r.form.get("old_password"))) {
                    throw new ApiError("wrong old password");
                }
                // The old password stays if the new one breaks PASSWORD_RULE.
                a.password = checkPassword(r.form.get("new_password"));
                return null;
            }
            default:
                return account(r);
        }
    }

    /** The endpoints that need an activated device id. */
    private String account(Req r) throws ApiError {
        // The path is checked before the method, so an unknown path sent with GET gets 404, not
        // 405.
        if (!ACCOUNT_PATHS.contains(r.path)) {
            throw new ApiError(404, "unknown api: " + r.path);
        }
        method(r, "POST");
        if (!devices.contains(r.query.get("device_id"))) {
            throw new ApiError("device id not activated");
        }
        Map<String, String> f = r.form;
        switch (r.path) {
            case "/auth/reg_guest.api": {
                // The password is checked first, so a bad one creates no account.
                String password = checkPassword(f.get("password"));
                // With nextId 10003 the name is "g10003", and create() then gives the account id
                // 10003; if that name is taken, a 4-hex-char suffix is tried until one is free.
                String name = "g" + nextId;
                while (byName(name) != null) { // someone registered that name by hand
                    name = "g" + nextId + "_" + randomHex(2);
                }
                return userJson(login(create(name, password, null)));
            }
            case "/reg/user.api": {
                String name = f.get("user");
                // 1 to 32 letters, digits or underscores, and not all digits.
                if (empty(name) || name.length() > 32 || !name.matches("[\\p{L}\\p{N}_]+")
                        || name.matches("\\d+")) {
                    throw new ApiError("invalid user name");
                }
                if (byName(name) != null) {
                    throw new ApiError("user name taken");
                }
                return userJson(login(create(name, checkPassword(f.get("password")), null)));
            }
            case "/auth/passwd_login.api": {
                // info may be a name, a user id or a phone.
                Account a = find(f.get("info"));
                if (a.password == null || !a.password.equals(f.get("password"))) {
                    throw new ApiError("wrong password");
                }
                return userJson(login(a));
            }
            case "/auth/send_code.api":
                // Works for any valid phone, registered or not, and replaces any earlier code for
                // it.
                sendCode(checkPhone(f.get("phone")));
                return null;
            case "/auth/login_phone.api": {
                String phone = checkPhone(f.get("phone"));
                // The code is used up before lookup; an unknown phone gets a new account named
                // after the phone, with no password.
                useCode(phone, f.get("code"));
                Account a = byPhone(phone);
                if (a == null) {
                    a = create(phone, null, phone);
                }
                return userJson(login(a));
            }
            case "/auth/ref_login.api": {
                // Checks the stored token but issues no new one, returning the current token and
                // session.
                Account a = byId(f.get("user_id"));
                if (a == null || a.token == null || !a.token.equals(f.get("token"))) {
                    throw new ApiError("login expired");
                }
                return userJson(a);
            }
            case "/passwd/find.api": {
                Account a = find(f.get("info"));
                return "{\"isBindPhone\":" + (a.phone != null) + ",\"phone\":" + str(a.phone)
                        + ",\"info\":" + str(a.name) + "}";
            }
            case "/passwd/send_code.api": {
                Account a = find(f.get("info"));
                if (a.phone == null) {
                    throw new ApiError("no phone bound to this account");
                }
                // The code goes to the account's bound phone, not to any phone in the request.
                sendCode(a.phone);
                return null;
            }
            // Reached only by "/passwd/edit.api", since account() rejected paths outside
            // ACCOUNT_PATHS.
            default: { // "/passwd/edit.api"
                Account a = find(f.get("info"));
                if (a.phone == null) {
                    throw new ApiError("no phone bound to this account");
                }
                // The password is checked before the code is used, so an invalid password leaves
                // the code usable; a wrong code leaves the password unchanged.
                String password = checkPassword(f.get("password"));
                useCode(a.phone, f.get("code"));
                a.password = password;
                return null;
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void method(Req r, String expected) throws ApiError {
        if (!r.method.equals(expected)) {
            throw new ApiError(405, "method not allowed: " + r.method + " " + r.path);
        }
    }

    private static String checkPassword(String p) throws ApiError {
        if (p == null || !p.matches(PASSWORD_RULE)) {
            throw new ApiError("password must be 6-16 letters or digits");
        }
        return p;
    }

    private static String checkPhone(String p) throws ApiError {
        if (p == null || !p.matches(PHONE_RULE)) {
            throw new ApiError("invalid phone number");
        }
        return p;
    }

    private void sendCode(String phone) {
        // Six digits with zero padding, e.g. 4271 becomes "004271".
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("sms to " + phone + ": code " + code);
    }

    /** Checks the code kept for a phone and uses it up. */
    private void useCode(String phone, String code) throws ApiError {
        // A wrong or null code leaves the kept code in place for another try; only a match removes
        // it.
        String kept = codes.get(phone);
        if (kept == null || !kept.equals(code)) {
            throw new ApiError("wrong code");
        }
        codes.remove(phone);
    }

    /** The account for the user and token headers. */
    private Account loggedIn(Req r) throws ApiError {
        // The user header holds the account id in decimal.
        if (empty(r.user) || empty(r.token)) {
            throw new ApiError("not logged in");
        }
        Account a = byId(r.user);
        // Only the token from the latest login matches.
        if (a == null || a.token == null || !a.token.equals(r.token)) {
            throw new ApiError("login expired");
        }
        return a;
    }

    /** Finds an account by name, user id or phone. */
    private Account find(String info) throws ApiError {
        // Tries name, then id, then phone, stopping at the first hit; with no account named
        // "10005", "10005" falls through to the id lookup, and null or empty info finds nothing.
        Account a = empty(info) ? null : byName(info);
        a = a != null || empty(info) ? a : byId(info);
        a = a != null || empty(info) ? a : byPhone(info);
        if (a == null) {
            throw new ApiError("account not found");
        }
        return a;
    }

    private Account byName(String name) {
        return first(a -> a.name.equals(name));
    }

    private Account byId(String id) {
        // Compares decimal strings, so "010005" does not match id 10005.
        return first(a -> String.valueOf(a.id).equals(id));
    }

    private Account byPhone(String phone) {
        // Calling equals on phone avoids dereferencing accounts whose phone is null.
        return first(a -> phone.equals(a.phone));
    }

    private Account first(Predicate<Account> test) {
        for (Account a : accounts) {
            if (test.test(a)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Takes its id from nextId and advances it; bound and realCheck start false and token stays
     * null until login().
     */
    private Account create(String name, String password, String phone) {
        Account a = new Account();
        a.id = nextId++;
        a.name = name;
        a.password = password;
        a.phone = phone;
        accounts.add(a);
        return a;
    }

    /** Issues a new token and session; earlier tokens stop working. */
    private Account login(Account a) {
        // Replaces both values, so an earlier token fails in loggedIn and /auth/ref_login.api.
        a.token = randomHex(16);
        a.session = randomHex(16);
        return a;
    }

    /**
     * Two hex characters per byte, so 16 bytes give 32 characters.
     */
    private String randomHex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            b.append(String.format("%02x", random.nextInt(256)));
        }
        return b.toString();
    }

    private static String userJson(Account a) {
        // A null phone, session or token is written as JSON null.
        return "{\"userId\":" + a.id + ",\"user\":" + str(a.name) + ",\"phone\":" + str(a.phone)
                + ",\"session\":" + str(a.session) + ",\"token\":" + str(a.token)
                + ",\"isRealCheck\":" + a.realCheck + "}";
    }
}
