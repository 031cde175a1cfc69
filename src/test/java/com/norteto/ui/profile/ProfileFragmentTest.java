/*
 * Drives ProfileFragment inside ProfileActivity under Robolectric, with data seeded first through
 * the API and the user DAO. open() then blocks until the nickname label shows the expected nick,
 * so later assertions see the loaded profile. The own-profile test checks the talk count, the
 * empty hosted-topics row, the edit icon, paging to the last talk and opening a talk. The
 * other-profile test checks the report icon, the empty talks row, opening a hosted topic, the
 * report dialog and the chat round trip.
 */
package com.norteto.ui.profile;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.data.db.bean.User;
import com.norteto.data.response.LoginResult;
import com.norteto.ui.news.TopicChatFragment;
import com.norteto.ui.talk.TalkActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norteto.AppRule.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile: own (edit) or another's (report, message), with the talks and hosted topics, paged. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Calls AppRule.server() once before any test, so the API calls made by the helpers and
     * screens below have it in place.
     */
    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** Logs a new user in (with the user row the login screens store), who publishes talks. */
    private static LoginResult userWithTalks(String mobile, int talks) {
        LoginResult me = AppRule.logIn(mobile);
        LoginResult.UserBean u = me.getUser();
        // Copies the login result into the User constructor's fields; insertOrReplace means a
        // second run with the same mobile overwrites the row rather than adding one.
        app().getUserDao().insertOrReplace(new User(u.getNickname(), u.getId(), mobile, u.getHeadpic(),
                u.getHx_username(), u.getSex(), me.getUser_type(), 0L));
        String token = app().getUserSettings().getToken();
        // Each publish blocks on toBlocking().first(), so every talk exists before the profile
        // opens; topic id is "1", titles run 讲述0 to 讲述(n-1), and talks = 0 skips the loop.
        for (int i = 0; i < talks; i++) {
            app().getApiService().publishTalk(u.getId(), "1", "讲述" + i, "内容", new String[0], token).toBlocking().first();
        }
        return me;
    }

    /** The profile of a user id, as MainActivity and the talk screens open it, once shown. */
    private static ProfileFragment open(String uid, String nick) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("username", uid).putExtra("hx", false);
        // setup() drives the activity through create, start and resume, so its first fragment is
        // attached before getTopFragment() is read.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        ProfileFragment profile = (ProfileFragment) activity.getTopFragment();
        // The nickname appearing is the sign that the profile request has completed; every
        // assertion after open() depends on it.
        AppRule.waitFor(() -> profile.mTvNick.getText().toString().equals(nick));
        return profile;
    }

    @Test
    public void ownProfileShowsEveryTalkPageByPageAndOpensOne() throws Exception {
        // Eleven talks are more than one page here, which the scroll-until-11 wait below relies
        // on.
        LoginResult me = userWithTalks("13920030001", 11);
        ProfileFragment profile = open(me.getUser().getId(), me.getUser().getNickname());
        // The header already shows the full total of 11 right after opening, before any scrolling
        // loads the second page.
        assertEquals("讲述 11", profile.mTvTalk.getText().toString());
        // With no hosted topics, the manage list holds a single placeholder row, so it is the
        // first text found.
        assertEquals("你还没有主持过任何话题", AppRule.texts(profile.mRvManage).get(0));
        assertEquals(R.drawable.ic_edit, shadowOf(profile.mIvAction.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, profile.mLlMessage.getVisibility());
        // The second page comes at the end of the first; after the last one, no loading row stays.
        AppRule.waitFor(() -> {
            // Scrolling to the last adapter item on every poll triggers the next-page load;
            // requiring the adapter count to be 11 as well fails while a trailing loading row is
            // still present.
            profile.mRvTalk.scrollToPosition(profile.talkAdapter.getItemCount() - 1);
            return profile.talkList.size() == 11 && profile.talkAdapter.getItemCount() == 11;
        });
        profile.mRvTalk.scrollToPosition(0);
        // After jumping back to the top, row 0's view holder exists only once the list has laid
        // out again, so the click waits for it.
        AppRule.waitFor(() -> profile.mRvTalk.findViewHolderForAdapterPosition(0) != null);

        profile.mRvTalk.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The talk row starts TalkActivity with the talk's id in "topic_id" and isToDetail true,
        // the same extras the detail tests use to open a single talk.
        Intent talk = shadowOf(profile.getActivity()).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(profile.talkList.get(0).getTalk_id(), talk.getStringExtra("topic_id"));
        assertTrue(talk.getBooleanExtra("isToDetail", false));
    }

    @Test
    public void anothersProfileOpensTopicsReportsAndOpensAChatWithTheUser() throws Exception {
        // A fresh user with no talks is logged in, so the profile of user "1" is someone else's
        // and shows the report icon and the message bar.
        userWithTalks("13920030004", 0);
        ProfileFragment profile = open("1", "每当编辑部");
        assertEquals(R.drawable.ic_report, shadowOf(profile.mIvAction.getDrawable()).getCreatedFromResId());
        assertEquals("Ta还没有发表过任何讲述", AppRule.texts(profile.mRvTalk).get(0));
        assertEquals("主持话题 2", profile.mTvManage.getText().toString());
        // The first hosted-topic row opens TalkActivity on topic "1" with isToDetail false, the
        // topic's talk list rather than one talk.
        profile.mRvManage.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent topic = shadowOf(profile.getActivity()).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("topic_id"));
        assertFalse(topic.getBooleanExtra("isToDetail", true));

        // On another's profile the action icon only opens a confirmation dialog; the report is
        // sent after confirm, and its success toast arrives asynchronously, hence the wait.
        profile.mIvAction.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(AppRule.texts(warning.getWindow().getDecorView()).contains("确定要举报该用户吗？"));
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // A single chat with the user, titled with the user's nick; back returns to the profile, then leaves.
        ProfileActivity activity = (ProfileActivity) profile.getActivity();
        profile.mLlMessage.performClick();
        AppRule.waitFor(() -> activity.getTopFragment() instanceof TopicChatFragment
                && AppRule.texts(activity.getTopFragment().getView()).contains("每当编辑部"));
        // Back pops the chat fragment instead of finishing, leaving the same profile instance on
        // top; only the back icon then finishes the activity.
        activity.onBackPressed();
        AppRule.waitFor(() -> activity.getTopFragment() == profile);
        profile.mIvBack.performClick();
        AppRule.waitFor(activity::isFinishing);
    }
}
