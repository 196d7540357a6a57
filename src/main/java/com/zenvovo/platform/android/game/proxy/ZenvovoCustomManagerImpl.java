/*
 * Keeps three kinds of shared state that tie the calls together. Role fields and the goatJson
 * snapshot are written by gtTrackEvent and read by reportGameRole and gtOpenURL. A loginJson role
 * is set from outside through setLoginJson and read by gtCustomService and launchUserCenter. The
 * user map Data is replaced by each sign-in, bind or account switch whose map builds, and
 * gtUserEntity returns it. So unless the setters are used, gtTrackEvent must run before
 * reportGameRole or gtOpenURL can send a role, and a login must finish before gtUserEntity has a
 * user to return. Game callbacks are only ever called through onSuccess, and most failures are
 * printed and dropped, so a failed request usually gets no answer back to the game.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.union.sdk.UnionSDK;
import com.union.sdk.bean.None;
import com.union.sdk.bean.UnionEventParams;
import com.union.sdk.bean.UnionRole;
import com.union.sdk.bean.UnionUser;
import com.union.sdk.common.interfaces.DispatcherCallback;
import com.union.sdk.common.interfaces.DispatcherSuccess;
import com.union.sdk.share.ShareLinkPicture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge from the game proxy to UnionSDK. Each method takes its arguments by position from p,
 * usually a JSONObject at p[0] and an IZenvovoCallBack at p[1]. Most posts its work to the UI
 * thread. Login results go to BaseZenvovoGameSdkProxy, while other results go to the game callback
 * as a JSONObject. One shared instance holds the last user entity and role.
 */
public class ZenvovoCustomManagerImpl {
    /**
     * The log tag comes from the runtime class, so a subclass logs under its own simple name. Some
     * callbacks below log under the literal "TAG" or "unity" instead.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Role snapshot written by gtTrackEvent with the keys roleId, rolename, serverID, serverName
     * and roleLevel, with the level kept as a string. reportGameRole reads it and does nothing
     * while it is null.
     */
    private JSONObject goatJson;
    /**
     * Role object read by gtCustomService and launchUserCenter with the same five keys as
     * goatJson. Within this class it is only assigned through setLoginJson. While it is null, both
     * readers send an empty role with level 0.
     */
    private JSONObject loginJson;
    /**
     * User map returned by gtUserEntity. Every login, bind and account-switch success handler
     * below builds a new one and replaces this reference. The logout and account-delete handlers
     * leave it as it was.
     */
    private JSONObject Data;
    /**
     * Shared instance behind getInstance. It is volatile, so a thread that reads it as non-null
     * also sees the fully constructed object.
     */
    private static volatile ZenvovoCustomManagerImpl instance;
    /**
     * roleId, role_name, serverName and serverno hold the last values read by gtTrackEvent, and
     * gtOpenURL reads them back. They stay null until a gtTrackEvent payload gets past its
     * event_channel cast.
     */
    private String roleId;
    /**
     * Kept as the raw text from the payload. gtTrackEvent and gtOpenURL turn it into a number with
     * Integer.parseInt, so "12" becomes 12, and non-numeric text throws inside their catch blocks.
     */
    private String roleLevel;
    private String role_name;
    private String serverName;
    private String serverno;

    public JSONObject getGoatJson() {
        return goatJson;
    }

    public void setGoatJson(JSONObject goatJson) {
        this.goatJson = goatJson;
    }

    public JSONObject getLoginJson() {
        return loginJson;
    }

    public void setLoginJson(JSONObject loginJson) {
        this.loginJson = loginJson;
    }

    public JSONObject getData() {
        return Data;
    }

    public void setData(JSONObject data) {
        Data = data;
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ZenvovoCustomManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoCustomManagerImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoCustomManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 奖励补发接口
     * @param ctx
     * @param p
     */
    public void gtRewards(final Activity ctx, final Object... p) {
        // Runs on the caller's thread, unlike most methods here, and reads nothing from p.
        UnionSDK.getInstance().reissueRewardsSilently(ctx);
    }


    /**
     * 行为日志接口
     * @param ctx
     * @param p
     */
    public void gtUploadHBLogs(final Activity ctx, final Object... p) {
        // Called directly on the caller's thread with nothing taken from p. gtRemoteLogin calls
        // the matching closeHBLogs, but posts it to the UI thread first.
        UnionSDK.getInstance().uploadHbLogs(ctx);
    }

    /**
     * 快速登录
     * @param activity
     * @param p
     */
    public void defaultLogin(final Activity activity, final Object... p) {
        // UnionSDK login is started on the UI thread; its callbacks then report through
        // BaseZenvovoGameSdkProxy.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onSuccess stores the user map and reports a login success. onFailure and onError
                // report a login failure. No game callback from p takes part in this flow.
                UnionSDK.getInstance().defaultLogin(activity, new DispatcherCallback<UnionUser>() {
                    @Override
                    public void onSuccess(String message, UnionUser unionUser) {
                        // The getters run outside any try here. A throw from one of them escapes
                        // onSuccess before Data is touched and before any login report.
                        String sign = unionUser.getSign();
                        String userId = unionUser.getUserId();
                        // Appending "" turns the timestamp into its decimal text, so 12345 is
                        // stored as the string "12345" under timestamp.
                        String timestamp = unionUser.getTimestamp() + "";
                        String nick = unionUser.getNick();
                        String username = unionUser.getUsername();
                        int aliasId = unionUser.getAliasId();
                        String email = unionUser.getEmail();
                        String avatar = unionUser.getAvatar();
                        String token = unionUser.getToken();
                        String userType = unionUser.getUserType();
                        String[] bindList = unionUser.getBindList();

                        // Logs the profile fields but leaves out the token and the sign.
                        Log.e(TAG, "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId" + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);

                        try {
                            // Every login and bind path builds this same key set, and gtUserEntity
                            // hands it to the game. Keep the eight copies in step when changing a
                            // key. create and reset are always false.
                            JSONObject data = new JSONObject();
                            // The game reads these key names through gtUserEntity. aliasId is
                            // stored as an int, while timestamp is the string built above.
                            data.put("nick", nick);
                            data.put("userId", userId);
                            data.put("username", username);
                            data.put("aliasId", aliasId);
                            data.put("email", email);
                            data.put("avatar", avatar);
                            data.put("token", token);
                            data.put("userType", userType);
                            data.put("timestamp", timestamp);
                            data.put("sign", sign);
                            data.put("create", false);
                            data.put("reset", false);
                            // bind_list has its own try. A JSONException from the array still
                            // leaves the twelve other keys in place and the map is still stored,
                            // just without bind_list.
                            try {
                                JSONArray bind_listJson = new JSONArray(bindList);
                                data.put("bind_list", bind_listJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs only after every put has succeeded. Any other exception from
                            // this block lands in the empty catch below, so Data keeps the
                            // previous user.
                            ZenvovoCustomManagerImpl.this.setData(data);
                        } catch (Exception e) {
                        }
                        // Login success is reported whether or not Data was updated above. userId
                        // fills both of the first two id arguments, and the token fills the third.
                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(
                                activity,
                                userId,
                                userId,
                                token,
                                BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),
                                true
                        );
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // Only the numeric code is forwarded, as JSON text: code 5 is sent as the
                        // string {"code":5}.
                        try {
                            JSONObject data = new JSONObject();
                            data.put("code", i);
                            BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(
                                    activity,
                                    data.toString(),
                                    BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack()
                            );
                        } catch (JSONException e) {
                            // A JSONException here is rethrown unchecked, so it leaves the
                            // callback instead of being printed.
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // String.valueOf(e) gives the exception's class and message, such as
                        // "java.io.IOException: timeout". This raw text is passed as the failure,
                        // without the JSON wrapping that onFailure uses.
                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity, String.valueOf(e), BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                    }
                });
            }
        });
    }

    /**
     * 事件上报，同时保存角色信息
     * @param ctx
     * @param p p[0] 包含 event_name、event_channel、role_id、role_name、role_level、serverno、server_name 等字段
     */
    public void gtTrackEvent(final Activity ctx, final Object... p) {
        // All reads and field writes happen inside this posted Runnable, so the role fields change
        // only on the UI thread.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // p[0] must be a JSONObject. A null or another type throws inside the try, and
                    // then nothing is stored or sent.
                    JSONObject jsonObject = (JSONObject) p[0];
                    String event_name = jsonObject.getString("event_name");
                    // event_channel must be held in the JSONObject as a String[] object. A
                    // JSONArray or a string fails this cast before any role field is written.
                    String[] event_channel = (String[]) jsonObject.get("event_channel");
                    // From here the role fields are written one by one. A later failure, such as a
                    // missing role_vip_level key, leaves these fields updated while goatJson and
                    // the event stay unchanged.
                    roleId = jsonObject.getString("role_id");
                    role_name = jsonObject.getString("role_name");
                    roleLevel = jsonObject.getString("role_level");
                    serverno = jsonObject.getString("serverno");
                    serverName = jsonObject.getString("server_name");
                    // These three keys are also required. getString throws on a missing key, and
                    // the catch then drops the whole event.
                    String vip_level = jsonObject.getString("role_vip_level");
                    String balance = jsonObject.getString("role_gamegold_balance");
                    String creat_time = jsonObject.getString("role_creat_time");
                    // Role level must parse as an integer. "12" gives 12, while "abc" throws here,
                    // after the role fields were already overwritten.
                    UnionEventParams eventParams = new UnionEventParams();
                    //必设参数，角色id
                    eventParams.roleId = roleId;
                    //必设参数，角色等级
                    eventParams.roleLevel = Integer.parseInt(roleLevel);
                    //选设参数，角色名
                    eventParams.roleName = role_name;
                    //选设参数，服务器名
                    eventParams.serverName = serverName;
                    //选设参数，服务器id
                    eventParams.serverId = serverno;

                    // The snapshot is built only after the level parsed, so a bad level leaves the
                    // previous goatJson in place. The level is stored as the original string.
                    JSONObject goatJson = new JSONObject();
                    goatJson.put("roleId", roleId);
                    goatJson.put("rolename", role_name);
                    goatJson.put("serverID", serverno);
                    goatJson.put("serverName", serverName);
                    goatJson.put("roleLevel", roleLevel);
                    // The snapshot is stored through getInstance, not on this object. The two are
                    // the same object when the caller reached this method through getInstance.
                    ZenvovoCustomManagerImpl.getInstance().setGoatJson(goatJson);

                    // The event is sent only after the snapshot is saved. If anything above threw,
                    // no event is sent at all.
                    UnionSDK.getInstance().logEventOnlySelf(ctx, event_name, eventParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 客服接口，角色信息取自登录时保存的对象
     * @param activity
     * @param p
     */
    public void gtCustomService(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "gtCustomService: start");
                // The role starts empty and is filled from loginJson. With no loginJson, every
                // text field is empty and the level is 0.
                UnionRole unionRole = new UnionRole();
                try {
                    //登录的时候保存的队像
                    JSONObject loginJson = ZenvovoCustomManagerImpl.this.getLoginJson();
                    if (loginJson == null) {
                        unionRole.setRoleId("");
                        unionRole.setRoleName("");
                        unionRole.setServerId("");
                        unionRole.setServerName("");
                        unionRole.setRoleLevel(0);
                    } else {
                        // Every key must be present, because getString throws otherwise. The catch
                        // then logs the error, and the custom service is not started.
                        unionRole.setRoleId(getLoginJson().getString("roleId"));
                        unionRole.setRoleName(getLoginJson().getString("rolename"));
                        unionRole.setServerId(getLoginJson().getString("serverID"));
                        unionRole.setServerName(getLoginJson().getString("serverName"));
                        String rolevel = getLoginJson().getString("roleLevel");
                        Log.e(TAG, "rolevel:" + rolevel);
                        // An empty level string becomes 0, and "7" becomes 7. Non-numeric text
                        // throws, and the catch skips startCustomService.
                        unionRole.setRoleLevel(!TextUtils.isEmpty(rolevel) ? Integer.parseInt(rolevel) : 0);
                        Log.e(TAG, "roleid:" + getLoginJson().getString("roleId")
                                + "rolename:" + getLoginJson().getString("rolename")
                                + " serverId:" + getLoginJson().getString("serverID")
                                + "servierName:" + getLoginJson().getString("serverName") + "roleLevel:");
                    }
                    // Reached only when the whole role was built without an exception.
                    UnionSDK.getInstance().startCustomService(activity, unionRole);
                } catch (Exception e) {
                    Log.e(TAG, "JSONException:" + e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取登录玩家信息
     *
     * @param ctx
     * @param p
     * @return
     */
    public JSONObject gtUserEntity(final Activity ctx, final Object... p) {
        // optString gives "" when userId is absent. The null check keeps this log line from
        // failing before any login has stored a map.
        Log.e(TAG, "goat用户信息: " + (getData() != null ? getData().optString("userId") : null));
        // Returns the stored map object itself, so a change the game makes to it is seen by later
        // calls. It is null until some path has set Data.
        return getData();
    }

    /**
     * 角色上报，角色信息取自 gtTrackEvent 保存的对象
     * @param activity
     * @param p
     */
    public void reportGameRole(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before the first gtTrackEvent there is no role, and nothing is reported.
                if (getGoatJson() == null) {
                    return;
                }
                // Each getString reads the snapshot again. A missing key throws JSONException,
                // which skips trackRole.
                UnionRole unionRole = new UnionRole();
                try {
                    // Role level is not sent here.
                    unionRole.setRoleId(getGoatJson().getString("roleId"));
                    unionRole.setRoleName(getGoatJson().getString("rolename"));
                    unionRole.setServerId(getGoatJson().getString("serverID"));
                    unionRole.setServerName(getGoatJson().getString("serverName"));
                    // The third argument is null, so no result of trackRole comes back to this
                    // class.
                    UnionSDK.getInstance().trackRole(activity, unionRole, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 登录接口
     * @param activity
     * @param p
     */
    public void gtSignIn(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Handled like defaultLogin, with signIn as the entry point. Keep both success
                // handlers and both failure handlers in step.
                UnionSDK.getInstance().signIn(activity, new DispatcherCallback<UnionUser>() {
                    @Override
                    public void onSuccess(String message, UnionUser unionUser) {
                        // As in defaultLogin, the getters run outside any try. A throw here ends
                        // onSuccess before Data or the login report.
                        String sign = unionUser.getSign();
                        String userId = unionUser.getUserId();
                        String timestamp = unionUser.getTimestamp() + "";
                        String nick = unionUser.getNick();
                        String username = unionUser.getUsername();
                        int aliasId = unionUser.getAliasId();
                        String email = unionUser.getEmail();
                        String avatar = unionUser.getAvatar();
                        String token = unionUser.getToken();
                        String userType = unionUser.getUserType();
                        String[] bindList = unionUser.getBindList();

                        Log.e(TAG, "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId" + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);
                        try {
                            JSONObject data = new JSONObject();
                            data.put("nick", nick);
                            data.put("userId", userId);
                            data.put("username", username);
                            data.put("aliasId", aliasId);
                            data.put("email", email);
                            data.put("avatar", avatar);
                            data.put("token", token);
                            data.put("userType", userType);
                            data.put("timestamp", timestamp);
                            data.put("sign", sign);
                            data.put("create", false);
                            data.put("reset", false);
                            try {
                                JSONArray bind_listJson = new JSONArray(bindList);
                                data.put("bind_list", bind_listJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Same rule as defaultLogin: the map is stored only if every put in
                            // this block succeeded.
                            ZenvovoCustomManagerImpl.this.setData(data);
                        } catch (Exception e) {
                        }
                        // Login success goes out even when the map above was not stored.
                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(
                                activity,
                                userId,
                                userId,
                                token,
                                BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),
                                true
                        );
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        try {
                            JSONObject data = new JSONObject();
                            // The failure payload is the code alone as JSON text, the same format
                            // as defaultLogin.
                            data.put("code", i);
                            BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(
                                    activity,
                                    data.toString(),
                                    BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack()
                            );
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The exception's text is passed as it is, without JSON wrapping.
                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity, String.valueOf(e), BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                    }
                });
            }
        });

    }


    /**
     * 第三方登录
     *
     * @param activity
     * @param p p[0] {'type': 第三方登录渠道}, p[1] 登录结果回调
     */
    public void gtSocialLogin(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing type key or a wrong type in p is caught at the end of run.
                    // signInWithThird is then never called, so neither callback hears anything.
                    JSONObject jsonObject = (JSONObject) p[0];
                    String type = jsonObject.getString("type");
                    // p[1] receives only the success event. Failures go to BaseLoginFailure, not
                    // to this callback.
                    IZenvovoCallBack gtloginCallBack = (IZenvovoCallBack) p[1];
                    UnionSDK.getInstance().signInWithThird(activity, type, new DispatcherCallback<UnionUser>() {
                        @Override
                        public void onSuccess(String message, UnionUser unionUser) {
                            // The values start as defaults, but the catch below returns. So a
                            // getter failure ends the callback with no change to Data and no
                            // report of any kind.
                            String sign = "";
                            String userId = "";
                            String timestamp = "";
                            String nick = "";
                            String username = "";
                            int aliasId = 0;
                            String email = "";
                            String avatar = "";
                            String token = "";
                            String userType = "";
                            String[] bindList = null;
                            try {
                                sign = unionUser.getSign();
                                userId = unionUser.getUserId();
                                timestamp = unionUser.getTimestamp() + "";
                                nick = unionUser.getNick();
                                username = unionUser.getUsername();
                                aliasId = unionUser.getAliasId();
                                email = unionUser.getEmail();
                                avatar = unionUser.getAvatar();
                                token = unionUser.getToken();
                                userType = unionUser.getUserType();
                                bindList = unionUser.getBindList();

                                Log.e(TAG, "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId" + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                JSONObject data = new JSONObject();
                                data.put("nick", nick);
                                data.put("userId", userId);
                                data.put("username", username);
                                data.put("aliasId", aliasId);
                                data.put("email", email);
                                data.put("avatar", avatar);
                                data.put("token", token);
                                data.put("userType", userType);
                                data.put("timestamp", timestamp);
                                data.put("sign", sign);
                                data.put("create", false);
                                data.put("reset", false);
                                try {
                                    // A JSONException while building bind_list only drops that
                                    // key. The rest of the map is still stored.
                                    JSONArray bind_listJson = new JSONArray(bindList);
                                    data.put("bind_list", bind_listJson);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                ZenvovoCustomManagerImpl.this.setData(data);
                            } catch (Exception e) {
                            }

                            // The game callback gets {"type":"gtSocialLogin"} before the login
                            // success is reported. Both are in one try, so a throw from the game
                            // callback skips BaseLoginSuccess.
                            try {
                                JSONObject eventJSon = new JSONObject();
                                eventJSon.put("type", "gtSocialLogin");
                                gtloginCallBack.onSuccess(eventJSon);

                                BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(
                                        activity,
                                        userId,
                                        userId,
                                        token,
                                        BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),
                                        true
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            try {
                                // Failures are reported in the same form as defaultLogin, and
                                // gtloginCallBack is not told.
                                JSONObject data = new JSONObject();
                                data.put("code", i);
                                BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(
                                        activity,
                                        data.toString(),
                                        BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack()
                                );
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity, String.valueOf(e), BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 绑定第三方登录渠道
     *
     * @param ctx 上下文 Activity 对象
     * @param p p[0] {'type': 第三方登录渠道}, p[1] 回调函数
     */
    public void gtBindingSocial(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = (JSONObject) p[0];
                    String type = jsonObject.getString("type");
                    IZenvovoCallBack gtloginCallBack = (IZenvovoCallBack) p[1];
                    // Only onSuccess is handled here, so p[1] hears nothing when the bind does not
                    // succeed.
                    UnionSDK.getInstance().bindWithThird(ctx, type, new DispatcherSuccess<UnionUser>() {
                        @Override
                        public void onSuccess(String message, UnionUser unionUser) {
                            String sign = "";
                            String userId = "";
                            String timestamp = "";
                            String nick = "";
                            String username = "";
                            int aliasId = 0;
                            String email = "";
                            String avatar = "";
                            String token = "";
                            String userType = "";
                            String[] bindList = null;
                            // A getter failure is printed and ends the handler before Data or the
                            // game callback.
                            try {
                                sign = unionUser.getSign();
                                userId = unionUser.getUserId();
                                timestamp = unionUser.getTimestamp() + "";
                                nick = unionUser.getNick();
                                username = unionUser.getUsername();
                                aliasId = unionUser.getAliasId();
                                email = unionUser.getEmail();
                                avatar = unionUser.getAvatar();
                                token = unionUser.getToken();
                                userType = unionUser.getUserType();
                                bindList = unionUser.getBindList();

                                Log.e(TAG, "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId" + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                JSONObject data = new JSONObject();
                                data.put("nick", nick);
                                data.put("userId", userId);
                                data.put("username", username);
                                data.put("aliasId", aliasId);
                                data.put("email", email);
                                data.put("avatar", avatar);
                                data.put("token", token);
                                data.put("userType", userType);
                                data.put("timestamp", timestamp);
                                data.put("sign", sign);
                                data.put("create", false);
                                data.put("reset", false);
                                try {
                                    JSONArray bind_listJson = new JSONArray(bindList);
                                    data.put("bind_list", bind_listJson);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The bound user replaces Data, so a later gtUserEntity call
                                // returns the updated bind_list.
                                ZenvovoCustomManagerImpl.this.setData(data);
                            } catch (Exception e) {
                            }

                            // Unlike gtSocialLogin, no login success is reported. The game only
                            // gets {"type":"gtBindingSocial"}.
                            try {
                                JSONObject eventJSon = new JSONObject();
                                eventJSon.put("type", "gtBindingSocial");
                                gtloginCallBack.onSuccess(eventJSon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 启动个人中心，回调处理切换账号、绑定账号和登出账号
     *
     * @param activity
     * @param p p[0] 结果回调
     */
    public void launchUserCenter(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The role is built as in gtCustomService, but the catch at the end covers
                    // only JSONException. A missing role key therefore stops startProfile from
                    // being called.
                    UnionRole unionRole = new UnionRole();
                    //登录的时候保存的队像
                    JSONObject loginJson = ZenvovoCustomManagerImpl.this.getLoginJson();
                    if (loginJson == null) {
                        unionRole.setRoleId("");
                        unionRole.setRoleName("");
                        unionRole.setServerId("");
                        unionRole.setServerName("");
                        unionRole.setRoleLevel(0);
                    } else {
                        unionRole.setRoleId(getLoginJson().getString("roleId"));
                        unionRole.setRoleName(getLoginJson().getString("rolename"));
                        unionRole.setServerId(getLoginJson().getString("serverID"));
                        unionRole.setServerName(getLoginJson().getString("serverName"));
                        String rolevel = getLoginJson().getString("roleLevel");
                        Log.e(TAG, "roleLevel:" + rolevel);
                        // An empty level maps to 0, and "3" maps to 3.
                        unionRole.setRoleLevel(TextUtils.isEmpty(rolevel) ? 0 : Integer.parseInt(rolevel));
                    }

                    // p[0] is the one game callback shared by all three profile outcomes. Most
                    // other methods here take the callback from p[1].
                    IZenvovoCallBack gtloginCallBack = (IZenvovoCallBack) p[0];
                    // startProfile gets three handlers in this order: account switch, social bind
                    // and logout.
                    UnionSDK.getInstance().startProfile(activity, unionRole, new DispatcherSuccess<UnionUser>() {
                        @Override
                        public void onSuccess(String message, UnionUser unionUser) {
                            //切换账号
                            Log.e(TAG, "切换账号");
                            try {
                                // The getters here sit inside the handler's try. A throw from any
                                // of them skips Data, the login report and the game event
                                // together.
                                String sign = unionUser.getSign();
                                String userId = unionUser.getUserId();
                                String timestamp = unionUser.getTimestamp() + "";
                                String token = unionUser.getToken();
                                // On an account switch Data is replaced like the other login
                                // paths, so gtUserEntity returns the new user.
                                try {
                                    JSONObject data = new JSONObject();
                                    data.put("nick", unionUser.getNick());
                                    data.put("userId", userId);
                                    data.put("username", unionUser.getUsername());
                                    data.put("aliasId", unionUser.getAliasId());
                                    data.put("email", unionUser.getEmail());
                                    data.put("avatar", unionUser.getAvatar());
                                    data.put("token", token);
                                    data.put("userType", unionUser.getUserType());
                                    data.put("timestamp", timestamp);
                                    data.put("sign", sign);
                                    data.put("create", false);
                                    data.put("reset", false);
                                    try {
                                        JSONArray bind_listJson = new JSONArray(unionUser.getBindList());
                                        data.put("bind_list", bind_listJson);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ZenvovoCustomManagerImpl.this.setData(data);
                                } catch (Exception e) {
                                }
                                // BaseLoginSuccess comes first, so a throw from it skips the game
                                // callback.
                                BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(
                                        activity,
                                        userId,
                                        userId,
                                        token,
                                        BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),
                                        true
                                );
                                // The switch event carries stopHbLog true, as the logout event
                                // below does. The bind event does not.
                                JSONObject eventJSon = new JSONObject();
                                eventJSon.put("type", "GTSwitchLogin");
                                eventJSon.put("stopHbLog", true);
                                gtloginCallBack.onSuccess(eventJSon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new DispatcherSuccess<UnionUser>() {
                        @Override
                        public void onSuccess(String message, UnionUser unionUser) {
                            //绑定goatId
                            Log.e(TAG, "绑定goatId");
                            // The bind handler mirrors gtBindingSocial: Data is replaced and the
                            // game gets {"type":"GTBindSocial"}, but no login success is reported.
                            String sign = "";
                            String userId = "";
                            String timestamp = "";
                            String nick = "";
                            String username = "";
                            int aliasId = 0;
                            String email = "";
                            String avatar = "";
                            String token = "";
                            String userType = "";
                            String[] bindList = null;
                            try {
                                sign = unionUser.getSign();
                                userId = unionUser.getUserId();
                                timestamp = unionUser.getTimestamp() + "";
                                nick = unionUser.getNick();
                                username = unionUser.getUsername();
                                aliasId = unionUser.getAliasId();
                                email = unionUser.getEmail();
                                avatar = unionUser.getAvatar();
                                token = unionUser.getToken();
                                userType = unionUser.getUserType();
                                bindList = unionUser.getBindList();

                                Log.e(TAG, "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId" + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A getter failure ends the bind handler with Data unchanged and
                                // no game event.
                                return;
                            }
                            try {
                                JSONObject data = new JSONObject();
                                data.put("nick", nick);
                                data.put("userId", userId);
                                data.put("username", username);
                                data.put("aliasId", aliasId);
                                data.put("email", email);
                                data.put("avatar", avatar);
                                data.put("token", token);
                                data.put("userType", userType);
                                data.put("timestamp", timestamp);
                                data.put("sign", sign);
                                data.put("create", false);
                                data.put("reset", false);
                                try {
                                    JSONArray bind_listJson = new JSONArray(bindList);
                                    data.put("bind_list", bind_listJson);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                ZenvovoCustomManagerImpl.this.setData(data);
                            } catch (Exception e) {
                            }

                            try {
                                JSONObject eventJSon = new JSONObject();
                                eventJSon.put("type", "GTBindSocial");
                                gtloginCallBack.onSuccess(eventJSon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String message, None none) {
                            //登出账号
                            Log.e(TAG, "登出账号");
                            // The game hears of the logout before BaseLogoutSuccess. A
                            // JSONException while building its event only skips the game callback,
                            // and the logout is still reported. Data is not cleared.
                            try {
                                JSONObject eventJSon = new JSONObject();
                                eventJSon.put("type", "GTOpenLoginTypePanel");
                                eventJSon.put("stopHbLog", true);
                                gtloginCallBack.onSuccess(eventJSon);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据goatId登录
     *
     * @param activity
     * @param p p[0] 登录结果回调
     */
    public void loginByGoatID(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast is outside any try, so p[0] must be an IZenvovoCallBack.
                IZenvovoCallBack gtloginCallBack = (IZenvovoCallBack) p[0];
                // signInWithGID gets a success-only handler. On success, Data is replaced, the
                // game gets {"type":"goatID"}, and then the login success is reported.
                UnionSDK.getInstance().signInWithGID(activity, new DispatcherSuccess<UnionUser>() {
                    @Override
                    public void onSuccess(String message, UnionUser unionUser) {
                        String sign = "";
                        String userId = "";
                        String timestamp = "";
                        String nick = "";
                        String username = "";
                        int aliasId = 0;
                        String email = "";
                        String avatar = "";
                        String token = "";
                        String userType = "";
                        String[] bindList = null;
                        try {
                            sign = unionUser.getSign();
                            userId = unionUser.getUserId();
                            timestamp = unionUser.getTimestamp() + "";
                            nick = unionUser.getNick();
                            username = unionUser.getUsername();
                            aliasId = unionUser.getAliasId();
                            email = unionUser.getEmail();
                            avatar = unionUser.getAvatar();
                            token = unionUser.getToken();
                            userType = unionUser.getUserType();
                            bindList = unionUser.getBindList();

                            Log.e("TAG", "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId" + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If a getter throws, the handler returns before any state change or
                            // report.
                            return;
                        }
                        try {
                            JSONObject data = new JSONObject();
                            data.put("nick", nick);
                            data.put("userId", userId);
                            data.put("username", username);
                            data.put("aliasId", aliasId);
                            data.put("email", email);
                            data.put("avatar", avatar);
                            data.put("token", token);
                            data.put("userType", userType);
                            data.put("timestamp", timestamp);
                            data.put("sign", sign);
                            data.put("create", false);
                            data.put("reset", false);
                            try {
                                JSONArray bind_listJson = new JSONArray(bindList);
                                data.put("bind_list", bind_listJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            ZenvovoCustomManagerImpl.this.setData(data);
                        } catch (Exception e) {
                        }

                        // Same order as gtSocialLogin: a throw from the game callback skips
                        // BaseLoginSuccess.
                        try {
                            JSONObject eventJSon = new JSONObject();
                            eventJSon.put("type", "goatID");
                            gtloginCallBack.onSuccess(eventJSon);
                            BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(
                                    activity,
                                    userId,
                                    userId,
                                    token,
                                    BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),
                                    true
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * 分享到Facebook
     */
    public void gtFBImageShare(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both casts run before the try. p[0] and p[1] must have these types, or run
                // throws on the UI thread.
                JSONObject objJson = (JSONObject) p[0];
                IZenvovoCallBack callBack = (IZenvovoCallBack) p[1];
                try {
                    // The key names are case-sensitive. Title, Url, ImgUrl and Content are all
                    // required, and a missing one skips the share.
                    String Title = objJson.getString("Title");
                    String Url = objJson.getString("Url");
                    String ImgUrl = objJson.getString("ImgUrl");
                    String Content = objJson.getString("Content");

                    // Mapping: Url becomes the link, Title the caption, ImgUrl the picture and
                    // Content the quote.
                    ShareLinkPicture shareLinkPicture = new ShareLinkPicture();
                    shareLinkPicture.shareLinkUrl = Url;
                    shareLinkPicture.shareCaption = Title;
                    shareLinkPicture.sharePictureUrl = ImgUrl;
                    shareLinkPicture.quote = Content;

                    // Only success is reported back, as {"state":1,"message":...} carrying the
                    // SDK's message.
                    UnionSDK.getInstance().share(ctx, "facebook", shareLinkPicture, new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String message, None none) {
                            try {
                                JSONObject eventJSon = new JSONObject();
                                eventJSon.put("state", 1);
                                eventJSon.put("message", message);
                                callBack.onSuccess(eventJSon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 语言设置
     *
     * @param ctx
     * @param p
     */
    public void setLanguage(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = (JSONObject) p[0];
                    // The language code travels under the key type. A missing key is printed, and
                    // setLanguage is not called.
                    String countryCode = jsonObject.getString("type");
                    Log.e(TAG, "语言设置：" + countryCode);
                    UnionSDK.getInstance().setLanguage(ctx, countryCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取语言选项
     *
     * @param ctx
     * @param p
     * @return
     */
    public String getLanguage(final Activity ctx, final Object... p) {
        // Answered on the caller's thread, with nothing read from p.
        return UnionSDK.getInstance().getLanguage(ctx);
    }


    /**
     * 设置白名单
     *
     * @param ctx
     * @param p
     */
    public void TestDevices(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = (JSONObject) p[0];
                    // Each call registers exactly one id, taken from the key advertingId and
                    // wrapped in a one-element list.
                    String advertingId = jsonObject.getString("advertingId");
                    Log.e(TAG, "白名单设置：" + advertingId);
                    List<String> testDevicesList = new ArrayList<String>();
                    testDevicesList.add(advertingId);
                    UnionSDK.getInstance().addTestingDevices(testDevicesList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 玩伴账号登陆
     *
     * @param ctx
     * @param p
     */
    public void gtAccountLogin(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = (JSONObject) p[0];
                    // username and password must both be present, or signInWithAccount is not
                    // called.
                    String username = jsonObject.getString("username");
                    String password = jsonObject.getString("password");
                    // Only success is handled: Data is replaced and the login success is reported.
                    // No game callback from p is used here.
                    UnionSDK.getInstance().signInWithAccount(ctx, username, password, new DispatcherSuccess<UnionUser>() {
                        @Override
                        public void onSuccess(String message, UnionUser unionUser) {
                            String sign = "";
                            String userId = "";
                            String timestamp = "";
                            String nick = "";
                            // This username shadows the one read from p[0] and is filled from the
                            // returned user.
                            String username = "";
                            int aliasId = 0;
                            String email = "";
                            String avatar = "";
                            String token = "";
                            String userType = "";
                            String[] bindList = null;
                            try {
                                sign = unionUser.getSign();
                                userId = unionUser.getUserId();
                                timestamp = unionUser.getTimestamp() + "";
                                nick = unionUser.getNick();
                                username = unionUser.getUsername();
                                aliasId = unionUser.getAliasId();
                                email = unionUser.getEmail();
                                avatar = unionUser.getAvatar();
                                token = unionUser.getToken();
                                userType = unionUser.getUserType();
                                bindList = unionUser.getBindList();

                                Log.e("TAG", "userId" + userId + "timestamp" + timestamp + "nick" + nick + "username" + username + "aliasId" + aliasId + "email" + email + "avatar" + avatar + "userType" + userType);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A getter failure ends the handler with no Data change and no
                                // login report.
                                return;
                            }
                            try {
                                JSONObject data = new JSONObject();
                                data.put("nick", nick);
                                data.put("userId", userId);
                                data.put("username", username);
                                data.put("aliasId", aliasId);
                                data.put("email", email);
                                data.put("avatar", avatar);
                                data.put("token", token);
                                data.put("userType", userType);
                                data.put("timestamp", timestamp);
                                data.put("sign", sign);
                                data.put("create", false);
                                data.put("reset", false);
                                try {
                                    JSONArray bind_listJson = new JSONArray(bindList);
                                    data.put("bind_list", bind_listJson);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                ZenvovoCustomManagerImpl.this.setData(data);
                            } catch (Exception e) {
                            }

                            try {
                                // Wrapped in its own try, so a throw from BaseLoginSuccess is
                                // printed rather than leaving the handler.
                                BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(
                                        ctx,
                                        userId,
                                        userId,
                                        token,
                                        BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack(),
                                        true
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送邮件
     *
     * @param ctx
     * @param p
     */
    public void gtSendEmail(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject objJson = (JSONObject) p[0];
                    IZenvovoCallBack callBack = (IZenvovoCallBack) p[1];

                    // The code is requested for the username given in p[0]. A missing key or a
                    // wrong type in p means sendGuardCode is never called.
                    String username = objJson.getString("username");
                    UnionSDK.getInstance().sendGuardCode(ctx, username, new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String message, None none) {
                            try {
                                JSONObject eventJSon = new JSONObject();
                                // state is the boolean true here and in the two password methods.
                                // Share, store, announcement, pre-register and account delete use
                                // the number 1 instead.
                                eventJSon.put("state", true);
                                // The None result object is put under msg as it is.
                                eventJSon.put("msg", none);
                                callBack.onSuccess(eventJSon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param ctx
     * @param p
     */
    public void gtResetPassword(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject objJson = (JSONObject) p[0];
                    IZenvovoCallBack callBack = (IZenvovoCallBack) p[1];

                    // username, password and captcha are all required, and are passed to
                    // forgotPassword in that order.
                    String username = objJson.getString("username");
                    String password = objJson.getString("password");
                    String captcha = objJson.getString("captcha");
                    UnionSDK.getInstance().forgotPassword(ctx, username, password, captcha, new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String message, None none) {
                            try {
                                JSONObject eventJSon = new JSONObject();
                                // On success the game receives only {"state":true}.
                                eventJSon.put("state", true);
                                callBack.onSuccess(eventJSon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改密码
     *
     * @param ctx
     * @param p
     */
    public void gtChangePassword(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject objJson = (JSONObject) p[0];
                    IZenvovoCallBack callBack = (IZenvovoCallBack) p[1];

                    // The current password is read under password and the new one under
                    // newpassword, and they are passed in that order.
                    String password = objJson.getString("password");
                    String newpassword = objJson.getString("newpassword");
                    UnionSDK.getInstance().changePassword(ctx, password, newpassword, new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String message, None none) {
                            try {
                                JSONObject eventJSon = new JSONObject();
                                // On success the game receives only {"state":true}.
                                eventJSon.put("state", true);
                                callBack.onSuccess(eventJSon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 事件上报
     *
     * @param ctx
     * @param p
     */
    public void logEvent(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = (JSONObject) p[0];
                    // The key here is eventName, while gtTrackEvent reads event_name. No role data
                    // is attached to this event.
                    String eventName = jsonObject.getString("eventName");
                    Log.e(TAG, "上报事件：" + eventName);
                    UnionSDK.getInstance().logEvent(ctx, eventName);
                    // Logged as soon as logEvent returns, without waiting for any result.
                    Log.e(TAG, "事件上报成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取游戏公告
     *
     * @param activity
     * @param p        p[0] 结果回调
     */
    public void getAnnouncement(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Here p[0] is the callback, and it is cast outside any try.
                IZenvovoCallBack callBack = (IZenvovoCallBack) p[0];
                UnionSDK.getInstance().getAnnouncement(activity, new DispatcherSuccess<JsonObject>() {
                    @Override
                    public void onSuccess(String message, JsonObject jsonObject) {
                        try {
                            // The game gets only {"state":1}, without the announcement content.
                            JSONObject eventJSon = new JSONObject();
                            eventJSon.put("state", 1);
                            callBack.onSuccess(eventJSon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * 跳转应用商店
     *
     * @param activity
     * @param p        p[0] {'typeStore': 商店类型}, p[1] 结果回调
     */
    public void gtGotoMarket(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject objJson = (JSONObject) p[0];
                IZenvovoCallBack callBack = (IZenvovoCallBack) p[1];
                try {
                    // typeStore is required. A missing key is printed and the store is not opened.
                    // On success the game gets state 1 with the SDK message.
                    String typeStore = objJson.getString("typeStore");
                    Log.d("unity", "GTGotoMarket-1:" + typeStore);
                    UnionSDK.getInstance().startStore(activity, typeStore, new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String message, None none) {
                            try {
                                JSONObject eventJSon = new JSONObject();
                                eventJSon.put("state", 1);
                                eventJSon.put("message", message);
                                callBack.onSuccess(eventJSon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取SDK信息
     *
     * @param activity
     * @param p        p[0] {'key': 信息键}, p[1] 结果回调
     */
    public void gtSDKInfo(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject objJson = (JSONObject) p[0];
                IZenvovoCallBack callBack = (IZenvovoCallBack) p[1];
                try {
                    String key = objJson.getString("key");
                    // getSdkInfo answers on this thread, so the callback fires within this same
                    // run. The value goes under url whatever key was asked for, e.g. key "k" gives
                    // {"url": info}.
                    String info = UnionSDK.getInstance().getSdkInfo(activity, key);
                    Log.d("unity", "gtSDKInfo-key:" + key + "url:" + info);
                    JSONObject eventJSon = new JSONObject();
                    eventJSon.put("url", info);
                    callBack.onSuccess(eventJSon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 预约奖励接口
     *
     * @param activity
     * @param p
     */
    public void gtPreRegReward(final Activity activity, final Object... p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both casts run before the try, so p must hold a JSONObject and a callback in
                // this order.
                JSONObject objJson = (JSONObject) p[0];
                IZenvovoCallBack callBack = (IZenvovoCallBack) p[1];
                UnionRole unionRole = new UnionRole();
                try {
                    unionRole.setRoleId(objJson.getString("role_id"));
                    unionRole.setRoleName(objJson.getString("role_name"));
                    unionRole.setServerId(objJson.getString("serverno"));
                    unionRole.setServerName(objJson.getString("servername"));

                } catch (JSONException e) {
                    // All four keys are required. A missing one is printed and preRegister is
                    // never called. The server name key is "servername" here, unlike
                    // "server_name" in gtTrackEvent.
                    e.printStackTrace();
                    return;
                }
                Log.d("unity", "GTPreRegReward-1");
                // Only success is handled, and it reports state 1 with the SDK message.
                UnionSDK.getInstance().preRegister(activity, unionRole, new DispatcherSuccess<JsonObject>() {
                    @Override
                    public void onSuccess(String message, JsonObject jsonObject) {
                        try {
                            JSONObject eventJSon = new JSONObject();
                            eventJSon.put("state", 1);
                            eventJSon.put("message", message);
                            callBack.onSuccess(eventJSon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 账号注销接口
     *
     * @param ctx
     * @param p
     */
    public void gtAccountDelete(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // p[0] must still be a JSONObject. Otherwise the cast fails inside the try,
                    // and revokeAccount is not called.
                    JSONObject objJson = (JSONObject) p[0];
                    IZenvovoCallBack callBack = (IZenvovoCallBack) p[1];

                    // Only success is reported, as state 1 with the message. Data and the role
                    // fields are left as they were.
                    UnionSDK.getInstance().revokeAccount(ctx, new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String message, None none) {
                            try {
                                JSONObject eventJSon = new JSONObject();
                                eventJSon.put("state", 1);
                                eventJSon.put("message", message);
                                callBack.onSuccess(eventJSon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 打开链接
     *
     * @param ctx
     * @param p
     */
    public void gtOpenURL(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast runs before the try, so p[0] must be a JSONObject.
                JSONObject objJson = (JSONObject) p[0];
                try {
                    // The target address is read under URL in capitals. A missing key skips
                    // openUrl.
                    String url = objJson.getString("URL");
                    UnionRole unionRole = new UnionRole();
                    // Role data comes from the fields set by gtTrackEvent. Before the first
                    // successful gtTrackEvent the fields are null and the level is 0.
                    unionRole.setServerId(serverno);
                    unionRole.setServerName(serverName);
                    unionRole.setRoleId(roleId);
                    unionRole.setRoleName(role_name);
                    // An empty or null level becomes 0, and "15" becomes 15. Non-numeric text
                    // throws, and the URL is not opened.
                    unionRole.setRoleLevel(TextUtils.isEmpty(roleLevel) ? 0 : Integer.parseInt(roleLevel));
                    UnionSDK.getInstance().openUrl(ctx, url, unionRole);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 停止行为日志接口
     *
     * @param ctx
     * @param p
     */
    public void gtRemoteLogin(final Activity ctx, final Object... p) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // p must hold at least one element, because p[0] is read before the try. A call
                // with no arguments throws ArrayIndexOutOfBoundsException on the UI thread.
                JSONObject objJson = (JSONObject) p[0];
                try {
                    // Counterpart of the uploadHbLogs call in gtUploadHBLogs, but posted to the UI
                    // thread.
                    UnionSDK.getInstance().closeHBLogs(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
