// Stand-in for the mini-game runtime's permission registry: the scopes a game may ask for.
package com.tt.xs.miniapp.permission;

public class PermissionManager {
    public static class Permission {
        private final int index;
        private final String scope;

        public Permission(int index, String scope) {
            this.index = index;
            this.scope = scope;
        }

        public int getIndex() { return index; }
        public String getScope() { return scope; }
    }
}
