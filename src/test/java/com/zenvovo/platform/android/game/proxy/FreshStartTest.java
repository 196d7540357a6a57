/*
 * Checks two calls made right after start-up: a sign-in through both entry points when onCreate
 * has not run, and URL opening plus role reporting before any event has been tracked. Each test
 * builds a Game, which runs applicationInit, then compares what its callbacks recorded or what
 * UnionSDK logged.
 */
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
        // Game(false) skips onCreate, so UnionSDK never gets initSDK and each sign-in below is
        // answered with code 1001.
        Game game = new Game(false);
        ZenvovoSessionManagerImpl.getInstance().Login(game.activity, game);
        ZenvovoCustomManagerImpl.getInstance().defaultLogin(game.activity);
        // Login passes on both code and message, while defaultLogin reports the code alone, so the
        // two failures differ.
        assertEquals(Arrays.asList("failed {\"code\":1001,\"message\":\"UnionSDK is not initialised\"}",
                "failed {\"code\":1001}"), game.events);
        assertNull(game.user());
    }

    @Test
    public void beforeAnyTrackEventGtOpenURLOpensTheUrlAndReportGameRoleSendsNothing() throws Exception {
        Game game = new Game(true);
        // With no tracked event there is no role to send, so this call adds no line to the
        // UnionSDK log.
        ZenvovoCustomManagerImpl.getInstance().reportGameRole(game.activity);
        ZenvovoCustomManagerImpl.getInstance().gtOpenURL(game.activity, new JSONObject("{\"URL\":\"https://game.example/news\"}"));
        assertEquals("https://game.example/news", shadowOf(game.activity).getNextStartedActivity().getDataString());
        // Gson leaves out null fields, so a role with nothing set shows only roleLevel 0.
        assertEquals(Arrays.asList("initSDK " + game.activity.getPackageName(), "openUrl https://game.example/news {\"roleLevel\":0}"),
                game.unionCalls());
    }
}
