/*
 * Holds a scene id, arrays of platform names, rates and click image regions, and one interval
 * value, all fixed at construction. The getters return the arrays themselves, so a caller that
 * changes an element changes this object.
 */
package com.ads.control.bean;

/**
 * Scenes
 * <p>Bean</p>
 */

public class Scenes {
    private String mScenesId;
    private String[] mPlatforms;
    private int[] mShowPlatformRate;
    private int mShowIntervalTime;
    private String[] mClickImgRegion;

    /**
     * No lengths or nulls are checked, so platforms and showPlatformRate may differ in length.
     */
    public Scenes(String scenesId, String[] platforms, int[] showPlatformRate, int showIntervalTime, String[] clickImgRegion) {
        mScenesId = scenesId;
        mPlatforms = platforms;
        mShowPlatformRate = showPlatformRate;
        mShowIntervalTime = showIntervalTime;
        mClickImgRegion = clickImgRegion;
    }

    public String getmScenesId() {
        return mScenesId;
    }

    public String[] getmPlatforms() {
        return mPlatforms;
    }

    public int[] getmShowPlatformRate() {
        return mShowPlatformRate;
    }

    public int getmShowIntervalTime() {
        return mShowIntervalTime;
    }

    public String[] getmClickImgRegion() {
        return mClickImgRegion;
    }
}
