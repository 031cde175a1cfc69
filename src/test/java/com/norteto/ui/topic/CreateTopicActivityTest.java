/*
 * Follows topic creation from the drawer's create item through CreateTopicActivity. The topic name
 * step comes first, then the EditTalkFragment step for the first talk. The flow ends with the
 * activity finishing and the home list showing the new topic with one talk. A second test checks
 * that back asks before leaving.
 */
package com.norteto.ui.topic;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.ui.main.MainActivity;
import com.norteto.ui.talk.EditTalkFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norteto.ui.talk.TalkFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new topic from the drawer, with its first talk, and leaving it unfinished. */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicActivityTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    @Test
    public void aNewTopicGetsItsFirstTalkAndShowsOnTheHome() throws Exception {
        AppRule.logIn("13910020401");
        TopicFragment home = TopicFragmentTest.home();
        MainActivity main = (MainActivity) home.getActivity();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_create, 0);
        // Robolectric only records started intents, so the captured one is built here to run the
        // create screen with its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        CreateTopicActivity activity = Robolectric.buildActivity(CreateTopicActivity.class, next).setup().get();

        // With no name, next only toasts; with one, the topic is created and the first-talk editor
        // swapped in.
        shadowOf(activity).clickMenuItem(R.id.action_next);
        assertEquals("填写你希望加入的话题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_topic)).setText("新建的话题");
        shadowOf(activity).clickMenuItem(R.id.action_next);
        AppRule.waitFor(() -> activity.getTopFragment() instanceof EditTalkFragment);
        assertEquals("话题创建成功", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_title)).setText("第一篇");
        ((EditText) activity.findViewById(R.id.et_content)).setText("正文");
        shadowOf(activity).clickMenuItem(R.id.action_publish);
        // Publishing finishes the activity, and the home list then picks up the new topic with its
        // talk count label.
        AppRule.waitFor(activity::isFinishing);
        AppRule.waitFor(() -> shown(main).contains("新建的话题"));
        assertTrue(shown(main).contains("讲述（1篇）"));
    }

    @Test
    public void leavingAsksBeforeDroppingTheTopic() throws Exception {
        // Built without extras; back is intercepted by a confirmation dialog, and only confirming
        // finishes.
        CreateTopicActivity activity = Robolectric.buildActivity(CreateTopicActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
