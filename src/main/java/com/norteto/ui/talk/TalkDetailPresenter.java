/*
 * Drives the talk detail screen: it loads a talk with its comments and sends praise, comment,
 * reply and delete requests for the current user. Every request reads the user id from
 * UserSettings, and all except the load also send the token. Each goes through
 * SchedulerTransformer and an ErrorHandlingSubscriber, then reports back through the attached
 * view. API errors go to view.Failed. In the load, comment, reply and delete handlers, response 1
 * means success and any other code sends its message to Failed.
 */
package com.norteto.ui.talk;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseResult;
import com.norteto.base.BaseView;
import com.norteto.data.response.Comment;
import com.norteto.data.response.DetailTalk;
import com.norteto.data.response.PraiseResponse;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import javax.inject.Inject;

import rx.Subscription;

public class TalkDetailPresenter extends BasePresenterImpl
        implements TalkDetailContract.Presenter {

    /**
     * Source of the uid and token sent with each request; isLoggedIn reads the token as well.
     */
    private final UserSettings userData;

    /**
     * Set by attachView and null until then; every callback below dereferences it.
     */
    private TalkDetailContract.TalkDetailView view;


    /**
     * TalkDetailPresenterFactory builds this presenter, passing in one value from each of its
     * providers.
     */
    @Inject
    protected TalkDetailPresenter(ApiService api, UserSettings userData) {
        super(api);
        this.userData = userData;
    }

    /**
     * Nothing is set up on start; loading begins only when loadTalkDetail is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void attachView(BaseView view) {
        // The view must implement TalkDetailContract.TalkDetailView, or this cast throws
        // ClassCastException.
        this.view = (TalkDetailContract.TalkDetailView) view;
    }


    /**
     * Fetches the talk and its comments for the current uid. The subscription is stored in
     * mSubscription, replacing the earlier reference. On response 1 the whole DetailTalk goes to
     * view.Success.
     */
    public void loadTalkDetail(String talkId) {

        mSubscription = mEveryTimeApi.getTalkDetail(talkId, userData.getUid())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {handleTalk((DetailTalk) o);}

                    @Override
                    public void handleApiError(ApiException exception) {
                        view.Failed(exception.getErrorMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleTalk(DetailTalk talk) {
                        if (talk.getResponse() == 1) {
                            view.Success(talk);
                        } else {
                            view.Failed(talk.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends a praise for targetId. The server's message is shown as a toast whatever the response
     * code, so the screen learns the outcome only from that text.
     */
    public void praiseComment(String targetId) {

        Subscription subscription = mEveryTimeApi.praiseComment(userData.getUid(), targetId, userData.getToken())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {handlePraise((PraiseResponse) o);}

                    @Override
                    public void handleApiError(ApiException exception) {
                        view.Failed(exception.getErrorMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handlePraise(PraiseResponse response) {
                        view.showToast(response.getMessage());
                    }
                });

        // The subscription goes into mSubscriptionList rather than mSubscription, so it does not
        // overwrite the stored load subscription.
        mSubscriptionList.add(subscription);


    }

    /**
     * Sends the reply through the API's replyComment. Only response 1 calls onReplyAdded; anything
     * else reports the message through Failed.
     */
    public void replyComment(String talk_id,String comment_id, String comment_content) {
        // comment_id names the comment being replied to and talk_id the talk that holds it; the
        // uid and token are added from UserSettings.
        Subscription subscription = mEveryTimeApi.replyComment(userData.getUid(), talk_id,comment_id, comment_content, userData.getToken())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {handleComment((Comment) o);}

                    @Override
                    public void handleApiError(ApiException exception) {
                        view.Failed(exception.getErrorMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }
                    public void handleComment(Comment  res) {
                        if (res.getResponse() == 1) {
                            view.onReplyAdded(res);
                        } else {
                            view.Failed(res.getMessage());
                        }
                    }

                });

        mSubscriptionList.add(subscription);
    }


    /**
     * Posts a top-level comment on talkId. Unlike replyComment, no comment id is sent, and success
     * goes to onCommentAdded with the returned Comment.
     */
    public void writeComment(String talkId, String comment) {


        Subscription subscription = mEveryTimeApi.commentTalk(userData.getUid(), talkId, comment, userData.getToken())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {handleComment((Comment) o);}

                    @Override
                    public void handleApiError(ApiException exception) {
                        view.Failed(exception.getErrorMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleComment(Comment res) {
                        if (res.getResponse() == 1) {
                            view.onCommentAdded(res);
                        } else {
                            view.Failed(res.getMessage());
                        }
                    }
                });

        mSubscriptionList.add(subscription);


    }

    /**
     * Deletes comment targetId for the current user. Success only shows the server message as a
     * toast; no view method here removes the row.
     */
    public void deleteComment(String targetId) {

        Subscription mSubscription = mEveryTimeApi.deleteComment(userData.getUid(), targetId, userData.getToken())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {handleResult((BaseResult) o);}

                    @Override
                    public void handleApiError(ApiException exception) {
                        view.Failed(exception.getErrorMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void handleResult(BaseResult result) {
                        if (result.getResponse() == 1) {
                            view.showToast(result.getMessage());
                        } else {
                            view.Failed(result.getMessage());
                        }
                    }
                });

        mSubscriptionList.add(mSubscription);

    }


    /**
     * Only a null token counts as logged out.
     */
    public boolean isLoggedIn() {
        return userData.getToken() != null;
    }
}
