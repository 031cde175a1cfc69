/*
 * Holds one batch of message-board posts. Each entry carries its id, the author's id, nickname and
 * avatar, the text, and the creation time as a String.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

import java.util.List;

/**
 * One batch of board messages, oldest first; the first id is the cursor for the older batch.
 */
public class MsgBoard extends BaseResult {

    /**
     * A null list and an empty list both leave no first entry to take a cursor from, so check for
     * both before reading element 0.
     */
    private List<BbsListBean> bbs_list;

    public List<BbsListBean> getBbs_list() {
        return bbs_list;
    }

    public static class BbsListBean {
        private String id;
        private String user_id;
        private String user_nickname;
        private String user_headpic;
        private String message;
        private String createtime;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_headpic() {
            return user_headpic;
        }

        public String getMessage() {
            return message;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
