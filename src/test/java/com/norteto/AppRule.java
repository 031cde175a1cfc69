/*
 * server() starts an ApiServer once and publishes its base URL as a system property, so it must
 * run before anything reads that property. app(), api() and settings() reach into the running
 * application's AppComponent. smsLogin and logIn call the real ApiService and block on the
 * results. logIn then fills UserSettings and logs the chat client in. waitFor runs the main looper
 * so callbacks posted from other threads can run, and find and texts walk a view tree depth-first.
 */
package com.norteto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norteto.api.ApiService;
import com.norteto.data.response.LoginResult;
import com.norteto.di.component.AppComponent;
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

    /**
     * Static, so every test class in one JVM shares it; it is not stopped here.
     */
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

    public static AppComponent app() {
        return ((EveryTimeApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    public static ApiService api() {
        return app().getApiService();
    }

    public static UserSettings settings() {
        return app().getUserSettings();
    }

    /** Registers or logs in the mobile number with an SMS code through the app's ApiService; stores nothing. */
    public static LoginResult smsLogin(String mobile) {
        // A code is requested for the number before ApiServer.smsCode is asked for it.
        api().sendVerifyCode(mobile).toBlocking().first();
        Map<String, Object> params = new HashMap<>();
        params.put("login_type", 0);
        params.put("mobile", mobile);
        params.put("verifycode", ApiServer.smsCode(mobile));
        return api().login(params).toBlocking().first();
    }

    /**
     * Set-up for tests of what a logged-in user does: registers or logs in the mobile number with an SMS code through
     * the app's ApiService and stores the session as the login screens do, then logs in to the chat service.
     */
    public static LoginResult logIn(String mobile) {
        LoginResult result = smsLogin(mobile);
        UserSettings settings = settings();
        // The token stored is the signed mix value, not the raw one.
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
        // Any chat error fails the test through an AssertionError, thrown on whichever thread runs
        // the callback.
        EMCallBack failOnError = new EMCallBack() {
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
        // Logging out first lets successive logIn calls switch users on the one shared client.
        if (EMClient.getInstance().getCurrentUser() != null) {
            EMClient.getInstance().logout(true, failOnError);
        }
        EMClient.getInstance().login(username, password, failOnError);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits at most 10 seconds, checking the condition about every 20 ms after running the
        // main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A last idle runs anything posted by the step that made the condition true.
        ShadowLooper.shadowMainLooper().idle();
    }

    /** The first view of that type under the view (itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, and children are checked in index order,
        // so the first match depth-first wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test sits in the loop condition, so a plain View ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown leaves out views that are hidden themselves or sit inside a hidden parent.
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
