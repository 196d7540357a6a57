package com.zenvovo.platform.android.game.proxy.pay;

/**
 * 游戏传入的支付回调
 */
public interface IZenvovoPayCallBack {
}
