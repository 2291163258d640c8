// Stand-in for AndPermission's Action (com.yanzhenjie.permission 2.0.0-rc API, not served by any registry).
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
