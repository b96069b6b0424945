// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A response. Always sent with HTTP 200. JSON answers have the app's envelope
 * {"code","msg","extra","data"}; nulls are written out.
 */
public final class Resp {
    /** The Gson used for every JSON answer (serializes nulls, no HTML escaping). */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Thrown by {@link Req#requireUser()}; the server answers {@link #kicked()}. */
    public static final class Kicked extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Kicked() {
            super("no valid session");
        }
    }

    private final int code;
    private final String msg;
    private final Object data;
    private String extra;
    private final String contentType;
    private final byte[] raw;

    private Resp(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.contentType = "application/json; charset=UTF-8";
        this.raw = null;
    }

    private Resp(String contentType, byte[] raw) {
        this.code = 0;
        this.msg = null;
        this.data = null;
        this.contentType = contentType;
        this.raw = raw;
    }

    /** code 0. data is usually a List (the app reads arrays; a detail is a one-element list). */
    public static Resp ok(String msg, Object data) {
        return new Resp(0, msg, data);
    }

    /** code 0 with data []. */
    public static Resp ok(String msg) {
        return ok(msg, new ArrayList<Object>());
    }

    /** code 1 with data []. */
    public static Resp fail(String msg) {
        return new Resp(1, msg, new ArrayList<Object>());
    }

    /** The forced-logout answer the app checks on every response. */
    public static Resp kicked() {
        return new Resp(1, "请重新登录", null).extra("be_kicked_out");
    }

    public static Resp html(String html) {
        return raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Resp text(String text) {
        return raw("text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Resp raw(String contentType, byte[] body) {
        return new Resp(contentType, body);
    }

    /** Sets the envelope's "extra" (session at login, new id, ...). */
    public Resp extra(String extra) {
        this.extra = extra;
        return this;
    }

    String contentType() {
        return contentType;
    }

    byte[] bytes() {
        if (raw != null) {
            return raw;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("extra", extra);
        m.put("data", data);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }
}
