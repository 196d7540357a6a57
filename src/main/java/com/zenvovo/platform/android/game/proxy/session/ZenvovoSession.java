/*
 * An immutable record of one logged-in session, holding the game-side user fields beside the
 * SDK-side ones, plus a channel and an extension string.
 */
package com.zenvovo.platform.android.game.proxy.session;

/**
 * 登录成功后的会话信息
 */
public class ZenvovoSession {
    public final String platform;
    public final String userId;
    public final String userName;
    public final String token;
    public final String sdkUserId;
    public final String sdkUserName;
    public final String channelId;
    public final String extension;

    /**
     * Stores each argument in its field without checks, so any field may be null.
     */
    public ZenvovoSession(String platform, String userId, String userName, String token,
                          String sdkUserId, String sdkUserName, String channelId, String extension) {
        this.platform = platform;
        this.userId = userId;
        this.userName = userName;
        this.token = token;
        this.sdkUserId = sdkUserId;
        this.sdkUserName = sdkUserName;
        this.channelId = channelId;
        this.extension = extension;
    }
}
