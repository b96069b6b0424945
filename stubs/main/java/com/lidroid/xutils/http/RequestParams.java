// Stand-in for the lidroid xUtils 2 library, written from the app's callers (not the original code).
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query-string parameters, headers and multipart body parts of one request. The public
 * build/headers methods at the bottom are what HttpUtils uses to send it.
 */
public class RequestParams {

    private final String charset;
    private final List<String[]> query = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Object[]> parts = new ArrayList<>(); // {name, String} or {name, InputStream, Long}

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset == null ? "UTF-8" : charset;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, String value) {
        parts.add(new Object[] {name, value});
    }

    /** A file part: up to {@code length} bytes of {@code stream} (all of it when length < 0). */
    public void addBodyParameter(String name, InputStream stream, long length) {
        parts.add(new Object[] {name, stream, length});
    }

    /** The url with the query-string parameters appended, URL-encoded in this charset. */
    public String buildUrl(String url) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        for (String[] p : query) {
            sb.append(sep).append(URLEncoder.encode(p[0], charset)).append('=')
                    .append(p[1] == null ? "" : URLEncoder.encode(p[1], charset));
            sep = '&';
        }
        return sb.toString();
    }

    public Map<String, String> headers() {
        return headers;
    }

    /** The multipart/form-data body with the given boundary. */
    public byte[] buildMultipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] part : parts) {
            String name = (String) part[0];
            write(out, "--" + boundary + "\r\n");
            if (part.length == 2) {
                write(out, "Content-Disposition: form-data; name=\"" + name + "\"\r\n");
                write(out, "Content-Type: text/plain; charset=" + charset + "\r\n\r\n");
                String value = (String) part[1];
                out.write((value == null ? "" : value).getBytes(charset));
            } else {
                write(out, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"\r\n");
                write(out, "Content-Type: application/octet-stream\r\n\r\n");
                copy((InputStream) part[1], (Long) part[2], out);
            }
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(charset));
    }

    private static void copy(InputStream in, long length, ByteArrayOutputStream out) throws IOException {
        if (in == null) {
            return;
        }
        byte[] buf = new byte[8192];
        long left = length < 0 ? Long.MAX_VALUE : length;
        while (left > 0) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, left));
            if (n < 0) {
                break;
            }
            out.write(buf, 0, n);
            left -= n;
        }
    }
}
