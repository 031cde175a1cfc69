/*
 * Runs the real launch chain under Robolectric. SplashActivity must start MainActivity, and that
 * same intent is then used to build the home screen. The test waits until the newest topic title,
 * fetched straight from the server, appears among the window's texts. It then checks for the home
 * label as well. The server starts in @BeforeClass so its base URL is set before any activity is
 * built.
 */
package com.norteto;

import android.app.Activity;
import android.content.Intent;

import com.norteto.ui.main.MainActivity;
import com.norteto.ui.main.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts from its launcher and its home shows the topics the server holds. Run alone, it is also the
 * start command: it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    @Test
    public void launcherOpensHomeWithTheServersTopics() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reads the intent the splash screen started during setup, without launching it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The newest of the topics the server holds comes first.
        final String newest = ((EveryTimeApplication) home.getApplication()).getAppComponent().getApiService()
                .getTodayTopic(0).toBlocking().first().getResult().getTopicinfo().get(0).getTopic_title();
        // Topics load asynchronously; waitFor runs the main looper until the title shows or ten
        // seconds pass.
        AppRule.waitFor(() -> AppRule.texts(home.getWindow().getDecorView()).contains(newest));
        List<String> shown = AppRule.texts(home.getWindow().getDecorView());
        System.out.println("Home screen: " + shown);
        // The fixed home label must also be on screen.
        assertTrue(shown.contains("话题"));
    }
}
