/*
 * Notification settings screen with five switches. initData sets each switch from the presenter's
 * stored value and only then attaches the listener. After that, each toggle sends updateNotify
 * with that setting's key and 1 or 0. The presenter is attached in initPresenter and detached in
 * onDestroyView.
 */
package com.norteto.ui.setting;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;

import javax.inject.Inject;

public class NotifyFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener, SettingContract.SettingContractView {
    @Inject
    SettingPresenter settingPresenter;
    @BindView(R.id.sw_praise)
    Switch mSwPraise;
    @BindView(R.id.sw_reply)
    Switch mSwReply;
    @BindView(R.id.tv_news)
    TextView mTvNews;
    @BindView(R.id.sw_msg)
    Switch mSwMsg;
    @BindView(R.id.sw_sound)
    Switch mSwSound;
    @BindView(R.id.sw_vibrate)
    Switch mSwVibrate;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_notify;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectNotifyFragment(this);
    }

    @Override
    public void initData() {
        // Switch states are set before any listener is attached, so loading the saved values does
        // not send updates back to the presenter.
        mSwPraise.setChecked(settingPresenter.getPraise());
        mSwReply.setChecked(settingPresenter.getReply());
        mSwMsg.setChecked(settingPresenter.getChat());
        mSwSound.setChecked(settingPresenter.getSound());
        mSwVibrate.setChecked(settingPresenter.getVibrate());

        mSwMsg.setOnCheckedChangeListener(this);
        mSwReply.setOnCheckedChangeListener(this);
        mSwPraise.setOnCheckedChangeListener(this);
        mSwSound.setOnCheckedChangeListener(this);
        mSwVibrate.setOnCheckedChangeListener(this);

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {
        settingPresenter.attachView(this);
    }

    @Override
    public void Success(BaseResult rsp) {

    }

    public static NotifyFragment newInstance() {
        return new NotifyFragment();
    }

    /**
     * The value sent is the switch's new state, so it stays right after a refused change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each switch to its key; sw_msg sends "chat" and sw_vibrate sends "vibration".
        // Example: turning the reply switch off calls updateNotify("reply", 0).
        switch (buttonView.getId()) {
            case R.id.sw_praise:
                settingPresenter.updateNotify("praise", isChecked ? 1 : 0);
                break;
            case R.id.sw_reply:
                settingPresenter.updateNotify("reply", isChecked ? 1 : 0);
                break;
            case R.id.sw_msg:
                settingPresenter.updateNotify("chat", isChecked ? 1 : 0);
                break;
            case R.id.sw_sound:
                settingPresenter.updateNotify("sound", isChecked ? 1 : 0);
                break;
            case R.id.sw_vibrate:
                settingPresenter.updateNotify("vibration", isChecked ? 1 : 0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter when the view goes away, pairing with attachView in
        // initPresenter.
        settingPresenter.detachView();
    }
}
