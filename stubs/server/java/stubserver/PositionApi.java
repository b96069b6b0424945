// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

/** Endpoints for positions, search, companies, cities and job categories (issue 4). */
public final class PositionApi implements Api {
    @Override
    public void register(Router r) {
    }
}
