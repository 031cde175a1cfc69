/*
 * Syncs the current user's replies from the server into the local reply table and serves pages of
 * them. fetchReplies requests the reply list for the stored uid. In its map step, each reply is
 * marked new when no row with its key exists yet, an "unread_news" broadcast goes out for each new
 * reply, and the batch is written in one transaction. The subscriber then passes successful
 * responses to the attached view, so attachView must run before fetchReplies can deliver a result
 * or an error. loadReplies and saveReply read and write the same table directly.
 */
package com.norteto.ui.news;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseView;
import com.norteto.data.db.bean.Reply;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.data.response.ReplyResponse;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Func1;

public class ReplyPresenterImpl extends BasePresenterImpl implements ReplyContract.ReplyPresenter {
    private final UserSettings userStore;
    private final ReplyDao replyDao;
    private ReplyContract.ReplyView view;
    /**
     * Broadcasts sent through this manager stay inside the app process. It is created once, from
     * the injected context.
     */
    private final LocalBroadcastManager broadcastManager;

    @Inject
    protected ReplyPresenterImpl(ApiService api, UserSettings userStore, ReplyDao replyDao, Context context) {
        super(api);
        this.userStore = userStore;
        this.replyDao = replyDao;
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(BaseView view) {
        this.view = (ReplyContract.ReplyView) view;
    }

    public void fetchReplies() {
        // The subscription is also added to mSubscriptionList so the base presenter can track it
        // with the others.
        mSubscription = mEveryTimeApi.getReplyList(userStore.getUid())
                .compose(SchedulerTransformer.<ReplyResponse>applySchedulers())
                .map(new Func1<ReplyResponse, ReplyResponse>() {
                    @Override
                    public ReplyResponse call(final ReplyResponse replyResponse) {
                        // Only response code 1 with a result is stored; other responses pass
                        // through unchanged and handleResponse then drops them.
                        if (replyResponse.getResponse() == 1 && replyResponse.getResult() != null){
                            // New-ness is decided by a key lookup before the batch insert. If two
                            // replies in one response share a key, both count as new, because
                            // neither is stored until after the loop.
                            List<Reply> replies = new ArrayList<>();
                            for(ReplyResponse.ResultBean.ReplyinfoBean bean : replyResponse.getResult().getReplyinfo()){
                                Reply reply = new Reply(bean,userStore.getUid());
                                List<Reply> existing = replyDao.queryBuilder()
                                        .where(ReplyDao.Properties.Key.eq(reply.getKey())).list();
                                if(existing == null || existing.isEmpty()){
                                    reply.setIsNew(true);
                                    // One intent per new reply, each with index 1: three new
                                    // replies send three broadcasts.
                                    Intent intent = new Intent("unread_news");
                                    intent.putExtra("index",1);
                                    broadcastManager.sendBroadcast(intent);
                                }else {
                                    reply.setIsNew(false);
                                }
                                replies.add(reply);
                            }
                            // A reply that already had a row is written back with isNew false.
                            replyDao.insertOrReplaceInTx(replies);
                        }
                        return replyResponse;
                    }
                })
                .subscribe(new ErrorHandlingSubscriber<ReplyResponse>() {
                    @Override
                    public void onNext(final ReplyResponse result) {
                        handleResponse(result);
                    }

                    @Override
                    public void handleApiError(ApiException exception) {
                        // API errors go to the view only as a message string.
                        view.Failed(exception.getErrorMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleResponse(ReplyResponse response) {
                        // Only code 1 with a non-null result reaches view.Success. Any other
                        // response ends without a view callback.
                        if (response.getResponse() == 1) {
                            if (response.getResult() == null)
                                return;
                            view.Success(response);
                        }
                    }
                });

        mSubscriptionList.add(mSubscription);
    }

    public List<Reply> loadReplies(int page,int limit){
        // page is zero-based: page 2 with limit 10 skips 20 rows and returns rows 21 to 30, newest
        // create_time first, for the current uid only.
        return replyDao.queryBuilder()
                .where(ReplyDao.Properties.ReplyTo.eq(userStore.getUid()))
                .offset(page*limit)
                .limit(limit)
                .orderDesc(ReplyDao.Properties.Create_time).list();
    }

    /**
     * Writes one reply on its own, outside any transaction, replacing the matching stored row if
     * there is one.
     */
    public void saveReply(Reply reply){
        replyDao.insertOrReplace(reply);
    }
}
