/*
 * Loads and posts message-board entries for a topic and reports the outcomes to the attached view.
 * lastId is a paging cursor shared by both calls: loadMessages sends it with each request and
 * moves it on success. A successful sendMessage resets it to "0" and then asks the view to
 * refresh. attachView must run before start, loadMessages or sendMessage, since every callback
 * dereferences view.
 */
package com.norteto.ui.topic;

import android.text.TextUtils;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseResult;
import com.norteto.base.BaseView;
import com.norteto.data.response.MsgBoard;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action0;

public class MessageBoardPresenter extends BasePresenterImpl
        implements MessageBoardContract.Presenter {

    private final UserSettings userSettings;

    private MessageBoardContract.MessageBoardView view;

    /**
     * The first request is sent with "0", and a successful post sets the cursor back to "0".
     */
    private String lastId = "0";

    @Inject
    protected MessageBoardPresenter(ApiService api, UserSettings userSettings) {
        super(api);
        this.userSettings = userSettings;
    }

    public void loadMessages(String topicId) {
        mEveryTimeApi.getBbsList(topicId, lastId)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showRefreshing();
                    }
                })
                .subscribe(new ErrorHandlingSubscriber<MsgBoard>() {
                    @Override
                    public void onNext(MsgBoard msgBoard) {
                        handleResponse(msgBoard);
                    }

                    @Override
                    public void handleApiError(ApiException e) {
                        view.Failed(e.getErrorMessage());
                        // The indicator is also cleared here, so it does not stay on when the
                        // request ends in an API error.
                        view.hideRefreshing();
                    }

                    @Override
                    public void onCompleted() {
                        view.hideRefreshing();
                    }

                    public void handleResponse(MsgBoard response) {
                        // Only code 1 counts as success. Any other code passes the server message
                        // to Failed and leaves lastId unchanged.
                        if (response.getResponse() == 1) {
                            view.Success(response);
                            List<MsgBoard.BbsListBean> list = response.getBbs_list();
                            // The next request is sent with the id of the first (oldest) entry
                            // in this response; an empty response keeps the cursor.
                            if (!list.isEmpty()) {
                                lastId = list.get(0).getId();
                            }
                        } else {
                            view.Failed(response.getMessage());
                        }
                    }
                });
    }


    public void sendMessage(String message, String topicId) {
        // null and "" both show the toast and send nothing. Text made only of spaces is still
        // posted.
        if (TextUtils.isEmpty(message)) {
            view.showToast("留言不能为空～");
        } else {
            // Posts with the stored uid and token. Unlike loadMessages, it shows no refresh
            // indicator.
            mEveryTimeApi.publishBbs(topicId, userSettings.getUid(), message, userSettings.getToken())
                    .compose(SchedulerTransformer.applySchedulers())
                    .subscribe(new ErrorHandlingSubscriber<BaseResult>() {
                        @Override
                        public void onNext(BaseResult baseResult) {
                            handleResult(baseResult);
                        }

                        @Override
                        public void handleApiError(ApiException e) {
                            view.Failed(e.getErrorMessage());
                        }

                        @Override
                        public void onCompleted() {

                        }

                        public void handleResult(BaseResult result) {
                            if (result.getResponse() == 1) {
                                view.showToast(result.getMessage());

                                // The cursor is reset before refreshList, so a reload triggered by
                                // the view starts again from "0".
                                lastId = "0";
                                view.refreshList();
                            } else {
                                view.Failed(result.getMessage());
                            }
                        }
                    });
        }
    }


    public boolean isLoggedIn() {
        // Logged in here only means a token is stored; the token itself is not checked.
        return (userSettings.getToken()) != null;
    }

    @Override
    public void start() {
        // start loads nothing; it only tells the view that the topic has ended.
        view.showTopicEnded();
    }

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException if the view does not implement MessageBoardView.
        this.view = (MessageBoardContract.MessageBoardView) view;
    }
}
