package com.zenvovo.platform.android.http;

import com.zenvovo.platform.android.http.volley.VolleyError;

/**
 * Result of a ZenvovoHttpUtils request, delivered on the main thread.
 */
public interface ZenvovoResponseCallback {

    /** A success status, with its body. */
    void onResponse(String data);

    /** An error status, with its body. */
    void onErrorResponse(String errorData);

    /** No answer at all. */
    void onErrorResponse(VolleyError volleyError);
}
