/*
 * Receives a JSON result from library calls that take a result callback.
 */
package com.zenvovo.platform.android.game.proxy;

import org.json.JSONObject;

/**
 * 游戏传入的结果回调
 */
public interface IZenvovoCallBack {

    void onSuccess(JSONObject result);
}
