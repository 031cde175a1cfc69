/*
 * Checks the password form in both modes. From the login screen, a forgotten password is reset
 * with an SMS code. From the profile edit screen, the password is changed with the old one. Both
 * end with a server login using the new password.
 */
package com.norteto.ui.login;

import android.widget.TextView;

import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.ui.profile.ProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static com.norteto.ui.login.FillProfileTest.passwordLogin;
import static com.norteto.ui.login.LoginTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    @Test
    public void resetsAForgottenPasswordWithAnSmsCode() throws Exception {
        LoginTest.register("13900005001", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.tv_froget_pwd);
        // With no number the code request is refused, and the submit then fails on the empty
        // password.
        click(activity, R.id.tv_check);
        assertEquals("请正确填写的手机号码～", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_done);
        assertEquals("请正确填写密码不能留空哦～", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phonenumber, "13900005001");
        click(activity, R.id.tv_check);
        waitToast("验证码已发送");
        // In reset mode this field takes the SMS code, and the server rejects a made-up one.
        type(activity, R.id.et_oldPwd, "000000x");
        type(activity, R.id.et_newPwd, "reset5001");
        click(activity, R.id.btn_done);
        waitToast("验证码错误");
        // This is the code the test server sent to this number.
        type(activity, R.id.et_oldPwd, ApiServer.smsCode("13900005001"));
        click(activity, R.id.btn_done);
        waitToast("重置密码成功");
        assertTrue(activity.getTopFragment() instanceof LoginFragment);
        // A response of 1 from a login with the new password shows that the reset reached the
        // server.
        assertEquals(1, passwordLogin("13900005001", "reset5001").getResponse());
    }

    @Test
    public void changesThePasswordOfALoggedInUser() throws Exception {
        ProfileActivity activity = FillProfileTest.openEditProfile("13900005002");
        // Opened from the edit screen, the same form changes the password and asks for the old one
        // in the same field.
        click(activity, R.id.tv_froget_pwd);
        assertEquals("修改密码", ((TextView) view(activity, R.id.tv_title)).getText().toString());
        type(activity, R.id.et_oldPwd, "wrong5002");
        type(activity, R.id.et_newPwd, "change5002");
        click(activity, R.id.btn_done);
        waitToast("原密码错误");
        type(activity, R.id.et_oldPwd, "secret1");
        click(activity, R.id.btn_done);
        waitToast("密码修改成功");
        // Success returns to the edit form.
        assertTrue(activity.getTopFragment() instanceof FillProfileFragment);
        assertEquals(1, passwordLogin("13900005002", "change5002").getResponse());
    }
}
