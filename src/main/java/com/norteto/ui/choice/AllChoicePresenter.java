/*
 * Loads one page of the choice list from the API and reports it to the attached view. Each load
 * shows progress when it is subscribed. A response code of 1 goes to Success, while any other code
 * or an API error goes to Failed with a message. Progress is hidden on completion or on an API
 * error. attachView must come before loadChoices, because every callback reads the view field.
 */
package com.norteto.ui.choice;

import com.norteto.api.ApiService;
import com.norteto.base.BaseView;
import com.norteto.data.response.AllChoice;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;
import rx.functions.Action0;

public class AllChoicePresenter implements ChoiceContract.ChoicePresenter {

    private final ApiService apiService;
    /**
     * Set by attachView and not cleared by detachView.
     */
    ChoiceContract.ChoiceView view;
    /**
     * Every load's request is kept, so detachView cancels all those still running.
     */
    CompositeSubscription subscription = new CompositeSubscription();

    @Inject
    public AllChoicePresenter(ApiService apiService) {
        this.apiService = apiService;
    }


    public void loadChoices(int page) {

        // After detachView the composite is unsubscribed, and RxJava then unsubscribes at once any
        // subscription added to it, so later loads never run.
        subscription.add(apiService.getChoicenessList(page)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress("加载中...");
                    }
                }).subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showResult((AllChoice) o);
                    }

                    @Override
                    public void handleApiError(ApiException e) {
                        view.Failed(e.getErrorMessage());
                        com.orhanobut.logger.Logger.d(e.getMessage(), new Object[0]);
                        view.hideProgress();
                    }

                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                    }

                    public void showResult(AllChoice allChoice) {
                        // Only 1 counts as success, so a response of 0, for example, sends the
                        // server's message to Failed.
                        if (allChoice.getResponse() == 1) {
                            view.Success(allChoice);
                        } else {
                            view.Failed(allChoice.getMessage());
                        }
                    }
                }));


    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(BaseView view) {
        this.view = (ChoiceContract.ChoiceView) view;
    }

    @Override
    public void detachView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
