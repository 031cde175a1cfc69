/*
 * Covers the profile form in both of its uses: finishing sign-up for a new user and editing a
 * logged-in user's profile. The form is driven through the login helpers. The stored result is
 * then checked with a fresh password login on the server. passwordLogin and openEditProfile are
 * shared with ForgetPwdTest.
 */
package com.norteto.ui.login;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.hyphenate.chat.EMClient;
import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.data.response.LoginResult;
import com.norteto.store.RequestSigner;
import com.norteto.ui.profile.ProfileActivity;
import com.norteto.ui.profile.ProfileFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static com.norteto.AppRule.api;
import static com.norteto.AppRule.settings;
import static com.norteto.ui.login.LoginTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FillProfileTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** What the server now answers to a password login. */
    public static LoginResult passwordLogin(String mobile, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The password is hashed with RequestSigner.doubleMd5 before it is sent.
        params.put("passwd", RequestSigner.doubleMd5(password));
        return api()
                .loginByMobile(params).toBlocking().first();
    }

    /** Logs in (password "secret1"), opens the own profile and its edit screen. */
    public static ProfileActivity openEditProfile(String mobile) throws Exception {
        // The account gets password "secret1" through the API, and then the UI login stores its
        // settings.
        LoginTest.register(mobile, "secret1");
        LoginTest.logIn(mobile, "secret1");
        // Opens the profile of the logged-in uid, with "hx" false.
        Intent intent = new Intent().putExtra("username", settings().getUid()).putExtra("hx", false);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // Once the shown nick matches the stored one, the profile has loaded, and only then is the
        // edit action tapped.
        AppRule.waitFor(() -> settings().getNick().equals(((TextView) view(activity, R.id.tv_nick)).getText().toString()));
        click(activity, R.id.iv_action);
        return activity;
    }

    @Test
    public void fillsTheProfileOfANewUser() throws Exception {
        LoginActivity activity = RegisterTest.registerNew("13900004001");
        assertEquals(settings().getHxUsername(), EMClient.getInstance().getCurrentUser());
        // A new user can't go back from this form.
        assertEquals(View.GONE, view(activity, R.id.iv_back).getVisibility());
        // The checks run in order (nick, then sex, then password), and each missing step stops at
        // its own toast.
        click(activity, R.id.btn_done);
        assertEquals("填个昵称吧～", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_nick, "小满4001");
        click(activity, R.id.btn_done);
        assertEquals("性别不太对哦～", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_woman);
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), ((TextView) view(activity, R.id.tv_woman)).getCurrentTextColor());
        // A five-character password is refused.
        type(activity, R.id.et_newPwd, "12345");
        click(activity, R.id.btn_done);
        assertEquals("请正确填写密码～", ShadowToast.getTextOfLatestToast());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A picture that the server can't take is reported, and nothing is registered.
        File empty = new File(pictures, "empty4001.png");
        empty.createNewFile();
        empty.setLastModified(1000);
        // After the avatar tap, the submit's upload fails and the form stays open.
        click(activity, R.id.iv_avatar);
        type(activity, R.id.et_newPwd, "secret4001");
        click(activity, R.id.btn_done);
        waitToast("没有收到图片");
        assertFalse(activity.isFinishing());
        Files.write(new File(pictures, "me4001.png").toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        click(activity, R.id.iv_avatar);
        ImageView avatar = (ImageView) view(activity, R.id.iv_avatar);
        // The new avatar counts as picked only once Glide has put its drawable in the view.
        AppRule.waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);
        type(activity, R.id.et_newPwd, "secret4001");
        click(activity, R.id.btn_done);
        AppRule.waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        LoginResult server = passwordLogin("13900004001", "secret4001");
        assertEquals("小满4001", server.getUser().getNickname());
        // "2" is what the server stored after the woman option was chosen.
        assertEquals("2", server.getUser().getSex());
        assertEquals(settings().getAvatar(), server.getUser().getHeadpic());
        // The head picture is the uploaded file, at the same address the app stored in settings.
        assertTrue(server.getUser().getHeadpic().contains("/upload/"));
    }

    @Test
    public void editsTheProfileOfALoggedInUser() throws Exception {
        ProfileActivity activity = openEditProfile("13900004002");
        // In edit mode the form shows its own title and the current nick, and it has no password
        // field.
        assertTrue(activity.getTopFragment() instanceof FillProfileFragment);
        assertEquals("修改资料", ((TextView) view(activity, R.id.tv_title)).getText().toString());
        assertEquals(settings().getNick(), ((EditText) view(activity, R.id.et_nick)).getText().toString());
        assertEquals(View.GONE, view(activity, R.id.et_newPwd).getVisibility());
        type(activity, R.id.et_nick, "新名字4002");
        click(activity, R.id.tv_man);
        click(activity, R.id.btn_done);
        waitToast("保存成功");
        assertTrue(activity.getTopFragment() instanceof ProfileFragment);
        // The old password still works; only the nick and the sex changed, with sex "1" after the
        // man option.
        LoginResult server = passwordLogin("13900004002", "secret1");
        assertEquals("新名字4002", server.getUser().getNickname());
        assertEquals("1", server.getUser().getSex());
    }
}
