// Stand-in for UnionSDK, which no registry serves: only what this library calls.
package com.union.sdk.bean;

import java.util.Arrays;
import java.util.UUID;

/** A signed-in user. Token, sign and timestamp are made anew for each sign-in. */
public class UnionUser {
    private final String userId;
    private final String username;
    private final String userType;
    private final String token = UUID.randomUUID().toString();
    private final long timestamp = System.currentTimeMillis();
    private String[] bindList;

    public UnionUser(String userId, String username, String userType, String[] bindList) {
        this.userId = userId;
        this.username = username;
        this.userType = userType;
        this.bindList = bindList;
    }

    public String getSign() {
        return Integer.toHexString((userId + token + timestamp).hashCode());
    }

    public String getUserId() {
        return userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getNick() {
        return username;
    }

    public String getUsername() {
        return username;
    }

    public int getAliasId() {
        return 0;
    }

    public String getEmail() {
        return null;
    }

    public String getAvatar() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public String getUserType() {
        return userType;
    }

    public String[] getBindList() {
        return bindList;
    }

    public void addBind(String type) {
        bindList = Arrays.copyOf(bindList, bindList.length + 1);
        bindList[bindList.length - 1] = type;
    }
}
