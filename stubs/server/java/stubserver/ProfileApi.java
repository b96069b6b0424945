// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

/** Endpoints for profile, certification, settings, privacy and push (issue 3). */
public final class ProfileApi implements Api {
    @Override
    public void register(Router r) {
    }
}
