// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

import java.util.HashMap;
import java.util.Map;

/** Maps exact paths (any host) to handlers. */
public final class Router {
    private final Map<String, Handler> routes = new HashMap<>();

    public void add(String path, Handler h) {
        if (routes.put(path, h) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    Handler find(String path) {
        return routes.get(path);
    }
}
