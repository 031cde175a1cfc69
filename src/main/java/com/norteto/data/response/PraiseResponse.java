/*
 * Lists the praises of the user's comments under result.listinfo, on top of BaseResult's fields.
 * Each entry names the praiser and quotes the praised comment.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

import java.util.List;

public class PraiseResponse extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListinfoBean> listinfo;

        public List<ListinfoBean> getListinfo() {
            return listinfo;
        }

        /**
         * One praise of the user's comment: who praised it, when (epoch seconds) and the comment.
         */
        public static class ListinfoBean {
            private String id;
            private String user_nickname;
            private String user_headpic;
            /**
             * This is the text of the comment that was praised, not text written by the praiser.
             */
            private String comment_content;
            /**
             * Epoch seconds held as a String. Parse it and multiply by 1000 before passing it to
             * APIs that take milliseconds; for example, "1500000000" becomes 1500000000000 ms.
             */
            private String create_time;

            public String getId() {
                return id;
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

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
