/*
 * Holds one static helper that sends a plain HTTP GET with fixed timeouts and buffers the whole
 * body in memory. The call blocks the calling thread until the body is read or a timeout hits.
 */
package com.selnozo.cxp.PayUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HTTP helper of the WeChat-pay order request. */
public class Util {

    /** The body of a GET answered 200, or null on any failure. */
    public static byte[] httpGet(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("GET");
            // Ten seconds to connect and twenty between reads; either timeout throws and ends in
            // the null return below.
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(20 * 1000);
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = con.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                // Copies in 4 KB chunks until read returns -1 at end of stream; the whole body is
                // held in memory, whatever its length.
                while ((len = is.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                return out.toByteArray();
            } finally {
                is.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
