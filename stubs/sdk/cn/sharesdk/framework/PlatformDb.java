// Stand-in for ShareSDK's PlatformDb (not served by any registry): the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId, token, userName, userGender, userIcon;

    PlatformDb(String userId, String token, String userName, String userGender, String userIcon) {
        this.userId = userId;
        this.token = token;
        this.userName = userName;
        this.userGender = userGender;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
