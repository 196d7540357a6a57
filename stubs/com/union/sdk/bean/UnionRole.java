// Stand-in for UnionSDK, which no registry serves: only what this library calls.
package com.union.sdk.bean;

public class UnionRole {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private int roleLevel;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
