/*
 * Exercises SettingActivity and the fragments it swaps in: the version and cache labels, the
 * notification switches, feedback and logout. view, click, type and waitToast come from the static
 * import of LoginTest, and settings() gives the stored user settings that the tests read and
 * change. Tests that need an account register and log in through LoginTest first. The logout test
 * also opens MainActivity beforehand, so that after logging out it can check that the home's nav
 * icon leads to LoginActivity.
 */
package com.norteto.ui.setting;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.Switch;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.ui.login.LoginActivity;
import com.norteto.ui.login.LoginTest;
import com.norteto.ui.main.MainActivity;
import com.norteto.ui.main.MainActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.norteto.AppRule.settings;
import static com.norteto.ui.login.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /**
     * Reads a view's text by id through LoginTest's view(); the cast fails if the id is not a
     * TextView.
     */
    private static String text(SettingActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void showsTheVersionAndClearsTheCache() throws Exception {
        // A zero-filled file of 3 * 1024 * 1024 bytes under cache/images gives the size label a
        // known value, shown as "3 MB".
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        cache.mkdirs();
        Files.write(new File(cache, "big").toPath(), new byte[3 * 1024 * 1024]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("版本V1.0", text(activity, R.id.tv_version));
        // The cache label is filled after setup returns, so it is polled rather than read once.
        AppRule.waitFor(() -> "3 MB".equals(text(activity, R.id.tv_cache)));
        click(activity, R.id.rl_clear);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0 MB", text(activity, R.id.tv_cache));
        // The cache directory ends with no entries at all, so clearing removes the images
        // subdirectory itself, not only its files.
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().listFiles().length);
    }

    @Test
    public void notificationSwitchesFollowTheServersAnswer() throws Exception {
        LoginTest.register("13900008001", "secret1");
        LoginTest.logIn("13900008001", "secret1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rl_news swaps in NotifyFragment, whose switches start from the new account's values:
        // vibrate off, praise on.
        click(activity, R.id.rl_news);
        assertTrue(activity.getTopFragment() instanceof NotifyFragment);
        Switch vibrate = (Switch) view(activity, R.id.sw_vibrate);
        Switch praise = (Switch) view(activity, R.id.sw_praise);
        assertFalse(vibrate.isChecked());
        assertTrue(praise.isChecked());
        // Routing the IO scheduler to Schedulers.immediate() runs each switch request inline, so
        // one idleMainLooper delivers its result; the reset in finally keeps the hook out of later
        // tests.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            vibrate.performClick();
            ShadowLooper.idleMainLooper();
            // Turning vibrate on is stored as 1 once the change goes through.
            assertEquals(1, settings().getVibrate());
            // a refused change, then the switch turned back: the stored value follows the switch
            String token = settings().getToken();
            // With an unknown token the praise change is refused and the toast asks for a new
            // login; the real token is put back straight after.
            settings().setToken("expired");
            praise.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
            settings().setToken(token);
            // With the real token restored, this click must end with the switch checked and the
            // stored praise equal to 1, the two in agreement.
            praise.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(praise.isChecked());
            assertEquals(1, settings().getPraise());
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void sendsFeedback() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.rl_suggestion);
        assertTrue(activity.getTopFragment() instanceof FeedBackFragment);
        // Submitting with empty feedback stops at a toast; with both fields typed, success pops
        // back to SettingFragment.
        click(activity, R.id.btn_submit);
        assertEquals("请填写你需要反馈的内容～", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_feedback, "夜间模式什么时候有？");
        type(activity, R.id.et_contact, "qq 8002");
        click(activity, R.id.btn_submit);
        waitToast("提交成功");
        assertTrue(activity.getTopFragment() instanceof SettingFragment);
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        // Home is opened before logging in so that, after logout, the same MainActivity can be
        // checked against the cleared session.
        MainActivity home = MainActivityTest.openHome();
        LoginTest.register("13900008003", "secret1");
        LoginTest.logIn("13900008003", "secret1");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.tv_logout);
        SweetAlertDialog dialog = null;
        // Several dialogs may have been shown by now; the loop keeps the last one still showing
        // whose context wraps this activity, the logout confirmation.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.isShowing() && ((ContextWrapper) shown.getContext()).getBaseContext() == activity ? (SweetAlertDialog) shown : dialog;
        }
        assertEquals("确定要退出登录吗？", dialog.getContentText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming turns the same dialog into a result titled 退出成功, while the token is cleared
        // asynchronously; a second confirm then finishes the activity.
        assertEquals("退出成功", dialog.getTitleText());
        AppRule.waitFor(() -> settings().getToken() == null);
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());

        AppRule.waitFor(() -> EMClient.getInstance().getCurrentUser() != null);
        // With no token left, the home's nav icon starts LoginActivity.
        MainActivityTest.clickNavIcon(home);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
