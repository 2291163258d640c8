// Stand-in for AndPermission (com.yanzhenjie.permission, the 2.0.0-rc API; no registry serves it): asks the platform
// for runtime permissions. start(): all granted -> onGranted; otherwise the rationale, whose execute() asks the
// platform and answers onGranted or onDenied, and whose cancel() answers onDenied (no rationale: asks at once).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Context context;
    private String[] permissions = new String[0];
    private Rationale rationale;
    private Action granted, denied;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission rationale(Rationale rationale) {
        this.rationale = rationale;
        return this;
    }

    public AndPermission onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    public AndPermission onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = missing(context, Arrays.asList(permissions));
        if (missing.isEmpty()) {
            answer();
        } else if (rationale == null) {
            ask();
        } else {
            rationale.showRationale(context, missing, new RequestExecutor() {
                @Override
                public void execute() {
                    ask();
                }

                @Override
                public void cancel() {
                    answer();
                }
            });
        }
    }

    private static List<String> missing(Context context, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        return missing;
    }

    private void answer() {
        List<String> missing = missing(context, Arrays.asList(permissions));
        if (missing.isEmpty() && granted != null) {
            granted.onAction(Arrays.asList(permissions));
        } else if (!missing.isEmpty() && denied != null) {
            denied.onAction(missing);
        }
    }

    /** Asks through a fragment without a view, which gets the platform's answer. */
    private void ask() {
        // With a context that is not an Activity, this stub asks the platform nothing and reports
        // at once, so every permission not yet granted goes to onDenied; AndPermission itself
        // starts its own activity to ask, so any Context can ask.
        if (!(context instanceof Activity)) {
            answer();
            return;
        }
        // This stub asks through a fragment without a view, not through AndPermission's own
        // activity; the answer still reaches answer(), which checks each permission again rather
        // than reading grantResults.
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "AndPermission").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        AndPermission request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) { // re-created by the system: the caller is gone
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(request.permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.answer();
        }
    }

    /** True when one of the permissions is denied and the platform will not ask for it again. */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String p : missing(context, permissions)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p)) return true;
        }
        return false;
    }

    public static SettingService permissionSetting(final Context context) {
        return new SettingService() {
            @Override
            public void execute() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        };
    }
}
