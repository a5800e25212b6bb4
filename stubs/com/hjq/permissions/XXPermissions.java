/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: answers from the
 * permissions' real state. A missing overlay permission opens its settings page first; the
 * callback comes at once, without waiting for the user's return.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission call) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(permission) ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            call.hasPermission(granted, true);
            return;
        }
        if (denied.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
        // The library asks the user through the system dialog first, while this stub never
        // requests. It always passes quick as false and calls only noPermission on a partial
        // grant, where the library calls both callbacks.
        call.noPermission(denied, false);
    }

    private boolean isGranted(String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
