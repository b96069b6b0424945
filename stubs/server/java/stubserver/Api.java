// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

/** One area of the server (account, positions, ...). Each adds its paths to the router. */
public interface Api {
    void register(Router r);
}
