/*
 * The API client and the Rx subscriptions of a presenter's requests are kept together, so all of
 * them can be cancelled at once when the view goes away.
 */
package com.norteto.base;

import com.norteto.api.ApiService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the API and the presenter's request subscriptions; detachView cancels those still running.
 */
public abstract class BasePresenterImpl implements BasePresenter {

    protected ApiService mEveryTimeApi;
    /**
     * A single request tracked apart from the list; detachView unsubscribes it when it is set.
     */
    protected Subscription mSubscription;
    protected CompositeSubscription mSubscriptionList = new CompositeSubscription();

    public BasePresenterImpl(ApiService api) {
        this.mEveryTimeApi = api;
    }

    @Override
    public void detachView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // clear rather than unsubscribe, so the composite stays usable for requests added after a
        // later attachView.
        mSubscriptionList.clear();
    }
}
