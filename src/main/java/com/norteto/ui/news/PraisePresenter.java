/*
 * Loads the current user's praises from the API and merges them into a local PraiseDao table.
 * Every praise key not already stored is flagged new and announced by a local "unread_news"
 * broadcast. Once data is stored, the attached view receives the response. queryPraises then pages
 * through the stored rows, and updatePraise writes single rows back. attachView must run before
 * fetchPraises delivers, because both callbacks call the view.
 */
package com.norteto.ui.news;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseView;
import com.norteto.data.db.bean.Praise;
import com.norteto.data.db.dao.PraiseDao;
import com.norteto.data.response.PraiseResponse;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Func1;

public class PraisePresenter extends BasePresenterImpl implements PraiseContract.Presenter {

    private PraiseContract.PraiseView view;
    private final PraiseDao praiseDao;
    private final UserSettings userRepository;
    /**
     * Broadcasts stay inside this app's process and go only to receivers registered with the same
     * LocalBroadcastManager.
     */
    private LocalBroadcastManager broadcastManager;

    @Inject
    protected PraisePresenter(ApiService api, PraiseDao dao, UserSettings userRepository, Context context) {
        super(api);
        this.praiseDao = dao;
        this.userRepository = userRepository;
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void start() {
    }

    @Override
    public void attachView(BaseView v) {
        // The cast throws ClassCastException if the view does not implement PraiseView.
        this.view = (PraiseContract.PraiseView) v;
    }

    /**
     * Each call starts a new request; the returned subscription replaces mSubscription and is also
     * added to mSubscriptionList.
     */
    public void fetchPraises() {
        mSubscription = mEveryTimeApi.getPraiseList(userRepository.getUid())
                .map(new Func1<PraiseResponse, PraiseResponse>() {
                    @Override
                    public PraiseResponse call(PraiseResponse praiseResponse) {
                        return handleResponse(praiseResponse);
                    }

                    public PraiseResponse handleResponse(PraiseResponse response) {
                        // Only response 1 with a result is stored. Other responses pass through
                        // unchanged and handleSuccess ignores them.
                        if (response.getResponse() == 1 && response.getResult() != null) {
                            List<Praise> praises = new ArrayList<>();
                            // Keys are looked up one praise at a time. A key with no stored row is
                            // marked new and sends one broadcast carrying index 2, so three unseen
                            // praises send three broadcasts.
                            for (PraiseResponse.ResultBean.ListinfoBean listinfoBean : response.getResult().getListinfo()) {
                                Praise praise = new Praise(listinfoBean, userRepository.getUid());
                                List<Praise> list = praiseDao.queryBuilder().where(PraiseDao.Properties.Key.eq(praise.getKey())).list();
                                if (list == null || list.isEmpty()) {
                                    praise.setIsNew(true);
                                    Intent intent = new Intent("unread_news");
                                    intent.putExtra("index", 2);
                                    broadcastManager.sendBroadcast(intent);
                                } else {
                                    // A praise that is already stored is rewritten with isNew
                                    // false, so the new flag lasts only until the next fetch that
                                    // returns it.
                                    praise.setIsNew(false);
                                }
                                praises.add(praise);
                            }
                            // All rows are written in one transaction, and rows whose key already
                            // exists are replaced.
                            praiseDao.insertOrReplaceInTx(praises);
                        }
                        return response;
                    }
                }).compose(SchedulerTransformer.<PraiseResponse>applySchedulers()).subscribe(new ErrorHandlingSubscriber<PraiseResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(PraiseResponse praiseResponse) {

                        handleSuccess(praiseResponse);
                    }

                    public void handleSuccess(PraiseResponse response) {
                        // Only response 1 with a non-null result reaches the view; any other
                        // successful response is silently dropped.
                        if (response.getResponse() == 1) {
                            if (response.getResult() != null) {
                                PraisePresenter.this.view.Success(response);
                            }
                        }
                    }

                    @Override
                    public void handleApiError(ApiException exception) {
                        // API errors pass only their message text to the view.
                        PraisePresenter.this.view.Failed(exception.getErrorMessage());
                    }
                });
        mSubscriptionList.add(mSubscription);
    }

    /**
     * page is zero-based and rows are newest first by create_time. For example, page 2 with limit
     * 10 skips 20 rows and returns up to 10 rows stored for the current user.
     */
    public List<Praise> queryPraises(int page, int limit) {
        return praiseDao.queryBuilder().where(PraiseDao.Properties.PraiseTo.eq(userRepository.getUid())).offset(page * limit).limit(limit).orderDesc(PraiseDao.Properties.Create_time).list();
    }

    public void updatePraise(Praise praise) {
        // Writes the given row back by its key, for example after its new flag has changed.
        praiseDao.update(praise);
    }
}
