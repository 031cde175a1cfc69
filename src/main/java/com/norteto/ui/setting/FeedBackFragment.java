/*
 * Sends user feedback from a form. On submit it reads the feedback and contact fields and refuses
 * empty feedback with a toast. Otherwise it posts the feedback with the device model, OS release
 * and app version name, showing progress while the request runs. A reply with error code 0 shows a
 * toast and pops this fragment; any other reply, or an API error, shows the message and keeps the
 * form. apiService is injected in initDagger, which must run before a submit.
 */
package com.norteto.ui.setting;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norteto.R;
import com.norteto.api.ApiService;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.FeedBackResponse;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;

import javax.inject.Inject;

import rx.functions.Action0;

public class FeedBackFragment extends BaseFragment {
    @Inject
    ApiService apiService;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectFeedBackFragment(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void Success(BaseResult rsp) {

    }

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }


    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        // The button click is the only bound click, so it is the only case handled.
        switch (view.getId()) {
            case R.id.btn_submit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        String feedback = mEtFeedback.getText().toString();
        // Stays empty if the package lookup below fails, and is sent that way.
        String appVersion = "";
        String contact_infomation = mEtContact.getText().toString();

        // isEmpty is true only for empty text, so feedback made only of spaces still goes out.
        if (TextUtils.isEmpty(feedback)) {
            showToast("请填写你需要反馈的内容～");
        } else {
            try {
                appVersion = _mActivity.getPackageManager().getPackageInfo(_mActivity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The device string joins MODEL and DEVICE with no separator. Example: model "X1" and
            // device "abc" are sent as "X1abc".
            apiService.submitFeedback(feedback,
                    Build.MODEL + Build.DEVICE,
                    "android :" + Build.VERSION.RELEASE,
                    appVersion,
                    contact_infomation)
                    .compose(SchedulerTransformer.applySchedulers())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgress("提交中...");
                        }
                    })
                    .subscribe(new ErrorHandlingSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((FeedBackResponse) o);
                        }

                        @Override
                        public void handleApiError(ApiException error) {
                            // The error path skips handleResponse, so progress must be hidden
                            // here.
                            hideProgress();
                            showToast(error.getErrorMessage());
                        }

                        // Progress is already hidden in handleResponse, so nothing is left to do
                        // on completion.
                        @Override
                        public void onCompleted() {

                        }

                        public void handleResponse(FeedBackResponse feedBackResponse) {
                            hideProgress();
                            // Error code 0 means success, and pop closes this form. Any other code
                            // shows the server's errmsg and leaves the typed text in place.
                            if (feedBackResponse.getError() == 0) {
                                showToast("提交成功");
                                pop();
                            } else {
                                showToast(feedBackResponse.getErrmsg());
                            }
                        }
                    });
        }
    }
}
