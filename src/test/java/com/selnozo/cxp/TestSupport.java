/*
 * Shared helpers for the Robolectric screen tests. Tests start the stub server, drive screens with
 * click and type, and block in waitFor, which alternates running queued main-looper work with
 * short real sleeps. registerUser and signIn create accounts by posting forms straight to the
 * server. signIn then writes the login reply into InfoUtils, so later screens start out signed in.
 */
package com.selnozo.cxp;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.PasswordUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import stubserver.StubServer;

/** Shared steps of the screen tests: the stand-in server, waiting on the main looper, a user. */
public final class TestSupport {
    /**
     * Seeded from the clock modulo 90,000,000 so that separate runs start from different numbers;
     * the atomic counter keeps numbers distinct within a run.
     */
    private static final AtomicLong MOBILE = new AtomicLong(System.nanoTime() % 90000000L);

    public static final String PASSWORD = "secret123";

    public static StubServer server() {
        return StubServer.start();
    }

    /** Runs the main looper until {@code done} holds, for at most 10 s of real time. */
    public static void waitFor(Callable<Boolean> done) {
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            // done is checked before the first idle, so a condition that already holds returns
            // without running the looper.
            while (!done.call()) {
                if (System.nanoTime() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            // Assertion failures and runtime exceptions from done propagate unchanged. Only
            // checked ones are wrapped below, so a lambda that queries the server may throw while
            // callers declare nothing.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a toast shows {@code text}. */
    public static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick runs the listener at once; the idle then runs whatever the listener posted.
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Nothing is idled here, so work posted in reaction to the text waits for the next click or
     * waitFor.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A fresh mobile number that passes the app's rule. */
    public static String newMobile() {
        // The modulo and %08d always give eight digits. For example, a counter of 12345 gives
        // "139" + "00012345" = 13900012345.
        return "139" + String.format("%08d", MOBILE.incrementAndGet() % 100000000L);
    }

    /** Registers a user on the server directly and returns its mobile. */
    public static String registerUser() throws Exception {
        String mobile = newMobile();
        // The code request comes first so that server().smsCode(mobile) has a code to return for
        // the registration below.
        post("http://api.jobsite.example/verifycode/getmobilevc?bizsys=cxc&smstype=10&mobile=" + mobile);
        post("http://cxapi.jobsite.example/oapi/user/register", "mobile", mobile,
                "verifycode", server().smsCode(mobile), "password", PasswordUtils.encrypt(PASSWORD));
        return mobile;
    }

    /** Registers and signs in a user, and stores its session as LoginActivity would. */
    public static String signIn(Context context) throws Exception {
        String mobile = registerUser();
        JSONObject r = post("http://cxapi.jobsite.example/oapi/user/login", "mobile", mobile,
                "password", PasswordUtils.encrypt(PASSWORD));
        // The reply's data array holds the user as a JSON string at index 1, which is why it is
        // parsed a second time; the session comes from extra.
        JSONArray data = r.getJSONArray("data");
        JSONObject user = new JSONObject(data.getString(1));
        InfoUtils.saveUserSession(context, r.getString("extra"));
        InfoUtils.saveUserToke(context, user.getString("token"));
        InfoUtils.saveUserMobile(context, mobile);
        InfoUtils.saveHuanXinAcc(context, user.getString("username"));
        InfoUtils.saveHuanXinPas(context, user.getString("password"));
        return mobile;
    }

    /** A form POST to the stand-in server; pairs of names and values. */
    public static JSONObject post(String url, String... params) throws Exception {
        server();
        StringBuilder body = new StringBuilder();
        // Parameters are read in pairs, and the i + 1 bound drops an odd trailing name. Only
        // values are URL-encoded, so ("a", "x y") becomes a=x+y.
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so a failed call fails the test instead
        // of returning a body.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        // The reply must be a single JSON object, or the constructor throws.
        return new JSONObject(bytes.toString("UTF-8"));
    }
}
