/*
 * Room entity for the user table, also passed around through Java serialization. Private fields
 * without @Ignore become columns and are reached through getters and setters. isNewUserState,
 * logPush and domainName are @Ignore, so they live only in memory and serialized copies and come
 * back at their defaults after a Room load.
 */
package dalralia.jinhe.data.data;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "user")
public class User implements Serializable {
    /**
     * The primary key starts at a fixed value, so every new User shares that key unless setUserid
     * changes it. Saving two users therefore targets the same row.
     */
    @PrimaryKey
    private int userid = 74019;
    private long id;
    private String email;
    private String phone;
    private String pass;
    private String avatarUrl;
    private String token;
    private long delayTime;
    private int delayPattern;

    @Ignore
    public int isNewUserState;
    /**
     * It is private and ignored by Room, so isLogPush and setLogPush are the only way to reach it,
     * and it is lost on a table reload.
     */
    @Ignore
    private boolean logPush;

    /**
     * tAccessId has two accessor pairs, getTAccessId/setTAccessId and gettAccessId/settAccessId,
     * which all read or write this one field.
     */
    private long tAccessId;
    private String tAccessToken;

    private String pushToken;
    @Ignore
    public String domainName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getDelayPattern() {
        return delayPattern;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public String getPass() {
        return pass;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Get pushToken
     * @return pushToken
     */
    public String getPushToken() {
        return pushToken;
    }

    public long getTAccessId() {
        return tAccessId;
    }

    public String getTAccessToken() {
        return tAccessToken;
    }

    public String getToken() {
        return token;
    }

    public int getUserid() {
        return userid;
    }

    /**
     * Returns the same field as getTAccessId.
     */
    public long gettAccessId() {
        return tAccessId;
    }

    public boolean isLogPush() {
        return logPush;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDelayPattern(int delayPattern) {
        this.delayPattern = delayPattern;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogPush(boolean logPush) {
        this.logPush = logPush;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setTAccessId(long tAccessId) {
        this.tAccessId = tAccessId;
    }

    public void setTAccessToken(String tAccessToken) {
        this.tAccessToken = tAccessToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Writes the same field as setTAccessId, so whichever setter runs last wins.
     */
    public void settAccessId(long tAccessId) {
        this.tAccessId = tAccessId;
    }

    public void settAccessToken(String tAccessToken) {
        this.tAccessToken = tAccessToken;
    }
}
