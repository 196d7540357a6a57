// Stand-in for UnionSDK, which no registry serves: only what this library calls.
package com.union.sdk.common.interfaces;

public interface DispatcherCallback<T> extends DispatcherSuccess<T> {

    void onFailure(int code, String message);

    void onError(Exception e);
}
