// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

/** Endpoints for friends, friend categories and chat groups of the app's own server (issue 8). */
public final class FriendApi implements Api {
    @Override
    public void register(Router r) {
    }
}
