/*
 * Holds one talk with its comments: result.talkinfo is the talk itself and result.commentinfo is
 * its comment list. Each comment can quote the comment it answers. Nothing in this class assigns a
 * field, since the getters only read. The exceptions are a comment's praise count and praised
 * flag, which have setters, so those two are the only values a caller can change after the object
 * exists.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

import java.util.List;

public class DetailTalk extends BaseResult {

    /**
     * Stays null until something sets it, so callers should check it before reaching the talk or
     * the comments.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private TalkinfoBean talkinfo;
        /**
         * The comments keep the order in which they were received; this class neither sorts nor
         * filters them, so entries flagged by is_delete remain in the list.
         */
        private List<CommentinfoBean> commentinfo;

        public TalkinfoBean getTalkinfo() {
            return talkinfo;
        }

        public List<CommentinfoBean> getCommentinfo() {
            return commentinfo;
        }

        /**
         * createtime is a number here, while a comment's createtime is a string.
         */
        public static class TalkinfoBean {
            /**
             * Because it is held as a long, a missing value reads as 0 rather than null.
             */
            private long createtime;
            private String user_id;
            private String talk_title;
            private String user_nickname;
            private String user_headpic;
            private String talk_content;
            /**
             * The browse count is an int, so when it is absent it reads as 0.
             */
            private int talk_browsenums;

            public long getCreatetime() {
                return createtime;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getTalk_title() {
                return talk_title;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_headpic() {
                return user_headpic;
            }

            public String getTalk_content() {
                return talk_content;
            }

            public int getTalk_browsenums() {
                return talk_browsenums;
            }
        }

        public static class CommentinfoBean {
            private String id;
            private String user_id;
            private String user_nickname;
            private String user_headpic;
            private String comment_content;
            private String createtime;
            /**
             * The praise count is a String, so any arithmetic on it needs parsing first.
             * setComment_praise replaces the whole text.
             */
            private String comment_praise;
            /**
             * is_delete and is_praise are ints that read 0 when absent. Only is_praise can be
             * written afterwards, through setIs_praise.
             */
            private int is_delete;
            private int is_praise;
            private ReplyedcommentinfoBean replyedcommentinfo;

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

            public String getComment_content() {
                return comment_content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getComment_praise() {
                return comment_praise;
            }

            public void setComment_praise(String comment_praise) {
                this.comment_praise = comment_praise;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public ReplyedcommentinfoBean getReplyedcommentinfo() {
                return replyedcommentinfo;
            }

            /**
             * The comment this one replies to; null for a plain comment.
             */
            public static class ReplyedcommentinfoBean {
                private String comment_content;

                public String getComment_content() {
                    return comment_content;
                }
            }
        }
    }
}
