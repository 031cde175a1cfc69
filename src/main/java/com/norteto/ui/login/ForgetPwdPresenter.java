/*
 * Handles password changes and verification-SMS requests, and reports through a view set by
 * attachView. Both methods subscribe immediately and add their subscription to the inherited
 * mSubscriptionList.
 */
package com.norteto.ui.login;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseResult;
import com.norteto.base.BaseView;
import com.norteto.data.response.SmsResult;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.RequestSigner;
import com.norteto.store.UserSettings;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action0;

public class ForgetPwdPresenter extends BasePresenterImpl implements ForgetPwdContract.ForgetPwdPresenterContract {
	private ForgetPwdContract.ForgetPwdViewContract view;
	/**
	 * Held apart from mSubscription, so an SMS request does not overwrite the password-change
	 * subscription.
	 */
	private Subscription smsSubscription;

	private final UserSettings prefs;


	@Inject
	protected ForgetPwdPresenter(ApiService api, UserSettings prefs) {
		super(api);
		this.prefs = prefs;
	}

	/**
	 * Both passwords pass through RequestSigner.doubleMd5, and uid and token come from prefs;
	 * opcode, phone and verifyCode are sent unchanged. Response 1 reports Success; anything else
	 * reports the server message through Failed.
	 */
	public void updatePassword(int opcode, String newPwd, String oldPwd, String phone, String verifyCode) {
		mSubscription = mEveryTimeApi
				.changePassword(opcode, RequestSigner.doubleMd5(newPwd), RequestSigner.doubleMd5(oldPwd), prefs.getUid(),
						prefs.getToken(), phone, verifyCode)
				.compose(SchedulerTransformer.applySchedulers())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						// Hidden again on both the result path and the API-error path.
						view.showProgress("正在修改...");
					}
				})
				.subscribe(new ErrorHandlingSubscriber() {
					@Override
					public void onNext(Object result) {
						handleResult((BaseResult) result);
					}

					@Override
					public void handleApiError(ApiException apiException) {
						view.Failed(apiException.getErrorMessage());
						view.hideProgress();
					}

					@Override
					public void onCompleted() {

					}

					private void handleResult(BaseResult result) {
						view.hideProgress();
						if (result.getResponse() == 1) {
							view.Success(result);
						} else {
							view.Failed(result.getMessage());
						}
					}
				});
		mSubscriptionList.add(mSubscription);
	}

	/**
	 * Shows no progress. Either result code ends in a toast of the server's message.
	 */
	public void sendSmsCode(final String phoneNumber) {

		smsSubscription = mEveryTimeApi.sendVerifyCode(phoneNumber).compose(SchedulerTransformer.applySchedulers()).subscribe(new ErrorHandlingSubscriber() {
			@Override
			public void onNext(Object result) {
				handleSmsResult((SmsResult) result);
			}

			@Override
			public void handleApiError(ApiException apiException) {
				// Nothing was shown as progress, so nothing is hidden here.
				view.Failed(apiException.getErrorMessage());
			}

			@Override
			public void onCompleted() {

			}

			private void handleSmsResult(SmsResult result) {
				if (result.getResponse() == 1) {
					view.showToast(result.getMessage());
				} else {
					view.showToast(result.getMessage());
				}
			}
		});
		mSubscriptionList.add(smsSubscription);
	}

	@Override
	public void start() {

	}


	@Override
	public void attachView(BaseView view) {
		// Must run before either request, since every callback writes through this field.
		this.view = (ForgetPwdContract.ForgetPwdViewContract) view;
	}
}
