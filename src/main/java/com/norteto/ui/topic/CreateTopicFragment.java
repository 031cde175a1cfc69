/*
 * Form screen where the user types a topic and submits it with the toolbar's next action. The text
 * goes to CreateTopicPresenter, which calls Success back with the server result. Success shows the
 * server message and replaces this fragment with EditTalkFragment for the new topic id. The
 * presenter is injected in initDagger, attached in initPresenter and detached in onDestroy.
 */
package com.norteto.ui.topic;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.CreateTopicResult;
import com.norteto.ui.talk.EditTalkFragment;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class CreateTopicFragment extends BaseFragment implements CreateTopicContract.CreateTopicView {

    @BindView(R.id.et_topic)
    EditText mEtTopic;

    @Inject
    CreateTopicPresenter presenter;

    String topicText;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_create_topic;
    }

    @Override
    public void initViews() {
        // Without this, onCreateOptionsMenu is never called and the next action does not appear.
        setHasOptionsMenu(true);

    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectCreateTopicFragment(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    public static CreateTopicFragment newInstance() {
        return new CreateTopicFragment();
    }

    @Override
    public void Success(BaseResult result) {
        CreateTopicResult topicResult = (CreateTopicResult) result;
        showToast(topicResult.getMessage());
        // startWithPop removes this form from the back stack, so back from the editor does not
        // return to the already submitted topic form.
        startWithPop(EditTalkFragment.newInstance(String.valueOf(topicResult.getTopic_id()),true));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.create_topic, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            topicText = mEtTopic.getText().toString();
            // Empty text shows a hint and consumes the click without sending a request.
            // Whitespace-only text is not empty to TextUtils.isEmpty, so it is sent.
            if (TextUtils.isEmpty(topicText)) {
                showToast("填写你希望加入的话题");
                return true;
            }
            presenter.publishTopic(topicText);
        }
        // After a request is sent, the return value is whatever the base class reports.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics page event each time the screen returns to the foreground.
        MobclickAgent.onEvent(_mActivity,"md_write_topic_page");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
