package com.norteto.store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSettingsTest {

    @Test
    public void clearSessionRemovesOnlyTheSessionKeys() {
        UserSettings settings = new UserSettings(RuntimeEnvironment.getApplication());
        settings.setToken("t0k");
        settings.setUid("42");
        settings.setHxUsername("hx42");
        settings.setNick("nick");
        settings.setAvatar("http://h/a.png");
        settings.setChat(0);
        settings.setFirstIn(false);

        UserSettings reopened = new UserSettings(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("t0k", "42", "hx42", "nick", "http://h/a.png"), Arrays.asList(reopened.getToken(),
                reopened.getUid(), reopened.getHxUsername(), reopened.getNick(), reopened.getAvatar()));
        reopened.clearSession();
        assertEquals(Arrays.asList(null, "-1", null, null, null), Arrays.asList(settings.getToken(),
                settings.getUid(), settings.getHxUsername(), settings.getNick(), settings.getAvatar()));
        assertEquals(0, settings.getChat());
        assertFalse(settings.isFirstIn());
    }
}
