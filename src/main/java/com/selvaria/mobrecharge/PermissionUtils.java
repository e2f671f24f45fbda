/*
 * Treats every permission as granted below Build.VERSION_CODES.M, where permissions come with
 * installation, and otherwise asks the context.
 */
package com.selvaria.mobrecharge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    public static boolean isGranted(Context context, PermissionEnum permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }
}
