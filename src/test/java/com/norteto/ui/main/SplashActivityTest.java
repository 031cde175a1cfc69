/*
 * Checks what follows when the logged-in user's chat account is removed on the chat server. The
 * application starts the splash screen, which shows a removal dialog and starts nothing until it
 * is confirmed, then starts the home with CLEAR_TOP and finishes. That home is logged out: no
 * token, a guest chat login and the login icon. A second registered user can then log in as usual.
 */
package com.norteto.ui.main;

import android.content.Intent;

import com.hyphenate.chat.ChatServer;
import com.hyphenate.chat.EMClient;
import com.norteto.AppRule;
import com.norteto.ui.login.LoginActivity;
import com.norteto.ui.login.LoginTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.norteto.AppRule.settings;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    @Test
    public void aRemovedChatAccountIsToldBeforeAFreshHomeLoggedOut() throws Exception {
        // Two users: the first is removed, and the second shows that login still works afterwards.
        LoginTest.register("13900007001", "secret1");
        LoginTest.register("13900007002", "secret1");
        LoginTest.logIn("13900007001", "secret1");
        ChatServer.removeAccount(settings().getHxUsername());
        // The removal shows up as a start from the application context, not from any screen.
        Intent removed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), removed.getComponent().getClassName());

        // The splash is built with that same intent, so whatever it carries reaches the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, removed).setup().get();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("账号已被移除", dialog.getTitleText());
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The one home, opened afresh in place of the one below, is logged out: a guest chat login, the login icon.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The token is already cleared before the new home is built.
        assertNull(settings().getToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        AppRule.waitFor(() -> EMClient.getInstance().getCurrentUser() != null);
        assertEquals(settings().getHxUsername(), EMClient.getInstance().getCurrentUser());
        MainActivityTest.clickNavIcon(main);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        LoginTest.logIn("13900007002", "secret1");
        assertEquals(settings().getHxUsername(), EMClient.getInstance().getCurrentUser());
    }
}
