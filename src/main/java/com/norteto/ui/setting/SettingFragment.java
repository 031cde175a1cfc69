/*
 * Main settings screen. It shows the app version name and the cache size, and its rows open
 * notification settings, open feedback, clear the cache, or log out after a confirmation. The
 * cache size arrives as an Observable from the presenter and is shown as "%d MB". Clearing shows a
 * toast, asks the presenter to clear, and sets the label to 0 MB without reading the size again.
 * On logout, the presenter logs out, the same dialog turns into a success notice, and its OK
 * button closes the dialog and finishes the host activity.
 */
package com.norteto.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Locale;

import javax.inject.Inject;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SettingFragment extends BaseFragment implements
        SettingContract.SettingContractView {
    @Inject
    SettingPresenter settingPresenter;
    @BindView(R.id.rl_news)
    AutoRelativeLayout mRlNews;
    @BindView(R.id.rl_clear)
    AutoRelativeLayout mRlClear;
    @BindView(R.id.rl_suggestion)
    AutoRelativeLayout mRlSuggestion;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_cache)
    TextView mTvCache;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViews() {
        mTvVersion.setText(String.format(java.util.Locale.CHINESE,"版本V%s",settingPresenter.getVersionName()));

    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectSettingFragment(this);
    }

    @Override
    public void initData() {
        // Errors are ignored here, so on failure the cache label keeps the text the layout gave
        // it.
        settingPresenter.getCacheSize().compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted value is cast to Long, so any other type throws
                        // ClassCastException.
                        handleCacheSize((Long) o);
                    }

                    @Override
                    public void handleApiError(ApiException error) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleCacheSize(Long cacheSize){
                        // The number is printed as given, with no scaling. Example: a value of 12
                        // shows "12 MB".
                        mTvCache.setText(String.format(java.util.Locale.CHINESE,"%d MB", cacheSize));
                    }

                });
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

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @OnClick({R.id.rl_news, R.id.rl_clear, R.id.rl_suggestion, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_news: {
                start(NotifyFragment.newInstance());
            }
            break;
            case R.id.rl_suggestion: {
                start(FeedBackFragment.newInstance());
            }
            break;
            case R.id.rl_clear: {
                // The toast appears before clearCache runs, and the label is reset to 0 directly
                // instead of being measured again.
                showToast("清除缓存成功");
                settingPresenter.clearCache();
                mTvCache.setText(String.format(Locale.CHINESE,"%d MB", 0));
            }
            break;
            case R.id.tv_logout: {
                showWarningDialog("警告", "确定要退出登录吗？",
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Logout runs as soon as the user confirms, before the dialog
                                // changes to the success state.
                                settingPresenter.logout();
                                // Reuses the open dialog: new title and confirm text, empty
                                // content, no cancel button, and a new confirm listener, then it
                                // switches to the success style.
                                sweetAlertDialog.setTitleText("退出成功")
                                        .setConfirmText("OK")
                                        .setContentText("")
                                        .showCancelButton(false)
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                                // Finishing the activity closes the whole settings
                                                // screen, not just this fragment.
                                                _mActivity.finish();
                                            }
                                        })
                                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            }
                        });
            }
            break;
        }
    }
}
