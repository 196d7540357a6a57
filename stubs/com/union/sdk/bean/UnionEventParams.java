// Stand-in for UnionSDK, which no registry serves: only what this library calls.
package com.union.sdk.bean;

public class UnionEventParams {
    public String roleId;
    public int roleLevel;
    public String roleName;
    public String serverName;
    public String serverId;
}
