/*
 * Carries a chat user's avatar and nickname under data, on top of the BaseResult fields. data
 * stays null if nothing set it, so callers must check it before reading headpic or hx_nickname.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

/**
 * The profile behind a chat user name.
 */
public class HxUser extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headpic;
        private String hx_nickname;

        public String getHeadpic() {
            return headpic;
        }

        public String getHx_nickname() {
            return hx_nickname;
        }
    }
}
