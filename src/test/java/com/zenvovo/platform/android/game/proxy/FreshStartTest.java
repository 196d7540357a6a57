package com.zenvovo.platform.android.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** What happens before the game has called onCreate or gtTrackEvent: its own JVM, as every class. */
@RunWith(RobolectricTestRunner.class)
public class FreshStartTest {

    @Test
    public void aSignInBeforeOnCreateReachesTheFailureBranch() {
        Game game = new Game(false);
        ZenvovoSessionManagerImpl.getInstance().Login(game.activity, game);
        ZenvovoCustomManagerImpl.getInstance().defaultLogin(game.activity);
        assertEquals(Arrays.asList("failed {\"code\":1001,\"message\":\"UnionSDK is not initialised\"}",
                "failed {\"code\":1001}"), game.events);
        assertNull(game.user());
    }

    @Test
    public void gtOpenURLBeforeAnyTrackEventOpensNothing() throws Exception {
        Game game = new Game(true);
        ZenvovoCustomManagerImpl.getInstance().gtOpenURL(game.activity, new JSONObject("{\"URL\":\"https://game.example/news\"}"));
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertEquals(Arrays.asList("initSDK " + game.activity.getPackageName()), game.unionCalls());
    }
}
