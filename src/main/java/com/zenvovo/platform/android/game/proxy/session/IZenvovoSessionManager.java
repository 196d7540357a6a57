/*
 * Starts and ends a session; each outcome goes to the session callback passed in.
 */
package com.zenvovo.platform.android.game.proxy.session;

import android.app.Activity;

/**
 * 登录管理接口
 */
public interface IZenvovoSessionManager {

    void Login(Activity activity, IZenvovoSessionCallBack sessionCallBack);

    void Logout(Activity activity, IZenvovoSessionCallBack sessionCallBack);
}
