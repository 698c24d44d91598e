/*
 * Plain holder with getters and setters for an id, a name and a large avatar, none of them
 * validated or derived.
 */
package com.valvodor.mobile.scene.model;

/**
 * The third-party account (Weibo, WeChat, QQ) sent along with a third-party login.
 */
public class ConnectUserInfo {
    private String id;
    private String name;
    private String avatarLarge;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }
}
