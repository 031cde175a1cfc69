/*
 * Tests login on the login screen with a password, with bad input and with QQ, and walks through
 * its sub-screens. Its static helpers are shared with the other login tests. They find views in
 * the top fragment, type, click with a loop turn, wait for a toast, and set up an account through
 * the API.
 */
package com.norteto.ui.login;

import android.view.View;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.api.ApiService;
import com.norteto.data.response.LoginResult;
import com.norteto.store.RequestSigner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import me.yokeyword.fragmentation.SupportActivity;

import static com.norteto.AppRule.settings;
import static com.norteto.AppRule.api;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    // ---- helpers ----

    public static View view(SupportActivity activity, int id) {
        // Looks only in the top fragment's view, so that fragment must be shown and its view
        // created.
        return activity.getTopFragment().getView().findViewById(id);
    }

    public static void type(SupportActivity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /** Clicks, then lets the main loop run (ButterKnife takes one click per loop turn). */
    public static void click(SupportActivity activity, int id) {
        view(activity, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void waitToast(String text) throws Exception {
        // Waits until the latest toast has exactly this text; an earlier toast with the same text
        // satisfies it at once.
        AppRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Registers the number through the API (SMS login) and gives it a password (reset with an SMS code). */
    public static LoginResult register(String mobile, String password) {
        // The SMS login creates the account, and its result is what callers compare against.
        LoginResult result = AppRule.smsLogin(mobile);
        ApiService api = api();
        // Sending a code first gives the server one for this number, and the password is then set
        // with it.
        api.sendVerifyCode(mobile).toBlocking().first();
        api.changePassword(1, RequestSigner.doubleMd5(password), null, null, null, mobile, ApiServer.smsCode(mobile))
                .toBlocking().first();
        return result;
    }

    /** Logs in with phone and password on the login screen, as a user does; returns when the screen has closed. */
    public static LoginActivity logIn(String mobile, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_phonenumber, mobile);
        // The password goes into the login form's et_smscode field.
        type(activity, R.id.et_smscode, password);
        click(activity, R.id.btn_login);
        // The screen finishing marks a successful login.
        AppRule.waitFor(activity::isFinishing);
        return activity;
    }

    // ---- tests ----

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        LoginResult registered = register("13900001001", "secret1");
        logIn("13900001001", "secret1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Settings now hold the registered user's id, and the chat client holds the user's chat
        // name.
        assertEquals(registered.getUser().getId(), settings().getUid());
        assertEquals(registered.getUser().getHx_username(), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void passwordLoginRejectsBadInput() throws Exception {
        register("13900001002", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits are refused before any request is made, and the empty password is refused
        // next.
        type(activity, R.id.et_phonenumber, "1390000100");
        click(activity, R.id.btn_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phonenumber, "13900001002");
        click(activity, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_smscode, "wrong1");
        click(activity, R.id.btn_login);
        // A wrong password reaches the server, but nothing is stored and the screen stays open.
        waitToast("手机号或密码错误");
        assertNull(settings().getToken());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logsInWithQqAndReportsAWechatError() throws Exception {
        // Only QQ gets an account here; the WeChat tap ends in the error toast, and the QQ tap
        // logs in with its nickname.
        ShareSDK.registerAccount(QQ.NAME, "qq-openid-1003", "qq-token", "QQ用户1003", "m", "");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.iv_wechat);
        waitToast("登录出错啦～");
        click(activity, R.id.iv_qq);
        AppRule.waitFor(activity::isFinishing);
        assertEquals("QQ用户1003", settings().getNick());
        assertEquals(settings().getHxUsername(), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void opensRegisterAndForgotPasswordAndGoesBack() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.tv_register);
        assertTrue(activity.getTopFragment() instanceof RegisterFragment);
        click(activity, R.id.iv_back);
        assertTrue(activity.getTopFragment() instanceof LoginFragment);
        click(activity, R.id.tv_froget_pwd);
        assertTrue(activity.getTopFragment() instanceof ForgetPwdFragment);
        // On this screen et_oldPwd takes the verify code, as its hint shows.
        assertEquals("验证码", ((EditText) view(activity, R.id.et_oldPwd)).getHint().toString());
        click(activity, R.id.iv_X);
        // After iv_X, iv_back finishes the login activity.
        click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }
}
