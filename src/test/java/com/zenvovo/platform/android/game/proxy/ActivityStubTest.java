/*
 * Robolectric tests of ZenvovoActivityStubImpl. They check that applicationInit hands the session
 * callback to BaseZenvovoGameSdkProxy and that onCreate calls initSDK and logs the outcome. They
 * also check that onActivityResult passes its arguments on as they are, that the float button is
 * added once however often it is shown, and that the remaining hooks record no call or event.
 */
package com.zenvovo.platform.android.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivityStubTest {
    private final ZenvovoActivityStubImpl stub = ZenvovoActivityStubImpl.getInstance();

    @Test
    public void applicationInitHandsTheSessionCallbackOn() {
        Game game = new Game(false);
        assertSame(game, BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
    }

    @Test
    public void onCreateInitialisesUnionSdkAndLogsTheOutcome() {
        Game game = new Game(true);
        // initSDK is called with the host package name, seen as the last recorded call.
        assertEquals("initSDK " + game.activity.getPackageName(), game.lastUnionCall());
        // The success message is the second line logged under the stub's tag, index 1.
        assertEquals("sdk:初始化成功", ShadowLog.getLogsForTag("ZenvovoActivityStubImpl").get(1).msg);
    }

    @Test
    public void onActivityResultIsForwardedUnchanged() {
        Game game = new Game(false);
        Intent data = new Intent("picked");
        stub.onActivityResult(game.activity, 7, -1, data);
        // The recorded call joins the request code, the result code and the Intent's toString, so
        // the same Intent object must be passed.
        assertEquals("onActivityResult 7 -1 " + data, game.lastUnionCall());
    }

    @Test
    public void showFloatButtonShowsOneButtonHoweverOftenCalled() {
        Game game = new Game(false);
        stub.showFloatButton(game.activity);
        stub.showFloatButton(game.activity);
        FrameLayout content = game.activity.findViewById(android.R.id.content);
        // A second showFloatButton adds no view: the content frame keeps exactly one child, a
        // visible Button.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof Button && content.getChildAt(0).isShown());
    }

    @Test
    public void otherHooksTakeNoAction() {
        Game game = new Game(false);
        stub.onStart(game.activity);
        stub.onRestart(game.activity);
        stub.onResume(game.activity);
        stub.onPause(game.activity);
        stub.onStop(game.activity);
        stub.onDestroy(game.activity);
        stub.onNewIntent(new Intent());
        stub.onSaveInstanceState(new Bundle());
        stub.onConfigurationChanged(game.activity, new Configuration());
        stub.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(stub.callFunction(game.activity, "any"));
        assertTrue(game.unionCalls().isEmpty() && game.events.isEmpty());
    }
}
