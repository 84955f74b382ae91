/*
 * Holds two request parameters: the app's package name and, from PackageManager, its version name,
 * which stays null if that lookup throws NameNotFoundException.
 */
package com.ads.control.net;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Param
 * <p>请求参数：应用包名和版本名</p>
 */

public class Param {
    public String pkg;
    public String vn;

    public Param(Context context) {
        pkg = context.getPackageName();
        try {
            vn = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
