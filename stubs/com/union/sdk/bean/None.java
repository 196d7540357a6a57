// Stand-in for UnionSDK, which no registry serves: only what this library calls.
package com.union.sdk.bean;

/** The result of a call that returns nothing. */
public class None {
}
