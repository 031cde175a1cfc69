/*
 * Describes a profile page: result carries the user's details, a list of their talks, a list of
 * the topics they host, and a page number. The getters only read. A field absent from the data
 * stays null, or 0 for the int counts and nextpage.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

import java.util.List;

/**
 * A user's profile with one page of their talks and hosted topics; nextpage sits inside result.
 */
public class UserInfo extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Unlike Topic, where nextpage sits beside result, here it is read as
     * getResult().getNextpage(). Paging code written for one of the two classes therefore does not
     * fit the other unchanged.
     */
    public static class ResultBean {
        private int nextpage;
        private UserinfoBean userinfo;
        private List<TalkListBean> talk_list;
        private List<TopicListBean> topic_list;

        public int getNextpage() {
            return nextpage;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public List<TalkListBean> getTalk_list() {
            return talk_list;
        }

        public List<TopicListBean> getTopic_list() {
            return topic_list;
        }

        /**
         * sex is a numeric string: 0 secret, 1 male, 2 female.
         */
        public static class UserinfoBean {
            private String id;
            private String nickname;
            private String headpic;
            /**
             * Compare sex as text, for example "1".equals(sex); Integer.parseInt on it throws if
             * it is null.
             */
            private String sex;
            private String hx_username;
            /**
             * The three counts are ints, unlike the String counts in Topic and TalkTodayList, so
             * they can be shown or compared without parsing.
             */
            private int praise_num;
            private int talk_num;
            private int topic_num;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadpic() {
                return headpic;
            }

            public String getSex() {
                return sex;
            }

            public String getHx_username() {
                return hx_username;
            }

            public int getPraise_num() {
                return praise_num;
            }

            public int getTalk_num() {
                return talk_num;
            }

            public int getTopic_num() {
                return topic_num;
            }
        }

        public static class TalkListBean {
            private String talk_id;
            private String talk_title;
            private String talk_content;
            /**
             * Each talk entry also carries a topic_title, so a row can show both titles from this
             * one object.
             */
            private String topic_title;

            public String getTalk_id() {
                return talk_id;
            }

            public String getTalk_title() {
                return talk_title;
            }

            public String getTalk_content() {
                return talk_content;
            }

            public String getTopic_title() {
                return topic_title;
            }
        }

        public static class TopicListBean {
            private String topic_id;
            private String topic_title;
            private String topic_image;

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_title() {
                return topic_title;
            }

            public String getTopic_image() {
                return topic_image;
            }
        }
    }
}
