/*
 * Sits in an OkHttp interceptor chain and writes one debug log entry per call under the tag
 * OkHttp. The entry is built only after the response has arrived.
 */
package com.norteto.error;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call at level BODY: the request line, status and time, the headers, and the request
 * and response bodies. Until a level is set it logs nothing.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {BODY}

    /**
     * volatile, so a level set from another thread is seen by the next intercept.
     */
    private volatile Level level;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == null) {
            return chain.proceed(request);
        }
        // Timing covers only chain.proceed, and the response body is not read within it. For
        // example, 12345678 ns prints as 12ms after integer division.
        long start = System.nanoTime();
        // If proceed throws, the exception propagates and nothing is logged for that call.
        Response response = chain.proceed(request);
        StringBuilder log = new StringBuilder(request.method()).append(' ').append(request.url())
                .append(" -> ").append(response.code()).append(" (")
                .append((System.nanoTime() - start) / 1000000).append("ms)")
                .append('\n').append(request.headers()).append(response.headers());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // Copies the request body into a local buffer. readUtf8 assumes the body is UTF-8
            // text.
            request.body().writeTo(buffer);
            log.append(buffer.readUtf8()).append('\n');
        }
        // peekBody copies up to 1 MiB without consuming the response, so the caller can still read
        // the full body. Longer bodies appear in the log cut at that size.
        log.append(response.peekBody(1024 * 1024).string());
        Log.d("OkHttp", log.toString());
        return response;
    }
}
