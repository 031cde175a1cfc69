/*
 * Collects a nickname, a gender and, for a new account, a password, then hands them to the
 * injected FillProfilePresenter. The optional "user" argument picks the mode: if it is absent the
 * fragment registers a new account, and if it is present the existing avatar, nickname and gender
 * are filled in for editing. The gender field is written by the three select methods and read when
 * the done button is checked. Avatar picking goes to the presenter, which calls back into
 * onImageSelected. Success sends a local "updateProfile" broadcast and then either closes the
 * login activity or pops back.
 */
package com.norteto.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.db.bean.User;
import com.hyphenate.easeui.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class FillProfileFragment extends BaseFragment implements FillProfileContract.FillProfileViewContract {

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.et_nick)
    EditText mEtNick;
    @BindView(R.id.tv_man)
    TextView mTvMan;
    @BindView(R.id.tv_woman)
    TextView mTvWoman;
    @BindView(R.id.tv_secret)
    TextView mTvSecret;
    @BindView(R.id.btn_done)
    Button mBtnDone;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_froget_pwd)
    TextView mTvFrogetPwd;
    @BindView(R.id.et_newPwd)
    EditText mEtNewPwd;
    @Inject
    FillProfilePresenter presenter;

    // 1 = man, 2 = woman, 0 = secret, 3 = not chosen yet
    int gender = 3;
    /**
     * Null in registration mode and set from the arguments in edit mode; the done handler reads it
     * to decide whether the password rule applies.
     */
    User user;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_fillprofile;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectFillProfileFragment(this);
    }

    @Override
    public void initData() {
        // getArguments() is null only when the fragment was built without newInstance, and then
        // nothing is hidden or filled in.
        if (getArguments() != null) {
            user = getArguments().getParcelable("user");
            // newInstance always stores the key, so null here means registration: the back and
            // forgot-password links are hidden and the password field stays visible.
            if (user == null) {
                mIvBack.setVisibility(View.GONE);
                mTvFrogetPwd.setVisibility(View.GONE);
            } else {
                mEtNewPwd.setVisibility(View.GONE);
                mTvTitle.setText("修改资料");
                Glide.with(_mActivity).load(user.getHead_pic())
                        .placeholder(R.drawable.default_avatar).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvAvatar);
                mEtNick.setText(user.getNick());
                // The stored sex string is parsed and then normalised by the select calls. "1" and
                // "2" keep their values, but any other number, say "3", goes to selectSecret and
                // becomes 0, so an edited profile never starts unchosen.
                gender = Integer.parseInt(user.getSex());
                if (gender == 1) {
                    selectMan();
                } else if (gender == 2) {
                    selectWoman();
                } else {
                    selectSecret();
                }
            }
        }
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @OnClick({R.id.iv_avatar, R.id.iv_back, R.id.tv_man, R.id.tv_woman, R.id.tv_secret, R.id.btn_done, R.id.tv_froget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                presenter.pickPhoto();
                break;
            case R.id.iv_back:
                _mActivity.onBackPressedSupport();
                break;
            case R.id.tv_man:
                selectMan();
                break;
            case R.id.tv_woman:
                selectWoman();
                break;
            case R.id.tv_secret:
                selectSecret();
                break;
            case R.id.btn_done:
                String nick = mEtNick.getText().toString();

                if (TextUtils.isEmpty(nick)) {
                    showToast("填个昵称吧～");
                } else if (gender == 3) {
                    showToast("性别不太对哦～");
                } else {
                    String newPwd = mEtNewPwd.getText().toString();
                    // The length rule applies only when registering; for example "abc12" has 5
                    // characters and is rejected. In edit mode the field is hidden, and its text
                    // is still passed on as it is.
                    if (user == null && (TextUtils.isEmpty(newPwd) || newPwd.length() < 6)) {
                        showToast("请正确填写密码～");
                    } else {
                        presenter.updateProfile(nick, gender, newPwd);
                    }
                }
                break;
            case R.id.tv_froget_pwd:
                start(ForgetPwdFragment.newInstance());
                break;
        }
    }

    /**
     * Each select method records its gender code and recolours the three options so only the
     * chosen one uses the accent colour. They call getActivity, so the fragment must be attached.
     */
    public void selectMan() {
        gender = 1;
        mTvMan.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        mTvWoman.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_bfbfbf));
        mTvSecret.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_bfbfbf));
    }

    public void selectWoman() {
        gender = 2;
        mTvMan.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_bfbfbf));
        mTvWoman.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        mTvSecret.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_bfbfbf));
    }


    public void selectSecret() {
        gender = 0;
        mTvMan.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_bfbfbf));
        mTvWoman.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_bfbfbf));
        mTvSecret.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    }

    /**
     * Only shows the picked file in the avatar view; this method stores neither the path nor the
     * PhotoInfo.
     */
    @Override
    public void onImageSelected(cn.finalteam.galleryfinal.model.PhotoInfo photo) {

        Glide.with(_mActivity).load(photo.getPhotoPath()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvAvatar);
    }

    public static FillProfileFragment newInstance(User user) {
        Bundle args = new Bundle();
        // The user is stored even when null, and initData reads that null as registration mode.
        args.putParcelable("user", user);
        FillProfileFragment fragment = new FillProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void Success(BaseResult result) {
        // The broadcast goes out before either kind of navigation, so listeners hear of the change
        // in both branches.
        Intent intent = new Intent("updateProfile");
        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(intent);
        // A LoginActivity host means this was the registration step, so the whole activity closes.
        // Otherwise the server's message is shown and the fragment pops back.
        if (_mActivity instanceof LoginActivity) {
            showToast("注册成功");
            _mActivity.finish();
        } else {
            showToast(result.getMessage());
            pop();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics event every time the fragment resumes, not only on first display.
        MobclickAgent.onEvent(_mActivity, "md_set_info_page");
    }
}
