/*
 * Chat history arrives as a list of messages, each giving its sender, recipient, message id and
 * timestamp. A message's payload holds one or more bodies, and each body's type decides which of
 * its fields carry values. Every class here is getter-only. Callers should check a body's type
 * before reading msg or the image fields.
 */
package com.norteto.data.response;

import com.norteto.base.BaseResult;

import java.util.List;

/**
 * Chat room history in the chat server's export shape; timestamp is in milliseconds.
 */
public class ChatRoomMessage extends BaseResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String from;
        private String to;
        private String msg_id;
        /**
         * Kept as a String, so callers parse it before comparing; string order only matches time
         * order when the lengths are equal, e.g. "999" sorts after "1000".
         */
        private String timestamp;
        private PayloadBean payload;

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public PayloadBean getPayload() {
            return payload;
        }

        public static class PayloadBean {
            /**
             * One message can carry several bodies, each read on its own.
             */
            private List<BodiesBean> bodies;

            public List<BodiesBean> getBodies() {
                return bodies;
            }

            /**
             * type is "txt" (msg) or "img" (url, filename, secret).
             */
            public static class BodiesBean {
                private String type;
                private String msg;
                private String url;
                private String filename;
                private String secret;

                public String getType() {
                    return type;
                }

                public String getMsg() {
                    return msg;
                }

                public String getUrl() {
                    return url;
                }

                public String getFilename() {
                    return filename;
                }

                public String getSecret() {
                    return secret;
                }
            }
        }
    }
}
