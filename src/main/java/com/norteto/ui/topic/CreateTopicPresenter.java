/*
 * Sends a new topic to the API with the stored user id and token and reports the outcome to the
 * attached view. The request runs through SchedulerTransformer and shows a progress dialog when
 * subscribed. A response code of 1 calls Success; any other code, and any API error, calls Failed
 * with the message. attachView must run before publishTopic, because every callback uses view
 * without a null check.
 */
package com.norteto.ui.topic;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseView;
import com.norteto.data.response.CreateTopicResult;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import javax.inject.Inject;

import rx.functions.Action0;

public class CreateTopicPresenter extends BasePresenterImpl implements CreateTopicContract.Presenter{

    private CreateTopicContract.CreateTopicView view;
    private final UserSettings userStore;

    @Inject
    protected CreateTopicPresenter(ApiService api, UserSettings userStore) {
        super(api);
        this.userStore = userStore;
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(BaseView baseView) {
        this.view = (CreateTopicContract.CreateTopicView) baseView;
    }

    public void publishTopic(String topicContent) {
        mSubscription = mEveryTimeApi.createTopic(userStore.getUid(), topicContent, userStore.getToken())
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscription time, before the request goes out.
                        view.showProgress("正在发表中...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void handleApiError(ApiException e) {
                        // In RxJava onCompleted does not follow an error, so progress has to be
                        // hidden here as well.
                        view.Failed(e.getErrorMessage());
                        view.hideProgress();
                    }

                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((CreateTopicResult) o);
                    }

                    public void handleResult(CreateTopicResult topicResult){
                        // Only 1 counts as success: a response of 0 sends the result's message to
                        // Failed, and onCompleted still hides the progress afterwards.
                        if (topicResult.getResponse()==1){
                            view.Success(topicResult);
                        }else {
                            view.Failed(topicResult.getMessage());
                        }
                    }
                });
        // Kept in the base class's list as well as in mSubscription, which the next publishTopic
        // call overwrites.
        mSubscriptionList.add(mSubscription);
    }
}
