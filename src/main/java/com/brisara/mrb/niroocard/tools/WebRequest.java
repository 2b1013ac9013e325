/*
 * Wraps one OkHttp call. The caller fills Header and optionally sets a JSON or JPEG body; Run then
 * builds the request, passes the URL through ServerSetting and enqueues it. The response body is
 * read fully on OkHttp's thread and put into a rebuilt Response, so the main-thread callback can
 * read it again through ResponseData. Requests share one client with 30-second timeouts, except
 * when TrustEverySSL is set; each Run then builds its own client.
 */
package com.brisara.mrb.niroocard.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request: set Header, a JSON or image body, then Run(). The request goes out on
 * OkHttp's threads and the answer comes back to RequestResult on the main thread, with its body
 * already read; no answer at all (no network, no server) comes back as Result(null).
 */
public class WebRequest {
    public interface RequestResult {
        void Result(ResponseData response);
    }

    /**
     * Pairs the rebuilt Response, whose body is an in-memory copy, with the raw bytes that GetText
     * and GetImage decode.
     */
    public static class ResponseData {
        public Response Response;
        private final byte[] body;
        private String text;

        ResponseData(Response response, byte[] body) {
            this.Response = response;
            this.body = body;
        }

        /** The body as text, decoded once and kept, so it can be asked for again. */
        public String GetText() {
            if (text == null) {
                // The charset comes from the Content-Type header; for example, application/json;
                // charset=iso-8859-1 decodes as ISO-8859-1. Without a charset the bytes are read
                // as UTF-8.
                MediaType type = Response.body() == null ? null : Response.body().contentType();
                Charset charset = type == null ? null : type.charset();
                text = new String(body, charset == null ? StandardCharsets.UTF_8 : charset);
            }
            return text;
        }

        /** The body as an image, or null when it is none. */
        public Bitmap GetImage() {
            // decodeByteArray returns null for bytes that are not an image, including an empty
            // body.
            return BitmapFactory.decodeByteArray(body, 0, body.length);
        }
    }

    /**
     * The single shared client reuses connections across requests. A connect or read that exceeds
     * 30 seconds ends in onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Entries whose value is null are skipped in Run, so putting null leaves that header out.
     */
    public Map<String, String> Header = new HashMap<>();
    /** Accept any certificate and host name (off unless a caller turns it on). */
    public boolean TrustEverySSL;
    private final String method;
    private final String url;
    private final RequestResult result;
    private RequestBody body;

    public WebRequest(String method, String url, RequestResult result) {
        // Locale.ROOT keeps, for example, "get" matching the GET check in Run under any device
        // locale. A Turkish locale would otherwise turn the i into a dotted capital I.
        this.method = method.toUpperCase(Locale.ROOT);
        this.url = url;
        this.result = result;
    }

    public void SetJson(String json) {
        // A later SetJson or SetImage replaces this body, so only the last one set is sent.
        body = RequestBody.create(JSON, json);
    }

    /** The image goes as the raw body, JPEG at the given quality. */
    public void SetImage(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        body = RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray());
    }

    public void Run() {
        // The handler is bound to the main looper, so results arrive on the main thread even when
        // Run is called from a worker thread.
        Handler main = new Handler(Looper.getMainLooper());
        Request.Builder request = new Request.Builder().url(ServerSetting.url(url));
        for (Map.Entry<String, String> header : Header.entrySet()) {
            if (header.getValue() != null) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        // OkHttp rejects a body on GET and HEAD and requires one on POST, PUT and PATCH. So GET
        // and HEAD get null, and every other method gets the body that was set or an empty one.
        boolean noBody = method.equals("GET") || method.equals("HEAD");
        request.method(method, noBody ? null : body != null ? body : RequestBody.create(null, new byte[0]));
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers timeouts, refused connections and failed lookups; the exception itself is
                // not passed to the caller.
                main.post(() -> result.Result(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the original body, and with it the connection, once
                // its bytes are read.
                try (ResponseBody answer = response.body()) {
                    byte[] bytes = answer == null ? new byte[0] : answer.bytes();
                    // The original body can be read only once. The response therefore gets a new
                    // body over the same bytes and content type, so callers can read
                    // Response.body() again.
                    ResponseBody kept = ResponseBody.create(answer == null ? null : answer.contentType(), bytes);
                    ResponseData data = new ResponseData(response.newBuilder().body(kept).build(), bytes);
                    main.post(() -> result.Result(data));
                } catch (IOException e) {
                    // A failure while reading the body is reported the same way as no answer at
                    // all.
                    main.post(() -> result.Result(null));
                }
            }
        });
    }

    private OkHttpClient client() {
        if (!TrustEverySSL) {
            return CLIENT;
        }
        // Its checks never throw, so every certificate chain passes; the accepted-issuer list is
        // empty.
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            // newBuilder keeps CLIENT's timeouts and connection pool, and the host name check here
            // always passes.
            return CLIENT.newBuilder().sslSocketFactory(ssl.getSocketFactory(), trustAll)
                    .hostnameVerifier((host, session) -> true).build();
        } catch (Exception e) {
            // A missing TLS provider or a failed init is rethrown unchecked, so Run throws before
            // any request is queued.
            throw new IllegalStateException(e);
        }
    }
}
