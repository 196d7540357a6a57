/*
 * Bridges a host activity's lifecycle and result callbacks to UnionSDK through one lazily created
 * shared instance. applicationInit keeps the activity and reads a debug flag from a bundled XML
 * asset. onCreate starts UnionSDK initialization with the application and the activity, and
 * onActivityResult forwards results to UnionSDK. Every lifecycle hook switches to the activity's
 * UI thread with runOnUiThread, which runs the task at once when already on that thread and
 * otherwise posts it. The remaining hooks and callFunction take no action, and callFunction always
 * returns null.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.google.gson.JsonObject;
import com.union.sdk.UnionSDK;
import com.union.sdk.common.interfaces.DispatcherCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @Description 活动管理类,目前Activity的生命周期可以通过管理类控制
 */
public class ZenvovoActivityStubImpl implements IZenvovoActivityStub {
    /**
     * Created on the first getInstance call and reused after that. The constructor is also public,
     * so other instances can still be made directly.
     */
    private static volatile ZenvovoActivityStubImpl instance = null;
    private Activity mContext;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Stays false until readConfig finds a clientKey/isDebug element. It keeps its previous value
     * when the asset is missing or cannot be parsed.
     */
    private boolean isDebug = false;
    private Button floatButton;
    List<String> list = new ArrayList<String>();

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists. The
     * inner test, run under the class lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static ZenvovoActivityStubImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoActivityStubImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoActivityStubImpl();
                }
            }
        }
        return instance;

    }

    public ZenvovoActivityStubImpl() {

    }


    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public Object callFunction(Activity activity, String funcName, Object... args) {
        return null;
    }


    /**
     * Parses assets/funcellconfig.xml. It looks only at direct element children of the root named
     * clientKey, then at their direct element children named isDebug. Boolean.parseBoolean gives
     * true only for the text "true" in any letter case, so "1" or "yes" yields false. When several
     * isDebug elements exist, the last one read wins.
     */
    public void readConfig(Activity activity) {

        try {
            InputStream is = activity.getAssets().open("funcellconfig.xml");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document;
            try {
                document = builder.parse(is);
            } finally {
                is.close();
            }
            Element element = document.getDocumentElement();
            NodeList nodeList = element.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                // Child lists also hold whitespace text and comment nodes, so only element nodes
                // are cast to Element.
                if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element elementChild = (Element) nodeList.item(i);
                    String nodeName = elementChild.getNodeName();
                    if (nodeName.equals("clientKey")) {
                        NodeList nodeList1 = elementChild.getChildNodes();
                        for (int i1 = 0; i1 < nodeList1.getLength(); i1++) {
                            if (nodeList1.item(i1).getNodeType() == Node.ELEMENT_NODE) {
                                Element elementChild1 = (Element) nodeList1.item(i1);
                                String nodeName1 = elementChild1.getNodeName();
                                if (nodeName1.equals("isDebug")) {
                                    String value = elementChild1.getTextContent();
                                    isDebug = Boolean.parseBoolean(value);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset or malformed XML, is only printed to standard
            // error. The method then returns normally with isDebug unchanged.
            System.err.println(e);
        }


    }

    @Override
    public void applicationInit(final Activity activity, IZenvovoInitCallBack initCallBack, IZenvovoSessionCallBack sessionCallBack, IZenvovoPayCallBack payCallBack) {
        // readConfig runs synchronously on the calling thread, so isDebug is settled before this
        // method returns. The session callback is handed on to BaseZenvovoGameSdkProxy, where the
        // logins of ZenvovoCustomManagerImpl find it; the init and pay callbacks are not stored.
        mContext = activity;
        readConfig(activity);
        BaseZenvovoGameSdkProxy.getInstance().SetSessionCallBack(sessionCallBack);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Shows a small floating button over the activity's content, once per activity however often
     * it is called.
     */
    public void showFloatButton(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout content = activity.findViewById(android.R.id.content);
                if (floatButton != null && floatButton.getParent() == content) {
                    return;
                }
                floatButton = new Button(activity);
                floatButton.setText("SDK");
                floatButton.setTextColor(Color.WHITE);
                floatButton.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
                content.addView(floatButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            }
        });
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The parameters are final, so the posted task forwards the original activity,
                // request code, result code and intent unchanged even when it runs later.
                UnionSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Activity activity, final Configuration newConfig) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    @Override
    public void onCreate(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "activity:" + activity);
                Application application = activity.getApplication();
                // The outcome of initialization is only written to the log at error level.
                // onFailure includes the SDK's message, while onError logs a fixed text without
                // the exception.
                UnionSDK.getInstance().initSDK(application, activity, new DispatcherCallback<JsonObject>() {
                    @Override
                    public void onSuccess(String s, JsonObject jsonObject) {
                        Log.e(TAG, "sdk:" + "初始化成功");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.e(TAG, "sdk:" + "onFailure:" + "初始化失败：" + s);

                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "sdk:" + "onError:" + "初始化失败");
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onPause(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    @Override
    public void onRestart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onResume(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onStart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onStop(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

}
