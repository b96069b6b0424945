/*
 * Stand-in for EaseUI's stored user row (the module isn't served), written from the app's callers;
 * DbHelper keeps it through xUtils' DbUtils.
 */
package com.hyphenate.easeui.domain;

public class UserEntity {
    private int id;
    private String username;
    private String nickname;
    private String headurl;

    public UserEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    @Override
    public String toString() {
        return "UserEntity{id=" + id + ", username=" + username + ", nickname=" + nickname
                + ", headurl=" + headurl + "}";
    }
}
