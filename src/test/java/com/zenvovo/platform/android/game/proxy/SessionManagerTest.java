/*
 * Exercises ZenvovoSessionManagerImpl's sign-in paths: UnionSDK sign-in, a sign-in error and
 * logout, and the form post that LoginTask sends to a local login server, including a rejected
 * form and an unreachable server. Each test gets a new LoginServerStub on a free port, whose URL
 * goes into the system property zenvovo.authPlatformUrl, and the server is stopped after the test.
 */
package com.zenvovo.platform.android.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.union.sdk.UnionSDK;
import com.union.sdk.bean.UnionUser;
import com.union.sdk.common.interfaces.DispatcherCallback;
import com.zenvovo.platform.android.game.proxy.util.JsonObjectCoder;

import loginserver.LoginServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final ZenvovoSessionManagerImpl manager = ZenvovoSessionManagerImpl.getInstance();
    private HttpServer loginServer;

    @Before
    public void startLoginServer() throws Exception {
        loginServer = LoginServerStub.start();
        System.setProperty("zenvovo.authPlatformUrl", LoginServerStub.url(loginServer));
    }

    @After
    public void stopLoginServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        loginServer.stop(0);
    }

    @Test
    public void loginStoresTheProfileAndReportsSuccess() throws Exception {
        // Game(true) runs onCreate, so UnionSDK is initialised and signIn can succeed.
        Game game = new Game(true);
        manager.Login(game.activity, game);
        JSONObject user = game.user();
        String userId = user.getString("userId");
        // The same id appears as both userId and sdkUserId, and the token must match what
        // gtUserEntity stored.
        assertEquals(Arrays.asList("login " + userId + " " + userId + " " + user.getString("token")), game.events);
        // Entry 0 is initSDK from onCreate; the sign-in must be followed by uploadHbLogs, in that
        // order.
        assertEquals(Arrays.asList("signIn", "uploadHbLogs"), game.unionCalls().subList(1, 3));
    }

    @Test
    public void aSignInExceptionIsReportedAsAFailure() throws Exception {
        // Game(true) runs before the swap, so initSDK reaches the original instance; the subclass
        // never gets initSDK, which does not matter because its signIn never reaches signInAs.
        Game game = new Game(true);
        Field sdk = UnionSDK.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        // Kept so the finally block can put it back even if Login throws, leaving later calls to
        // getInstance with the original object.
        Object real = sdk.get(null);
        sdk.set(null, new UnionSDK() {
            @Override
            public void signIn(Activity activity, DispatcherCallback<UnionUser> callback) {
                callback.onError(new IOException("timeout"));
            }
        });
        try {
            manager.Login(game.activity, game);
        } finally {
            sdk.set(null, real);
        }
        // The message matches IOException.toString(): class name, a colon and the message.
        assertEquals(Arrays.asList("failed java.io.IOException: timeout"), game.events);
    }

    @Test
    public void logoutIsReported() {
        Game game = new Game(true);
        manager.Logout(game.activity, game);
        assertEquals(Arrays.asList("logout"), game.events);
    }

    @Test
    public void formPostLoginBuildsTheSessionAndShowsTheFloatButton() throws Exception {
        // This path reaches the login server over HTTP, and the test expects it to succeed without
        // onCreate.
        Game game = new Game(false);
        // LoginTask is an inner class, so it is created through the manager instance.
        manager.new LoginTask(game.activity).PostExecute(game.activity, "alice", "secret");
        // The answer comes back on a background thread, so the main looper is run until the game's
        // callback records it.
        game.awaitEvent();
        assertEquals("alice", ZenvovoVar.user.userName);
        // The stored extension is the server's answer as JSON; data.password is checked against a
        // fixed string, not the plain "secret" that was entered.
        assertEquals("c2VjcmV0", new JSONObject(ZenvovoVar.user.extension).getJSONObject("data").getString("password"));
        // Named after the login server's fid field, which that server derives from the account
        // name alone.
        String fid = ZenvovoVar.user.userId;
        assertEquals(Arrays.asList("login " + fid + " " + fid + " " + ZenvovoVar.user.token), game.events);
        FrameLayout content = game.activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the float button added after a successful login; the
        // activity was set up with no layout of its own.
        assertTrue(content.getChildAt(0) instanceof Button);
    }

    @Test
    public void formPostLoginWithAnotherCodeFails() throws Exception {
        Game game = new Game(false);
        // An empty password makes the login server answer error_code A1003 with status 400, and
        // the game learns only that the login failed.
        manager.new LoginTask(game.activity).PostExecute(game.activity, "alice", "");
        game.awaitEvent();
        assertEquals(Arrays.asList("failed login onLoginFailed"), game.events);
    }

    @Test
    public void formPostLoginThatCannotReachTheServerFails() throws Exception {
        // Stopped before the post so the connection fails; the failure reaches the game in the
        // same form as a rejected login.
        loginServer.stop(0);
        Game game = new Game(false);
        manager.new LoginTask(game.activity).PostExecute(game.activity, "alice", "secret");
        game.awaitEvent();
        assertEquals(Arrays.asList("failed login onLoginFailed"), game.events);
    }

    @Test
    public void aBodyThatIsNotJsonDecodesEmpty() {
        // A body that is not JSON, such as an HTML error page, or an empty one, gives an empty map
        // rather than an exception.
        assertEquals(Collections.emptyMap(), JsonObjectCoder.decode("<html>502</html>", null));
        assertEquals(Collections.emptyMap(), JsonObjectCoder.decode("", null));
    }
}
