package com.zenvovo.platform.android.game.proxy;

import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;

/**
 * 全局变量
 */
public class ZenvovoVar {
    /**
     * The session of the last form-post login; null before it.
     */
    public static ZenvovoSession user;
}
