/*
 * Gives Rx subscribers a single error path. Subclasses supply onNext, onCompleted and
 * handleApiError, and onError turns whatever failed into an ApiException before passing it on.
 */
package com.norteto.error;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Routes every error to handleApiError as an ApiException: HTTP errors carry the status code,
 * network failures code 1001, anything else code 1000 with its own message.
 */
public abstract class ErrorHandlingSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        // An ApiException passes through unchanged, keeping its own code and message.
        if (e instanceof ApiException) {
            handleApiError((ApiException) e);
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // For a 404, this builds a server-error message ending in (404) with code 404. The
            // original exception is kept as the cause of the wrapping Throwable.
            handleApiError(new ApiException(new Throwable("服务器错误（" + code + "）", e), code));
        } else if (e instanceof IOException) {
            handleApiError(new ApiException(new Throwable("网络连接失败，请检查网络", e), 1001));
        } else {
            handleApiError(new ApiException(e, 1000));
        }
    }

    public abstract void handleApiError(ApiException e);
}
