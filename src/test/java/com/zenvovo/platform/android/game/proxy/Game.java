package com.zenvovo.platform.android.game.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.union.sdk.UnionSDK;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part in the tests: an activity that has called applicationInit (and onCreate when
 * asked), and callbacks that write down each result they get.
 */
class Game implements IZenvovoSessionCallBack, IZenvovoCallBack {
    final List<String> events = new ArrayList<String>();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    Game(boolean onCreate) {
        ZenvovoActivityStubImpl.getInstance().applicationInit(activity, null, this, null);
        if (onCreate) {
            ZenvovoActivityStubImpl.getInstance().onCreate(activity);
        }
    }

    @Override
    public void onLoginSuccess(String userId, String sdkUserId, String token) {
        events.add("login " + userId + " " + sdkUserId + " " + token);
    }

    @Override
    public void onLoginFailed(String message) {
        events.add("failed " + message);
    }

    @Override
    public void onLogoutSuccess() {
        events.add("logout");
    }

    @Override
    public void onSuccess(JSONObject result) {
        events.add(result.toString());
    }

    /** Runs the main looper until a result has arrived from a background thread, 5 s at most. */
    void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The calls that reached the UnionSDK stand-in, as it logged them, without the activity. */
    List<String> unionCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnionSDK.TAG)) {
            calls.add(item.msg.replace(" " + activity, ""));
        }
        return calls;
    }

    String lastUnionCall() {
        List<String> calls = unionCalls();
        return calls.get(calls.size() - 1);
    }

    /** The user that the last login stored, as gtUserEntity gives it to the game. */
    JSONObject user() {
        return ZenvovoCustomManagerImpl.getInstance().gtUserEntity(activity);
    }
}
