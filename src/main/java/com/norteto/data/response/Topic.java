/*
 * Holds one page of topics, with nextpage at the top level and the topic list under result. Each
 * topic is Parcelable so it can travel in an Intent or Bundle to another screen. A topic parcels
 * its fourteen String fields one by one. The Parcel-reading constructor and writeToParcel must
 * therefore handle the same fields in the same order.
 */
package com.norteto.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.norteto.base.BaseResult;

import java.util.List;

public class Topic extends BaseResult {

    /**
     * Being an int, nextpage reads as 0 when absent.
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
        private List<TopicinfoBean> topicinfo;

        public List<TopicinfoBean> getTopicinfo() {
            return topicinfo;
        }

        /**
         * Passed between screens as a Parcelable; status "3" marks today's topic.
         */
        public static class TopicinfoBean implements Parcelable {
            private String id;
            private String topic_title;
            private String topic_description;
            private String topic_image;
            /**
             * Test for "3" with equals; a null status simply does not match today's topic.
             */
            private String status;
            private String createtime;
            /**
             * The join, chat, talk and topic counts are Strings as received, so any arithmetic on
             * them needs parsing first.
             */
            private String join_nums;
            private String chat_nums;
            private String talk_nums;
            private String topic_nums;
            private String user_id;
            private String user_nickname;
            private String user_headpic;
            private String chatroom_id;

            /**
             * Reads the fields back in exactly the order writeToParcel wrote them. A Parcel holds
             * no field names, so adding, removing or reordering a field on only one side shifts
             * every later value into the wrong field. writeString and readString carry null
             * through, so absent fields stay null after the round trip.
             */
            protected TopicinfoBean(Parcel in) {
                id = in.readString();
                topic_title = in.readString();
                topic_description = in.readString();
                topic_image = in.readString();
                status = in.readString();
                createtime = in.readString();
                join_nums = in.readString();
                chat_nums = in.readString();
                talk_nums = in.readString();
                topic_nums = in.readString();
                user_id = in.readString();
                user_nickname = in.readString();
                user_headpic = in.readString();
                chatroom_id = in.readString();
            }

            /**
             * Writes in the constructor's read order. flags goes unused because every field is a
             * plain String.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(topic_title);
                dest.writeString(topic_description);
                dest.writeString(topic_image);
                dest.writeString(status);
                dest.writeString(createtime);
                dest.writeString(join_nums);
                dest.writeString(chat_nums);
                dest.writeString(talk_nums);
                dest.writeString(topic_nums);
                dest.writeString(user_id);
                dest.writeString(user_nickname);
                dest.writeString(user_headpic);
                dest.writeString(chatroom_id);
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this static CREATOR field by name to rebuild topics.
             * createFromParcel goes through the protected constructor, and newArray makes the
             * typed array used for parcelled arrays.
             */
            public static final Creator<TopicinfoBean> CREATOR = new Creator<TopicinfoBean>() {
                @Override
                public TopicinfoBean createFromParcel(Parcel in) {
                    return new TopicinfoBean(in);
                }

                @Override
                public TopicinfoBean[] newArray(int size) {
                    return new TopicinfoBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public String getTopic_title() {
                return topic_title;
            }

            public String getTopic_description() {
                return topic_description;
            }

            public String getTopic_image() {
                return topic_image;
            }

            public String getStatus() {
                return status;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getJoin_nums() {
                return join_nums;
            }

            public String getChat_nums() {
                return chat_nums;
            }

            public String getTalk_nums() {
                return talk_nums;
            }

            public String getTopic_nums() {
                return topic_nums;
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

            public String getChatroom_id() {
                return chatroom_id;
            }
        }
    }
}
