/*
 * A login screen whose whole content is one empty LinearLayout, exposed statically for other code
 * to fill.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * 登录界面,内容是一个LinearLayout
 */
public class ZenvovoSDKLoginActivity extends Activity {

    private static LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        linearLayout = new LinearLayout(this);
        setContentView(linearLayout);
    }

    /**
     * Gives the layout of the most recently created instance, or null before any onCreate.
     */
    public static LinearLayout getLinearLayout() {
        return linearLayout;
    }
}
