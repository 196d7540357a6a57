/*
 * Small static helpers: UTF-8 Base64 encoding, error logging, and lookups of the app's package
 * name and its string manifest meta-data.
 */
package com.zenvovo.platform.android.game.proxy.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * 工具类. The channel code and the sign come from the meta-data of the game's manifest, which the
 * library's own manifest fills in.
 */
public class ZenvovoTools {

    public static String stringToBase64(String str) {
        // NO_WRAP keeps the result on one line; for example "ab" gives "YWI=".
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getChannelCode(Activity ctx) {
        return getMetaData(ctx, "ZENVOVO_CHANNEL_CODE");
    }

    public static String getUrlSignMsg(Activity ctx) {
        return getMetaData(ctx, "ZENVOVO_SIGN_MSG");
    }

    public static String getExternalData(Activity ctx) {
        return ctx.getPackageName();
    }

    private static String getMetaData(Activity ctx, String name) {
        try {
            // Returns null when the application has no meta-data bundle, when the key is absent or
            // not a string, or when the package lookup fails.
            Bundle metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
