// Part of the backend stand-in (a replacement for the app's server, which can't be had). Test code only.
package stubserver;

/** Endpoints for resumes, applications, job alerts and the HR side (issue 5). */
public final class ResumeApi implements Api {
    @Override
    public void register(Router r) {
    }
}
