// Stand-in for UnionSDK, the publisher's sign-in and publishing SDK, which no registry serves.
// It holds only the members this library calls. Each call writes one log line (tag "UnionSDK")
// with its name and arguments, and answers from its input and its own small state.
package com.union.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.union.sdk.bean.None;
import com.union.sdk.bean.UnionEventParams;
import com.union.sdk.bean.UnionRole;
import com.union.sdk.bean.UnionUser;
import com.union.sdk.common.interfaces.DispatcherCallback;
import com.union.sdk.common.interfaces.DispatcherSuccess;
import com.union.sdk.share.ShareLinkPicture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UnionSDK {
    public static final String TAG = "UnionSDK";
    public static final int CODE_NOT_INITIALISED = 1001;
    private static final Gson GSON = new Gson();
    private static UnionSDK instance;
    private boolean ready;
    private UnionUser user;
    private String language;
    private final Map<String, String> sdkInfo = new HashMap<String, String>();

    public static synchronized UnionSDK getInstance() {
        if (instance == null) {
            instance = new UnionSDK();
        }
        return instance;
    }

    private static void log(String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (Object arg : args) {
            boolean bean = arg != null && arg.getClass().getName().startsWith("com.union.sdk.");
            line.append(' ').append(bean ? GSON.toJson(arg) : String.valueOf(arg));
        }
        Log.i(TAG, line.toString());
    }

    public void initSDK(Application application, Activity activity, DispatcherCallback<JsonObject> callback) {
        log("initSDK", application.getPackageName(), activity);
        ready = true;
        sdkInfo.put("store", "market://details?id=" + application.getPackageName());
        JsonObject result = new JsonObject();
        result.addProperty("packageName", application.getPackageName());
        callback.onSuccess("initialised for " + application.getPackageName(), result);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    /** Signs user in, or answers onFailure (a DispatcherCallback) or nothing before initSDK. */
    private void signInAs(UnionUser newUser, DispatcherSuccess<UnionUser> callback) {
        if (!ready) {
            if (callback instanceof DispatcherCallback) {
                ((DispatcherCallback<UnionUser>) callback).onFailure(CODE_NOT_INITIALISED, "UnionSDK is not initialised");
            }
            return;
        }
        user = newUser;
        callback.onSuccess("signed in " + newUser.getUserId(), newUser);
    }

    private static UnionUser guest() {
        String id = UUID.randomUUID().toString();
        return new UnionUser(id, "guest-" + id.substring(0, 8), "guest", new String[0]);
    }

    public void signIn(Activity activity, DispatcherCallback<UnionUser> callback) {
        log("signIn", activity);
        signInAs(guest(), callback);
    }

    public void defaultLogin(Activity activity, DispatcherCallback<UnionUser> callback) {
        log("defaultLogin", activity);
        signInAs(guest(), callback);
    }

    public void signInWithThird(Activity activity, String type, DispatcherCallback<UnionUser> callback) {
        log("signInWithThird", activity, type);
        signInAs(new UnionUser(type + "-" + UUID.randomUUID(), type + " user", type, new String[]{type}), callback);
    }

    public void signInWithGID(Activity activity, DispatcherSuccess<UnionUser> callback) {
        log("signInWithGID", activity);
        signInAs(guest(), callback);
    }

    public void signInWithAccount(Activity activity, String username, String password, DispatcherSuccess<UnionUser> callback) {
        log("signInWithAccount", activity, username, password);
        signInAs(new UnionUser(UUID.nameUUIDFromBytes(username.getBytes()).toString(), username, "account", new String[0]), callback);
    }

    public void bindWithThird(Activity activity, String type, DispatcherSuccess<UnionUser> callback) {
        log("bindWithThird", activity, type);
        if (user != null) {
            user.addBind(type);
            callback.onSuccess("bound " + type, user);
        }
    }

    public void logout(Activity activity, DispatcherSuccess<None> callback) {
        log("logout", activity);
        user = null;
        callback.onSuccess("logged out", new None());
    }

    /** A plain dialog with one button per result: switch account, bind, log out. */
    public void startProfile(final Activity activity, UnionRole role, final DispatcherSuccess<UnionUser> switchCallback,
                             final DispatcherSuccess<UnionUser> bindCallback, final DispatcherSuccess<None> logoutCallback) {
        log("startProfile", activity, role);
        new AlertDialog.Builder(activity)
                .setTitle("Profile")
                .setPositiveButton("Switch account", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signInAs(guest(), switchCallback);
                    }
                })
                .setNeutralButton("Bind", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindWithThird(activity, "gid", bindCallback);
                    }
                })
                .setNegativeButton("Log out", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout(activity, logoutCallback);
                    }
                })
                .show();
    }

    public void uploadHbLogs(Activity activity) {
        log("uploadHbLogs", activity);
    }

    public void closeHBLogs(Activity activity) {
        log("closeHBLogs", activity);
    }

    public void reissueRewardsSilently(Activity activity) {
        log("reissueRewardsSilently", activity);
    }

    public void logEvent(Activity activity, String eventName) {
        log("logEvent", activity, eventName);
    }

    public void logEventOnlySelf(Activity activity, String eventName, UnionEventParams params) {
        log("logEventOnlySelf", activity, eventName, params);
    }

    public void trackRole(Activity activity, UnionRole role, DispatcherSuccess<None> callback) {
        log("trackRole", activity, role);
        if (callback != null) {
            callback.onSuccess("tracked role", new None());
        }
    }

    public void startCustomService(Activity activity, UnionRole role) {
        log("startCustomService", activity, role);
    }

    public void share(Activity activity, String platform, ShareLinkPicture picture, DispatcherSuccess<None> callback) {
        log("share", activity, platform, picture);
        callback.onSuccess("shared " + picture.shareLinkUrl + " to " + platform, new None());
    }

    public void setLanguage(Activity activity, String language) {
        log("setLanguage", activity, language);
        this.language = language;
    }

    public String getLanguage(Activity activity) {
        log("getLanguage", activity);
        return language;
    }

    public void addTestingDevices(List<String> devices) {
        log("addTestingDevices", devices);
    }

    public void sendGuardCode(Activity activity, String username, DispatcherSuccess<None> callback) {
        log("sendGuardCode", activity, username);
        callback.onSuccess("guard code sent to " + username, new None());
    }

    public void forgotPassword(Activity activity, String username, String password, String captcha, DispatcherSuccess<None> callback) {
        log("forgotPassword", activity, username, password, captcha);
        callback.onSuccess("password reset for " + username, new None());
    }

    public void changePassword(Activity activity, String password, String newPassword, DispatcherSuccess<None> callback) {
        log("changePassword", activity, password, newPassword);
        callback.onSuccess("password changed", new None());
    }

    public void getAnnouncement(Activity activity, DispatcherSuccess<JsonObject> callback) {
        log("getAnnouncement", activity);
        JsonObject announcement = new JsonObject();
        announcement.addProperty("language", language);
        callback.onSuccess("announcement", announcement);
    }

    public void startStore(Activity activity, String typeStore, DispatcherSuccess<None> callback) {
        log("startStore", activity, typeStore);
        callback.onSuccess("opened store " + typeStore, new None());
    }

    public String getSdkInfo(Activity activity, String key) {
        log("getSdkInfo", activity, key);
        return sdkInfo.get(key);
    }

    public void preRegister(Activity activity, UnionRole role, DispatcherSuccess<JsonObject> callback) {
        log("preRegister", activity, role);
        callback.onSuccess("pre-registration reward for " + GSON.toJson(role), GSON.toJsonTree(role).getAsJsonObject());
    }

    public void revokeAccount(Activity activity, DispatcherSuccess<None> callback) {
        log("revokeAccount", activity);
        user = null;
        callback.onSuccess("account revoked", new None());
    }

    public void openUrl(Activity activity, String url, UnionRole role) {
        log("openUrl", activity, url, role);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
