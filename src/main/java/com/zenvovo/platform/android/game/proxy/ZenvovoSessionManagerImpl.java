/*
 * Drives sign-in and sign-out through UnionSDK and also holds a direct form-post login path in the
 * inner LoginTask. Login runs UnionSDK sign-in on the UI thread and copies the returned user into
 * a JSON object for ZenvovoCustomManagerImpl. It then reports success, or a failure as a
 * code/message JSON string, to BaseZenvovoGameSdkProxy. LoginTask posts the account, a Base64
 * password, the channel code and signing data, then parses the reply: error code P1111 builds the
 * session in ZenvovoVar.user and reports success, and every other code reports failure. The static
 * userAccount and hw_access_token fields are written by that path and shared by all instances.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.util.Log;
import android.widget.ProgressBar;

import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionManager;
import com.zenvovo.platform.android.game.proxy.util.ZenvovoTools;
import com.zenvovo.platform.android.game.proxy.util.JsonObjectCoder;
import com.zenvovo.platform.android.http.ZenvovoHttpUtils;
import com.zenvovo.platform.android.http.ZenvovoResponseCallback;
import com.zenvovo.platform.android.http.volley.VolleyError;
import com.union.sdk.UnionSDK;
import com.union.sdk.bean.None;
import com.union.sdk.bean.UnionUser;
import com.union.sdk.common.interfaces.DispatcherCallback;
import com.union.sdk.common.interfaces.DispatcherSuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理登录的时候的相关逻辑
 */
public class ZenvovoSessionManagerImpl implements IZenvovoSessionManager {

    private static volatile ZenvovoSessionManagerImpl instance = null;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Holds the last failure payload built in Login's onFailure. If building a new one throws, the
     * previous value is passed on as-is.
     */
    private String jsonString;
    List<String> mlist = new ArrayList<String>();
    /**
     * Static, so the value outlives any one instance. PostExecute sets it to the typed account,
     * and AnalyticalData may replace it with the username the server returns.
     */
    public static String userAccount;
    public static String hw_access_token;
    private String cpId;
    private String encryptedPwd;
    private String authPlatformUrl;
    private String postURL;
    private String platform;
    private String NewUserID;
    /**
     * Set by the LoginTask constructor from BaseZenvovoGameSdkProxy and read by
     * LoginTask.AnalyticalData. Login and Logout use their own parameter of the same name instead.
     */
    private IZenvovoSessionCallBack sessionCallBack;
    private ProgressBar mProgressBar;

    /**
     * Built lazily once, using the same double-checked locking as the activity stub.
     */
    public static ZenvovoSessionManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoSessionManagerImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoSessionManagerImpl();
                }
            }
        }
        return instance;
    }

    public ZenvovoSessionManagerImpl() {
    }

    private String getSignMsg(Activity ctx) {
        return ZenvovoTools.getUrlSignMsg(ctx);
    }

    private String getExtData(Activity ctx) {
        return ZenvovoTools.getExternalData(ctx);
    }


    @Override
    public void Login(final Activity activity, final IZenvovoSessionCallBack sessionCallBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // Sign-in starts on the UI thread, and its results arrive only through the three
                // callback methods below rather than as a return value.
                UnionSDK.getInstance().signIn(activity, new DispatcherCallback<UnionUser>() {
                    @Override
                    public void onSuccess(String s, UnionUser goatUser) {
                        String sign = goatUser.getSign();
                        String userId = goatUser.getUserId();
                        String timestamp = goatUser.getTimestamp() + "";
                        String nick = goatUser.getNick();
                        String username = goatUser.getUsername();
                        int aliasId = goatUser.getAliasId();
                        String email = goatUser.getEmail();
                        String avatar = goatUser.getAvatar();
                        String token = goatUser.getToken();
                        String userType = goatUser.getUserType();
                        String[] bindList = goatUser.getBindList();

                        /**
                         * 开始记录及上传log
                         */
                        UnionSDK.getInstance().uploadHbLogs(activity);

                        // Logs the profile fields but leaves out sign and token. "bindList" is
                        // appended as a literal label without its contents.
                        Log.e("TAG", "userId" + userId
                                + "timestamp" + timestamp
                                + "nick" + nick
                                + "username" + username
                                + "aliasId" + aliasId
                                + "email" + email
                                + "avatar" + avatar
                                + "userType" + userType
                                + "bindList");
                        // Building the profile JSON is wrapped so that a failure skips setData but
                        // still lets the success report below run.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("nick", nick);
                            jsonObject.put("userId", userId);
                            jsonObject.put("username", username);
                            jsonObject.put("aliasId", aliasId);
                            jsonObject.put("email", email);
                            jsonObject.put("avatar", avatar);
                            jsonObject.put("token", token);
                            jsonObject.put("userType", userType);
                            jsonObject.put("timestamp", timestamp);
                            jsonObject.put("sign", sign);
                            // create and reset are always false on this sign-in path.
                            jsonObject.put("create", false);
                            jsonObject.put("reset", false);
                            // A bind list that cannot be converted only drops the bind_list key;
                            // the other fields are still stored.
                            try {
                                JSONArray jsonArray = new JSONArray(bindList);
                                jsonObject.put("bind_list", jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZenvovoCustomManagerImpl.getInstance().setData(jsonObject);
                        } catch (Exception e) {
                        }


                        Log.e("TAG", "====================>>>>>>>>>>>>>11111111111");
                        // userId is passed for both id arguments, and the SDK token is passed as
                        // the session token.
                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(activity, userId, userId, token, sessionCallBack);
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        // Example: errCode 1002 with message "m" gives
                        // {"code":1002,"message":"m"}, which is stored in jsonString and handed to
                        // BaseLoginFailure.
                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("code", errCode);
                            jsonObject.put("message", message);
                            jsonString = jsonObject.toString();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity, jsonString, sessionCallBack);
                    }

                    @Override
                    public void onError(Exception e) {
                        BaseZenvovoGameSdkProxy.getInstance().BaseLoginFailure(activity, String.valueOf(e), sessionCallBack);
                    }
                });
            }
        });

    }

    /**
     * 注销
     * @param activity
     * @param sessionCallBack
     */
    @Override
    public void Logout(final Activity activity, final IZenvovoSessionCallBack sessionCallBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the success result is handled. BaseLogoutSuccess receives just the
                // callback, not the activity.
                UnionSDK.getInstance().logout(activity, new DispatcherSuccess<None>() {
                    @Override
                    public void onSuccess(String s, None none) {
                        BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(sessionCallBack);
                    }
                });
            }
        });
    }


    /**
     * Inner, non-static class. It writes the outer instance's cpId, encryptedPwd, postURL and
     * NewUserID fields and reads its platform and sessionCallBack.
     */
    public class LoginTask {

        Boolean isCurrentQuickLogin = false;

        public LoginTask(Activity ctx) {
            sessionCallBack = BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack();
            authPlatformUrl = System.getProperty("zenvovo.authPlatformUrl", "https://auth.example/authorize");
        }


        /**
         * The password is Base64-encoded before posting, and the sign and ext_data values come
         * from ZenvovoTools for the same activity. Only the key set of the form is logged.
         */
        public void PostExecute(Activity ctx, String account, String pwd) {
            ZenvovoSessionManagerImpl.userAccount = account;
            cpId = ZenvovoTools.getChannelCode(ctx);
            encryptedPwd = ZenvovoTools.stringToBase64(pwd);
            postURL = authPlatformUrl;
            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put("cp_id", cpId);
            postData.put("grant_type", "login");
            postData.put("password", encryptedPwd);
            postData.put("username", userAccount);
            postData.put("platform", platform);
            postData.put("sign", getSignMsg(ctx));
            postData.put("ext_data", getExtData(ctx));
            ZenvovoTools.logError(TAG, "postData keys = " + postData.keySet());
            // The current time in milliseconds is used as the request tag. Normal and error bodies
            // both go to AnalyticalData, which decides success from error_code; a request that gets
            // no answer (VolleyError) reports the same failure as an unknown code.
            ZenvovoHttpUtils.getInstance(ctx).post(String.valueOf(System.currentTimeMillis()), postURL, postData, new ZenvovoResponseCallback() {
                @Override
                public void onResponse(String data) {
                    AnalyticalData(ctx, data);
                }

                @Override
                public void onErrorResponse(String errorData) {
                    AnalyticalData(ctx, errorData);
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    sessionCallBack.onLoginFailed("login onLoginFailed");
                }
            });
        }

        /**
         * A null body is only logged, and the method returns before any callback runs.
         */
        private void AnalyticalData(Activity ctx, String str) {
            if (str == null) {
                ZenvovoTools.logError(TAG, "login response is null...");
                return;
            }
            // errorCode and message default to empty strings. Each is read only when its key text
            // appears in the raw string and the decoded map holds a non-null value for it, and it
            // is converted with toString. Example: {"error_code":"A1003"} gives errorCode "A1003"
            // and message "".
            Map<String, Object> map = JsonObjectCoder.decode(str, null);
            String errorCode = "";
            if (str.indexOf("error_code") >= 0 && map.get("error_code") != null) {
                errorCode = map.get("error_code").toString();
            }
            String message = "";
            if (str.indexOf("message") >= 0 && map.get("message") != null) {
                message = map.get("message").toString();
            }
            // P1111 is the only code treated as success.
            if ("P1111".equals(errorCode)) {
                ZenvovoTools.logError(TAG, "login success ,errorCode = " + errorCode);
                // The success branch casts a nested data object to a map. Its fid becomes
                // NewUserID and is used for both ids of the session and of the success report.
                Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                ZenvovoSessionManagerImpl.hw_access_token = (String) dataMap.get("access_token");
                String refresh_token = (String) dataMap.get("refresh_token");
                String guestUserName = (String) dataMap.get("username");
                String guestPwd = (String) dataMap.get("password");
                NewUserID = (String) dataMap.get("fid");
                // A blank or missing username keeps the account that PostExecute stored.
                if (guestUserName != null && guestUserName.trim().length() > 0) {
                    ZenvovoSessionManagerImpl.userAccount = guestUserName;
                }
                // The raw response string is the last session argument, and "zenvovo" and "100"
                // are passed as fixed values.
                ZenvovoVar.user = new ZenvovoSession("zenvovo",
                        NewUserID, guestUserName, ZenvovoSessionManagerImpl.hw_access_token, NewUserID, guestUserName, "100", str);
                ZenvovoActivityStubImpl.getInstance().showFloatButton(ctx);
                ZenvovoTools.logError(TAG, "login success ,guestUserName = " + guestUserName);
                BaseZenvovoGameSdkProxy.getInstance().BaseLoginSuccess(ctx, NewUserID, NewUserID, ZenvovoSessionManagerImpl.hw_access_token, sessionCallBack);
            } else {
                // Failure is reported with a fixed message before the code-specific log line, so
                // the server's code and message are not passed on. A1003 and A1009 log the same
                // text.
                sessionCallBack.onLoginFailed("login onLoginFailed");
                if ("A1001".equals(errorCode)) {
                    ZenvovoTools.logError(TAG, "account is not exist ,errorCode = " + errorCode);
                } else if ("A1002".equals(errorCode)) {
                    ZenvovoTools.logError(TAG, "account no permission ,errorCode = " + errorCode);
                } else if ("A1003".equals(errorCode)) {
                    ZenvovoTools.logError(TAG, "pwd is error ,errorCode = " + errorCode);
                } else if ("A1009".equals(errorCode)) {
                    ZenvovoTools.logError(TAG, "pwd is error ,errorCode = " + errorCode);
                } else if ("A1019".equals(errorCode)) {
                    ZenvovoTools.logError(TAG, "token is expired ,errorCode = " + errorCode);
                } else {
                    ZenvovoTools.logError(TAG, "login error ,errorCode = " + errorCode);
                }
            }

        }

        /**
         * Stops the bar's animation and detaches it from the layout returned by
         * ZenvovoSDKLoginActivity.getLinearLayout.
         */
        private void DissmissProgressBar() {
            mProgressBar.clearAnimation();
            ZenvovoSDKLoginActivity.getLinearLayout().removeView(mProgressBar);
        }
    }


}
