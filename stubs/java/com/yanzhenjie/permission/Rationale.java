// Stand-in for AndPermission's Rationale (2.0.0-rc API): shown before asking; the executor asks or gives up.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.List;

public interface Rationale {
    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}
