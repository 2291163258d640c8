// Stand-in for AndPermission's RequestExecutor (2.0.0-rc API): execute() asks the platform, cancel() answers denied.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
