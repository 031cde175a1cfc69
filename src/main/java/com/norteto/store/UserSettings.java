/*
 * Persists user preferences and session data in one private shared-preferences file, with a getter
 * and a setter per key. Setters use apply, so a value is readable at once while the disk write
 * happens in the background; getters fall back to per-key defaults when nothing is stored.
 */
package com.norteto.store;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {

    private SharedPreferences prefs;

    public UserSettings(Context context) {
        this.prefs = context.getSharedPreferences("Every_Setting", Context.MODE_PRIVATE);
    }

    /**
     * The int flags default to 1 when unset, except vibrate, which defaults to 0.
     */
    public void setReply(int isRemind) {
        prefs.edit().putInt("reply", isRemind).apply();
    }

    public int getReply() {
        return prefs.getInt("reply", 1);
    }

    public void setSound(int isRemind) {
        prefs.edit().putInt("sound", isRemind).apply();
    }

    public int getSound() {
        return prefs.getInt("sound", 1);
    }

    public void setVibrate(int isRemind) {
        prefs.edit().putInt("vibrate", isRemind).apply();
    }

    public int getVibrate() {
        return prefs.getInt("vibrate", 0);
    }

    public void setPraise(int isRemind) {
        prefs.edit().putInt("praise", isRemind).apply();
    }

    public int getPraise() {
        return prefs.getInt("praise", 1);
    }

    public void setChat(int isRemind) {
        prefs.edit().putInt("chat", isRemind).apply();
    }

    public int getChat() {
        return prefs.getInt("chat", 1);
    }

    public void setFirstIn(boolean isFirstIn) {
        prefs.edit().putBoolean("first_in", isFirstIn).apply();
    }

    /**
     * True until setFirstIn(false) has been stored.
     */
    public boolean isFirstIn() {
        return prefs.getBoolean("first_in", true);
    }

    public void setRecordTime(long timeInMillis) {
        prefs.edit().putLong("record_time", timeInMillis).apply();
    }

    /**
     * Returns 0 when no time was recorded.
     */
    public long getRecordTime() {
        return prefs.getLong("record_time", 0);
    }

    public void setNick(String nick) {
        prefs.edit().putString("nick", nick).apply();
    }

    public String getNick() {
        return prefs.getString("nick", null);
    }

    public void setAvatar(String avatar) {
        prefs.edit().putString("avatar", avatar).apply();
    }

    public String getAvatar() {
        return prefs.getString("avatar", null);
    }

    public void setHxUsername(String hxUsername) {
        prefs.edit().putString("hxusername", hxUsername).apply();
    }

    public String getHxUsername() {
        return prefs.getString("hxusername", null);
    }

    public void setHxPassword(String hxPassword) {
        prefs.edit().putString("hxpassword", hxPassword).apply();
    }

    /** A guest chat account's password; accounts made before it was kept have their name as password. */
    public String getHxPassword() {
        return prefs.getString("hxpassword", getHxUsername());
    }

    public void setUid(String uid) {
        prefs.edit().putString("UID", uid).apply();
    }

    /**
     * An unset UID reads as -1, not null, so callers test for that value.
     */
    public String getUid() {
        return prefs.getString("UID", "-1");
    }

    public void setToken(String token) {
        prefs.edit().putString("TOKEN", token).apply();
    }

    public String getToken() {
        return prefs.getString("TOKEN", null);
    }

    /**
     * Removes TOKEN, UID, hxusername, nick and avatar but keeps hxpassword, the int flags,
     * first_in and record_time; afterwards getUid returns -1, and getHxPassword returns the kept
     * password, or null if none was stored, because its fallback name is gone.
     */
    public void clearSession() {
        prefs.edit().remove("TOKEN")
                .remove("UID")
                .remove("hxusername")
                .remove("nick")
                .remove("avatar")
                .apply();
    }
}
