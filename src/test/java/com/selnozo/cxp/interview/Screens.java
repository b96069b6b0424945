package com.selnozo.cxp.interview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selnozo.cxp.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.net.URLEncoder;
import javax.imageio.ImageIO;

/** Steps the tests of this area share: the HR side's hooks, finding rows and texts on screen. */
final class Screens {
    private Screens() {
    }

    /** Calls a test hook of the server, e.g. "invite?mobile=...". */
    static String hook(String pathAndQuery) {
        return TestSupport.server().hook("/__stub/interview/" + pathAndQuery);
    }

    /** HR invites the user to an interview of 职位 post at 公司 company, at time ms. */
    static String invite(String mobile, String post, String company, long time) throws Exception {
        return hook("invite?mobile=" + mobile + "&postName=" + enc(post) + "&companyName=" + enc(company)
                + "&interviewTime=" + time + "&interviewAddr=" + enc("上海市南京路1号")
                + "&contactName=" + enc("刘经理") + "&contactPhone=13800000000&needCarry=" + enc("身份证"));
    }

    /** The text a scanner reads from the QR code image at url. */
    static String scan(String url) throws Exception {
        BufferedImage img = ImageIO.read(new URL(url));
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** The shown view whose text is {@code text}, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Waits until {@code text} is shown under root and returns its list row. */
    static View row(final View root, final String text) {
        TestSupport.waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        for (ViewParent p = v.getParent(); !(p instanceof AdapterView); p = p.getParent()) {
            v = (View) p;
        }
        return v;
    }

    /** Clicks the view showing {@code text}. */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("not shown: " + text);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the activity asked for (with or without a result). */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
