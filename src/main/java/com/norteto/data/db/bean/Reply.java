/*
 * A reply stored locally, written and read column by column by ReplyDao. The second constructor
 * turns one ReplyinfoBean of a ReplyResponse into a row tagged with the given uid. isNew is stored
 * as the IS_NEW column, and rows built from a response always start with it false.
 */
package com.norteto.data.db.bean;

import com.norteto.data.response.ReplyResponse;

/**
 * Entity of the REPLY table (see ReplyDao): a reply to the user's comment, keyed by the server's reply id.
 */
public class Reply {
    /**
     * Primary key. ReplyDao binds it without a null check, so it must be set before an insert.
     */
    private String key;
    /**
     * Set from the uid argument when the row is built from a response.
     */
    private String replyTo;
    private String nick;
    private String avatar;
    private String comment;
    /**
     * Kept as the server's string, without parsing.
     */
    private String create_time;
    private boolean isNew;

    /**
     * The parameters follow the column order that ReplyDao.readEntity reads, from key at column 0
     * to isNew at column 6.
     */
    public Reply(String key, String replyTo, String nick, String avatar, String comment, String create_time, boolean isNew) {
        this.key = key;
        this.replyTo = replyTo;
        this.nick = nick;
        this.avatar = avatar;
        this.comment = comment;
        this.create_time = create_time;
        this.isNew = isNew;
    }

    public Reply(ReplyResponse.ResultBean.ReplyinfoBean bean, String uid) {
        // The server's reply id becomes the key, so storing the same reply twice targets the same
        // row.
        this(bean.getId(), uid, bean.getUser_nickname(), bean.getUser_headpic(), bean.getComment_content(), bean.getCreate_time(), false);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}
