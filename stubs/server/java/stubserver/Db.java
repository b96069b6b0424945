// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server's in-memory state, one per server. Handlers run holding this object's lock.
 * Areas add their own collections here.
 */
public final class Db {
    public static final class User {
        public final long id;
        public String mobile;
        /** As the app sent it (already encrypted by the app); compared as an opaque string. */
        public String password;
        public String nickname = "";
        public String email = "";
        /** Chat (IM) account: "u" + id and a random password. */
        public final String chatUser;
        public final String chatPassword;
        /** Token and session are the same string; null until the first login. */
        public String token;
        /** Job intention {id, city, postName}, or null. */
        public Map<String, Object> attention;
        /** Profile fields other areas need. */
        public final Map<String, Object> info = new LinkedHashMap<>();

        User(long id, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
            this.chatUser = "u" + id;
            this.chatPassword = "p" + randomAlnum(15);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Map<String, JsonObject> seeds = new HashMap<>();

    private final AtomicLong ids = new AtomicLong(1000);

    public final List<User> users = new ArrayList<>();
    /** Verify codes by mobile + "|" + smstype. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The last code sent to each mobile (for tests). */
    public final Map<String, String> lastSmsCode = new HashMap<>();
    /** Chat service state: contacts, invitations, groups, messages, events (see ChatApi). */
    public final ChatApi.State chat = new ChatApi.State();
    /**
     * Rows of the server's records by table name ("resumes", "deliveries", "postfavs", "messages",
     * ...), each a map of the field names in spec section 4.1 plus "id" and "userId". Several
     * areas read the same table, so a table's fields are documented where its owner writes it.
     */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** A new row in {@code table} with a fresh "id" and the given fields. */
    public Map<String, Object> insert(String table, Map<String, Object> fields) {
        Map<String, Object> row = new LinkedHashMap<>(fields);
        row.put("id", nextId());
        table(table).add(row);
        return row;
    }

    /** The rows of {@code table} whose "userId" is the user's id. */
    public List<Map<String, Object>> rowsOf(String table, User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(u.id).equals(String.valueOf(row.get("userId")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /**
     * Epoch ms of the real clock. Use this, not System.currentTimeMillis(): under Robolectric the
     * latter is rewritten to the paused fake clock in sandbox-loaded classes.
     */
    public static long now() {
        return new Date().getTime();
    }

    /** Letters and digits only (safe in the app's toString re-parse). */
    public static String randomAlnum(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }

    public User addUser(String mobile, String password) {
        User u = new User(nextId(), mobile, password);
        users.add(u);
        return u;
    }

    /** A new token (also the session) for the user; the old one stops working. Starts with a letter. */
    public String newToken(User u) {
        u.token = "T" + randomAlnum(31);
        return u.token;
    }

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public User userById(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByChatUser(String chatUser) {
        for (User u : users) {
            if (u.chatUser.equals(chatUser)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** Makes and stores a 6-digit code for (mobile, smstype). */
    public String newSmsCode(String mobile, String smstype) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        smsCodes.put(mobile + "|" + smstype, code);
        lastSmsCode.put(mobile, code);
        return code;
    }

    /** True if code is the one sent for (mobile, smstype); a matching code is used up. */
    public boolean useSmsCode(String mobile, String smstype, String code) {
        String key = mobile + "|" + smstype;
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    /** Reference data of one area from stubserver/seed-<area>.json (read-only; parsed once). */
    public static synchronized JsonObject seed(String area) {
        JsonObject seed = seeds.get(area);
        if (seed == null) {
            String name = "/stubserver/seed-" + area + ".json";
            try (InputStream in = Db.class.getResourceAsStream(name)) {
                if (in == null) {
                    throw new IllegalStateException(name + " not on the classpath");
                }
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                seeds.put(area, seed);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return seed;
    }
}
