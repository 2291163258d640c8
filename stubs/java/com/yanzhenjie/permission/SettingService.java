// Stand-in for AndPermission's SettingService (2.0.0-rc API): execute() opens the app's system settings.
package com.yanzhenjie.permission;

public interface SettingService {
    void execute();

    void cancel();
}
