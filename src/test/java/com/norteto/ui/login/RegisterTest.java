/*
 * Drives the login screen's register view under Robolectric against the test API server.
 * requestCode opens the view, enters a number and waits for the code-sent toast; registerNew goes
 * on with the code the server issued for that number and waits for the profile prompt. Both are
 * public static so other tests can reuse them. The tests check that the code button stays disabled
 * during its countdown and after a restart, and that SMS login rejects bad input before logging a
 * registered number in.
 */
package com.norteto.ui.login;

import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.norteto.AppRule;
import com.norteto.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apiserver.ApiServer;

import static com.norteto.AppRule.settings;
import static com.norteto.ui.login.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** Opens the register screen of a new login screen and has a code sent to the number. */
    public static LoginActivity requestCode(ActivityController<LoginActivity> controller, String mobile) throws Exception {
        // setup() runs create through resume, so the views can be clicked at once.
        LoginActivity activity = controller.setup().get();
        click(activity, R.id.tv_register);
        type(activity, R.id.et_phonenumber, mobile);
        click(activity, R.id.tv_check);
        waitToast("验证码已发送");
        return activity;
    }

    /** Registers a new number on the register screen; returns once the profile screen is shown. */
    public static LoginActivity registerNew(String mobile) throws Exception {
        LoginActivity activity = requestCode(Robolectric.buildActivity(LoginActivity.class), mobile);
        // Safe to read only after requestCode's toast, which shows the server has issued this
        // number's code.
        type(activity, R.id.et_smscode, ApiServer.smsCode(mobile));
        click(activity, R.id.btn_register);
        waitToast("请完善资料～");
        return activity;
    }

    @Test
    public void smsCodeButtonCountsDownAndComesBack() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);
        LoginActivity activity = requestCode(controller, "13900002001");
        TextView check = (TextView) view(activity, R.id.tv_check);
        assertFalse(check.isEnabled());
        // Idling 61 seconds of looper time runs past the whole countdown, so the button is enabled
        // again with its label restored.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(check.isEnabled());
        assertEquals("验证", check.getText().toString());

        click(activity, R.id.tv_check);
        AppRule.waitFor(() -> !check.isEnabled());
        // The restart must re-enable the button with no idling, so a countdown in progress does
        // not outlast pause/stop/start/resume.
        controller.pause().stop().start().resume();
        assertTrue(check.isEnabled());
        assertEquals("验证", check.getText().toString());
    }

    @Test
    public void smsLoginChecksInputAndLogsInAKnownNumber() throws Exception {
        // Registered with a password first, so the code login below logs in an existing account.
        LoginTest.register("13900002003", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.tv_register);
        type(activity, R.id.et_phonenumber, "139");
        click(activity, R.id.tv_check);
        // The toast is read with no wait, so the short-number check runs on the click itself.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phonenumber, "13900002003");
        click(activity, R.id.btn_register);
        // A valid number with no code is refused locally as well, before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_smscode, "000000x");
        click(activity, R.id.btn_register);
        // A wrong code is judged by the server, so this toast has to be awaited.
        waitToast("验证码错误");
        click(activity, R.id.tv_check);
        waitToast("验证码已发送");
        type(activity, R.id.et_smscode, ApiServer.smsCode("13900002003"));
        click(activity, R.id.btn_register);
        // Success finishes the login screen, and the chat user is the one stored in settings.
        AppRule.waitFor(activity::isFinishing);
        assertEquals(settings().getHxUsername(), EMClient.getInstance().getCurrentUser());
    }
}
