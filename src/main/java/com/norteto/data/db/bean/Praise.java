/*
 * A praise stored locally, written and read column by column by PraiseDao. The second constructor
 * turns one entry of a PraiseResponse into a row tagged with the given uid. isNew is stored as the
 * IS_NEW column, and rows built from a response always start with it false.
 */
package com.norteto.data.db.bean;

import com.norteto.data.response.PraiseResponse;

/**
 * Entity of the PRAISE table (see PraiseDao): a praise of the user's comment, keyed by the server's praise id.
 */
public class Praise {
    /**
     * Primary key. PraiseDao binds it without a null check, so it must be set before an insert.
     */
    private String key;
    /**
     * Set from the uid argument when the row is built from a response.
     */
    private String praiseTo;
    private String nick;
    private String avatar;
    private String comment;
    /**
     * Kept as the server's string, without parsing.
     */
    private String create_time;
    private boolean isNew;

    /**
     * The parameters follow the column order that PraiseDao.readEntity reads, from key at column 0
     * to isNew at column 6.
     */
    public Praise(String key, String praiseTo, String nick, String avatar, String comment, String create_time, boolean isNew) {
        this.key = key;
        this.praiseTo = praiseTo;
        this.nick = nick;
        this.avatar = avatar;
        this.comment = comment;
        this.create_time = create_time;
        this.isNew = isNew;
    }

    public Praise(PraiseResponse.ResultBean.ListinfoBean bean, String uid) {
        // The server's praise id becomes the key, so storing the same praise twice targets the
        // same row.
        this(bean.getId(), uid, bean.getUser_nickname(), bean.getUser_headpic(), bean.getComment_content(), bean.getCreate_time(), false);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPraiseTo() {
        return praiseTo;
    }

    public void setPraiseTo(String praiseTo) {
        this.praiseTo = praiseTo;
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
