package com.ads.control.utils;

import android.content.Context;

/**
 * SharedPreferencesUtil
 * <p>Saving a local configuration file</p>
 */

public class SharedPreferencesUtil {
    /**
     * Configuration file name
     */
    private static final String FILENAME = "";
    /**
     * Field name
     */
    private static final String LASTUPDATETIME = "";
    private static final String CONFIG = "cfg";

    /**
     * Save configuration file
     *
     * @param msg 配置文件
     */
    public static void putCfg(Context context,String msg) {
        context.getSharedPreferences(context.getPackageName()+FILENAME, Context.MODE_PRIVATE).edit().putString(CONFIG, msg).commit();
    }

    /**
     * obtain configuration file
     *
     * @return 配置文件
     */
    public static String getCfg(Context context) {
        return context.getSharedPreferences(context.getPackageName()+FILENAME, Context.MODE_PRIVATE).getString(CONFIG, null);
    }

    /**
     * 保存最后一次更新时间
     *
     * @param nowTime 最后一次的更新时间
     */
    public static void putLastUpdateTime(Context context,long nowTime) {
        context.getSharedPreferences(context.getPackageName()+FILENAME, Context.MODE_PRIVATE).edit().putLong(LASTUPDATETIME, nowTime).commit();
    }

    /**
     * 获取最后一次更新时间
     *
     * @return 最后一次更新时间
     */
    public static long getLastUpdateTime(Context context) {
        return context.getSharedPreferences(context.getPackageName()+FILENAME, Context.MODE_PRIVATE).getLong(LASTUPDATETIME, 0);
    }
}
