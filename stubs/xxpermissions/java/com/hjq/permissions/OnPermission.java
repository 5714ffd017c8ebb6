// Stand-in for com.hjq.permissions.OnPermission (XXPermissions), which Maven Central does not serve.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
