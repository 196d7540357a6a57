/*
 * Drives the library the way a game would, inside a Robolectric JUnit run. GameActivity forwards
 * each lifecycle hook to ZenvovoActivityStubImpl and is itself the session and result callback it
 * hands in. play starts a local login server and points the library at it through a system
 * property. It then logs in, tracks an event, reports the role, asks for SDK info, posts a form
 * login, waits for its answer and logs out. Every callback increments results and prints a GAME
 * line, so the output shows the sequence.
 */
package com.zenvovo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.ZenvovoActivityStubImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoSessionManagerImpl;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

import loginserver.LoginServerStub;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * An example game, run under Robolectric as its Android host: its activity forwards its lifecycle
 * to the library and hands in its callbacks, then it calls the library as a game would. Each result
 * that reaches a callback is printed, with every log line (UnionSDK's stand-in writes one a call).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * Acts as both callbacks, so every outcome lands in the same counter, which play reads from
     * the test thread after idling the main looper.
     */
    public static class GameActivity extends Activity implements IZenvovoSessionCallBack, IZenvovoCallBack {
        private final ZenvovoActivityStubImpl stub = ZenvovoActivityStubImpl.getInstance();
        int results;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // applicationInit runs before stub.onCreate, so BaseZenvovoGameSdkProxy already holds
            // the session callback when onCreate runs; the init and pay callbacks are passed as
            // null.
            stub.applicationInit(this, null, this, null);
            stub.onCreate(this);
        }

        @Override
        protected void onStart() {
            super.onStart();
            stub.onStart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            stub.onResume(this);
        }

        @Override
        protected void onPause() {
            // Teardown hooks call the stub before super, the mirror of the start-up hooks, which
            // call super first.
            stub.onPause(this);
            super.onPause();
        }

        @Override
        protected void onStop() {
            stub.onStop(this);
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            stub.onDestroy(this);
            super.onDestroy();
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            stub.onNewIntent(intent);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            stub.onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            stub.onConfigurationChanged(this, newConfig);
        }

        @Override
        public void onLoginSuccess(String userId, String sdkUserId, String token) {
            // Counted so play can tell when an asynchronous answer has arrived.
            results++;
            System.out.println("GAME login success: userId=" + userId + " token=" + token);
        }

        @Override
        public void onLoginFailed(String message) {
            results++;
            System.out.println("GAME login failed: " + message);
        }

        @Override
        public void onLogoutSuccess() {
            results++;
            System.out.println("GAME logout");
        }

        @Override
        public void onSuccess(JSONObject result) {
            results++;
            System.out.println("GAME result: " + result);
        }
    }

    @Test
    public void play() throws Exception {
        // Routes android.util.Log output to stdout so library log lines print beside the GAME
        // lines.
        ShadowLog.stream = System.out;
        HttpServer loginServer = LoginServerStub.start();
        // Points the library at the local server; it is set before the activity starts so every
        // later call sees it.
        System.setProperty("zenvovo.authPlatformUrl", LoginServerStub.url(loginServer));
        // setup drives create, start and resume, so applicationInit and the stub's hooks have run
        // before any library call below.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        ZenvovoCustomManagerImpl custom = ZenvovoCustomManagerImpl.getInstance();

        ZenvovoSessionManagerImpl.getInstance().Login(game, game);
        JSONObject event = new JSONObject("{\"event_name\":\"level_up\",\"role_id\":\"r1\",\"role_name\":\"Ann\","
                + "\"role_level\":\"12\",\"serverno\":\"s1\",\"server_name\":\"North\",\"role_vip_level\":\"3\","
                + "\"role_gamegold_balance\":\"100\",\"role_creat_time\":\"1700000000\"}");
        event.put("event_channel", new String[]{"adjust"});
        custom.gtTrackEvent(game, event);
        custom.reportGameRole(game);
        System.out.println("GAME user entity: " + custom.gtUserEntity(game));
        custom.gtSDKInfo(game, new JSONObject("{\"key\":\"store\"}"), game);

        int before = game.results;
        // The count is taken first so the loop below can spot the answer to this login.
        ZenvovoSessionManagerImpl.getInstance().new LoginTask(game).PostExecute(game, "player1", "secret");
        // Waits until a callback bumps results, for at most 500 rounds of 10 ms, about five
        // seconds; each round idles the main looper so work posted there, such as ZenvovoHttpUtils
        // answers, gets to run.
        for (int i = 0; i < 500 && game.results == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ZenvovoSessionManagerImpl.getInstance().Logout(game, game);
        // Runs the teardown hooks in order before the server stops; stop(0) closes it without
        // waiting for open exchanges.
        controller.pause().stop().destroy();
        loginServer.stop(0);
    }
}
