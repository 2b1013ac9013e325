package com.telnono.lib.mbl.model;

/**
 * A change-PIN request: email is the card number, user id the current second PIN, user name the
 * new PIN and nickname its confirmation.
 */
public class Account2 {
    private String email;
    private String userId;
    private String userName;
    private String nickname;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
