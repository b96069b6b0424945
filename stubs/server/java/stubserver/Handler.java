// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

/**
 * Answers one path. Returns a {@link Resp}, or a String (sent as HTML). Runs while holding the
 * {@link Db} lock, so handlers may read and change the Db freely.
 */
public interface Handler {
    Object handle(Req req) throws Exception;
}
