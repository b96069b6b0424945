// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

/** Endpoints for interviews, offers, trainings and the Discover tab (issue 6). */
public final class InterviewApi implements Api {
    @Override
    public void register(Router r) {
    }
}
