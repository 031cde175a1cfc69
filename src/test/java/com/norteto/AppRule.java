package com.norteto;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norteto.api.ApiService;
import com.norteto.data.response.LoginResult;
import com.norteto.store.RequestSigner;
import com.norteto.store.UserSettings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** Test helpers: the API server stand-in that the app is pointed at, and waits that keep the main looper going. */
public final class AppRule {

    private static ApiServer server;

    private AppRule() {
    }

    /** Starts the server once per test JVM and points the app's base-URL setting at it (call it in @BeforeClass). */
    public static ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("everytime.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Registers or logs in the mobile number with an SMS code through the app's ApiService; stores nothing. */
    public static LoginResult smsLogin(String mobile) {
        ApiService api = ((EveryTimeApplication) RuntimeEnvironment.getApplication()).getAppComponent().getApiService();
        api.sendVerifyCode(mobile).toBlocking().first();
        Map<String, Object> params = new HashMap<>();
        params.put("login_type", 0);
        params.put("mobile", mobile);
        params.put("verifycode", ApiServer.smsCode(mobile));
        return api.login(params).toBlocking().first();
    }

    /**
     * Set-up for tests of what a logged-in user does: registers or logs in the mobile number with an SMS code through
     * the app's ApiService and stores the session as the login screens do, then logs in to the chat service.
     */
    public static LoginResult logIn(String mobile) {
        EveryTimeApplication app = (EveryTimeApplication) RuntimeEnvironment.getApplication();
        LoginResult result = smsLogin(mobile);
        UserSettings settings = app.getAppComponent().getUserSettings();
        settings.setToken(RequestSigner.sign(result.getMix()));
        settings.setUid(result.getUser().getId());
        settings.setHxUsername(result.getUser().getHx_username());
        settings.setNick(result.getUser().getNickname());
        settings.setAvatar(result.getUser().getHeadpic());
        chatLogIn(result.getUser().getHx_username(), result.getUser().getHx_password());
        return result;
    }

    /** Logs the chat client in as that user, logging out whoever is logged in on it. */
    public static void chatLogIn(String username, String password) {
        EMCallBack ignored = new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        if (EMClient.getInstance().getCurrentUser() != null) {
            EMClient.getInstance().logout(true, ignored);
        }
        EMClient.getInstance().login(username, password, ignored);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
