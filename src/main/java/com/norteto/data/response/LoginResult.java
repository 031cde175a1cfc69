/*
 * Describes a login reply: mix and user_type on top of BaseResult's fields, plus a user object
 * holding the account's profile, chat credentials and notification settings. The getters only
 * read, and nothing in this class assigns a field. Each field therefore stays null when absent, or
 * 0 for the setting ints.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

/**
 * mix is signed into the session token; user_type "new" marks a just-registered account.
 */
public class LoginResult extends BaseResult {

    private String mix;
    private String user_type;
    private UserBean user;

    public String getMix() {
        return mix;
    }

    public String getUser_type() {
        return user_type;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String id;
        /**
         * hx_username pairs with hx_password as the chat account's credentials. Both are plain
         * Strings kept in memory exactly as received.
         */
        private String hx_username;
        private String hx_password;
        private String nickname;
        private String headpic;
        private String mobile;
        /**
         * sex is a String here, while the switches in SettingBean are ints, so the two kinds need
         * different comparisons.
         */
        private String sex;
        private SettingBean setting;

        public String getId() {
            return id;
        }

        public String getHx_username() {
            return hx_username;
        }

        public String getHx_password() {
            return hx_password;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSex() {
            return sex;
        }

        public SettingBean getSetting() {
            return setting;
        }

        /**
         * Notification switches, 1 on and 0 off.
         */
        public static class SettingBean {
            /**
             * Each switch is an int, so a switch missing from the reply reads as 0, which is the
             * same as off.
             */
            private int chat;
            private int praise;
            private int reply;
            private int sound;
            private int vibration;

            public int getChat() {
                return chat;
            }

            public int getPraise() {
                return praise;
            }

            public int getReply() {
                return reply;
            }

            public int getSound() {
                return sound;
            }

            public int getVibration() {
                return vibration;
            }
        }
    }
}
