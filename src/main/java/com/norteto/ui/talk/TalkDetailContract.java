package com.norteto.ui.talk;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;
import com.norteto.data.response.Comment;

public interface TalkDetailContract {

    interface Presenter extends BasePresenter {
    }

    /**
     * onCommentAdded follows a successful writeComment, and onReplyAdded follows a successful
     * replyComment.
     */
    interface TalkDetailView extends BaseView {

        void onCommentAdded(Comment  res);
        void onReplyAdded(Comment  res);
    }
}
