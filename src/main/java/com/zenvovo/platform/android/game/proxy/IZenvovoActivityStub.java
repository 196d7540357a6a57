/*
 * Lifecycle entry points that a game activity calls from its matching Activity methods, as
 * ExampleGame's GameActivity does. applicationInit comes first, inside onCreate and before
 * onCreate itself, to hand in the game's callbacks.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

/**
 * 活动管理接口,游戏的Activity把生命周期转发到这里
 */
public interface IZenvovoActivityStub {

    /**
     * ExampleGame passes null for the init and pay callbacks.
     */
    void applicationInit(Activity activity, IZenvovoInitCallBack initCallBack, IZenvovoSessionCallBack sessionCallBack, IZenvovoPayCallBack payCallBack);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * A generic call by name; ZenvovoActivityStubImpl returns null for an unknown name, per
     * ActivityStubTest.
     */
    Object callFunction(Activity activity, String funcName, Object... args);
}
