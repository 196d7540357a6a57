package com.zenvovo.platform.android.game.proxy.init;

/**
 * 游戏传入的初始化回调
 */
public interface IZenvovoInitCallBack {
}
