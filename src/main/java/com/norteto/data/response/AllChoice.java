/*
 * Carries a list of ChoicenessinfoBean entries under result and a nextpage number, on top of
 * BaseResult's response and message fields. The classes have private fields and getters only, so
 * nothing in this code changes the values after the object has been filled in.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

import java.util.List;

public class AllChoice extends BaseResult {

    /**
     * A primitive int, so it reads 0 when the value is absent.
     */
    private int nextpage;
    private ResultBean result;

    public int getNextpage() {
        return nextpage;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ChoicenessinfoBean> choicenessinfo;

        public List<ChoicenessinfoBean> getChoicenessinfo() {
            return choicenessinfo;
        }

        public static class ChoicenessinfoBean {
            /**
             * Each entry keeps its id and createtime as strings, unparsed.
             */
            private String id;
            private String createtime;
            private String choiceness_copywriter;

            public String getId() {
                return id;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getChoiceness_copywriter() {
                return choiceness_copywriter;
            }
        }
    }
}
