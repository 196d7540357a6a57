/*
 * Checks the login routes of ZenvovoCustomManagerImpl. Each route ends in one session report that
 * matches the user gtUserEntity then holds, and some routes first send a typed JSON result to the
 * game's callback. Social and binding logins record the bound type in bind_list. The user-center
 * dialog's three buttons switch account, bind, or open the login panel and then log out.
 */
package com.zenvovo.platform.android.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The logins that ZenvovoCustomManagerImpl starts, reported through BaseZenvovoGameSdkProxy. */
@RunWith(RobolectricTestRunner.class)
public class CustomLoginTest {
    private final ZenvovoCustomManagerImpl manager = ZenvovoCustomManagerImpl.getInstance();
    private final Game game = new Game(true);

    /** The session report of the login that gtUserEntity now holds. */
    private String loginOfStoredUser() throws Exception {
        String userId = game.user().getString("userId");
        // userId appears twice because the report's sdkUserId is expected to equal userId; the
        // token comes from the same stored user.
        return "login " + userId + " " + userId + " " + game.user().getString("token");
    }

    @Test
    public void defaultLogin() throws Exception {
        manager.defaultLogin(game.activity);
        assertEquals(Arrays.asList(loginOfStoredUser()), game.events);
        // defaultLogin stores a guest user.
        assertEquals("guest", game.user().getString("userType"));
    }

    @Test
    public void gtSignIn() throws Exception {
        manager.gtSignIn(game.activity);
        assertEquals(Arrays.asList(loginOfStoredUser()), game.events);
        assertEquals("signIn", game.lastUnionCall());
    }

    @Test
    public void gtSocialLogin() throws Exception {
        manager.gtSocialLogin(game.activity, new JSONObject("{\"type\":\"facebook\"}"), game);
        // The typed result reaches the callback before the session report.
        assertEquals(Arrays.asList("{\"type\":\"gtSocialLogin\"}", loginOfStoredUser()), game.events);
        assertEquals("[\"facebook\"]", game.user().getJSONArray("bind_list").toString());
    }

    @Test
    public void gtAccountLogin() throws Exception {
        manager.gtAccountLogin(game.activity, new JSONObject("{\"username\":\"bob\",\"password\":\"pw\"}"));
        assertEquals(Arrays.asList(loginOfStoredUser()), game.events);
        assertEquals("signInWithAccount bob pw", game.lastUnionCall());
    }

    @Test
    public void loginByGoatID() throws Exception {
        manager.loginByGoatID(game.activity, game);
        assertEquals(Arrays.asList("{\"type\":\"goatID\"}", loginOfStoredUser()), game.events);
    }

    @Test
    public void gtBindingSocial() throws Exception {
        manager.defaultLogin(game.activity);
        manager.gtBindingSocial(game.activity, new JSONObject("{\"type\":\"google\"}"), game);
        // Index 1, because defaultLogin's report is event 0.
        assertEquals("{\"type\":\"gtBindingSocial\"}", game.events.get(1));
        assertEquals("[\"google\"]", game.user().getJSONArray("bind_list").toString());
    }

    @Test
    public void gtUserEntityHoldsTheLastLogin() throws Exception {
        manager.defaultLogin(game.activity);
        manager.gtAccountLogin(game.activity, new JSONObject("{\"username\":\"bob\",\"password\":\"pw\"}"));
        assertEquals("bob", game.user().getString("username"));
        // After two logins the stored user is the second one, and event 1 is its report, not the
        // first.
        assertEquals(loginOfStoredUser(), game.events.get(1));
    }

    private void clickInUserCenter(int button) {
        manager.launchUserCenter(game.activity, game);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles the main looper so work the click posts runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchUserCenterReportsEachOfItsResults() throws Exception {
        manager.defaultLogin(game.activity);
        clickInUserCenter(AlertDialog.BUTTON_POSITIVE);
        // Event 0 is defaultLogin's report, event 1 the new login's report and event 2 the switch
        // result, so the report comes before the result.
        assertEquals("{\"type\":\"GTSwitchLogin\",\"stopHbLog\":true}", game.events.get(2));
        // the switch replaced the user that gtUserEntity gives
        assertEquals(game.events.get(1), loginOfStoredUser());
        clickInUserCenter(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("{\"type\":\"GTBindSocial\"}", game.events.get(3));
        // Binding from the user center records the type gid.
        assertEquals("[\"gid\"]", game.user().getJSONArray("bind_list").toString());
        clickInUserCenter(AlertDialog.BUTTON_NEGATIVE);
        // The negative button sends the panel result and then the logout, as events 4 and 5.
        assertEquals(Arrays.asList("{\"type\":\"GTOpenLoginTypePanel\",\"stopHbLog\":true}", "logout"), game.events.subList(4, 6));
    }
}
