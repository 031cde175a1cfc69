package com.norteto.error;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ErrorHandlingSubscriberTest {

    private ApiException deliver(Throwable error) {
        final List<ApiException> handled = new ArrayList<>();
        Observable.error(error).subscribe(new ErrorHandlingSubscriber<Object>() {
            @Override
            public void handleApiError(ApiException e) {
                handled.add(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object o) {
            }
        });
        assertEquals(1, handled.size());
        return handled.get(0);
    }

    @Test
    public void everyErrorReachesHandleApiErrorAsApiException() {
        ApiException http = deliver(new HttpException(Response.error(502, ResponseBody.create(MediaType.get("text/plain"), ""))));
        assertEquals(502, http.getCode());
        assertEquals("服务器错误（502）", http.getErrorMessage());

        ApiException network = deliver(new IOException("timeout"));
        assertEquals(1001, network.getCode());
        assertEquals("网络连接失败，请检查网络", network.getErrorMessage());

        assertEquals("boom", deliver(new IllegalStateException("boom")).getErrorMessage());
        ApiException sdk = new ApiException(new Throwable("登录失败"), 1000);
        assertSame(sdk, deliver(sdk));
        assertEquals("登录失败", sdk.getMessage());
    }
}
