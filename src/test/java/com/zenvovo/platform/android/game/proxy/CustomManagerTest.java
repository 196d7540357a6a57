/*
 * Robolectric tests of the non-login calls of ZenvovoCustomManagerImpl, each checked by
 * game.lastUnionCall or by the JSON results collected in game.events. They pin how role data moves
 * between shapes. Tracked events use snake_case keys. The saved goat JSON uses roleId, rolename,
 * serverID, serverName and a string roleLevel. The role sent onward uses roleId, roleName,
 * serverId, serverName and an integer roleLevel.
 */
package com.zenvovo.platform.android.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The other calls of ZenvovoCustomManagerImpl, each read from the game's callback or from UnionSDK. */
@RunWith(RobolectricTestRunner.class)
public class CustomManagerTest {
    /**
     * The outgoing role shape with an integer roleLevel; several tests expect it with 12 replaced
     * by 0.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"serverId\":\"s1\",\"serverName\":\"North\",\"roleLevel\":12}";
    /**
     * The shape sent when no login role exists: empty strings and level 0.
     */
    private static final String EMPTY_ROLE = "{\"roleId\":\"\",\"roleName\":\"\",\"serverId\":\"\",\"serverName\":\"\",\"roleLevel\":0}";
    private final ZenvovoCustomManagerImpl manager = ZenvovoCustomManagerImpl.getInstance();
    private final Game game = new Game(true);

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    private void trackEvent() throws Exception {
        JSONObject event = json("{\"event_name\":\"level_up\",\"role_id\":\"r1\",\"role_name\":\"Ann\",\"role_level\":\"12\","
                + "\"serverno\":\"s1\",\"server_name\":\"North\",\"role_vip_level\":\"3\",\"role_gamegold_balance\":\"100\","
                + "\"role_creat_time\":\"1700000000\"}");
        // event_channel is added after parsing, as a String array value.
        event.put("event_channel", new String[]{"adjust"});
        manager.gtTrackEvent(game.activity, event);
    }

    @Test
    public void gtTrackEventSendsTheEventAndSavesTheRole() throws Exception {
        trackEvent();
        // The expected text gives roleLevel as the number 12, converted from the event's string
        // "12".
        assertEquals("logEventOnlySelf level_up {\"roleId\":\"r1\",\"roleLevel\":12,\"roleName\":\"Ann\",\"serverName\":\"North\",\"serverId\":\"s1\"}",
                game.lastUnionCall());
        // The saved copy keeps the string "12" and the goat key spellings.
        assertEquals("{\"roleId\":\"r1\",\"rolename\":\"Ann\",\"serverID\":\"s1\",\"serverName\":\"North\",\"roleLevel\":\"12\"}",
                manager.getGoatJson().toString());
    }

    @Test
    public void gtTrackEventWithAMissingKeySendsNothingAndKeepsTheSavedRole() throws Exception {
        trackEvent();
        JSONObject saved = manager.getGoatJson();
        // This event lacks most keys, so it neither sends anything nor replaces the saved role.
        manager.gtTrackEvent(game.activity, json("{\"event_name\":\"level_up\",\"role_id\":\"r2\"}"));
        // assertSame: the saved object is the very same instance, not an equal copy.
        assertSame(saved, manager.getGoatJson());
        // The call count stays where the setup and the first event left it.
        assertEquals(2, game.unionCalls().size());
    }

    @Test
    public void reportGameRoleReportsTheTrackedRole() throws Exception {
        trackEvent();
        manager.reportGameRole(game.activity);
        // The reported role is the tracked one with roleLevel 0 rather than 12.
        assertEquals("trackRole " + ROLE.replace("12", "0"), game.lastUnionCall());
    }

    @Test
    public void gtCustomServiceUsesTheLoginRole() throws Exception {
        // setLoginJson takes the goat shape; gtCustomService converts it to the outgoing shape,
        // turning the string "12" into the integer 12.
        manager.setLoginJson(json("{\"roleId\":\"r1\",\"rolename\":\"Ann\",\"serverID\":\"s1\",\"serverName\":\"North\",\"roleLevel\":\"12\"}"));
        manager.gtCustomService(game.activity);
        assertEquals("startCustomService " + ROLE, game.lastUnionCall());
    }

    @Test
    public void aMissingLoginRoleIsEmptyAndAnEmptyLevelIsZero() throws Exception {
        // A null login role yields EMPTY_ROLE for both gtCustomService and launchUserCenter's
        // startProfile.
        manager.setLoginJson(null);
        manager.gtCustomService(game.activity);
        assertEquals("startCustomService " + EMPTY_ROLE, game.lastUnionCall());
        manager.launchUserCenter(game.activity, game);
        assertEquals("startProfile " + EMPTY_ROLE, game.lastUnionCall());
        // Dismissed so that the next launchUserCenter's dialog is the latest one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // An empty roleLevel string maps to 0, while the other fields come through.
        manager.setLoginJson(json("{\"roleId\":\"r1\",\"rolename\":\"Ann\",\"serverID\":\"s1\",\"serverName\":\"North\",\"roleLevel\":\"\"}"));
        manager.launchUserCenter(game.activity, game);
        assertEquals("startProfile " + ROLE.replace("12", "0"), game.lastUnionCall());
    }

    @Test
    public void gtOpenURLOpensTheUrlWithTheTrackedRole() throws Exception {
        trackEvent();
        manager.gtOpenURL(game.activity, json("{\"URL\":\"https://game.example/news\"}"));
        assertEquals("openUrl https://game.example/news " + ROLE, game.lastUnionCall());
        // Besides the recorded call, an activity is started whose data is the URL itself.
        assertEquals("https://game.example/news", shadowOf(game.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void logEvent() throws Exception {
        manager.logEvent(game.activity, json("{\"eventName\":\"tutorial_done\"}"));
        assertEquals("logEvent tutorial_done", game.lastUnionCall());
    }

    @Test
    public void gtUploadHBLogs() {
        manager.gtUploadHBLogs(game.activity);
        assertEquals("uploadHbLogs", game.lastUnionCall());
    }

    @Test
    public void gtRemoteLogin() throws Exception {
        manager.gtRemoteLogin(game.activity, new JSONObject());
        assertEquals("closeHBLogs", game.lastUnionCall());
    }

    @Test
    public void gtRewards() {
        manager.gtRewards(game.activity);
        assertEquals("reissueRewardsSilently", game.lastUnionCall());
    }

    @Test
    public void gtFBImageShare() throws Exception {
        manager.gtFBImageShare(game.activity, json("{\"Title\":\"T\",\"Url\":\"https://game.example\",\"ImgUrl\":\"https://game.example/a.png\",\"Content\":\"C\"}"), game);
        assertEquals("share facebook {\"shareLinkUrl\":\"https://game.example\",\"shareCaption\":\"T\",\"sharePictureUrl\":\"https://game.example/a.png\",\"quote\":\"C\"}",
                game.lastUnionCall());
        // The JSON library prints each slash as \/, hence the escaped URL in the expected message.
        assertEquals(Arrays.asList("{\"state\":1,\"message\":\"shared https:\\/\\/game.example to facebook\"}"), game.events);
    }

    @Test
    public void setLanguageThenGetLanguage() throws Exception {
        manager.setLanguage(game.activity, json("{\"type\":\"fr\"}"));
        assertEquals("fr", manager.getLanguage(game.activity));
    }

    @Test
    public void testDevices() throws Exception {
        manager.TestDevices(game.activity, json("{\"advertingId\":\"ad-1\"}"));
        // The single advertingId is wrapped in a list.
        assertEquals("addTestingDevices [ad-1]", game.lastUnionCall());
    }

    @Test
    public void gtSendEmail() throws Exception {
        manager.gtSendEmail(game.activity, json("{\"username\":\"bob\"}"), game);
        assertEquals("sendGuardCode bob", game.lastUnionCall());
        // state here is the boolean true, while other calls report the integer 1.
        assertEquals(true, json(game.events.get(0)).get("state"));
    }

    @Test
    public void gtResetPassword() throws Exception {
        manager.gtResetPassword(game.activity, json("{\"username\":\"bob\",\"password\":\"new\",\"captcha\":\"1234\"}"), game);
        assertEquals("forgotPassword bob new 1234", game.lastUnionCall());
        assertEquals(Arrays.asList("{\"state\":true}"), game.events);
    }

    @Test
    public void gtChangePassword() throws Exception {
        manager.gtChangePassword(game.activity, json("{\"password\":\"old\",\"newpassword\":\"new\"}"), game);
        assertEquals("changePassword old new", game.lastUnionCall());
        assertEquals(Arrays.asList("{\"state\":true}"), game.events);
    }

    @Test
    public void getAnnouncement() {
        manager.getAnnouncement(game.activity, game);
        assertEquals(Arrays.asList("{\"state\":1}"), game.events);
    }

    @Test
    public void gtGotoMarket() throws Exception {
        manager.gtGotoMarket(game.activity, json("{\"typeStore\":\"google\"}"), game);
        assertEquals(Arrays.asList("{\"state\":1,\"message\":\"opened store google\"}"), game.events);
    }

    @Test
    public void gtSDKInfoAnswersUnderUrlAndEmptyForAnUnknownKey() throws Exception {
        manager.gtSDKInfo(game.activity, json("{\"key\":\"store\"}"), game);
        manager.gtSDKInfo(game.activity, json("{\"key\":\"unknown\"}"), game);
        // The key store answers under url with a market link built from the package name; an
        // unknown key answers with an empty object rather than nothing.
        assertEquals(Arrays.asList("{\"url\":\"market:\\/\\/details?id=" + game.activity.getPackageName() + "\"}", "{}"), game.events);
    }

    @Test
    public void gtPreRegReward() throws Exception {
        // The keys are role_id, role_name, serverno and servername, and the role is sent with
        // level 0.
        manager.gtPreRegReward(game.activity, json("{\"role_id\":\"r1\",\"role_name\":\"Ann\",\"serverno\":\"s1\",\"servername\":\"North\"}"), game);
        assertEquals("preRegister " + ROLE.replace("12", "0"), game.lastUnionCall());
        assertEquals(1, json(game.events.get(0)).getInt("state"));
    }

    @Test
    public void gtPreRegRewardWithAMissingKeyNeverReachesPreRegister() throws Exception {
        // server_name instead of servername counts as a missing key.
        final JSONObject role = json("{\"role_id\":\"r1\",\"role_name\":\"Ann\",\"serverno\":\"s1\",\"server_name\":\"North\"}");
        manager.gtPreRegReward(game.activity, role, game);
        assertFalse(game.lastUnionCall().startsWith("preRegister"));
        // No callback either: the game gets no result at all.
        assertEquals(0, game.events.size());
    }

    @Test
    public void gtAccountDelete() throws Exception {
        manager.gtAccountDelete(game.activity, new JSONObject(), game);
        assertEquals(Arrays.asList("{\"state\":1,\"message\":\"account revoked\"}"), game.events);
        // The result is collected, and revokeAccount is the last recorded call.
        assertEquals("revokeAccount", game.lastUnionCall());
    }
}
