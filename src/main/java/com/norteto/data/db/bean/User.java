/*
 * The signed-in user's profile, stored by UserDao and passed between components as a Parcelable.
 * The response constructor fills only the fields UserinfoBean carries and leaves mobile, type and
 * create_time null. A Parcel has no field names, so the protected constructor must read values in
 * exactly the order writeToParcel writes them; adding a field means changing both in step.
 */
package com.norteto.data.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.norteto.data.response.UserInfo;

/**
 * Entity of the USER table (see UserDao): the signed-in user's profile.
 */
public class User implements Parcelable {
    private String nick;
    private String uid;
    private String mobile;
    private String head_pic;
    private String hx_username;
    private String sex;
    private String type;
    /**
     * A boxed Long so it can be null, both in the table and in a parcel, where writeValue and
     * readValue carry the null through.
     */
    private Long create_time;

    public User() {
    }

    public User(String nick, String uid, String mobile, String head_pic, String hx_username, String sex, String type, Long create_time) {
        this.nick = nick;
        this.uid = uid;
        this.mobile = mobile;
        this.head_pic = head_pic;
        this.hx_username = hx_username;
        this.sex = sex;
        this.type = type;
        this.create_time = create_time;
    }

    public User(UserInfo.ResultBean.UserinfoBean info) {
        // uid comes from the bean's id. mobile, type and create_time have no source in
        // UserinfoBean and stay null.
        this(info.getNickname(), info.getId(), null, info.getHeadpic(), info.getHx_username(), info.getSex(), null, null);
    }

    protected User(Parcel in) {
        // Java evaluates arguments left to right, so the reads run in the order nick, uid, mobile,
        // head_pic, hx_username, sex, type, create_time, which matches writeToParcel.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), (Long) in.readValue(Long.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nick);
        dest.writeString(uid);
        dest.writeString(mobile);
        dest.writeString(head_pic);
        dest.writeString(hx_username);
        dest.writeString(sex);
        dest.writeString(type);
        // writeValue rather than writeLong, so a null create_time survives the round trip instead
        // of throwing on unboxing.
        dest.writeValue(create_time);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The platform calls this to rebuild a User when it is read from a Parcel, for example from
     * Intent extras or a Bundle.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }
}
