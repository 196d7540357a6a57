package com.zenvovo.platform.android.game.proxy.session;

/**
 * 游戏传入的登录回调
 */
public interface IZenvovoSessionCallBack {

    void onLoginSuccess(String userId, String sdkUserId, String token);

    /**
     * @param message the failure as a JSON string, for example {"code":1001,"message":"..."}
     */
    void onLoginFailed(String message);

    void onLogoutSuccess();
}
