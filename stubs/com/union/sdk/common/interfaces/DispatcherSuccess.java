// Stand-in for UnionSDK, which no registry serves: only what this library calls.
package com.union.sdk.common.interfaces;

public interface DispatcherSuccess<T> {

    void onSuccess(String message, T result);
}
