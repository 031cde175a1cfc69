/*
 * Lists today's talks, each with its author's nickname and avatar in a nested userinfo. The flags
 * mix types: is_top is a String, while is_delete and top_enable are ints. The comment and browse
 * counts arrive as Strings.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

import java.util.List;

/**
 * The list sits at the top level, not under a result object.
 */
public class TalkTodayList extends BaseResult {

    private List<TalkinfoBean> talkinfo;

    public List<TalkinfoBean> getTalkinfo() {
        return talkinfo;
    }

    public static class TalkinfoBean {
        private String talk_id;
        private String talk_title;
        private String talk_content_txt;
        /**
         * Because it is a String, compare is_top with equals; a missing value is null, not 0.
         */
        private String is_top;
        /**
         * is_delete and top_enable both read 0 when absent.
         */
        private int is_delete;
        private int top_enable;
        /**
         * comment_nums and browse_nums are Strings, so summing or comparing them needs
         * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
         */
        private String comment_nums;
        private String browse_nums;
        /**
         * Null if absent, so check it before reading the nickname or headpic.
         */
        private UserinfoBean userinfo;

        public String getTalk_id() {
            return talk_id;
        }

        public String getTalk_title() {
            return talk_title;
        }

        public String getTalk_content_txt() {
            return talk_content_txt;
        }

        public String getIs_top() {
            return is_top;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getTop_enable() {
            return top_enable;
        }

        public String getComment_nums() {
            return comment_nums;
        }

        public String getBrowse_nums() {
            return browse_nums;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String nickname;
            private String headpic;

            public String getNickname() {
                return nickname;
            }

            public String getHeadpic() {
                return headpic;
            }
        }
    }
}
