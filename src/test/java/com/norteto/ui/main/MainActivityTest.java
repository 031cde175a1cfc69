/*
 * Checks the home screen under Robolectric. Opening it logs the chat client in: when no one is
 * logged in, as a guest whose name starts with "everytime". For a guest the toolbar icon starts
 * login; after login the drawer header shows the nickname and its items start the profile, setting
 * and news screens. openHome, clickNavIcon, settle and select are shared helpers, and
 * SplashActivityTest reuses clickNavIcon.
 */
package com.norteto.ui.main;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.ui.choice.ChoiceActivity;
import com.norteto.ui.login.LoginActivity;
import com.norteto.ui.login.LoginTest;
import com.norteto.ui.news.NewsActivity;
import com.norteto.ui.profile.ProfileActivity;
import com.norteto.ui.setting.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static com.norteto.AppRule.settings;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** Opens the home screen and waits for its chat login (a guest account when logged out). */
    public static MainActivity openHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The chat login is asynchronous; a non-null current user marks it done.
        AppRule.waitFor(() -> EMClient.getInstance().getCurrentUser() != null);
        return home;
    }

    /** Clicks the toolbar's navigation icon. */
    public static void clickNavIcon(MainActivity home) {
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // The navigation icon has no id, so it is found by type, and every ImageButton child of
        // the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Runs the work the click posted before the caller looks for a started activity.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the drawer's slide to its end (nothing draws here, and drawing is what moves it). */
    private static void settle(DrawerLayout drawer) {
        // 50 rounds of 20 ms, one second in all, give the drawer's scroller time to reach its end.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Fires a drawer menu item as a tap would and returns the activity it started, or null if
     * none.
     */
    private static Intent select(MainActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void loggedOutHomeLogsInAGuestAndOffersLogin() throws Exception {
        MainActivity home = openHome();
        assertTrue(EMClient.getInstance().getCurrentUser().startsWith("everytime"));
        // The guest name is also stored in settings.
        assertEquals(EMClient.getInstance().getCurrentUser(), settings().getHxUsername());
        clickNavIcon(home);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The guest's name, which anyone may read, does not log in to its account.
        String guest = EMClient.getInstance().getCurrentUser();
        // chatLogIn fails with an AssertionError here, so the name does not work as the password.
        assertThrows(AssertionError.class, () -> AppRule.chatLogIn(guest, guest));
    }

    @Test
    public void aGuestWhoseAccountWasNotMadeGetsAnotherName() throws Exception {
        // The chat service refuses the guest's account for three seconds (every name it could take is taken).
        long now = System.currentTimeMillis();
        for (long t = now; t < now + 3000; t++) {
            try {
                // Failures are ignored; all that matters is that each name ends up taken.
                EMClient.getInstance().createAccount("everytime" + t, "taken");
            } catch (HyphenateException ignored) {
            }
        }
        openHome();
        // The home still ends up logged in under another name, and stores that name.
        assertEquals(EMClient.getInstance().getCurrentUser(), settings().getHxUsername());
    }

    @Test
    public void loginShowsTheUserInTheDrawerWhichNavigates() throws Exception {
        MainActivity home = openHome();
        // The login happens after the home is open, so the drawer header has to update on the open
        // screen.
        LoginTest.register("13900006001", "secret1");
        LoginTest.logIn("13900006001", "secret1");
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(settings().getNick(), ((TextView) header.findViewById(R.id.tv_nick)).getText().toString());
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        clickNavIcon(home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back closes the drawer and does not finish the home.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        Intent mine = select(home, R.id.nav_mine);
        assertEquals(ProfileActivity.class.getName(), mine.getComponent().getClassName());
        // The profile is opened for the logged-in user, whose uid goes in the username extra.
        assertEquals(settings().getUid(), mine.getStringExtra("username"));
        assertEquals(SettingActivity.class.getName(), select(home, R.id.nav_setting).getComponent().getClassName());
        // The choice item is in the options menu, not in the drawer.
        shadowOf(home).clickMenuItem(R.id.choice);
        assertEquals(ChoiceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingTheNewsClearsItsBadge() throws Exception {
        MainActivity home = openHome();
        // Lit as a new message lights it (HxManagerTest).
        home.updateNewsBadge(1);
        TextView badge = (TextView) ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_news).getActionView();
        // Calling updateNewsBadge(1) sets a dot on the news item's action view.
        assertEquals("●", badge.getText().toString());
        assertEquals(NewsActivity.class.getName(), select(home, R.id.nav_news).getComponent().getClassName());
        // Selecting news starts the news screen and empties the badge.
        assertEquals("", badge.getText().toString());
    }
}
