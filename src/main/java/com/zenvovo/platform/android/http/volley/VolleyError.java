package com.zenvovo.platform.android.http.volley;

/**
 * A request that got no answer.
 */
public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
