package com.ads.control.utils;

/**
 * AdControllerUtil
 * <p>工具类</p>
 */

public class AdControllerUtil {
    /**
     * 检查某个类是否存在
     *
     * @param className 类的全名
     * @return true 存在 false 不存在
     */
    public static boolean checkContainClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
