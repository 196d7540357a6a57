/*
 * Holds the game's session callback in one process-wide instance and turns login, login-failure
 * and logout results into calls on a session callback. Each Base method calls the callback passed
 * to it, not the stored one.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

/**
 * 把登录、登出结果转交给游戏的登录回调
 */
public class BaseZenvovoGameSdkProxy {

    /**
     * volatile, so the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile BaseZenvovoGameSdkProxy instance = null;
    /**
     * The game's session callback, handed on by ZenvovoActivityStubImpl.applicationInit.
     */
    private IZenvovoSessionCallBack sessionCallBack;

    public static BaseZenvovoGameSdkProxy getInstance() {
        if (instance == null) {
            synchronized (BaseZenvovoGameSdkProxy.class) {
                if (instance == null) {
                    instance = new BaseZenvovoGameSdkProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier callback; ActivityStubTest expects applicationInit to leave the game
     * here.
     */
    public void SetSessionCallBack(IZenvovoSessionCallBack sessionCallBack) {
        this.sessionCallBack = sessionCallBack;
    }

    public IZenvovoSessionCallBack GetSessionCallBack() {
        return sessionCallBack;
    }

    public void BaseLoginSuccess(Activity activity, String userId, String sdkUserId, String token, IZenvovoSessionCallBack sessionCallBack) {
        BaseLoginSuccess(activity, userId, sdkUserId, token, sessionCallBack, false);
    }

    /**
     * @param customLogin true when ZenvovoCustomManagerImpl started the login
     */
    public void BaseLoginSuccess(Activity activity, String userId, String sdkUserId, String token, IZenvovoSessionCallBack sessionCallBack, boolean customLogin) {
        // Only the callback and the three strings take part; a null callback throws
        // NullPointerException.
        sessionCallBack.onLoginSuccess(userId, sdkUserId, token);
    }

    public void BaseLoginFailure(Activity activity, String message, IZenvovoSessionCallBack sessionCallBack) {
        sessionCallBack.onLoginFailed(message);
    }

    public void BaseLogoutSuccess(IZenvovoSessionCallBack sessionCallBack) {
        sessionCallBack.onLogoutSuccess();
    }
}
