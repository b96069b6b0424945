// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

/** Endpoints for integrity score, wallet and messages (issue 7). */
public final class WalletApi implements Api {
    @Override
    public void register(Router r) {
    }
}
